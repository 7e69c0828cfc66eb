/*
 * Connects MineFragment's fields and click handling to its layout, and disconnects them again. The
 * constructor looks up each required view in source, stores it in the matching field of the
 * target, and for eleven clickable views also keeps the view in a holder field and attaches a
 * listener. Every listener forwards to target.onViewClicked with the clicked view. unbind() must
 * come after the constructor and only once. It nulls the target's view fields and removes each
 * listener, so the views no longer point back at the fragment.
 */
package com.torsavik.app.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null value means the bindings are already
   * cleared, which makes a second unbind() throw.
   */
  private MineFragment target;

  /**
   * These eleven fields keep the clickable views only so unbind() can remove their listeners
   * later. redemptionReviewView has no matching field on the target.
   */
  private View vipLevelView;
  private View personPageView;
  private View consultantPhoneView;
  private View locationView;
  private View consultantAddressView;
  private View allBenefitsView;
  private View favoritesView;
  private View customerServiceView;
  private View aboutUsView;
  private View settingView;
  private View redemptionReviewView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // view is reused for each clickable view. It is found with findRequiredView, cast into the
    // target field, remembered in its holder field, and then given a listener.
    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or the view has another type. The layout must therefore contain every id bound
    // here.
    target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
    target.mCivUserHead = Utils.findRequiredViewAsType(source, R.id.mCivUserHead, "field 'mCivUserHead'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.mTvUserName, "field 'mTvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvVipLevel, "field 'mTvVipLevel' and method 'onViewClicked'");
    target.mTvVipLevel = Utils.castView(view, R.id.mTvVipLevel, "field 'mTvVipLevel'", TextView.class);
    vipLevelView = view;
    // Every listener passes the clicked view to the same target.onViewClicked. That method can
    // tell the eleven clicks apart only by the view it receives. The debouncing base drops rapid
    // repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvPersonPage, "field 'mTvPersonPage' and method 'onViewClicked'");
    target.mTvPersonPage = Utils.castView(view, R.id.mTvPersonPage, "field 'mTvPersonPage'", TextView.class);
    personPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvConsultantName = Utils.findRequiredViewAsType(source, R.id.mTvConsultantName, "field 'mTvConsultantName'", TextView.class);
    target.mTvConsultantJobTitle = Utils.findRequiredViewAsType(source, R.id.mTvConsultantJobTitle, "field 'mTvConsultantJobTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvConsultantPhone, "field 'mIvConsultantPhone' and method 'onViewClicked'");
    target.mIvConsultantPhone = Utils.castView(view, R.id.mIvConsultantPhone, "field 'mIvConsultantPhone'", ImageView.class);
    consultantPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvLocation, "field 'mIvLocation' and method 'onViewClicked'");
    target.mIvLocation = Utils.castView(view, R.id.mIvLocation, "field 'mIvLocation'", ImageView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvConsultantAddress, "field 'mIvConsultantAddress' and method 'onViewClicked'");
    target.mIvConsultantAddress = Utils.castView(view, R.id.mIvConsultantAddress, "field 'mIvConsultantAddress'", ImageView.class);
    consultantAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvConsultantImg = Utils.findRequiredViewAsType(source, R.id.mIvConsultantImg, "field 'mIvConsultantImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvAllBenefits, "field 'mTvAllBenefits' and method 'onViewClicked'");
    target.mTvAllBenefits = Utils.castView(view, R.id.mTvAllBenefits, "field 'mTvAllBenefits'", TextView.class);
    allBenefitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBannerIncome = Utils.findRequiredViewAsType(source, R.id.mBannerIncome, "field 'mBannerIncome'", Banner.class);
    target.mIvMineEraningDefault = Utils.findRequiredViewAsType(source, R.id.mIvMineEraningDefault, "field 'mIvMineEraningDefault'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvFavorites, "field 'mTvFavorites' and method 'onViewClicked'");
    target.mTvFavorites = Utils.castView(view, R.id.mTvFavorites, "field 'mTvFavorites'", TextView.class);
    favoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCustomerService, "field 'mTvCustomerService' and method 'onViewClicked'");
    target.mTvCustomerService = Utils.castView(view, R.id.mTvCustomerService, "field 'mTvCustomerService'", TextView.class);
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAboutUs, "field 'mTvAboutUs' and method 'onViewClicked'");
    target.mTvAboutUs = Utils.castView(view, R.id.mTvAboutUs, "field 'mTvAboutUs'", TextView.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id mIvSetting is cast to ImageView and stored in the field mTvSetting, so that field
    // must accept an ImageView.
    view = Utils.findRequiredView(source, R.id.mIvSetting, "field 'mTvSetting' and method 'onViewClicked'");
    target.mTvSetting = Utils.castView(view, R.id.mIvSetting, "field 'mTvSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here. The target has no field for this view, so unbind() only
    // clears its listener.
    view = Utils.findRequiredView(source, R.id.mTvRedemptionReview, "method 'onViewClicked'");
    redemptionReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything is cleared. A second
    // call then reaches the null check and throws IllegalStateException.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the view tree. Reading any of them
    // after unbind() gives null.
    target.mSrlRefreshContainer = null;
    target.mCivUserHead = null;
    target.mTvUserName = null;
    target.mTvVipLevel = null;
    target.mTvPersonPage = null;
    target.mTvConsultantName = null;
    target.mTvConsultantJobTitle = null;
    target.mIvConsultantPhone = null;
    target.mIvLocation = null;
    target.mIvConsultantAddress = null;
    target.mIvConsultantImg = null;
    target.mTvAllBenefits = null;
    target.mBannerIncome = null;
    target.mIvMineEraningDefault = null;
    target.mTvFavorites = null;
    target.mTvCustomerService = null;
    target.mTvAboutUs = null;
    target.mTvSetting = null;

    // The anonymous listeners hold the final target, so each one is removed to break that link.
    // This covers all eleven held views, including the redemption review view.
    vipLevelView.setOnClickListener(null);
    vipLevelView = null;
    personPageView.setOnClickListener(null);
    personPageView = null;
    consultantPhoneView.setOnClickListener(null);
    consultantPhoneView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    consultantAddressView.setOnClickListener(null);
    consultantAddressView = null;
    allBenefitsView.setOnClickListener(null);
    allBenefitsView = null;
    favoritesView.setOnClickListener(null);
    favoritesView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    redemptionReviewView.setOnClickListener(null);
    redemptionReviewView = null;
  }
}
