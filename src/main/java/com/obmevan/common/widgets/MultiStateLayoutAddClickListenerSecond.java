/*
 * Click listener that passes each click on to the host layout's onAddListener, looked up at click
 * time, doing nothing while it is null.
 */
package com.obmevan.common.widgets;

import android.view.View;

class MultiStateLayoutAddClickListenerSecond implements View.OnClickListener {

    private final MultiStateLayout host;

    MultiStateLayoutAddClickListenerSecond(MultiStateLayout host) {

        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.onAddListener != null) {
            host.onAddListener.onAddClick();
        }
    }
}
