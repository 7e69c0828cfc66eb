// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (library not served here).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each data set as a line scaled to the x axis range and the left y axis range, the axes'
 * labels through their ValueFormatter, the legend, and the marker at the highlighted entry. A tap
 * or a drag highlights the entry nearest the finger. There is no zooming.
 */
public class LineChart extends Chart {

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final XAxis mXAxis = new XAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private LineData mData;

    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mDragEnabled = true;
    private boolean mTouchEnabled = true;
    private boolean mDrawMarkers = true;
    private MarkerView mMarker;
    private Highlight mHighlight;
    private OnChartGestureListener mGestureListener;
    private ChartTouchListener.ChartGesture mLastGesture = ChartTouchListener.ChartGesture.NONE;
    private float mDownX, mDownY;

    private float mPhaseX = 1f, mPhaseY = 1f;

    // Worked out by prepare() before drawing or hit testing.
    private final RectF mContent = new RectF();
    private float mXMin, mXMax, mYMin, mYMax, mRightMin, mRightMax;

    private final float mDensity;
    private final int mTouchSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /*************************************************************settings*************************************************************/

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(Description description) {
        // In this stub the description is stored but never drawn, unlike MPAndroidChart, which
        // draws an enabled description's text on the chart.
        mDescription = description;
    }

    /**
     * Fills the lines' area with light grey.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * With drag on, moving the finger moves the highlight along the line.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * This stand-in never zooms, so turning scaling off changes nothing.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * This stand-in never zooms, so turning double-tap zoom off changes nothing.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /*************************************************************data*************************************************************/

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public LineData getLineData() {
        return mData;
    }

    /**
     * Drops the data and the highlight; the chart shows the no-data text until new data is set.
     */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /**
     * Highlights the first given entry, or removes the highlight when given null or nothing.
     */
    public void highlightValues(Highlight[] highs) {
        setHighlight(highs == null || highs.length == 0 ? null : highs[0]);
    }

    /**
     * The line is revealed from left to right over the duration.
     */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * The line rises from the bottom of the range over the duration.
     */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void setHighlight(Highlight highlight) {
        mHighlight = highlight;
        Entry entry = highlightedEntry();
        if (entry == null) {
            mHighlight = null;
        } else if (mMarker != null && mDrawMarkers) {
            mMarker.refreshContent(entry, mHighlight);
        }
        invalidate();
    }

    private Entry highlightedEntry() {
        if (mHighlight == null || mData == null || mHighlight.getDataSetIndex() >= mData.getDataSets().size()) {
            return null;
        }
        for (Entry e : mData.getDataSets().get(mHighlight.getDataSetIndex()).getValues()) {
            if (e.getX() == mHighlight.getX()) {
                return e;
            }
        }
        return null;
    }

    /*************************************************************touch*************************************************************/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mLastGesture = ChartTouchListener.ChartGesture.NONE;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, mLastGesture);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastGesture != ChartTouchListener.ChartGesture.DRAG && mDragEnabled
                        && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                }
                if (mLastGesture == ChartTouchListener.ChartGesture.DRAG) {
                    highlightNearest(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mLastGesture == ChartTouchListener.ChartGesture.NONE) {
                    mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    // Here every tap highlights the nearest entry, even the one already
                    // highlighted; MPAndroidChart instead clears the highlight when the tapped
                    // entry is the one already highlighted.
                    highlightNearest(event.getX(), event.getY());
                }
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                break;
        }
        return true;
    }

    /**
     * Highlights the drawn entry whose x is nearest the touch; among equal x, the one nearest in y.
     */
    private void highlightNearest(float touchX, float touchY) {
        prepare();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            List<Entry> values = sets.get(i).getValues();
            for (int j = 0; j < drawnCount(values); j++) {
                Entry e = values.get(j);
                float dx = Math.abs(xPixel(e.getX()) - touchX);
                float dy = Math.abs(yPixel(e.getY(), mYMin, mYMax) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        if (best != null) {
            setHighlight(best);
        }
    }

    /*************************************************************drawing*************************************************************/

    private int drawnCount(List<Entry> values) {
        return (int) Math.ceil(values.size() * mPhaseX);
    }

    private float dp(float value) {
        return value * mDensity;
    }

    private float xPixel(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float yPixel(float y, float min, float max) {
        return mContent.bottom - (y - min) / (max - min) * mContent.height() * mPhaseY;
    }

    /**
     * Works out the axis ranges from the axes and the data, and the lines' area inside the room
     * taken by axis labels and the legend.
     */
    private void prepare() {
        float dataXMin = Float.MAX_VALUE, dataXMax = -Float.MAX_VALUE;
        float dataYMin = Float.MAX_VALUE, dataYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                dataXMin = Math.min(dataXMin, e.getX());
                dataXMax = Math.max(dataXMax, e.getX());
                dataYMin = Math.min(dataYMin, e.getY());
                dataYMax = Math.max(dataYMax, e.getY());
            }
        }
        if (dataXMin > dataXMax) {
            dataXMin = dataYMin = 0;
            dataXMax = dataYMax = 1;
        }
        mXMin = mXAxis.getAxisMinimum(dataXMin);
        mXMax = mXAxis.getAxisMaximum(dataXMax);
        if (mXMax <= mXMin) mXMax = mXMin + 1;
        mYMin = mAxisLeft.getAxisMinimum(dataYMin);
        mYMax = mAxisLeft.getAxisMaximum(dataYMax);
        if (mYMax <= mYMin) mYMax = mYMin + 1;
        mRightMin = mAxisRight.getAxisMinimum(dataYMin);
        mRightMax = mAxisRight.getAxisMaximum(dataYMax);
        if (mRightMax <= mRightMin) mRightMax = mRightMin + 1;

        mPaint.setTextSize(dp(10));
        float textHeight = mPaint.getFontSpacing();
        float left = dp(8), right = dp(8), top = dp(8), bottom = dp(8);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += labelsWidth(mAxisLeft, mYMin, mYMax) + dp(4);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right += labelsWidth(mAxisRight, mRightMin, mRightMax) + dp(4);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += textHeight + dp(4);
            else top += textHeight + dp(4);
        }
        if (mLegend.getTextSize() > 0 && !mLegend.isDrawInsideEnabled()) {
            float legendHeight = legendSize()[1] + dp(4);
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) bottom += legendHeight;
            else top += legendHeight;
        }
        mContent.set(getPaddingLeft() + left, getPaddingTop() + top,
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - bottom);
    }

    /**
     * labelCount values spread evenly from min to max, put on whole multiples of the granularity.
     */
    private List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = Math.max(axis.getLabelCount(), 1);
        for (int i = 0; i < count; i++) {
            float v = count == 1 ? min : min + (max - min) * i / (count - 1);
            if (axis.getGranularity() > 0) {
                v = Math.round(v / axis.getGranularity()) * axis.getGranularity();
            }
            if (values.isEmpty() || values.get(values.size() - 1) != v) {
                values.add(v);
            }
        }
        return values;
    }

    private float labelsWidth(AxisBase axis, float min, float max) {
        float width = 0;
        for (float v : labelValues(axis, min, max)) {
            width = Math.max(width, mPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.rgb(247, 189, 51));
                mPaint.setTextSize(dp(12));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        prepare();
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, mYMin, mYMax, true);
        drawYAxis(canvas, mAxisRight, mRightMin, mRightMax, false);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
        drawLines(canvas);
        drawLegend(canvas);
        drawHighlight(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? mContent.bottom : mContent.top;
        mPaint.setStrokeWidth(dp(1));
        mPaint.setTextSize(dp(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : labelValues(mXAxis, mXMin, mXMax)) {
            float x = xPixel(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                mPaint.setColor(Color.DKGRAY);
                String text = mXAxis.getValueFormatter().getFormattedValue(v);
                float y = bottom ? axisY + dp(4) - mPaint.ascent() : axisY - dp(4) - mPaint.descent();
                canvas.drawText(text, x, y, mPaint);
            }
        }
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStrokeWidth(dp(1));
        mPaint.setTextSize(dp(10));
        mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? mContent.left - dp(4) : mContent.right + dp(4);
        for (float v : labelValues(axis, min, max)) {
            float y = mContent.bottom - (v - min) / (max - min) * mContent.height();
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(v), labelX, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && min < 0 && max > 0) {
            float y = mContent.bottom - (0 - min) / (max - min) * mContent.height();
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        mPaint.setColor(Color.GRAY);
        float axisX = left ? mContent.left : mContent.right;
        canvas.drawLine(axisX, mContent.top, axisX, mContent.bottom, mPaint);
    }

    private void drawLines(Canvas canvas) {
        // Values are printed through a plain ValueFormatter, so any formatter set on the data set
        // is ignored; MPAndroidChart formats each set's values with that set's own formatter.
        ValueFormatter valueFormatter = new ValueFormatter() {
        };
        int save = canvas.save();
        canvas.clipRect(mContent);
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            int count = drawnCount(values);
            if (count == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = values.get(i);
                if (i == 0) path.moveTo(xPixel(e.getX()), yPixel(e.getY(), mYMin, mYMax));
                else path.lineTo(xPixel(e.getX()), yPixel(e.getY(), mYMin, mYMax));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(xPixel(values.get(count - 1).getX()), mContent.bottom);
                fill.lineTo(xPixel(values.get(0).getX()), mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                // The fill takes the line's colour at alpha 85, whereas MPAndroidChart fills with
                // the set's own fill colour (or drawable) and fill alpha.
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(dp(set.getValueTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                Entry e = values.get(i);
                float x = xPixel(e.getX()), y = yPixel(e.getY(), mYMin, mYMax);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getColor());
                    canvas.drawText(valueFormatter.getFormattedValue(e.getY()), x, y - dp(set.getCircleRadius() + 2), mPaint);
                }
            }
        }
        canvas.restoreToCount(save);
    }

    /**
     * Width and height of the legend block: each data set's form and label, in a row or a column.
     */
    private float[] legendSize() {
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        boolean row = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float width = 0, height = 0, lineHeight = mPaint.getFontSpacing();
        for (ILineDataSet set : mData.getDataSets()) {
            float itemWidth = legendFormWidth(set) + mPaint.measureText(set.getLabel() == null ? "" : set.getLabel());
            if (row) {
                width += itemWidth + dp(8);
                height = lineHeight;
            } else {
                width = Math.max(width, itemWidth);
                height += lineHeight;
            }
        }
        return new float[]{width, height};
    }

    private float legendFormWidth(ILineDataSet set) {
        return mLegend.getForm() == Legend.LegendForm.EMPTY ? 0 : dp(set.getFormSize()) + dp(4);
    }

    private void drawLegend(Canvas canvas) {
        if (mLegend.getTextSize() <= 0) {
            return;
        }
        float[] size = legendSize();
        boolean row = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        boolean atBottom = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM;
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT
                ? mContent.left : mContent.right - size[0];
        float top;
        if (mLegend.isDrawInsideEnabled()) {
            top = atBottom ? mContent.bottom - size[1] - dp(4) : mContent.top + dp(4);
        } else {
            top = atBottom ? getHeight() - getPaddingBottom() - dp(8) - size[1] : getPaddingTop() + dp(8);
        }
        float lineHeight = mPaint.getFontSpacing();
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : mData.getDataSets()) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float centerY = top + lineHeight / 2;
            float formSize = dp(set.getFormSize());
            if (mLegend.getForm() == Legend.LegendForm.SQUARE) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, centerY - formSize / 2, x + formSize, centerY + formSize / 2, mPaint);
            } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(set.getFormLineWidth()));
                mPaint.setColor(set.getColor());
                canvas.drawLine(x, centerY, x + formSize, centerY, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mLegend.getTextColor());
            float textX = x + legendFormWidth(set);
            canvas.drawText(label, textX, centerY - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
            if (row) x = textX + mPaint.measureText(label) + dp(8);
            else top += lineHeight;
        }
    }

    /**
     * A vertical line through the highlighted entry, then the marker placed by its offset and kept
     * inside the chart.
     */
    private void drawHighlight(Canvas canvas) {
        Entry entry = highlightedEntry();
        if (entry == null) {
            return;
        }
        float x = xPixel(entry.getX()), y = yPixel(entry.getY(), mYMin, mYMax);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.rgb(255, 187, 115));
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        if (mMarker == null || !mDrawMarkers) {
            return;
        }
        float left = x + mMarker.getOffset().x;
        float top = y + mMarker.getOffset().y;
        left = Math.max(0, Math.min(left, getWidth() - mMarker.getWidth()));
        top = Math.max(0, Math.min(top, getHeight() - mMarker.getHeight()));
        mMarker.draw(canvas, left, top);
    }
}
