/*
 * Binds the confirm-share activity's fields to views found under a root view and routes the two
 * clickable views to the activity's onViewClicked. The constructor looks up every view with the
 * required-view helpers, so a missing id or a wrong view type fails during binding rather than
 * later. The two clickable views are also kept here so their listeners can be removed. unbind
 * clears the activity's fields and those listeners, and can run only once per binding.
 */
package com.torsavik.app.view.activity.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubscribeQualifiedConfirmShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private SubscribeQualifiedConfirmShareActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on it.
   */
  private View mTvContactInvestManagerView;
  private View mTvContinuePurchaseView;

  public SubscribeQualifiedConfirmShareActivity_ViewBinding(
      SubscribeQualifiedConfirmShareActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // onCreate binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeQualifiedConfirmShareActivity_ViewBinding(
      final SubscribeQualifiedConfirmShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not the requested type; the quoted string names
    // the field in that error.
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.mTvProductName, "field 'mTvProductName'", TextView.class);
    target.mTvSerialNumber = Utils.findRequiredViewAsType(source, R.id.mTvSerialNumber, "field 'mTvSerialNumber'", TextView.class);
    target.mTvFundManager = Utils.findRequiredViewAsType(source, R.id.mTvFundManager, "field 'mTvFundManager'", TextView.class);
    target.mTvNewNetWorth = Utils.findRequiredViewAsType(source, R.id.mTvNewNetWorth, "field 'mTvNewNetWorth'", TextView.class);
    target.mTvAnnualizedIncome = Utils.findRequiredViewAsType(source, R.id.mTvAnnualizedIncome, "field 'mTvAnnualizedIncome'", TextView.class);
    target.mTvCumulativeIncome = Utils.findRequiredViewAsType(source, R.id.mTvCumulativeIncome, "field 'mTvCumulativeIncome'", TextView.class);
    target.mLlSubscriptionAmountContainer = Utils.findRequiredViewAsType(source, R.id.mLlSubscriptionAmountContainer, "field 'mLlSubscriptionAmountContainer'", LinearLayout.class);
    target.mTvSubscriptionAmount = Utils.findRequiredViewAsType(source, R.id.mTvSubscriptionAmount, "field 'mTvSubscriptionAmount'", TextView.class);
    target.mTvConfirmShareMsg = Utils.findRequiredViewAsType(source, R.id.mTvConfirmShareMsg, "field 'mTvConfirmShareMsg'", TextView.class);
    target.mLlConfirmContainer = Utils.findRequiredViewAsType(source, R.id.mLlConfirmContainer, "field 'mLlConfirmContainer'", LinearLayout.class);
    target.mTvNetPurchaseValue = Utils.findRequiredViewAsType(source, R.id.mTvNetPurchaseValue, "field 'mTvNetPurchaseValue'", TextView.class);
    target.mTvConfirmShare = Utils.findRequiredViewAsType(source, R.id.mTvConfirmShare, "field 'mTvConfirmShare'", TextView.class);
    // Found as a plain View first because the same reference also receives the click listener;
    // castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.mTvContactInvestManager, "field 'mTvContactInvestManager' and method 'onViewClicked'");
    target.mTvContactInvestManager = Utils.castView(view, R.id.mTvContactInvestManager, "field 'mTvContactInvestManager'", TextView.class);
    mTvContactInvestManagerView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread runs
    // again, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, and the activity switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvContinuePurchase, "field 'mTvContinuePurchase' and method 'onViewClicked'");
    target.mTvContinuePurchase = Utils.castView(view, R.id.mTvContinuePurchase, "field 'mTvContinuePurchase'", TextView.class);
    mTvContinuePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContinuePurchaseContainer = Utils.findRequiredViewAsType(source, R.id.mLlContinuePurchaseContainer, "field 'mLlContinuePurchaseContainer'", LinearLayout.class);
    target.mIvStep4Icon = Utils.findRequiredViewAsType(source, R.id.mIvStep4Icon, "field 'mIvStep4Icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled before the activity's fields are cleared.
    SubscribeQualifiedConfirmShareActivity target = this.target;
    // A second unbind on the same binding throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null.
    target.mMtbvTitle = null;
    target.mSrlRefreshContainer = null;
    target.mTvProductName = null;
    target.mTvSerialNumber = null;
    target.mTvFundManager = null;
    target.mTvNewNetWorth = null;
    target.mTvAnnualizedIncome = null;
    target.mTvCumulativeIncome = null;
    target.mLlSubscriptionAmountContainer = null;
    target.mTvSubscriptionAmount = null;
    target.mTvConfirmShareMsg = null;
    target.mLlConfirmContainer = null;
    target.mTvNetPurchaseValue = null;
    target.mTvConfirmShare = null;
    target.mTvContactInvestManager = null;
    target.mTvContinuePurchase = null;
    target.mLlContinuePurchaseContainer = null;
    target.mIvStep4Icon = null;

    // Removing the listeners drops the views' references back to the activity, which the anonymous
    // listeners hold through the captured target.
    mTvContactInvestManagerView.setOnClickListener(null);
    mTvContactInvestManagerView = null;
    mTvContinuePurchaseView.setOnClickListener(null);
    mTvContinuePurchaseView = null;
  }
}
