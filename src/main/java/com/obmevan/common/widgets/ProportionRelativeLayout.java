/*
 * Sizes a RelativeLayout so that one dimension is derived from the other through a ratio set in
 * XML. Both constructors run init, which stores the basis and the ratio. On every pass, onMeasure
 * reads them, swaps in an EXACTLY spec for the derived side, and delegates to RelativeLayout so
 * children are arranged inside that size. Basis values other than 1 or 2, or a ratio of 0, give
 * ordinary RelativeLayout measuring.
 */
package com.obmevan.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obmevan.common.R;

/**
 * 比例布局（以宽或高为基准，乘比例,默认重写onMeasure）
 *
 * @link #rl_basis 0不设置 1设置宽 2设置高 设置为0或未设置，则改自定义控件相当于RelativeLayout
 * @link #rl_proportion 比例值
 */
public class ProportionRelativeLayout extends RelativeLayout {

    private String TAG = ProportionRelativeLayout.class.getSimpleName();

    /**
     * 基准 0不设置 1设置宽 2设置高
     */
    private int basis = 0;
    /**
     * 比例值
     */
    private float proportion;

    public ProportionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Defaults of 0 for both attributes mean an unconfigured view measures like a
        // RelativeLayout; recycle hands the TypedArray back, so both values are read before it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProportionRelativeLayout);
        basis = array.getInt(R.styleable.ProportionRelativeLayout_rl_basis, 0);
        proportion = array.getFloat(R.styleable.ProportionRelativeLayout_rl_proportion, 0f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (basis == 1) {
            // 计算高
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // 设置比例为0或未设置，则equal RelativeLayout
            if (proportion == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // The width spec is kept as given, and height becomes exactly Math.round(width ×
                // proportion); width 300 with proportion 1.5 yields height 450.
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(
                                Math.round(widthSize * proportion),
                                MeasureSpec.EXACTLY));
            }
        } else if (basis == 2) {
            // 计算宽
            int heigthSize = MeasureSpec.getSize(heightMeasureSpec);
            // 设置比例为0或未设置，则equal RelativeLayout
            if (proportion == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // Only the width spec is replaced here; proportion is applied to the height size
                // whatever that spec's mode is.
                super.onMeasure(MeasureSpec.makeMeasureSpec(
                        Math.round(heigthSize * proportion),
                        MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        } else {
            // 基点设置为0或未设置，则equal RelativeLayout
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
