// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.MPPointF (library not served here).
package com.github.mikephil.charting.utils;

/**
 * A point in pixels; the marker's offset from the highlighted entry.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
