/*
 * Routes all three standard view constructors through one initView call, so a view built in code
 * and one inflated from XML share the same setup.
 */
package com.torsavik.app.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HomeOperateView extends LinearLayout {

    public HomeOperateView(Context context) {
        super(context);
        initView();
    }

    public HomeOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

    }

    public void setData() {

    }
}
