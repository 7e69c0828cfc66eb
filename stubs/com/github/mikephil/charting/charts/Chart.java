// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart (library not served here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Base of the charts: a ViewGroup (so callers can hand it onInterceptTouchEvent) that has no
 * children and draws itself.
 */
public abstract class Chart extends ViewGroup {

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
