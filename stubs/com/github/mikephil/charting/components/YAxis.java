// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (library not served here).
package com.github.mikephil.charting.components;

/**
 * A vertical axis; the chart has a left and a right one. Lines are scaled to the left one.
 */
public class YAxis extends AxisBase {

    private boolean mDrawZeroLine;

    /**
     * Draws a darker line at y = 0 when the range crosses zero.
     */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
