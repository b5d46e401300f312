/*
 * Subclasses supply their class list, type, title, settings check and layout. onCreate sets the
 * theme; dashboards are then set up at once, while other screens call setUpActivity themselves.
 * setUpActivity lays out the screen, titles it, turns on Up for detail and dashboard screens, and
 * logs a page view with the screen's type. Options items go to ActivityHelper first, and the final
 * destroy of the root screen ends the analytics session.
 */
package com.mivorio.dev660614.app710166;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: its theme, layout, title and Up, its page view, and the options menu items
 * that all screens share.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
    /**
     * Reads the app's settings.
     */
    static final class PreferenceHelper
    {
        /**
         * Whether the background image setting, "none" when unset, equals the given value.
         */
        boolean check(Context context, String value)
        {
            // value is the receiver, so a null value throws; a setting that was never written
            // reads as "none", so check(context, "none") is then true.
            return value.equals(PreferenceManager.getDefaultSharedPreferences(context).getString("background_image", "none"));
        }
    }

    public abstract String[] getActivityClasses();

    /**
     * Sent as activity_type in the page_view that setUpActivity logs.
     */
    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    /**
     * Whether this screen's background image setting is "none".
     */
    protected abstract boolean checkSettings();

    /**
     * Called by setUpActivity before the title is set and the page view is logged.
     */
    protected abstract void setContentLayout();

    protected boolean isDashboard()
    {
        // Decided by type, so every subclass of DashboardActivity counts.
        return this instanceof DashboardActivity;
    }

    protected boolean isDetailActivity()
    {
        // Detail screens override this; it picks their theme and turns on Up.
        return false;
    }

    /**
     * Detail screens take the unpinned detail theme that fits their background image setting.
     */
    protected int getThemeStyle()
    {
        if (!isDetailActivity())
            return R.style.AppTheme;
        // checkSettings true means the background setting is "none", so the screen takes the
        // no-image theme; otherwise it takes the theme made for a background image.
        return checkSettings() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.DetailOverrides_UnpinnedWithBackgroundImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme has to be in place before super.onCreate, which builds the window with the
        // theme then in effect.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // DashboardActivity reads its layout as soon as this returns; other screens call
        // setUpActivity() themselves.
        if (isDashboard())
            setUpActivity();
    }

    /**
     * Sets the layout and title, shows Up on detail screens and dashboards, and logs the page
     * view.
     */
    protected void setUpActivity()
    {
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null under a theme without an action bar, so Up is set only
        // when a bar exists.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(isDetailActivity() || isDashboard());
        // Logged on every setup, so each created screen, including a recreated one, logs one
        // page_view with its type.
        Analytics.trackPageView(getActivityType());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The helper sees the item first; AppCompat handles it only when the helper returns false.
        return ActivityHelper.onMenuItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        // isFinishing is false when a screen is destroyed only to be recreated, as on rotation, so
        // that case leaves the session open.
        super.onDestroy();
        // The first page of the class list is the app's root screen: finishing it ends the session.
        if (isFinishing() && ActivityHelper.getActivityIndex(this) == 0)
            Analytics.endSession();
    }
}
