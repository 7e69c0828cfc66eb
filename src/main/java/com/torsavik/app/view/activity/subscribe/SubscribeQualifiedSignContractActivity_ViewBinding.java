/*
 * Fills the activity's annotated view fields by resource id and routes clicks on the contact frame
 * and the Next text to its onViewClicked, and unbind clears all of this again. The single-argument
 * constructor searches from the window's decor view, so it must run after setContentView. Each
 * clickable view is also kept in a field so that unbind can detach its listener.
 */
package com.torsavik.app.view.activity.subscribe;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubscribeQualifiedSignContractActivity_ViewBinding implements Unbinder {
    private SubscribeQualifiedSignContractActivity target;

    private View mFlContactInvestManagerView;
    private View mTvNextView;

    public SubscribeQualifiedSignContractActivity_ViewBinding(SubscribeQualifiedSignContractActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubscribeQualifiedSignContractActivity_ViewBinding(SubscribeQualifiedSignContractActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
        target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
        target.mIvStep2Icon = Utils.findRequiredViewAsType(source, R.id.mIvStep2Icon, "field 'mIvStep2Icon'", ImageView.class);
        target.mVRightLineStep2 = Utils.findRequiredView(source, R.id.mVRightLineStep2, "field 'mVRightLineStep2'");
        target.mVLeftLineStep3 = Utils.findRequiredView(source, R.id.mVLeftLineStep3, "field 'mVLeftLineStep3'");
        target.mTvContractMsg = Utils.findRequiredViewAsType(source, R.id.mTvContractMsg, "field 'mTvContractMsg'", TextView.class);
        // A single lookup serves both the field and the click binding: castView checks the type
        // for the field, while the raw view is kept for the listener.
        View contactView = Utils.findRequiredView(source, R.id.mFlContactInvestManager, "field 'mFlContactInvestManager' and method 'onViewClicked'");
        target.mFlContactInvestManager = Utils.castView(contactView, R.id.mFlContactInvestManager, "field 'mFlContactInvestManager'", FrameLayout.class);
        mFlContactInvestManagerView = contactView;
        // DebouncingOnClickListener ignores a click that arrives right after another one, so a
        // quick double tap does not call onViewClicked twice.
        mFlContactInvestManagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View nextView = Utils.findRequiredView(source, R.id.mTvNext, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(nextView, R.id.mTvNext, "field 'mTvNext'", TextView.class);
        mTvNextView = nextView;
        mTvNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SubscribeQualifiedSignContractActivity target = this.target;
        // A second unbind throws because the first call nulls target before it clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMtbvTitle = null;
        target.mSrlRefreshContainer = null;
        target.mIvStep2Icon = null;
        target.mVRightLineStep2 = null;
        target.mVLeftLineStep3 = null;
        target.mTvContractMsg = null;
        target.mFlContactInvestManager = null;
        target.mTvNext = null;

        // Removing the listeners stops the views from holding anonymous classes that reference the
        // activity.
        mFlContactInvestManagerView.setOnClickListener(null);
        mFlContactInvestManagerView = null;
        mTvNextView.setOnClickListener(null);
        mTvNextView = null;
    }
}
