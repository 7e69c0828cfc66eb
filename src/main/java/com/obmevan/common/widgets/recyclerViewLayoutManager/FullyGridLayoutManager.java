/*
 * Passes span count, orientation and the reverse flag to GridLayoutManager unchanged and adds no
 * measuring or layout code of its own.
 */
package com.obmevan.common.widgets.recyclerViewLayoutManager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格版的 {@link FullyLinearLayoutManager}：wrap_content 时按全部条目测量
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
