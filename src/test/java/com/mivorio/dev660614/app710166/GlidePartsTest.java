/*
 * Tests the Glide pieces that turn images into palettes and show them. A picture is decoded to a
 * Palette, written out with the palette encoder, read back through the same decoder and delivered
 * through PaletteTarget. Other tests cover unreadable input, the greyscale ColorFilterImageTarget
 * and Glide finding the app's module in the manifest. Pictures are built in memory as small JPEGs,
 * and native graphics mode is needed so that bitmaps, JPEG compression and drawing produce real
 * pixels.
 */
package com.mivorio.dev660614.app710166;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlidePartsTest {
    /**
     * All eight lightness bands, used to compare the swatch each band picks before and after the
     * round trip.
     */
    private static final Target[] TARGETS = {PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD, PaletteTargets.FOURTH,
            PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The one decoder reads both serialized palettes and image streams, the latter through
     * StreamBitmapDecoder.
     */
    private final PaletteResourceDecoder decoder = new PaletteResourceDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(app));

    @Test
    public void paletteFromAPictureSurvivesTheCacheRoundTripAndReachesTheCallback() throws Exception {
        Palette palette = decode(jpeg(0xFFD03030, 0xFF3040C0));
        List<Integer> colours = rgbs(palette);
        // JPEG shifts colours slightly, so colours are checked by ranges: one swatch is mostly
        // red, another mostly blue.
        assertTrue(colours.stream().anyMatch(rgb -> Color.red(rgb) > 180 && Color.blue(rgb) < 90));
        assertTrue(colours.stream().anyMatch(rgb -> Color.blue(rgb) > 160 && Color.red(rgb) < 90));

        ByteArrayOutputStream cached = new ByteArrayOutputStream();
        // encode reports success with true and writes the palette's bytes into cached.
        assertTrue(new PaletteResourceEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), cached));
        Palette restored = decode(cached.toByteArray());
        // The swatches come back with the same colours in the same order.
        assertEquals(colours, rgbs(restored));
        for (Target target : TARGETS) {
            Palette.Swatch before = palette.getSwatchForTarget(target);
            Palette.Swatch after = restored.getSwatchForTarget(target);
            // A band with no swatch must stay empty after the round trip, so null is compared as
            // null.
            assertEquals(before == null ? null : before.getRgb(), after == null ? null : after.getRgb());
        }

        Palette[] delivered = new Palette[1];
        PaletteTarget target = new PaletteTarget(p -> delivered[0] = p);
        int[] size = new int[2];
        target.getSize((width, height) -> { size[0] = width; size[1] = height; });
        // SIZE_ORIGINAL asks Glide for the image at full size rather than fitted to a view.
        assertEquals(SIZE_ORIGINAL, size[0]);
        target.onResourceReady(restored, null);
        // The callback gets the very Palette instance, not a copy.
        assertSame(restored, delivered[0]);
    }

    @Test
    public void blackPicturesStillGiveSwatchesAndAMarkedStreamMustHoldAPalette() throws Exception {
        // Even an all-black picture yields at least one swatch.
        assertFalse(decode(jpeg(Color.BLACK, Color.BLACK)).getSwatches().isEmpty());
        try {
            // Four bytes that are neither a palette nor an image must fail with IOException rather
            // than give an empty palette.
            decode(new byte[] {0, 1, 2, 3});
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void colorFilterTargetShowsTheSquaredResourceWithItsFilter() {
        ImageView view = new ImageView(app);
        // Laid out at 100 by 100 so the drawable has room to draw.
        view.layout(0, 0, 100, 100);
        ColorMatrix greyscale = new ColorMatrix();
        // Saturation 0 turns every colour into a grey.
        greyscale.setSaturation(0);
        ColorFilterImageTarget target = new ColorFilterImageTarget(view, greyscale);
        // 40 by 41 is not square, which is why the target wraps it in a SquaringDrawable.
        Bitmap red = Bitmap.createBitmap(40, 41, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        target.onResourceReady(new GlideBitmapDrawable(app.getResources(), red), null);
        assertTrue(view.getDrawable() instanceof com.bumptech.glide.request.target.SquaringDrawable);

        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        int centre = shown.getPixel(50, 50);
        // A grey pixel has equal red, green and blue; a value above zero shows that the red became
        // a visible grey, not black.
        assertTrue(Color.red(centre) > 0 && Color.red(centre) == Color.green(centre) && Color.green(centre) == Color.blue(centre));
    }

    @Test
    public void glideFindsTheAppsModuleInTheManifest() {
        List<GlideModule> modules = new ManifestParser(app).parse();
        // Exactly one module must be declared, and it must be GlideConfiguration.
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
    }

    private Palette decode(byte[] data) throws IOException {
        // 64 by 64 is the requested size, the same size as the test pictures.
        Resource<Palette> resource = decoder.decode(new ByteArrayInputStream(data), 64, 64);
        return resource.get();
    }

    /**
     * Swatch colours in the palette's own order.
     */
    private static List<Integer> rgbs(Palette palette) {
        List<Integer> rgbs = new ArrayList<>();
        for (Palette.Swatch swatch : palette.getSwatches())
            rgbs.add(swatch.getRgb());
        return rgbs;
    }

    /** A picture of two colour blocks, left and right. */
    private static byte[] jpeg(int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The right colour fills the whole canvas; clipping to the left half then covers x 0 to 31
        // with the left colour.
        canvas.drawColor(right);
        canvas.clipRect(0, 0, 32, 64);
        canvas.drawColor(left);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 keeps the two blocks close to their colours, though not exact.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
