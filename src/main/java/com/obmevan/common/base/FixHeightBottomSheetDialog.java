/*
 * BottomSheetDialog that fixes its sheet at two thirds of the screen height every time it starts.
 * Both setContentView overloads remember the content view, and fixHeight resizes that view's
 * parent, the sheet container, setting the peek height and the container's layout height to that
 * value.
 */
package com.obmevan.common.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 固定高度的BottomSheetDialog
 */
public class FixHeightBottomSheetDialog extends BottomSheetDialog {
    private View mContentView;

    public FixHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public FixHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fixHeight(); // 每次显示的时候，都要重新设置高度
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mContentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mContentView = view;
    }

    private void fixHeight() {
        // Returns early until a setContentView overload has stored a view.
        if (mContentView == null) {
            return;
        }

        View view = (View) mContentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);

        // Width spec 0 is UNSPECIFIED; the EXACTLY height makes the measured height equal the
        // target, e.g. 1920 / 3 * 2 = 1280 px. Division comes first, so 2000 gives 1332, not 1333.
        mContentView.measure(0, View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight() / 3 * 2, View.MeasureSpec.EXACTLY));
        behavior.setPeekHeight(mContentView.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        // The container gets the same height as the peek, with top gravity inside the
        // CoordinatorLayout.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.height = ScreenUtils.getScreenHeight() / 3 * 2;
        view.setLayoutParams(params);
    }

    public View getContentView() {
        return mContentView;
    }
}
