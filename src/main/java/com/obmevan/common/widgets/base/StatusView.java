/*
 * Reserves the status-bar area with an empty view. On API 19 and above it measures as the screen
 * width by the status bar height; below that it measures zero and goes GONE. Both sizes are read
 * once by the first instance and shared through static fields. An optional fitsView attribute
 * names a view that gets setFitsSystemWindows(true) on attach below API 21.
 */
package com.obmevan.common.widgets.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.obmevan.common.R;

/**
 * 状态view
 *
 */
public class StatusView extends View {

    private static boolean isInitialize;
    private static int screenWidth;
    private static int statusBarHeight;

    private int fitsViewId = -1;

    private static void initialize(View view) {
        if (isInitialize)
            return;
        // The flag is set before any reading, so later constructions skip this step even if the
        // first attempt threw.
        isInitialize = true;
        Context context = view.getContext();
        //获取屏幕宽
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        //获取状态栏的高度
        try {
            // Reads the platform's internal status_bar_height dimen by reflection. Any failure
            // falls back to the public dimen lookup, then to the visible window frame.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            int statusBarId = Integer.parseInt(c.getField("status_bar_height").get(c.newInstance()).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarId);
        } catch (Throwable e) {
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            } else {
                Rect rect = new Rect();
                // During construction the view has no parent yet, so this reads the visible frame
                // of the StatusView itself.
                View parentView = getParentView(view);
                parentView.getWindowVisibleDisplayFrame(rect);
                statusBarHeight = rect.top;
            }
        }
    }

    /**
     * Follows getParent recursively and returns the first view whose parent is null.
     */
    private static View getParentView(View view) {
        ViewParent parent = view.getParent();
        if (parent != null)
            return getParentView((View) parent);
        return view;
    }

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StatusView.initialize(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StatusView);
        // -1 marks an absent attribute, and onAttachedToWindow then skips the lookup.
        fitsViewId = ta.getInt(R.styleable.StatusView_fitsView, -1);
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (fitsViewId != -1) {
            View parentView = StatusView.getParentView(this);
            View fitsView = parentView.findViewById(fitsViewId);
            if (fitsView != null) {
                if (Build.VERSION.SDK_INT < 21) {
                    fitsView.setFitsSystemWindows(true);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: on a 1080 px wide screen with a 63 px status bar, the
        // view is 1080×63 whatever its parent offers.
        if (Build.VERSION.SDK_INT >= 19) {
            setMeasuredDimension(screenWidth, statusBarHeight);
        } else {
            setMeasuredDimension(0, 0);
            setVisibility(View.GONE);
        }
    }

}
