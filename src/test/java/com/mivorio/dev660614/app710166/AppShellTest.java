/*
 * Runs the app's shell under Robolectric and checks it through its log: the real grid and viewer
 * screens, a test dashboard and a separate interstitial helper. Analytics and ad calls are read
 * back from ShadowLog by tag through messages. Counts are taken before and after an action, so
 * messages logged earlier in the same test don't matter. TestDashboard plays a caller's
 * DashboardActivity, and LoadedAd drives InterstitialHelperBase with a loaded flag and a chosen
 * state.
 */
package com.mivorio.dev660614.app710166;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    @Test
    public void analyticsFollowsTheSessionFromLaunchToTheGridsFinish() {
        // The session starts out enabled; the end of the test proves that finishing the grid turns
        // it off.
        assertTrue(Analytics.isAnalyticsEnabled());
        ActivityController<Gallery115870> grid = Robolectric.buildActivity(Gallery115870.class).setup();
        Robolectric.buildActivity(Gallery115870_Content.class).setup();
        List<String> log = messages("Analytics");
        // Indexes 1 and 2 fix the order: the lone package_name pair comes right before app_launch.
        assertEquals("package_name=com.mivorio.dev660614.app710166", log.get(1));
        assertEquals("app_launch {package_name=com.mivorio.dev660614.app710166}", log.get(2));
        // Each screen logs its own page view, typed Photo Index for the grid and Photo for the
        // viewer.
        assertTrue(log.contains("page_view {activity_type=Photo Index, package_name=com.mivorio.dev660614.app710166}"));
        assertTrue(log.contains("page_view {activity_type=Photo, package_name=com.mivorio.dev660614.app710166}"));

        // finish() first makes isFinishing true, so MivorioActivity.onDestroy ends the session for
        // this root screen; destroying without it would leave analytics on.
        grid.get().finish();
        grid.destroy();
        assertFalse(Analytics.isAnalyticsEnabled());
    }

    @Test
    public void screensShowTheBannerAndATapGoesThroughTheInterstitial() {
        Gallery115870 grid = Robolectric.buildActivity(Gallery115870.class).setup().get();
        Gallery115870_Content viewer = Robolectric.buildActivity(Gallery115870_Content.class).setup().get();
        for (Activity screen : new Activity[] {grid, viewer}) {
            // Both screens put a banner into their contentAdLayout, whose first child shows the
            // text Ad.
            LinearLayout ads = screen.findViewById(R.id.contentAdLayout);
            assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
        }
        // Two banners give two banner_ad entries, since loadBanner logs once per banner added.
        assertEquals(2, Collections.frequency(messages("Analytics"), "banner_ad {package_name=com.mivorio.dev660614.app710166}"));

        // Counted after both screens exist, so only requests caused by the tap are measured.
        int requests = messages("AdNetwork").size();
        ((RecyclerView) grid.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first grid item starts the viewer screen.
        assertEquals(Gallery115870_Content.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        // The tap adds exactly one AdNetwork entry.
        assertEquals(requests + 1, messages("AdNetwork").size());
    }

    @Test
    public void dashboardMenuSharesTheAppShowsAboutAndGoesHome() {
        TestDashboard dashboard = Robolectric.buildActivity(TestDashboard.class).setup().get();
        // TestDashboard asks for the content ad, so the banner is present here too.
        assertEquals("Ad", ((TextView) ((LinearLayout) dashboard.findViewById(R.id.contentAdLayout)).getChildAt(0)).getText().toString());

        shadowOf(dashboard).clickMenuItem(R.id.share);
        // The started activity is the chooser; the share intent itself is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getString(R.string.app_name)));

        shadowOf(dashboard).clickMenuItem(R.id.about);
        // The About dialog is the latest one shown, and it stays open because nothing was pressed.
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());

        // android.R.id.home is the Up item, which the dashboard shows; it leads back to the grid
        // screen.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        assertEquals(Gallery115870.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialRunsItsActionOnceAtTheTimeItsStateSays() {
        // A one-element array lets the lambda count its runs.
        int[] runs = new int[1];
        Runnable action = () -> runs[0]++;
        int requests = messages("AdNetwork").size();

        // RUN_FIRST and RUN_IMMEDIATELY both run the action during showInterstitial, which returns
        // true for a loaded ad: runs goes to 1, then 2.
        assertTrue(new LoadedAd(InterstitialState.RUN_FIRST).showInterstitial(action));
        assertEquals(1, runs[0]);
        assertTrue(new LoadedAd(InterstitialState.RUN_IMMEDIATELY).showInterstitial(action));
        assertEquals(2, runs[0]);

        LoadedAd onClose = new LoadedAd(InterstitialState.RUN_ON_CLOSE);
        // RUN_ON_CLOSE waits: a failure leaves runs at 2, the first close makes it 3, and a second
        // close adds nothing.
        onClose.showInterstitial(action);
        onClose.onAdFailed();
        assertEquals(2, runs[0]);
        onClose.onAdClosed();
        onClose.onAdClosed();
        assertEquals(3, runs[0]);

        // RUN_ON_CLOSE_OR_FAIL runs on whichever comes first; here the failure makes runs 4, and
        // the close after it is ignored.
        LoadedAd onCloseOrFail = new LoadedAd(InterstitialState.RUN_ON_CLOSE_OR_FAIL);
        onCloseOrFail.showInterstitial(action);
        assertEquals(3, runs[0]);
        onCloseOrFail.onAdFailed();
        onCloseOrFail.onAdClosed();
        assertEquals(4, runs[0]);

        // With no ad loaded, showInterstitial returns false and runs the action at once whatever
        // the state, so runs becomes 5.
        LoadedAd none = new LoadedAd(InterstitialState.RUN_ON_CLOSE);
        none.loaded = false;
        assertFalse(none.showInterstitial(action));
        assertEquals(5, runs[0]);
        // Each finish, with or without a run, readies the app's next interstitial.
        assertEquals(requests + 8, messages("AdNetwork").size());
    }

    /**
     * Log messages for one tag, in the order they were written.
     */
    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /** A dashboard as a caller of DashboardActivity would write one. */
    public static class TestDashboard extends DashboardActivity {
        /**
         * The action bar stays, so the menu items and Up can be clicked.
         */
        @Override
        protected boolean hidesActionBar() {
            return false;
        }

        @Override
        protected boolean showsContentAd() {
            return true;
        }

        @Override
        public String[] getActivityClasses() {
            // The app's real class list, so Up resolves to a real screen.
            return getResources().getStringArray(R.array.activity_000_classes);
        }

        @Override
        protected String getActivityType() {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected boolean checkSettings() {
            return true;
        }

        @Override
        protected void setContentLayout() {
            // Reuses the grid's layout, which holds the contentAdLayout that the banner goes into.
            setContentView(R.layout.photo_index_main);
        }
    }

    /**
     * A helper whose ad counts as loaded until the test clears loaded; canShowAd ignores the
     * activity, so showInterstitial works without a screen.
     */
    private static final class LoadedAd extends InterstitialHelperBase {
        private final int state;
        boolean loaded = true;

        LoadedAd(int state) {
            this.state = state;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean canShowAd(Activity activity) {
            return loaded;
        }

        @Override
        protected boolean isAdReady() {
            return loaded;
        }

        @Override
        protected boolean isAdLoaded() {
            return loaded;
        }

        /**
         * Does nothing, so loaded changes only when the test sets it.
         */
        @Override
        protected void loadAd() {
        }
    }
}
