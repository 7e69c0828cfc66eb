// Stand-in for MPAndroidChart's com.github.mikephil.charting.listener.ChartTouchListener
// (library not served here). LineChart handles its own touches; this holds the gesture kinds.
package com.github.mikephil.charting.listener;

public final class ChartTouchListener {

    private ChartTouchListener() {
    }

    /**
     * The gesture a touch turned out to be, passed to OnChartGestureListener.
     */
    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP
    }
}
