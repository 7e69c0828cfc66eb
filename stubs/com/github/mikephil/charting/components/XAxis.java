// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (library not served here).
package com.github.mikephil.charting.components;

/**
 * The horizontal axis, drawn above or below the lines.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /**
     * The labels are always spread evenly over the range, so force has no further effect here.
     */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }
}
