/*
 * Shows a rebate price as a composite view inflated from common_view_commission. Every constructor
 * runs init first, so both text views and the reused builder exist before any setter is called.
 * setPrice rebuilds one styled string with a small currency prefix and a larger price, all in one
 * dark color. setIsHighRebate switches the label text and background between the normal and
 * high-rebate shapes.
 */
package com.obmevan.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.obmevan.common.R;
import com.obmevan.common.base.BaseApplication;
import com.obmevan.common.utils.MyUtils;

public class CommissionView extends FrameLayout {

    private TextView tv_left_shape_view;
    private TextView tv_commission;
    /**
     * Read once per instance from the application's resources, so it does not depend on the
     * context passed to the view.
     */
    private String RMB = BaseApplication.getInstance().getResources().getString(R.string.RMB);

    private SpannableStringBuilder builder;

    public CommissionView(Context context) {
        super(context);
        init();
    }

    public CommissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_view_commission, this, true);
        tv_left_shape_view = findViewById(R.id.tv_left_shape_view);
        tv_commission = findViewById(R.id.tv_commission);
        builder = new SpannableStringBuilder();
    }

    public void setPrice(int price) {
        // Clearing both text and spans lets one builder be reused; without this, repeated calls
        // would append prices and stack old spans.
        builder.clear();
        builder.clearSpans();

        builder.append(RMB);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(SizeUtils.sp2px(8));
        // The prefix covers indices 0 to RMB.length() at 8sp.
        builder.setSpan(absoluteSizeSpan, 0, RMB.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

        String priceText = MyUtils.changeF2Y(price) + " ";
        builder.append(priceText);
        absoluteSizeSpan = new AbsoluteSizeSpan(SizeUtils.sp2px(12));
        // The price span starts where the prefix ends. For example, if RMB has length 1 and
        // priceText has length 6, the span covers 1 to 7 at 12sp, including the trailing space.
        builder.setSpan(absoluteSizeSpan, RMB.length(), RMB.length() + priceText.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2F2F2F"));
        // One color span over the whole text, from 0 to the end of the price.
        builder.setSpan(foregroundColorSpan, 0, RMB.length() + priceText.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_commission.setText(builder);
    }

    /**
     * Only the label changes here; the price text from setPrice is left as it is.
     */
    public void setIsHighRebate(boolean isHighRebate) {
        if (isHighRebate) {
            tv_left_shape_view.setText("高返利");
            tv_left_shape_view.setBackgroundResource(R.drawable.common_shape_commission_left_high);
        }else {
            tv_left_shape_view.setText("返利");
            tv_left_shape_view.setBackgroundResource(R.drawable.common_shape_commission_left);
        }
    }
}
