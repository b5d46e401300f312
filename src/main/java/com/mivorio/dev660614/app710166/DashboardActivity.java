/*
 * Base activity for dashboard pages. On creation it either hides the action bar or finds this
 * page's position in the activity class list, then loads a content banner if the subclass asks for
 * one and notifies AdController. The options menu inflates the dashboard menu and adds a share
 * action. A tapped item goes to the share intent, then to ActivityHelper, then to the superclass.
 * Subclasses choose through hidesActionBar and showsContentAd which of these steps run.
 */
package com.mivorio.dev660614.app710166;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity
{
    /**
     * Position of this activity's class in getActivityClasses(). It stays -1 when the action bar
     * is hidden or when no entry matches.
     */
    int               pageIndex       = -1;
    private ImageView backgroundImage = null;

    /**
     * When true, onCreate hides the support action bar and skips the page index lookup.
     */
    protected abstract boolean hidesActionBar();

    /**
     * When true, onCreate loads a CONTENT banner into the view with id contentAdLayout.
     */
    protected abstract boolean showsContentAd();

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (hidesActionBar())
        {
            ActionBar ab = getSupportActionBar();
            if (ab != null)
                ab.hide();
        }
        else if (pageIndex == -1)
        {
            // Entries are class names relative to the package. For package "com.a", the entry
            // "Home" matches only a runtime class named "com.a.Home", and the first match wins.
            String[] pageClasses = getActivityClasses();
            String   className   = getClass().getName();
            String   packageName = getPackageName() + ".";
            pageIndex = -1;
            for (int i = 0, n = pageClasses.length; i < n; i++)
            {
                if (className.equals(packageName + pageClasses[i]))
                {
                    pageIndex = i;
                    break;
                }
            }
        }
        if (showsContentAd())
            AdController.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
        // Runs on every creation, whether or not a banner was requested.
        AdController.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        final MenuInflater mi = getMenuInflater();
        if (mi != null)
            mi.inflate(R.menu.dashboard_options_menu, menu);
        // The share item is added in code on top of the inflated menu and is always shown as an
        // action with its icon.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null)
        {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dropping both drawables means the image view no longer references them once the activity
        // is gone.
        if (backgroundImage != null)
        {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        switch (itemId)
        {
            case R.id.share:
                startActivity(FeatureFlags.createShareIntent(this));
                break;

            default:
                // Any other item is offered to ActivityHelper first, then to the superclass. False
                // is returned only when neither handles it.
                if (ActivityHelper.onMenuItemSelected(this, item) || super.onOptionsItemSelected(item))
                    break;
                return false;
        }
        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
