/*
 * Checks the app's small helpers on a plain Robolectric activity: custom views reading attributes
 * from a built AttributeSet, colour maths against known values, menu icon tinting, the gradient
 * placeholder and the animation helpers. Results are read as pixels by drawing views or drawables
 * into 10 by 10 bitmaps and sampling the centre, which needs native graphics mode. The main looper
 * is advanced by hand so that animations can finish.
 */
package com.mivorio.dev660614.app710166;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RenderNode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {
    /**
     * A bare activity serves as the context and as the host whose content view holds the panel.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void viewsReadTheirAttributesAndActOnThem() {
        AttributeSet tinted = Robolectric.buildAttributeSet().addAttribute(R.attr.tintColor, "@color/abc_search_url_text").build();
        TintableImageView image = new TintableImageView(activity, tinted);
        image.setImageDrawable(new ColorDrawable(Color.WHITE));
        image.layout(0, 0, 10, 10);
        // The tint follows the drawable state: the white image shows one colour from the colour
        // list while unpressed and another once pressed.
        assertEquals(0xFF7FA87F, pixel(image));
        image.setPressed(true);
        assertEquals(Color.BLACK, pixel(image));

        AttributeSet quick = Robolectric.buildAttributeSet().addAttribute(R.attr.animationDuration, "100").build();
        // The attribute sets a 100 ms duration, and idling 200 ms is enough for each animation to
        // finish.
        SlidingPanel panel = new SlidingPanel(activity, quick);
        panel.addView(new View(activity), 100, 40);
        RelativeLayout parent = new RelativeLayout(activity);
        parent.addView(panel);
        activity.setContentView(parent);
        panel.setOpen(true, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.setOpen(false, true);
        // The closing animation takes the duration set by the attribute.
        assertEquals(100, panel.getAnimation().getDuration());
        // Hidden only when the closing animation ends.
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, panel.getVisibility());

        // The grid's layout root records the largest bitmap on its first hardware draw.
        View root = LayoutInflater.from(activity).inflate(R.layout.photo_index_main, null);
        root.layout(0, 0, 100, 100);
        // Reset first, so a nonzero value afterwards can only come from this draw.
        BitmapSampler.maxWidth = 0;
        // A RenderNode's recording canvas reports itself as hardware-accelerated, which a Bitmap
        // canvas does not.
        RenderNode node = new RenderNode("root");
        Canvas hardware = node.beginRecording(100, 100);
        root.draw(hardware);
        node.endRecording();
        assertEquals(hardware.getMaximumBitmapWidth(), BitmapSampler.maxWidth);
        assertTrue(BitmapSampler.maxWidth > 0);
    }

    @Test
    public void colourRulesMatchTheirDefinitions() {
        // CIEDE2000 test pairs published with the formula (Sharma, Wu and Dalal, 2005).
        assertEquals(2.0425, ColorUtils.deltaE2000(new double[] {50, 2.6772, -79.7751}, new double[] {50, 0, -82.7485}), 1e-4);
        // All four pairs must match to four decimal places.
        assertEquals(2.3669, ColorUtils.deltaE2000(new double[] {50, 0, 0}, new double[] {50, -1, 2}), 1e-4);
        assertEquals(27.1492, ColorUtils.deltaE2000(new double[] {50, 2.5, 0}, new double[] {73, 25, -18}), 1e-4);
        assertEquals(1.2644, ColorUtils.deltaE2000(new double[] {60.2574, -34.0099, 36.2677}, new double[] {60.4626, -34.1751, 39.4387}), 1e-4);

        float[] hsv = new float[3];
        Color.colorToHSV(ColorUtils.darken(0x80C08040), hsv);
        // darken scales the HSV value by 0.8: the largest channel here is 0xC0, so V goes from
        // about 0.753 to about 0.602, and the alpha plays no part.
        assertEquals(0xC0 / 255f * 0.8f, hsv[2], 0.005);
        // The dark threshold lies between the greys 0x80 and 0x83: 0x80 counts as dark and 0x83
        // does not.
        assertTrue(ColorUtils.isDarkColor(0xFF808080));
        assertFalse(ColorUtils.isDarkColor(0xFF838383));

        RoboMenuItem item = new RoboMenuItem(R.id.share);
        item.setIcon(new ColorDrawable(Color.WHITE));
        // The white icon takes the tint colour exactly.
        MenuItemTinter.tintIcon(item, Color.BLUE);
        assertEquals(Color.BLUE, pixel(item.getIcon()));

        Drawable placeholder = GradientPlaceholders.getPlaceholder();
        // The placeholder is made once and then reused.
        assertSame(placeholder, GradientPlaceholders.getPlaceholder());
        Bitmap gradient = Bitmap.createBitmap(4, 100, Bitmap.Config.ARGB_8888);
        placeholder.setBounds(0, 0, 4, 100);
        placeholder.draw(new Canvas(gradient));
        // A vertical gradient: fully transparent in the top row, nearly opaque and with no red in
        // the bottom row.
        assertEquals(0, Color.alpha(gradient.getPixel(0, 0)));
        assertTrue(Color.alpha(gradient.getPixel(0, 99)) > 220 && Color.red(gradient.getPixel(0, 99)) == 0);
    }

    @Test
    public void animationHelpersSkipGoneViewsAndHideOnEnd() {
        View shown = new View(activity);
        View gone = new View(activity);
        gone.setVisibility(View.GONE);
        AlphaAnimation fade = new AlphaAnimation(1, 0);
        // A gone view gets no animation, while a visible one gets the very object passed in.
        new AnimationStarter(gone, fade).run();
        assertEquals(null, gone.getAnimation());
        new AnimationStarter(shown, fade).run();
        assertSame(fade, shown.getAnimation());

        // Calling onAnimationEnd directly hides the view without running the fade.
        new VisibilityOnAnimationEnd(shown).onAnimationEnd(fade);
        assertEquals(View.GONE, shown.getVisibility());
        // Bit 3 has the value 8: 12 is 1100 in binary, so it is set, and 7 is 0111, so it is not.
        assertTrue(BitUtils.isBit3Set(12));
        assertFalse(BitUtils.isBit3Set(7));
    }

    /**
     * The view must already be laid out; the centre pixel at 5,5 is sampled.
     */
    private static int pixel(View view) {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }

    /**
     * Bounds are set here, so any drawable fills the whole 10 by 10 bitmap.
     */
    private static int pixel(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 10, 10);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }
}
