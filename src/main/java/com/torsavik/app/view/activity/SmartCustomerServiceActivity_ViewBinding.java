/*
 * Connects SmartCustomerServiceActivity's view fields to the views of its layout: the constructors
 * look each one up by id and assign it, and unbind clears those fields again. The one-argument
 * constructor searches from the window's decor view, so the activity's layout must already be set
 * when it runs.
 */
package com.torsavik.app.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class SmartCustomerServiceActivity_ViewBinding implements Unbinder {
    private SmartCustomerServiceActivity target;

    public SmartCustomerServiceActivity_ViewBinding(SmartCustomerServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmartCustomerServiceActivity_ViewBinding(SmartCustomerServiceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has another type, instead of leaving the field null.
        target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
        target.mTlTabContainer = Utils.findRequiredViewAsType(source, R.id.mTlTabContainer, "field 'mTlTabContainer'", TabLayout.class);
        target.mRlvList = Utils.findRequiredViewAsType(source, R.id.mRlvList, "field 'mRlvList'", RecyclerView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.mTvUserName, "field 'mTvUserName'", TextView.class);
        target.mFlChange = Utils.findRequiredViewAsType(source, R.id.mFlChange, "field 'mFlChange'", FrameLayout.class);
        target.mTvJointInvestmentManager = Utils.findRequiredViewAsType(source, R.id.mTvJointInvestmentManager, "field 'mTvJointInvestmentManager'", TextView.class);
    }

    @Override
    public void unbind() {
        SmartCustomerServiceActivity target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mMtbvTitle = null;
        target.mTlTabContainer = null;
        target.mRlvList = null;
        target.mTvUserName = null;
        target.mFlChange = null;
        target.mTvJointInvestmentManager = null;
    }
}
