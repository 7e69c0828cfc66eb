// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase
// (library not served here): what XAxis and YAxis share.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Range, labels and grid of one axis. A minimum or maximum left unset follows the data.
 */
public abstract class AxisBase {

    private boolean mEnabled = true;
    private boolean mHasMinimum;
    private boolean mHasMaximum;
    private float mMinimum;
    private float mMaximum;
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private int mLabelCount = 6;
    private float mGranularity;
    private ValueFormatter mValueFormatter = new ValueFormatter() {
    };

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setAxisMinimum(float min) {
        mHasMinimum = true;
        mMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mHasMaximum = true;
        mMaximum = max;
    }

    /**
     * The set minimum, or dataMin when none was set.
     */
    public float getAxisMinimum(float dataMin) {
        return mHasMinimum ? mMinimum : dataMin;
    }

    public float getAxisMaximum(float dataMax) {
        return mHasMaximum ? mMaximum : dataMax;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /**
     * Labels fall on whole multiples of the granularity; 0 leaves them where the even split puts
     * them.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
