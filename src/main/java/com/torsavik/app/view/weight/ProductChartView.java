/*
 * Draws a product's yield curve and the 沪深300 series on one line chart, with start, middle and end
 * dates in text views below. setData is the entry point: it stores the response, requires both
 * series to be non-null, clears the chart, sets the axes, legend and date labels from the stored
 * data, then showLineChart adds the product set and marker, and addLine appends the comparison
 * set. The gesture listener and onInterceptTouchEvent share touch handling: horizontal drags stay
 * with the chart, vertical drags go back to the parent, and ending a gesture clears highlights
 * except after a tap and notifies the callback.
 */
package com.torsavik.app.view.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NumberUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.torsavik.app.R;
import com.torsavik.app.model.res.ProductTrendDataRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品估值收益率组件，可单独提供图表
 */
public class ProductChartView extends FrameLayout {

    private TextView mTvStartTime, mTvMidTime, mTvEndTime;

    private LineChart mLcChartLine;

    private YAxis leftYAxis;

    private YAxis rightYaxis;

    private XAxis xAxis;

    private Legend legend;

    /**
     * Raw screen position of the last touch event, updated on each move so every step compares
     * only against the previous event.
     */
    private float mStartX, mStartY;

    private float movedX, movedY;

    private float offsetX, offsetY;

    /**
     * Running drag totals, reset to zero on each ACTION_DOWN.
     */
    private float offsetsByX = 0;

    private float offsetsByY = 0;

    /**
     * Set only by setData; initLeftY, initStart_Mid_End_Time and showLineChart all read it, so
     * setData must run before them.
     */
    private ProductTrendDataRes myData;

    /**
     * Shared by the x axis and the marker, so both map an index to the same date string.
     */
    private ValueFormatter mXValueFormatter;

    private OnChartValueCallback mCallBack;

    /**
     * The marker captures the callback when showLineChart runs, so set it before setData; a later
     * call only affects the gesture-end notification until the next setData.
     */
    public void setOnChartValueCallback(OnChartValueCallback callBack){
        mCallBack = callBack;
    }

    public ProductChartView(Context context) {
        super(context);
        initView();
    }

    public ProductChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without attaching to the root, then added once by addView below.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.weight_product_chart_view_layout, this, false);
        mLcChartLine = inflate.findViewById(R.id.mLcChartLine);
        mTvStartTime = inflate.findViewById(R.id.mTvStartTime);
        mTvMidTime = inflate.findViewById(R.id.mTvMidTime);
        mTvEndTime = inflate.findViewById(R.id.mTvEndTime);
        addView(inflate);
        initChartView();
        initChartEvent();
    }

    /**
     * An empty no-data text leaves the chart blank before setData; drag is on while scaling and
     * double-tap zoom are off.
     */
    private void initChartView() {
        Description des = new Description();
        des.setEnabled(false);
        mLcChartLine.setNoDataText("");
        mLcChartLine.setDescription(des);
        mLcChartLine.setBackgroundColor(Color.WHITE);
        mLcChartLine.setDrawGridBackground(false);
        mLcChartLine.setDrawBorders(false);
        mLcChartLine.setDragEnabled(true);
        mLcChartLine.setTouchEnabled(true);
        mLcChartLine.setScaleEnabled(false);
        mLcChartLine.setDoubleTapToZoomEnabled(false);
        mLcChartLine.animateY(1000);
        mLcChartLine.animateX(1000);
    }

    /**
     * 初始化左侧Y轴
     */
    private void initLeftY() {
        leftYAxis = mLcChartLine.getAxisLeft();
        if (myData.getList() != null && myData.getList().size() > 0) {
            // The range spans both series. An empty list reports 0, which pulls the minimum to at
            // most 0.
            float minValue = Math.min(getListMinValue(myData.getList()), getListMinValue(myData.getHu_shen()));
            float maxValue = Math.max(getListMaxValue(myData.getList()), getListMaxValue(myData.getHu_shen()));
            // The maximum is doubled to leave headroom. For example, series maxima of 4.2 and 3.1
            // and minima of -1.5 and 0.8 give an axis from -1.5 to 8.4.
            maxValue = Math.abs(maxValue) * 2;
            // When both series are all zero the range would be 0 to 0, so the top is raised to 1
            // to keep it non-empty.
            if (minValue == 0 && maxValue == 0) {
                maxValue = 1;
            }
            leftYAxis.setAxisMinimum(minValue);
            leftYAxis.setAxisMaximum(maxValue);
        } else {
            leftYAxis.setAxisMinimum(0f);
            leftYAxis.setAxisMaximum(1f);
        }
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels show one decimal place plus a percent sign, for example 8.4 shows as
                // "8.4%".
                return NumberUtils.format(value, 1) + "%";
            }
        });
        leftYAxis.setLabelCount(6);
    }

    /**
     * 初始化右侧Y轴
     */
    private void initRightY() {
        rightYaxis = mLcChartLine.getAxisRight();
        // Only the left axis is drawn; the right one is disabled.
        rightYaxis.setEnabled(false);
        rightYaxis.setAxisMinimum(0f);
        rightYaxis.setDrawGridLines(false);
        rightYaxis.setDrawZeroLine(false);
    }

    /**
     * 初始化X轴
     */
    private void initX() {
        xAxis = mLcChartLine.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Matches the entries, whose x values start at index 0.
        xAxis.setAxisMinimum(0);//设置最小为0
        xAxis.setGranularity(1f);
        // Axis labels are hidden; the three text views below the chart show the dates instead.
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
    }

    /**
     * 初始化图例
     */
    private void initLegend() {
        legend = mLcChartLine.getLegend();
        legend.setForm(Legend.LegendForm.EMPTY);
        // An empty form and transparent text hide the legend without disabling it.
        legend.setTextSize(0);
        legend.setTextColor(Color.TRANSPARENT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
    }

    private void initLineDataSet(LineDataSet lineDataSet, int color) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        // Circles and value text are turned off, so each set draws as a bare line.
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
    }

    private void initStart_Mid_End_Time() {
        if (myData.getList() != null && myData.getList().size() > 0) {
            mTvStartTime.setText(myData.getList().get(0).getX());
            // The middle label uses index size/2: for 7 points that is index 3, and for 2 points
            // index 1.
            mTvMidTime.setText(myData.getList().get(myData.getList().size() / 2).getX());
            mTvEndTime.setText(myData.getList().get(myData.getList().size() - 1).getX());
        } else {
            mTvStartTime.setText("");
            mTvMidTime.setText("");
            mTvEndTime.setText("");
        }
    }

    /**
     * Each point's x is its list index, and the formatter below maps an index back to that item's
     * date string.
     */
    public void showLineChart(final List<ProductTrendDataRes.ListBean> dataList, String name) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ProductTrendDataRes.ListBean entity = dataList.get(i);
            entries.add(new Entry(i, (float) entity.getY()));
        }
        xAxis.setValueFormatter(mXValueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Indexes outside the list fall back to the default numeric formatting.
                if (dataList.size() > 0 && value <= dataList.size() - 1 && value >= 0) {
                    return dataList.get((int) value).getX();
                }
                return super.getFormattedValue(value);
            }
        });
        xAxis.setLabelCount(6, false);

        mLcChartLine.setDrawMarkers(true);
        // The marker takes mXValueFormatter, assigned just above, and the callback as it stands
        // now.
        LineChartMarkView mv = new LineChartMarkView(getContext(), mXValueFormatter,mCallBack);
        mv.setChartView(mLcChartLine);
        mLcChartLine.setMarker(mv);

        LineDataSet lineDataSet = new LineDataSet(entries, name);
        int color = getResources().getColor(R.color.color_E80E0E);
        initLineDataSet(lineDataSet, color);
        LineData lineData = new LineData(lineDataSet);
        // The product set is the chart's first data set, which the marker reads as its first
        // value.
        mLcChartLine.setData(lineData);

        //设置沪深300
        addLine(myData.getHu_shen(), "沪深300", getResources().getColor(R.color.color_00AEC3));
    }

    public void setData(ProductTrendDataRes productTrendDataRes) {
        // A null response keeps the previous data and chart.
        if (productTrendDataRes == null) return;
        this.myData = productTrendDataRes;

        // When either series is null the response is still stored, but the chart is not redrawn.
        if (myData.getList() == null || myData.getHu_shen() == null) {
            return;
        }
        // Removes the previous data so the sets are rebuilt from scratch rather than added to old
        // ones.
        mLcChartLine.clear();
        initLeftY();
        initRightY();
        initX();
        initLegend();
        initStart_Mid_End_Time();
        showLineChart(myData.getList(), "");
    }

    private void addLine(List<ProductTrendDataRes.ListBean> dataList, String lineName, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ProductTrendDataRes.ListBean dataBean = dataList.get(i);
            entries.add(new Entry(i, (float) dataBean.getY()));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, lineName);
        initLineDataSet(lineDataSet, color);

        mLcChartLine.getLineData().addDataSet(lineDataSet);
        mLcChartLine.invalidate();
    }

    private float getListMaxValue(List<ProductTrendDataRes.ListBean> dataList) {
        // Values are compared against a start of -10000, so a list whose values all lie below that
        // reports -10000; an empty list reports 0.
        double maxData = -10000;
        for (ProductTrendDataRes.ListBean dataBean : dataList) {
            maxData = Math.max(maxData, dataBean.getY());
        }
        return (float) (dataList.size() > 0 ? maxData : 0);
    }

    private float getListMinValue(List<ProductTrendDataRes.ListBean> dataList) {
        // Values are compared against a start of 10000, so a list whose values all lie above that
        // reports 10000; an empty list reports 0.
        double minData = 10000;
        for (ProductTrendDataRes.ListBean dataBean : dataList) {
            minData = Math.min(minData, dataBean.getY());
        }
        return (float) (dataList.size() > 0 ? minData : 0);
    }

    private void initChartEvent() {
        mLcChartLine.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // A highlight made by a single tap stays visible; one shown during a drag or press
                // is cleared when the gesture ends.
                if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
                    mLcChartLine.highlightValues(null);// 设置成null 即取消高亮
                }
                if(mCallBack!=null){
                    // Fires at the end of every gesture, whatever its type.
                    mCallBack.onActionUp();
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each move compares only the change since the previous event. For example, going from
        // (100,200) to (90,203) gives 10 and -3, so the move counts as horizontal and the parent
        // is kept from intercepting.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                offsetsByX = 0;
                offsetsByY = 0;
                // Blocks parent interception from the first touch, so a scrolling parent does not
                // take the gesture before its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLcChartLine.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                movedX = event.getRawX();
                movedY = event.getRawY();
                offsetX = mStartX - movedX;
                offsetY = mStartY - movedY;
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    // 水平滑动
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mLcChartLine.onInterceptTouchEvent(event);
                } else {
                    // 向上下滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                offsetsByX += offsetX;
                offsetsByY += offsetY;
                mStartX = movedX;
                mStartY = movedY;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger always returns interception control to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The superclass result is returned, so touches still reach the chart as children normally
        // do.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * onChartValue gets the date text and the raw y of the product and comparison series at the
     * highlight; onActionUp fires at each gesture end.
     */
    public interface OnChartValueCallback{
        void onChartValue(String date, float currentData,float compareData);

        void onActionUp();
    }
}
