/*
 * Finds the activity's views by id and assigns them to its fields, and routes taps on the
 * add-card, contact-manager and submit views to onViewClicked through debouncing listeners. The
 * two-argument constructor does the work; the one-argument form searches from the window's decor
 * view. unbind clears the fields and detaches the listeners, and it may run only once.
 */
package com.torsavik.app.view.activity.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class SubscribeQualifiedAmountActivity_ViewBinding implements Unbinder {
    private SubscribeQualifiedAmountActivity target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View view7f0a0201;
    private View view7f0a01db;
    private View view7f0a0254;

    public SubscribeQualifiedAmountActivity_ViewBinding(SubscribeQualifiedAmountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubscribeQualifiedAmountActivity_ViewBinding(final SubscribeQualifiedAmountActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type makes these lookups throw, so the layout must keep
        // every bound id with a matching type.
        target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
        target.mRlvTradeInfoList = Utils.findRequiredViewAsType(source, R.id.mRlvTradeInfoList, "field 'mRlvTradeInfoList'", RecyclerView.class);
        target.mRlvPaymentVoucher = Utils.findRequiredViewAsType(source, R.id.mRlvPaymentVoucher, "field 'mRlvPaymentVoucher'", RecyclerView.class);
        // Each clickable view is found, cast to its field type, stored for unbind, and then given
        // a DebouncingOnClickListener, which drops rapid repeat taps such as a double tap on
        // submit.
        view = Utils.findRequiredView(source, R.id.mTvAddBankCard, "field 'mTvAddBankCard' and method 'onViewClicked'");
        target.mTvAddBankCard = Utils.castView(view, R.id.mTvAddBankCard, "field 'mTvAddBankCard'", TextView.class);
        view7f0a01db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvAddBankCardMsg = Utils.findRequiredViewAsType(source, R.id.mTvAddBankCardMsg, "field 'mTvAddBankCardMsg'", TextView.class);
        target.mRlvAddCardList = Utils.findRequiredViewAsType(source, R.id.mRlvAddCardList, "field 'mRlvAddCardList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.mTvContactInvestManager, "field 'mTvContactInvestManager' and method 'onViewClicked'");
        target.mTvContactInvestManager = Utils.castView(view, R.id.mTvContactInvestManager, "field 'mTvContactInvestManager'", TextView.class);
        view7f0a0201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.mTvSubmit, "field 'mTvSubmit'", TextView.class);
        view7f0a0254 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SubscribeQualifiedAmountActivity target = this.target;
        // target is set to null right below, so a second unbind call fails here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMtbvTitle = null;
        target.mRlvTradeInfoList = null;
        target.mRlvPaymentVoucher = null;
        target.mTvAddBankCard = null;
        target.mTvAddBankCardMsg = null;
        target.mRlvAddCardList = null;
        target.mTvContactInvestManager = null;
        target.mTvSubmit = null;

        // Removing the listeners stops the views from holding a reference back to the activity.
        view7f0a01db.setOnClickListener(null);
        view7f0a01db = null;
        view7f0a0201.setOnClickListener(null);
        view7f0a0201 = null;
        view7f0a0254.setOnClickListener(null);
        view7f0a0254 = null;
    }
}
