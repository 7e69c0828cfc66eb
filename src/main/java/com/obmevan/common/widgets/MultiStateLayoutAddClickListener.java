/*
 * Click listener that forwards a click to the host layout's onAddListener, read at click time, and
 * does nothing while it is null.
 */
package com.obmevan.common.widgets;

import android.view.View;

class MultiStateLayoutAddClickListener implements View.OnClickListener {

    private final MultiStateLayout host;

    MultiStateLayoutAddClickListener(MultiStateLayout host) {

        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.onAddListener != null) {
            host.onAddListener.onAddClick();
        }
    }
}
