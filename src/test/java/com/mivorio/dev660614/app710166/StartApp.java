/*
 * A runner more than a test: it asks the package manager for the launch intent and hands it to
 * show. show sets the activity up and pumps the main looper until pending finds no image view
 * still waiting. With a tap property it clicks that thumbnail and shows the started screen the
 * same way. Then print walks the decor view tree, and the tree is drawn into a PNG.
 */
package com.mivorio.dev660614.app710166;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its launcher would, on Robolectric: runs the manifest's launcher activity,
 * waits for the thumbnails, prints the screen's title and what it shows, and saves a screenshot
 * to target/screen.png. Run with: mvn test -Dtest=StartApp [-Dtap=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Logs written while the application was set up are printed first; setting
        // ShadowLog.stream then sends later logs straight to standard output.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            System.out.println(item.tag + ": " + item.msg);
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(launch);
        // -Dtap=N taps the N-th thumbnail and shows the screen that it opens.
        if (System.getProperty("tap") != null) {
            RecyclerView grid = activity.findViewById(R.id.recycler);
            // The property counts from 1, so -Dtap=1 clicks adapter position 0.
            grid.findViewHolderForAdapterPosition(Integer.getInteger("tap") - 1).itemView.performClick();
            activity = show(shadowOf(activity).getNextStartedActivity());
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"");
        print(root, "  ");

        // Drawing the decor view into a bitmap of its own size captures the whole window; it needs
        // the native graphics mode set on the class.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // FileOutputStream throws if the target folder does not exist.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static Activity show(Intent intent) throws Exception {
        // The class comes from the intent's component and the intent itself is passed in, so its
        // extras reach the activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Sleeping gives the loader's thread time to work, and idling then runs what it posted to
        // the main looper; after 10 s the activity is returned even if pictures are still missing.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && pending(activity.getWindow().getDecorView()) > 0; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Image views still waiting for their picture: ImageLoader's callers tag them until it comes. */
    private static int pending(View view) {
        int count = view instanceof ImageView && view.getTag() instanceof String ? 1 : 0;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                count += pending(((ViewGroup) view).getChildAt(i));
        return count;
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getVisibility() == View.VISIBLE ? "" : "(hidden) ")
                .append(view.getClass().getSimpleName());
        // Only positive ids are looked up by resource name; NO_ID and other values are left out.
        if (view.getId() != View.NO_ID && view.getId() > 0)
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        line.append(" ").append(view.getWidth()).append("x").append(view.getHeight());
        if (view instanceof ViewPager)
            line.append(" page ").append(((ViewPager) view).getCurrentItem() + 1).append(" of ").append(((ViewPager) view).getAdapter().getCount());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            line.append(" \"").append(((TextView) view).getText()).append("\"");
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            line.append(drawable instanceof BitmapDrawable
                    ? " picture " + ((BitmapDrawable) drawable).getBitmap().getWidth() + "x" + ((BitmapDrawable) drawable).getBitmap().getHeight()
                    : drawable == null ? " empty" : " " + drawable.getClass().getSimpleName());
        }
        System.out.println(line);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
