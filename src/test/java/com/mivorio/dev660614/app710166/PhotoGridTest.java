/*
 * Checks the launcher grid on a 320x470 dp mdpi screen, where one dp is one pixel. Native graphics
 * give the thumbnails real pixels to sample. One test sets the grid up and checks its layout, each
 * thumbnail's colour against COLOURS, and that the ad row sits below the list. It also checks that
 * rebinding a holder takes its picture from the cache. The other test chains ImageLoader requests
 * from inside callbacks over twenty fresh loaders.
 */
package com.mivorio.dev660614.app710166;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class PhotoGridTest {
    /**
     * Expected colour of the picture at each grid position in order; its length is also the
     * expected number of items.
     */
    private static final int[] COLOURS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    @Test
    public void startShowsTheTitledGridOfThumbnailsFromTheAssetsAboveTheAd() throws Exception {
        Gallery115870 grid = Robolectric.buildActivity(Gallery115870.class).setup().get();
        assertEquals(grid.getString(R.string.Gallery115870_activity_title), grid.getTitle().toString());
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // 320 px wide: a third of the shorter side is 106, so 4 columns of 80.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(2, recycler.getPaddingLeft());
        assertEquals(COLOURS.length, recycler.getAdapter().getItemCount());
        for (int i = 0; i < COLOURS.length; i++) {
            // Every one of the six positions must be laid out on this screen:
            // findViewHolderForAdapterPosition gives null for a position that is not, and the loop
            // would then throw.
            ImageView thumbnail = recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
            Bitmap picture = ((BitmapDrawable) TestScreens.awaitPicture(thumbnail)).getBitmap();
            // The bitmap is 120 px wide whatever the 80 px column, so (60, 70) lies inside it.
            assertEquals(120, picture.getWidth());
            assertClose(COLOURS[i], picture.getPixel(60, 70));
        }
        LinearLayout ad = grid.findViewById(R.id.contentAdLayout);
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getTop() >= recycler.getBottom());

        // A thumbnail bound again comes from the cache at once.
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
        Object before = ((ImageView) holder.itemView.findViewById(R.id.thumbnail)).getDrawable();
        // The first pass cached position 1's picture, so binding it into position 0's holder must
        // show it at once: no pending tag, a new drawable, and no looper idling.
        recycler.getAdapter().onBindViewHolder(holder, 1);
        ImageView thumbnail = holder.itemView.findViewById(R.id.thumbnail);
        assertNull(thumbnail.getTag());
        assertClose(COLOURS[1], ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(60, 70));
        assertTrue(before != thumbnail.getDrawable());
    }

    @Test
    public void aPictureAskedForFromTheCallbackOfTheOneBeforeStillArrives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String folder = "Gallery115870/gallery_710166_660614_115870/";
        String[] files = app.getAssets().list(folder.substring(0, folder.length() - 1));
        // Each load comes just as the loader thread finds its queue empty; over twenty loaders a
        // request that no thread takes up would show.
        for (int round = 0; round < 20; round++) {
            ImageLoader loader = ImageLoader.create(app);
            int[] loaded = new int[1];
            ImageLoader.Callback[] next = new ImageLoader.Callback[1];
            next[0] = drawable -> {
                if (++loaded[0] < files.length)
                    loader.load(folder + files[loaded[0]], next[0]);
            };
            loader.load(folder + files[0], next[0]);
            // Callbacks need the main looper to run, so it is idled in a loop; the 5 s limit turns
            // a request that never completes into a failed count instead of a hang.
            for (long end = System.currentTimeMillis() + 5000; loaded[0] < files.length && System.currentTimeMillis() < end; )
                shadowOf(Looper.getMainLooper()).idle();
            assertEquals(files.length, loaded[0]);
        }
    }

    /**
     * Passes when red, green and blue each differ by less than 24, ignoring alpha: an expected red
     * of 229 accepts 210 but not 205. The failure message shows the actual colour in hex.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }
}
