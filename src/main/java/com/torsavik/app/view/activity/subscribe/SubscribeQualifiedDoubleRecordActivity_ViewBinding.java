/*
 * Binds the views of the double-record subscription screen into the activity's fields with Butter
 * Knife, and sends the clicks of five of those views to the activity's single onViewClicked
 * handler. The one-argument constructor searches from the activity window's decor view. The
 * two-argument constructor accepts any root view and does all the lookups. Every lookup fails at
 * bind time if its id is missing or its view has the wrong type, so a broken layout shows up at
 * once rather than later as a null field. unbind must be called exactly once: it clears the
 * activity's fields and detaches the listeners, and a second call throws.
 */
package com.torsavik.app.view.activity.subscribe;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubscribeQualifiedDoubleRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null once unbind runs, and that null is how a repeated
   * unbind is detected.
   */
  private SubscribeQualifiedDoubleRecordActivity target;

  /**
   * The clickable views are kept here as well as in the activity because unbind detaches their
   * listeners after it has already nulled the activity's fields.
   */
  private View startDoubleRecordClickView;

  private View againRecordClickView;

  private View btnSubscriptionClickView;

  private View contactInvestManagerClickView;

  private View nextClickView;

  public SubscribeQualifiedDoubleRecordActivity_ViewBinding(SubscribeQualifiedDoubleRecordActivity target) {
    // The decor view is the search root, so the activity's content view must already be set;
    // otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeQualifiedDoubleRecordActivity_ViewBinding(final SubscribeQualifiedDoubleRecordActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType puts the quoted description into its exception message when the id is
    // absent or the cast fails, so the error names the field that could not be bound.
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
    target.mIvStep3Icon = Utils.findRequiredViewAsType(source, R.id.mIvStep3Icon, "field 'mIvStep3Icon'", ImageView.class);
    // These two are bound as plain View with no cast, so any kind of view in the layout satisfies
    // them.
    target.mVRightLineStep3 = Utils.findRequiredView(source, R.id.mVRightLineStep3, "field 'mVRightLineStep3'");
    target.mVLeftLineStep4 = Utils.findRequiredView(source, R.id.mVLeftLineStep4, "field 'mVLeftLineStep4'");
    target.mIvStep4Icon = Utils.findRequiredViewAsType(source, R.id.mIvStep4Icon, "field 'mIvStep4Icon'", ImageView.class);
    target.mTvScheduleMsgStep4 = Utils.findRequiredViewAsType(source, R.id.mTvScheduleMsgStep4, "field 'mTvScheduleMsgStep4'", TextView.class);
    target.mTvReviewPromptMsg = Utils.findRequiredViewAsType(source, R.id.mTvReviewPromptMsg, "field 'mTvReviewPromptMsg'", TextView.class);
    View view;
    // Each clickable view is looked up once, then cast for the field and kept for unbind. Its
    // description also names onViewClicked, so a lookup failure reports that the click binding
    // depends on this view.
    view = Utils.findRequiredView(source, R.id.mTvStartDoubleRecord, "field 'mTvStartDoubleRecord' and method 'onViewClicked'");
    target.mTvStartDoubleRecord = Utils.castView(view, R.id.mTvStartDoubleRecord, "field 'mTvStartDoubleRecord'", TextView.class);
    startDoubleRecordClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap reaches the handler once. The anonymous class captures the final target, which is
    // why the listener has to be detached in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call this same method, which has to tell them apart from the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mLlRecordVideoContainer = Utils.findRequiredViewAsType(source, R.id.mLlRecordVideoContainer, "field 'mLlRecordVideoContainer'", LinearLayout.class);
    target.mTvRecordVideoName = Utils.findRequiredViewAsType(source, R.id.mTvRecordVideoName, "field 'mTvRecordVideoName'", TextView.class);
    target.mTvRecordVideoTime = Utils.findRequiredViewAsType(source, R.id.mTvRecordVideoTime, "field 'mTvRecordVideoTime'", TextView.class);
    target.mLlDoubleRecordResultContainer = Utils.findRequiredViewAsType(source, R.id.mLlDoubleRecordResultContainer, "field 'mLlDoubleRecordResultContainer'", LinearLayout.class);
    target.mTvDoubleRecordResult = Utils.findRequiredViewAsType(source, R.id.mTvDoubleRecordResult, "field 'mTvDoubleRecordResult'", TextView.class);
    target.mTvDoubleRecordFailMsg = Utils.findRequiredViewAsType(source, R.id.mTvDoubleRecordFailMsg, "field 'mTvDoubleRecordFailMsg'", TextView.class);
    // The retry view uses the same handler as the start view.
    view = Utils.findRequiredView(source, R.id.mTvAgainRecord, "field 'mTvAgainRecord' and method 'onViewClicked'");
    target.mTvAgainRecord = Utils.castView(view, R.id.mTvAgainRecord, "field 'mTvAgainRecord'", TextView.class);
    againRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.mTvProductName, "field 'mTvProductName'", TextView.class);
    target.mTvSerialNumber = Utils.findRequiredViewAsType(source, R.id.mTvSerialNumber, "field 'mTvSerialNumber'", TextView.class);
    target.mTvFundManager = Utils.findRequiredViewAsType(source, R.id.mTvFundManager, "field 'mTvFundManager'", TextView.class);
    target.mTvNewNetWorth = Utils.findRequiredViewAsType(source, R.id.mTvNewNetWorth, "field 'mTvNewNetWorth'", TextView.class);
    target.mTvAnnualizedIncome = Utils.findRequiredViewAsType(source, R.id.mTvAnnualizedIncome, "field 'mTvAnnualizedIncome'", TextView.class);
    target.mTvCumulativeIncome = Utils.findRequiredViewAsType(source, R.id.mTvCumulativeIncome, "field 'mTvCumulativeIncome'", TextView.class);
    target.mLlSubscriptionAmountContainer = Utils.findRequiredViewAsType(source, R.id.mLlSubscriptionAmountContainer, "field 'mLlSubscriptionAmountContainer'", LinearLayout.class);
    target.mTvSubscriptionAmount = Utils.findRequiredViewAsType(source, R.id.mTvSubscriptionAmount, "field 'mTvSubscriptionAmount'", TextView.class);
    target.mLlSubscriptionAmountResultContainer = Utils.findRequiredViewAsType(source, R.id.mLlSubscriptionAmountResultContainer, "field 'mLlSubscriptionAmountResultContainer'", LinearLayout.class);
    target.mTvSubscriptionAmountResultMsg = Utils.findRequiredViewAsType(source, R.id.mTvSubscriptionAmountResultMsg, "field 'mTvSubscriptionAmountResultMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvBtnSubscription, "field 'mTvBtnSubscription' and method 'onViewClicked'");
    target.mTvBtnSubscription = Utils.castView(view, R.id.mTvBtnSubscription, "field 'mTvBtnSubscription'", TextView.class);
    btnSubscriptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This one is a FrameLayout rather than a TextView, but it is wired the same way.
    view = Utils.findRequiredView(source, R.id.mFlContactInvestManager, "field 'mFlContactInvestManager' and method 'onViewClicked'");
    target.mFlContactInvestManager = Utils.castView(view, R.id.mFlContactInvestManager, "field 'mFlContactInvestManager'", FrameLayout.class);
    contactInvestManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last binding, so if any lookup above throws, the views after it get no listener.
    view = Utils.findRequiredView(source, R.id.mTvNext, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.mTvNext, "field 'mTvNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is nulled, so the clearing below can still run
    // while any later call sees null and throws.
    SubscribeQualifiedDoubleRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views so they can be collected once the
    // activity is gone.
    target.mMtbvTitle = null;
    target.mSrlRefreshContainer = null;
    target.mIvStep3Icon = null;
    target.mVRightLineStep3 = null;
    target.mVLeftLineStep4 = null;
    target.mIvStep4Icon = null;
    target.mTvScheduleMsgStep4 = null;
    target.mTvReviewPromptMsg = null;
    target.mTvStartDoubleRecord = null;
    target.mLlRecordVideoContainer = null;
    target.mTvRecordVideoName = null;
    target.mTvRecordVideoTime = null;
    target.mLlDoubleRecordResultContainer = null;
    target.mTvDoubleRecordResult = null;
    target.mTvDoubleRecordFailMsg = null;
    target.mTvAgainRecord = null;
    target.mTvProductName = null;
    target.mTvSerialNumber = null;
    target.mTvFundManager = null;
    target.mTvNewNetWorth = null;
    target.mTvAnnualizedIncome = null;
    target.mTvCumulativeIncome = null;
    target.mLlSubscriptionAmountContainer = null;
    target.mTvSubscriptionAmount = null;
    target.mLlSubscriptionAmountResultContainer = null;
    target.mTvSubscriptionAmountResultMsg = null;
    target.mTvBtnSubscription = null;
    target.mFlContactInvestManager = null;
    target.mTvNext = null;

    // Each listener holds the activity, so removing it stops a view that outlives the screen from
    // keeping the activity reachable. The constructor sets all five of these fields or throws, so
    // they are not null-checked here.
    startDoubleRecordClickView.setOnClickListener(null);
    startDoubleRecordClickView = null;
    againRecordClickView.setOnClickListener(null);
    againRecordClickView = null;
    btnSubscriptionClickView.setOnClickListener(null);
    btnSubscriptionClickView = null;
    contactInvestManagerClickView.setOnClickListener(null);
    contactInvestManagerClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
