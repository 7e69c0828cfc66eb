// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter
// (library not served here).
package com.github.mikephil.charting.formatter;

/**
 * Turns an axis or entry value into its label. Subclasses override getFormattedValue.
 */
public abstract class ValueFormatter {

    /**
     * Default label: the number with one decimal place.
     */
    public String getFormattedValue(float value) {
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
