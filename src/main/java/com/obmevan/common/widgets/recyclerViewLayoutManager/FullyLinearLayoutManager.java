package com.obmevan.common.widgets.recyclerViewLayoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 高度为 wrap_content 的 RecyclerView（如放在 NestedScrollView 里）按全部条目测量。
 * LinearLayoutManager 的 auto measure 已按全部条目测量，这里不必重写 onMeasure。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
