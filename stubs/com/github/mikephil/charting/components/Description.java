// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description
// (library not served here).
package com.github.mikephil.charting.components;

/**
 * The chart's description label. This stand-in carries no text, so LineChart never draws it; the
 * code only turns it off.
 */
public class Description {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
