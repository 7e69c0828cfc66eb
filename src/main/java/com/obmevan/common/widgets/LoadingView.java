/*
 * Draws a 270-degree arc spun by a ValueAnimator that sweeps the start angle from 0 to 360 every
 * second. Each animation frame stores the angle and invalidates, and onDraw paints the arc at that
 * angle inside the padded bounds. The animator is created fresh on each start and dropped on stop,
 * so attaching to and detaching from the window pair up as start and stop.
 */
package com.obmevan.common.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.obmevan.common.R;

/**
 * 加载中的转圈动画：显示到窗口上时开始转，stopAnim() 或离开窗口时停止
 */
public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * Null while stopped; it holds the running animator otherwise.
     */
    private ValueAnimator mAnimator;
    /**
     * Start angle in degrees, from 0 to 360. The animator writes it and onDraw reads it, both on
     * the UI thread.
     */
    private float mStartAngle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3 dp; at density 2 it is 6 px.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    public void startAnim() {
        // Stopping first means a second startAnim call, or a call after attach, never leaves two
        // animators driving the view.
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            // cancel stops the updates, and clearing the field makes a repeated stopAnim call do
            // nothing.
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is inset by half the stroke width because strokes are centred on the path,
        // which keeps the arc's outer edge inside the padding.
        float half = mPaint.getStrokeWidth() / 2;
        mArcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // useCenter false draws an open arc rather than a pie slice, and a non-square view gives
        // an oval arc.
        canvas.drawArc(mArcRect, mStartAngle, 270f, false, mPaint);
    }
}
