/*
 * Marker popup for a line chart. On each highlight it reads the y value at the highlighted x index
 * from the first and second data sets, shows them as two-decimal percentages under a date label,
 * and reports the date and both raw values to an optional callback. ProductChartView passes in the
 * same formatter it puts on its x axis, so the marker date matches the axis mapping.
 */
package com.torsavik.app.view.weight;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.torsavik.app.R;

import java.text.DecimalFormat;
import java.util.List;

public class LineChartMarkView extends MarkerView {

    private TextView tvDate, tvValue0, tvValue1;
    private ValueFormatter xAxisValueFormatter;
    private DecimalFormat df=new DecimalFormat("0.00");
    private ProductChartView.OnChartValueCallback mCallBack;

    /**
     * Constructor. Sets up the MarkerView with the marker layout.
     *
     * @param context
     * @param xAxisValueFormatter formatter used for the date label.
     * @param mCallBack callback notified with the highlighted values.
     */
    public LineChartMarkView(Context context, ValueFormatter xAxisValueFormatter,ProductChartView.OnChartValueCallback mCallBack) {
        super(context, R.layout.weight_market_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        this.mCallBack=mCallBack;
        tvDate = findViewById(R.id.tv_date);
        tvValue0 = findViewById(R.id.tv_value0);
        tvValue1 = findViewById(R.id.tv_value1);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart chartView = getChartView();
        if (chartView instanceof LineChart) {
            LineChart lineChart = (LineChart) chartView;
            LineData lineData = lineChart.getLineData();
            List<ILineDataSet> dataSets = lineData.getDataSets();
            for (int i = 0; i < dataSets.size(); i++) {
                LineDataSet dataSet = (LineDataSet) dataSets.get(i);
                // The entry x is used as a list index, so each data set must hold an entry at that
                // position; this holds when entries are built with x equal to their index.
                float y = dataSet.getValues().get((int)e.getX()).getY();
                if (i == 0) {
                    // The first set always gets the fixed product label; for example y=3.456 shows
                    // as "3.46%".
                    tvValue0.setText("本产品："+ df.format(y)+"%");
                    // The tag keeps the unrounded float so the callback gets full precision, not
                    // the displayed text.
                    tvValue0.setTag(Float.valueOf(y));
                }
                if (i == 1) {
                    tvValue1.setText(dataSet.getLabel()+"："+df.format(y)+"%");
                    tvValue1.setTag(Float.valueOf(y));
                }
            }
            tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX()));
            if(mCallBack!=null){
                // The try also covers unboxing the tags: if a set was never tagged, the null Float
                // throws, the error is printed and the callback is skipped.
                try {
                    mCallBack.onChartValue(tvDate.getText().toString(),(Float)tvValue0.getTag(),(Float)tvValue1.getTag());
                }catch (Exception error){
                    error.printStackTrace();
                }
            }
        }
        // The superclass call then measures and lays out the marker with the new text.
        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        // Shifts the popup left by half its width and up by its full height; for example 200×80
        // gives (-100, -80), centering it above the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
