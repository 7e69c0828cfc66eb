/*
 * Connects ApplyRedemptionActivity's view fields to views in its layout by id, and routes clicks
 * on the signature container and the continue-purchase text to the activity's onViewClicked. The
 * constructor fills every field at once and keeps the two clickable views in its own fields.
 * Later, unbind nulls the activity's fields and detaches those two listeners. Each instance is
 * therefore bound once and unbound once.
 */
package com.torsavik.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ApplyRedemptionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Unbind sets it to null, and that null is what makes a second unbind call
   * fail.
   */
  private ApplyRedemptionActivity target;

  /**
   * Kept so unbind can still remove the click listener after it has nulled the activity's own
   * field for the same view.
   */
  private View mFlElectronicSignatureContainerView;

  /**
   * Has the same role as the signature container reference, here for the continue-purchase view.
   */
  private View mTvContinuePurchaseView;

  @UiThread
  public ApplyRedemptionActivity_ViewBinding(ApplyRedemptionActivity target) {
    // Searches from the window's decor view, so the layout must already be set with setContentView
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRedemptionActivity_ViewBinding(final ApplyRedemptionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the given description, when the
    // id is missing from source. None of these assignments depends on another.
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
    target.mRlvPersonalInfoList = Utils.findRequiredViewAsType(source, R.id.mRlvPersonalInfoList, "field 'mRlvPersonalInfoList'", RecyclerView.class);
    target.mLlApprovalStatusContainer = Utils.findRequiredViewAsType(source, R.id.mLlApprovalStatusContainer, "field 'mLlApprovalStatusContainer'", LinearLayout.class);
    target.mTvReviewStatusMsg = Utils.findRequiredViewAsType(source, R.id.mTvReviewStatusMsg, "field 'mTvReviewStatusMsg'", TextView.class);
    target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.mTvFailReason, "field 'mTvFailReason'", TextView.class);
    target.mLlRedemptionApplicationContainer = Utils.findRequiredViewAsType(source, R.id.mLlRedemptionApplicationContainer, "field 'mLlRedemptionApplicationContainer'", LinearLayout.class);
    target.mTvOwnShare = Utils.findRequiredViewAsType(source, R.id.mTvOwnShare, "field 'mTvOwnShare'", TextView.class);
    target.mEtInputApplyShare = Utils.findRequiredViewAsType(source, R.id.mEtInputApplyShare, "field 'mEtInputApplyShare'", EditText.class);
    // The view is looked up untyped first so that the same View can be cast for the field, stored
    // for unbind and given a listener. The description also names the method, so a missing view's
    // error mentions the click binding.
    view = Utils.findRequiredView(source, R.id.mFlElectronicSignatureContainer, "field 'mFlElectronicSignatureContainer' and method 'onViewClicked'");
    target.mFlElectronicSignatureContainer = Utils.castView(view, R.id.mFlElectronicSignatureContainer, "field 'mFlElectronicSignatureContainer'", FrameLayout.class);
    mFlElectronicSignatureContainerView = view;
    // After one click, the debouncing listener ignores clicks on every debounced view until a
    // reset runs on the main thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, because this listener and the continue-purchase one call the
        // same method and the activity must tell them apart by the view.
        target.onViewClicked(v);
      }
    });
    target.mRivElectronicSignature = Utils.findRequiredViewAsType(source, R.id.mRivElectronicSignature, "field 'mRivElectronicSignature'", RoundedImageView.class);
    target.mTvSignatureNotice = Utils.findRequiredViewAsType(source, R.id.mTvSignatureNotice, "field 'mTvSignatureNotice'", TextView.class);
    target.mLlStatusApplyCopyContainer = Utils.findRequiredViewAsType(source, R.id.mLlStatusApplyCopyContainer, "field 'mLlStatusApplyCopyContainer'", LinearLayout.class);
    target.mTvStatusApplyCopy = Utils.findRequiredViewAsType(source, R.id.mTvStatusApplyCopy, "field 'mTvStatusApplyCopy'", TextView.class);
    target.mRivStatusApplyCopyImg = Utils.findRequiredViewAsType(source, R.id.mRivStatusApplyCopyImg, "field 'mRivStatusApplyCopyImg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvContinuePurchase, "field 'mTvContinuePurchase' and method 'onViewClicked'");
    target.mTvContinuePurchase = Utils.castView(view, R.id.mTvContinuePurchase, "field 'mTvContinuePurchase'", TextView.class);
    mTvContinuePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRedemptionActivity target = this.target;
    // A second unbind finds null here and throws instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind, and any later use of
    // them hits null.
    target.mMtbvTitle = null;
    target.mSrlRefreshContainer = null;
    target.mRlvPersonalInfoList = null;
    target.mLlApprovalStatusContainer = null;
    target.mTvReviewStatusMsg = null;
    target.mTvFailReason = null;
    target.mLlRedemptionApplicationContainer = null;
    target.mTvOwnShare = null;
    target.mEtInputApplyShare = null;
    target.mFlElectronicSignatureContainer = null;
    target.mRivElectronicSignature = null;
    target.mTvSignatureNotice = null;
    target.mLlStatusApplyCopyContainer = null;
    target.mTvStatusApplyCopy = null;
    target.mRivStatusApplyCopyImg = null;
    target.mTvContinuePurchase = null;

    // Each listener captures the activity, so detaching them drops the views' reference to it.
    mFlElectronicSignatureContainerView.setOnClickListener(null);
    mFlElectronicSignatureContainerView = null;
    mTvContinuePurchaseView.setOnClickListener(null);
    mTvContinuePurchaseView = null;
  }
}
