/*
 * Click listener that hands each click to the host layout's onAddListener, read when the click
 * arrives, and ignores it while that is null.
 */
package com.obmevan.common.widgets;

import android.view.View;

class MultiStateLayoutAddClickListenerThird implements View.OnClickListener {

    private final MultiStateLayout host;

    MultiStateLayoutAddClickListenerThird(MultiStateLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.onAddListener != null) {
            host.onAddListener.onAddClick();
        }
    }
}
