/*
 * Binds the views of the qualified-investor screen into the activity's fields with Butter Knife,
 * and sends the clicks of four of those views to the activity's one onViewClicked method. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * accepts any root and performs every lookup, and it throws as soon as an id is missing or a view
 * has the wrong type. unbind may run only once: it clears the fields, then removes the listeners,
 * and a second call throws.
 */
package com.torsavik.app.view.activity.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class SubscribeQualifiedInvestorsActivity_ViewBinding implements Unbinder {
  /**
   * The null left here after unbind is what makes a repeated unbind fail.
   */
  private SubscribeQualifiedInvestorsActivity target;

  /**
   * These copies of the clickable views let unbind detach their listeners even after the
   * activity's fields have been cleared.
   */
  private View syncPersonalInfoClickView;

  private View submitApplicationClickView;

  private View continuePurchaseClickView;

  private View nextClickView;

  public SubscribeQualifiedInvestorsActivity_ViewBinding(SubscribeQualifiedInvestorsActivity target) {
    // The content view must already be set on the activity, because otherwise the decor view holds
    // none of these ids and binding throws.
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeQualifiedInvestorsActivity_ViewBinding(final SubscribeQualifiedInvestorsActivity target,
      View source) {
    this.target = target;

    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    // The step connector lines are bound as plain View with no type check.
    target.mVLeftLineStep1 = Utils.findRequiredView(source, R.id.mVLeftLineStep1, "field 'mVLeftLineStep1'");
    target.mIvStep1Icon = Utils.findRequiredViewAsType(source, R.id.mIvStep1Icon, "field 'mIvStep1Icon'", ImageView.class);
    target.mVRightLineStep1 = Utils.findRequiredView(source, R.id.mVRightLineStep1, "field 'mVRightLineStep1'");
    target.mVLeftLineStep2 = Utils.findRequiredView(source, R.id.mVLeftLineStep2, "field 'mVLeftLineStep2'");
    View view;
    // The view is found once, cast for the field and kept for unbind. The description names
    // onViewClicked, so a failure message also points to the click binding.
    view = Utils.findRequiredView(source, R.id.mTvSyncPersonalInfo, "field 'mTvSyncPersonalInfo' and method 'onViewClicked'");
    target.mTvSyncPersonalInfo = Utils.castView(view, R.id.mTvSyncPersonalInfo, "field 'mTvSyncPersonalInfo'", TextView.class);
    syncPersonalInfoClickView = view;
    // The debouncing listener ignores repeat taps until it re-enables itself. It captures the
    // final target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this method, and it must tell them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.mLlReviewContainer = Utils.findRequiredViewAsType(source, R.id.mLlReviewContainer, "field 'mLlReviewContainer'", LinearLayout.class);
    target.mTvReviewResults = Utils.findRequiredViewAsType(source, R.id.mTvReviewResults, "field 'mTvReviewResults'", TextView.class);
    target.mTvReviewPromptMsg = Utils.findRequiredViewAsType(source, R.id.mTvReviewPromptMsg, "field 'mTvReviewPromptMsg'", TextView.class);
    // The three lists are bound here only as RecyclerView fields; nothing in this class sets their
    // adapters.
    target.mRlvPersonalInfoList = Utils.findRequiredViewAsType(source, R.id.mRlvPersonalInfoList, "field 'mRlvPersonalInfoList'", RecyclerView.class);
    target.mRlvProofOfAssets = Utils.findRequiredViewAsType(source, R.id.mRlvProofOfAssets, "field 'mRlvProofOfAssets'", RecyclerView.class);
    target.mRlvProofOfAssetsExample = Utils.findRequiredViewAsType(source, R.id.mRlvProofOfAssetsExample, "field 'mRlvProofOfAssetsExample'", RecyclerView.class);
    target.mLlSubmitApplicationContainer = Utils.findRequiredViewAsType(source, R.id.mLlSubmitApplicationContainer, "field 'mLlSubmitApplicationContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvSubmitApplication, "field 'mTvSubmitApplication' and method 'onViewClicked'");
    target.mTvSubmitApplication = Utils.castView(view, R.id.mTvSubmitApplication, "field 'mTvSubmitApplication'", TextView.class);
    submitApplicationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContinuePurchaseContainer = Utils.findRequiredViewAsType(source, R.id.mLlContinuePurchaseContainer, "field 'mLlContinuePurchaseContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvContinuePurchase, "field 'mTvContinuePurchase' and method 'onViewClicked'");
    target.mTvContinuePurchase = Utils.castView(view, R.id.mTvContinuePurchase, "field 'mTvContinuePurchase'", TextView.class);
    continuePurchaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlExaminationPassed = Utils.findRequiredViewAsType(source, R.id.mLlExaminationPassed, "field 'mLlExaminationPassed'", LinearLayout.class);
    // mTvNext is the last binding, so a failure in any earlier lookup leaves it and its listener
    // unset.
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
    // The target is read into a local before the field is nulled, so the clearing below still
    // works while a second call finds null and throws.
    SubscribeQualifiedInvestorsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mVLeftLineStep1 = null;
    target.mIvStep1Icon = null;
    target.mVRightLineStep1 = null;
    target.mVLeftLineStep2 = null;
    target.mTvSyncPersonalInfo = null;
    target.mLlReviewContainer = null;
    target.mTvReviewResults = null;
    target.mTvReviewPromptMsg = null;
    target.mRlvPersonalInfoList = null;
    target.mRlvProofOfAssets = null;
    target.mRlvProofOfAssetsExample = null;
    target.mLlSubmitApplicationContainer = null;
    target.mTvSubmitApplication = null;
    target.mLlContinuePurchaseContainer = null;
    target.mTvContinuePurchase = null;
    target.mLlExaminationPassed = null;
    target.mTvNext = null;

    // Each listener captures the activity, so removing it keeps a longer-lived view from holding
    // the activity. The constructor always sets these fields or fails, so no null check is made.
    syncPersonalInfoClickView.setOnClickListener(null);
    syncPersonalInfoClickView = null;
    submitApplicationClickView.setOnClickListener(null);
    submitApplicationClickView = null;
    continuePurchaseClickView.setOnClickListener(null);
    continuePurchaseClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
