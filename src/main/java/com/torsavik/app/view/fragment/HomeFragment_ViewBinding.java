/*
 * Wires the home screen's layout into a HomeFragment. The constructor looks up each required view
 * in the source hierarchy and stores it in the matching fragment field. For nine of those views it
 * also installs a click listener that forwards to the fragment's onViewClicked. Those nine
 * clickable views are kept in this object's own fields so that unbind can later detach their
 * listeners. unbind must follow the constructor exactly once: it nulls every fragment field,
 * removes the listeners, and throws if called again.
 */
package com.torsavik.app.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.base.StatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private HomeFragment target;

  /**
   * Each click field keeps the exact view that received a listener, so unbind can call
   * setOnClickListener(null) on it even after the fragment's own field has been nulled.
   */
  private View clickCompanyProfile;

  private View clickMembersOnly;

  private View clickIndustryInformation;

  private View clickInformationDisclosure;

  private View clickStarProductsMore;

  private View clickLatestRoadshowMore;

  private View clickLatestNewsMore;

  private View clickHomeTitle;

  private View clickHomeMsg;

  /**
   * Every lookup is required. If source lacks one of these ids, or the view has another type, the
   * library throws during construction, and the quoted description names the field (and method)
   * that failed.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
    target.mNslvContainer = Utils.findRequiredViewAsType(source, R.id.mNslvContainer, "field 'mNslvContainer'", NestedScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    // Reused for each clickable view: the view is looked up once untyped, then cast into the
    // fragment field and given a listener, so the field and the listener always refer to the same
    // view.
    View view;
    view = Utils.findRequiredView(source, R.id.mTvCompanyProfile, "field 'mTvCompanyProfile' and method 'onViewClicked'");
    target.mTvCompanyProfile = Utils.castView(view, R.id.mTvCompanyProfile, "field 'mTvCompanyProfile'", TextView.class);
    clickCompanyProfile = view;
    // The debouncing listener filters clicks that arrive in quick succession. All nine listeners
    // pass the clicked view on, and onViewClicked tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMembersOnly, "field 'mTvMembersOnly' and method 'onViewClicked'");
    target.mTvMembersOnly = Utils.castView(view, R.id.mTvMembersOnly, "field 'mTvMembersOnly'", TextView.class);
    clickMembersOnly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvIndustryInformatione, "field 'mTvIndustryInformatione' and method 'onViewClicked'");
    target.mTvIndustryInformatione = Utils.castView(view, R.id.mTvIndustryInformatione, "field 'mTvIndustryInformatione'", TextView.class);
    clickIndustryInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvInformationDisclosure, "field 'mTvInformationDisclosure' and method 'onViewClicked'");
    target.mTvInformationDisclosure = Utils.castView(view, R.id.mTvInformationDisclosure, "field 'mTvInformationDisclosure'", TextView.class);
    clickInformationDisclosure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvStarProductsMore, "field 'mTvStarProductsMore' and method 'onViewClicked'");
    target.mTvStarProductsMore = Utils.castView(view, R.id.mTvStarProductsMore, "field 'mTvStarProductsMore'", TextView.class);
    clickStarProductsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title containers and lists need no click handling, so they are bound by type only and are
    // not kept in this object.
    target.mFlStartProductTitleContainer = Utils.findRequiredViewAsType(source, R.id.mFlStartProductTitleContainer, "field 'mFlStartProductTitleContainer'", FrameLayout.class);
    target.mRlvStartProductList = Utils.findRequiredViewAsType(source, R.id.mRlvStartProductList, "field 'mRlvStartProductList'", RecyclerView.class);
    target.mFlRoadShowTitleContainer = Utils.findRequiredViewAsType(source, R.id.mFlRoadShowTitleContainer, "field 'mFlRoadShowTitleContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvLatestRoadshowMore, "field 'mTvLatestRoadshowMore' and method 'onViewClicked'");
    target.mTvLatestRoadshowMore = Utils.castView(view, R.id.mTvLatestRoadshowMore, "field 'mTvLatestRoadshowMore'", TextView.class);
    clickLatestRoadshowMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlvRoadShowList = Utils.findRequiredViewAsType(source, R.id.mRlvRoadShowList, "field 'mRlvRoadShowList'", RecyclerView.class);
    target.mFlLatestNewsTitleContainer = Utils.findRequiredViewAsType(source, R.id.mFlLatestNewsTitleContainer, "field 'mFlLatestNewsTitleContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvLatestNewsMore, "field 'mTvLatestNewsMore' and method 'onViewClicked'");
    target.mTvLatestNewsMore = Utils.castView(view, R.id.mTvLatestNewsMore, "field 'mTvLatestNewsMore'", TextView.class);
    clickLatestNewsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlvLatestNewsList = Utils.findRequiredViewAsType(source, R.id.mRlvLatestNewsList, "field 'mRlvLatestNewsList'", RecyclerView.class);
    // mStatusBar is bound as the common StatusView type rather than a plain View, so a layout that
    // puts another class at that id fails the cast.
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.mStatusBar, "field 'mStatusBar'", StatusView.class);
    target.mLlSearchContainer = Utils.findRequiredViewAsType(source, R.id.mLlSearchContainer, "field 'mLlSearchContainer'", LinearLayout.class);
    target.mFlSearchContainer = Utils.findRequiredViewAsType(source, R.id.mFlSearchContainer, "field 'mFlSearchContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvHomeTitle, "field 'mTvHomeTitle' and method 'onViewClicked'");
    target.mTvHomeTitle = Utils.castView(view, R.id.mTvHomeTitle, "field 'mTvHomeTitle'", TextView.class);
    clickHomeTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvHomeMsg, "field 'mIvHomeMsg' and method 'onViewClicked'");
    target.mIvHomeMsg = Utils.castView(view, R.id.mIvHomeMsg, "field 'mIvHomeMsg'", ImageView.class);
    clickHomeMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases what the constructor set up, in two passes: first the fragment's view fields, then
   * the listeners on the nine kept views.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step fails, the binding is already
    // marked as released.
    this.target = null;

    // After this the fragment holds no view references, so any fragment code that runs after
    // unbind must check these fields for null before using them.
    target.mSrlRefreshContainer = null;
    target.mNslvContainer = null;
    target.mBanner = null;
    target.mTvCompanyProfile = null;
    target.mTvMembersOnly = null;
    target.mTvIndustryInformatione = null;
    target.mTvInformationDisclosure = null;
    target.mTvStarProductsMore = null;
    target.mFlStartProductTitleContainer = null;
    target.mRlvStartProductList = null;
    target.mFlRoadShowTitleContainer = null;
    target.mTvLatestRoadshowMore = null;
    target.mRlvRoadShowList = null;
    target.mFlLatestNewsTitleContainer = null;
    target.mTvLatestNewsMore = null;
    target.mRlvLatestNewsList = null;
    target.mStatusBar = null;
    target.mLlSearchContainer = null;
    target.mFlSearchContainer = null;
    target.mTvHomeTitle = null;
    target.mIvHomeMsg = null;

    // Each listener reaches the fragment through its captured target, so removing the listener
    // from the view drops that link; the kept view reference is then cleared too.
    clickCompanyProfile.setOnClickListener(null);
    clickCompanyProfile = null;
    clickMembersOnly.setOnClickListener(null);
    clickMembersOnly = null;
    clickIndustryInformation.setOnClickListener(null);
    clickIndustryInformation = null;
    clickInformationDisclosure.setOnClickListener(null);
    clickInformationDisclosure = null;
    clickStarProductsMore.setOnClickListener(null);
    clickStarProductsMore = null;
    clickLatestRoadshowMore.setOnClickListener(null);
    clickLatestRoadshowMore = null;
    clickLatestNewsMore.setOnClickListener(null);
    clickLatestNewsMore = null;
    clickHomeTitle.setOnClickListener(null);
    clickHomeTitle = null;
    clickHomeMsg.setOnClickListener(null);
    clickHomeMsg = null;
  }
}
