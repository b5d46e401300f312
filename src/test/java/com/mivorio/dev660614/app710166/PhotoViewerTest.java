/*
 * Follows the photo viewer from a grid tap through to Up. Robolectric only records the started
 * intent, so the test builds Gallery115870_Content from that intent itself and keeps its
 * controller for a later recreate. On the viewer it checks page 2's title and photo colour and the
 * long-press menu's Share. It then checks a swipe to page 3, that recreation keeps page 3, and
 * that Up starts the grid and finishes.
 */
package com.mivorio.dev660614.app710166;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {
    @Test
    public void tapOpensThatPhotoSwipePagesRecreationKeepsStateUpReturns() throws Exception {
        Gallery115870 grid = Robolectric.buildActivity(Gallery115870.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery115870_Content.class.getName(), opened.getComponent().getClassName());

        ActivityController<Gallery115870_Content> controller = Robolectric.buildActivity(Gallery115870_Content.class, opened).setup();
        Gallery115870_Content viewer = controller.get();
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = TestScreens.pageView(viewer, 2);
        assertEquals("Yellow Triangle", ((TextView) page.findViewById(R.id.title)).getText().toString());
        BitmapDrawable photo = (BitmapDrawable) TestScreens.awaitPicture(page.findViewById(R.id.photo));
        // Sampled at the horizontal centre, two thirds down the bitmap, and checked against a band
        // of values rather than exact ones.
        int centre = photo.getBitmap().getPixel(photo.getBitmap().getWidth() / 2, photo.getBitmap().getHeight() * 2 / 3);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) > 180 && Color.blue(centre) < 120);

        // A long-press on the photo opens the context menu; its Share shares this photo.
        assertTrue(page.findViewById(R.id.photo).performLongClick());
        // The long-press context menu appears as an AlertDialog listing its two items; item 1 is
        // Share.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, menu.getListView().getCount());
        assertEquals("Share", menu.getListView().getAdapter().getItem(1).toString());
        shadowOf(menu).clickOnItem(1);
        // Sharing starts a chooser; the intent it wraps carries the photo's URI as EXTRA_STREAM.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("yellow_triangle.jpg"));

        swipeLeft(viewer.pager);
        assertEquals(3, viewer.pager.getCurrentItem());
        assertEquals("Green Diamond", ((TextView) TestScreens.pageView(viewer, 3).findViewById(R.id.title)).getText().toString());

        // recreate() destroys the activity and rebuilds it from saved state; the page must stay at
        // 3 rather than go back to the intent's 2.
        viewer = controller.recreate().get();
        assertEquals(3, viewer.pager.getCurrentItem());
        assertEquals(View.GONE, TestScreens.pageView(viewer, 3).findViewById(R.id.caption_panel).getVisibility());

        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertEquals(Gallery115870.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    /**
     * Drags from 10 px inside the right edge: ten moves of 25 px, 10 ms apart, then the release
     * 250 px to the left at 110 ms. Idling the looper for 2 s lets the page settle before the
     * caller reads getCurrentItem.
     */
    private static void swipeLeft(View pager) {
        long start = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, pager.getWidth() - 10 - i * 25, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, pager.getWidth() - 260, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
}
