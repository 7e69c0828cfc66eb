/*
 * Draws the normal ImageView content inside a circular clip, then strokes a ring around it. Border
 * width, colour and overlay come from XML attributes, and only the overlay flag can be changed
 * later. The circle is centred in the padded area, with a radius of half that area's shorter side.
 */
package com.obmevan.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obmevan.common.R;

/**
 * 圆形图片，可带描边。描边默认画在图片外圈；setBorderOverlay(true) 时描边盖在图片上，图片不缩小
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused on every draw and reset each time, so no Path is allocated in onDraw.
     */
    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;
    private int mBorderColor;
    private boolean mBorderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        // The border colour defaults to white, and the width defaults to 0, which draws no ring.
        mBorderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE);
        mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        a.recycle();
        // 图片居中裁剪填满圆，不按比例缩进圆里
        setScaleType(ScaleType.CENTER_CROP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderOverlay(boolean borderOverlay) {
        // Skips the redraw when the value is unchanged.
        if (mBorderOverlay == borderOverlay) {
            return;
        }
        mBorderOverlay = borderOverlay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // For example, a 100 by 80 view with 10 padding on each side leaves an 80 by 60 area, with
        // centre (50, 40) and radius 30.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A view with no room inside its padding draws nothing, not even the border.
        if (radius <= 0) {
            return;
        }
        // 不盖在图片上时，图片圆缩小一圈给描边留位置
        float imageRadius = mBorderOverlay ? radius : radius - mBorderWidth;
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
        // The clip is saved and restored so the border drawn next is not cut off by the circle.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);

        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so drawing at radius minus half the width keeps the
            // whole ring inside radius. With width 4 and radius 30, the ring spans 26 to 30, just
            // meeting a non-overlay image of radius 26.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
