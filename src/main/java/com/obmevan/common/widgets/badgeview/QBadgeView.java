/*
 * Draws a number or dot badge over another view. bindTarget puts the target and this view into one
 * BadgeContainer that takes the target's place in its parent. Each setter stores its value and
 * calls invalidate, and onDraw recomputes size, position and shadow from the current fields on
 * every pass.
 */
package com.obmevan.common.widgets.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 角标（数字或小红点）。bindTarget 把目标 View 放进一个同样大小的 FrameLayout，
 * 角标盖在目标上，画在目标范围内由 gravity 与 offset 决定的位置。
 */
public class QBadgeView extends View implements Badge {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();

    /**
     * 0 hides the badge, above 0 shows the number, below 0 a dot; it starts at 0, so nothing shows
     * until set.
     */
    private int mBadgeNumber;
    private int mBadgeGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private boolean mShowShadow = true;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp2px(11));
        // Default 1dp inset from the chosen edges; the default text size is 11dp.
        mOffsetX = dp2px(1);
        mOffsetY = dp2px(1);
    }

    /**
     * 绑定要显示角标的 View，重复绑定同一个容器里的目标时直接复用容器
     */
    public Badge bindTarget(View targetView) {
        // Detaching first lets the same badge be rebound to another target, since addView refuses
        // a child that already has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = targetView.getParent();
        // A target wrapped by an earlier bind gets the badge added to its existing container
        // rather than a second wrapper. A target with no ViewGroup parent gets no badge attached,
        // though this is still returned.
        if (parent instanceof BadgeContainer) {
            ((BadgeContainer) parent).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (parent instanceof ViewGroup) {
            ViewGroup targetParent = (ViewGroup) parent;
            // Index and layout params are read before removal, while the target is still a child,
            // so the container can take the same slot and size.
            int index = targetParent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            targetParent.removeView(targetView);
            // 容器接过目标原来的位置和布局参数
            BadgeContainer container = new BadgeContainer(getContext());
            targetParent.addView(container, index, targetParams);
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target, so the badge is drawn above it.
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mBadgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp2px(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp2px(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        invalidate();
        return this;
    }

    /**
     * 不撑大容器：容器的大小由目标 View 决定，角标只在容器定下大小后取同样大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Anything but an exact spec gives 0, so the badge never adds to the size of a
        // wrap_content container.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeNumber == 0) {
            return;
        }
        // Examples: 5 gives "5", 120 gives "99+", -1 or any other negative gives null, which draws
        // a dot.
        String text = mBadgeNumber > 99 ? "99+" : (mBadgeNumber > 0 ? String.valueOf(mBadgeNumber) : null);
        float textSize = mTextPaint.getTextSize();
        float height;
        float width;
        if (text == null) {
            // 小圆点
            height = textSize * 0.8f;
            width = height;
        } else {
            // With 11dp text at density 2 (22px), a dot is 17.6px across and a numbered badge is
            // 30.8px tall and at least as wide, so a single digit stays round.
            height = textSize * 1.4f;
            // Text width plus 0.4 of the text size as padding on each side, never narrower than
            // tall.
            width = Math.max(height, mTextPaint.measureText(text) + textSize * 0.8f);
        }

        // Turns START and END into LEFT and RIGHT by layout direction, so the switches below see
        // only absolute values.
        int gravity = Gravity.getAbsoluteGravity(mBadgeGravity, getLayoutDirection());
        float left;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = mOffsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (getWidth() - width) / 2f + mOffsetX;
                break;
            // RIGHT or any unmatched horizontal gravity aligns to the right edge inset by
            // mOffsetX; e.g. width 100, badge 30.8, offset 2 gives left 67.2.
            default:
                left = getWidth() - mOffsetX - width;
                break;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = getHeight() - mOffsetY - height;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (getHeight() - height) / 2f + mOffsetY;
                break;
            // TOP or no vertical gravity puts the badge mOffsetY below the top.
            default:
                top = mOffsetY;
                break;
        }
        mBadgeRect.set(left, top, left + width, top + height);

        if (mShowShadow) {
            // Set or cleared on every draw so setShowShadow takes effect at the next invalidate:
            // 1dp blur, shifted 1dp down, translucent black.
            mBackgroundPaint.setShadowLayer(dp2px(1), 0, dp2px(1), 0x33000000);
        } else {
            mBackgroundPaint.clearShadowLayer();
        }
        // A radius of half the height makes the ends semicircles, and equal width and height give
        // a circle.
        canvas.drawRoundRect(mBadgeRect, height / 2f, height / 2f, mBackgroundPaint);
        if (text != null) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // ascent is negative, so this moves the baseline down by half the glyph height to
            // center the text; e.g. ascent -20, descent 5 gives centerY + 7.5. x is centerX
            // because the text paint is center-aligned.
            float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, mBadgeRect.centerX(), baseline, mTextPaint);
        }
    }

    /**
     * Uses the current display density, e.g. 1dp at density 3 is 3px.
     */
    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 包住目标 View 与角标的容器
     */
    private static class BadgeContainer extends FrameLayout {
        /**
         * Its type alone marks a wrapper made by bindTarget, which the instanceof check uses to
         * reuse it.
         */
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
