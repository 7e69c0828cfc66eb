/*
 * Every bottom sheet built from a subclass gets its dialog from onCreateDialog, which returns
 * FixHeightBottomSheetDialog instead of the stock bottom sheet dialog.
 */
package com.obmevan.common.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部弹窗 Fragment 的基类，弹窗高度固定为屏幕的三分之二
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, and getTheme passes on any theme
        // a subclass sets.
        return new FixHeightBottomSheetDialog(requireContext(), getTheme());
    }
}
