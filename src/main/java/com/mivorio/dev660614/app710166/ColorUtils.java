/*
 * Holds state-set arrays for Android state lists and three color helpers: a CIEDE2000 difference
 * between two L*a*b* colors, an HSV darkening, and a weighted-brightness darkness test.
 */
package com.mivorio.dev660614.app710166;

import android.graphics.Color;

/**
 * Class containing some static utility methods for manipulating colors.
 */
public final class ColorUtils {
    /**
     * A negated attribute id means that state must be off, and STATE_EMPTY matches any state set.
     */
    static final int[] STATE_DISABLED = new int[] {-android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED = new int[] {android.R.attr.state_focused};
    static final int[] STATE_ACTIVATED = new int[] {android.R.attr.state_activated};
    static final int[] STATE_PRESSED = new int[] {android.R.attr.state_pressed};
    static final int[] STATE_CHECKED = new int[] {android.R.attr.state_checked};
    static final int[] STATE_SELECTED = new int[] {android.R.attr.state_selected};
    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = new int[] {-android.R.attr.state_pressed, -android.R.attr.state_focused};
    static final int[] STATE_EMPTY = new int[0];
    
    static final int[] STATE_PRESSED_ENABLED = new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED_ENABLED = new int[] {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] STATE_CHECKED_ENABLED = new int[] {android.R.attr.state_checked, android.R.attr.state_enabled};
    static final int[] STATE_SELECTED_ENABLED = new int[] {android.R.attr.state_selected, android.R.attr.state_enabled};

    /**
     * Reads indexes 0 to 2 of each array as L*, a*, b*, and shorter arrays throw
     * ArrayIndexOutOfBoundsException. Identical colors give 0.
     */
    public static double deltaE2000(double[] color1, double[] color2){
        double l1, a1, b1;
        l1 = color1[0];
        a1 = color1[1];
        b1 = color1[2];
        double l2, a2, b2;
        l2 = color2[0];
        a2 = color2[1];
        b2 = color2[2];
        double l = (l1 + l2) / 2;
        double c1 = Math.sqrt(a1*a1 + b1*b1);
        double c2 = Math.sqrt(a2*a2 + b2*b2);
        double c = (c1 + c2) / 2;

        // The G factor raises a* for low-chroma colors: mean chroma 0 gives G 0.5, scaling a* by
        // 1.5, while mean chroma 25 gives about 0.15.
        double gFactor = (1 - Math.sqrt(Math.pow(c, 7) / (Math.pow(c, 7) + Math.pow(25, 7)))) / 2;
        a1 = a1 * (1 + gFactor);
        a2 = a2 * (1 + gFactor);

        c1 = Math.sqrt(a1*a1 + b1*b1);
        c2 = Math.sqrt(a2*a2 + b2*b2);
        c = (c1 + c2) / 2;

        // atan2 returns -π to π, and adding 2π to negatives puts each hue in 0 to 2π.
        double h1 = Math.atan2(b1, a1) + ((Math.atan2(b1, a1) < 0) ? 1 : 0) * Math.PI * 2;
        double h2 = Math.atan2(b2, a2) + ((Math.atan2(b2, a2) < 0) ? 1 : 0) * Math.PI * 2;
        // When hues are over π apart, 2π is added so the mean lies across the wrap: h1 0.2 and h2
        // 6.0 give about 6.24, not 3.1.
        double h = Math.abs(h1 - h2) > Math.PI ? (h1 + h2 + Math.PI * 2) / 2 : (h1 + h2) / 2;

        double t = 1 - 0.17 * Math.cos(h - Math.PI / 6)
                + 0.24 * Math.cos(2 * h)
                + 0.32 * Math.cos(3 * h + Math.PI / 30)
                - 0.20 * Math.cos(4 * h - (63 * Math.PI / 180));
        double dh;
        // dh is the signed shortest hue step: h1 6.0 and h2 0.2 give 0.2 - 6.0 + 2π, about 0.48.
        if (Math.abs(h1 - h2) <= Math.PI) dh = h2 - h1;
        else if (h2 <= h1) dh = h2 - h1 + Math.PI * 2;
        else dh = h2 - h1 - Math.PI * 2;
        double dl = l2 - l1;
        double dc = c2 - c1;
        double dhh = 2 * Math.sqrt(c1 * c2) * Math.sin(dh / 2);
        double kL = 1;
        double kC = 1;
        double kH = 1;
        double sl = 1 + ((0.015 * ((l - 50) * (l - 50))) / (Math.sqrt(20 + (l - 50) * (l - 50))));
        double sc = 1 + 0.045 * c;
        double sh = 1 + 0.015 * c * t;
        // Distance of the mean hue from 275 degrees in steps of 25 degrees; it feeds rt, which
        // couples the chroma and hue differences.
        double h2Term = (h * (180 / Math.PI) - 275) / 25;
        double rt = -2
                * Math.sqrt(Math.pow(c, 7) / (Math.pow(c, 7) + Math.pow(25, 7)))
                * Math.sin(Math.PI / 3
                * Math.exp(-1 * h2Term * h2Term));
        double deltaE = Math.sqrt(
                ((dl / (kL * sl) * (dl / (kL * sl)))
                + (dc / (kC * sc) * (dc / (kC * sc)))
                + (dhh / (kH * sh) * (dhh / (kH * sh)))
                + (rt * (dc / (kC * sc)) * (dhh / (kH * sh)))));
        return deltaE;
    }

    /**
     * Reduce the value of a color. Reduces the HSV Value by 20%.
     * @param color to darken
     * @return darkened color
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only value is scaled, e.g. 1.0 to 0.8. The result is opaque, since the three-element
        // HSVToColor sets alpha to 255.
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     * Checks the weighted brightness of a color against a fixed threshold.
     *
     * @param color - Color to check
     * @return true if the <param>color</param> is dark
     */
    public static boolean isDarkColor(int color) {
        // The weights sum to 1, so a grey of level g scores g squared: 128 gives 16384, below
        // 16900, so it is dark; 131 gives 17161, so it is not. Alpha is ignored.
        return ((Color.red(color) * Color.red(color)) * 0.241
                + (Color.green(color) * Color.green(color)) * 0.691
                + (Color.blue(color) * Color.blue(color)) * 0.068) < (130 * 130);
    }
}
