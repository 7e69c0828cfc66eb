/*
 * Looks up each view of the earning-detail screen in a source view and stores it in the matching
 * field of the given MyEarningDetailActivity, then sends clicks on seven of them to the activity's
 * single onViewClicked method. The one-argument constructor uses the activity's window decor view
 * as the source, so it can only succeed once the activity's layout is in place. Each clicked view
 * is also kept in a private field here, because unbind needs it to detach the listener after the
 * activity's own fields are cleared. unbind works once: it empties the activity's view fields and
 * removes the listeners, and a second call throws.
 */
package com.torsavik.app.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.torsavik.app.view.weight.ProductChartView;
import com.obmevan.common.widgets.MrytTitleBarView;

public class MyEarningDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private MyEarningDetailActivity target;

  /**
   * Holds the view behind mTvChartNearlyMonth so unbind can remove its click listener; the six
   * View fields below do the same for the other click targets, in the order they are bound in the
   * constructor.
   */
  private View view7f0a01f2;

  private View view7f0a01f3;

  private View view7f0a01f0;

  private View view7f0a01f4;

  private View view7f0a01f7;

  private View view7f0a01e1;

  private View view7f0a0203;

  public MyEarningDetailActivity_ViewBinding(MyEarningDetailActivity target) {
    // The decor view spans the whole window, so every id below is searched in all the content the
    // activity has set; if the layout is not set yet, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyEarningDetailActivity_ViewBinding(final MyEarningDetailActivity target, View source) {
    this.target = target;

    // Reused holder: each click target is fetched once as a plain View, so the same reference is
    // cast into the activity field and also kept for listener removal.
    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is absent
    // from source, and the AsType form also casts to the given class, so a layout missing any of
    // these ids fails here rather than later on a null field.
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.mTvProductName, "field 'mTvProductName'", TextView.class);
    target.mTvSerialNumber = Utils.findRequiredViewAsType(source, R.id.mTvSerialNumber, "field 'mTvSerialNumber'", TextView.class);
    target.mTvFundManager = Utils.findRequiredViewAsType(source, R.id.mTvFundManager, "field 'mTvFundManager'", TextView.class);
    target.mTvNewNetWorth = Utils.findRequiredViewAsType(source, R.id.mTvNewNetWorth, "field 'mTvNewNetWorth'", TextView.class);
    target.mTvNetPurchaseValue = Utils.findRequiredViewAsType(source, R.id.mTvNetPurchaseValue, "field 'mTvNetPurchaseValue'", TextView.class);
    target.mTvHoldShare = Utils.findRequiredViewAsType(source, R.id.mTvHoldShare, "field 'mTvHoldShare'", TextView.class);
    target.mTvCumulativeNetWorth = Utils.findRequiredViewAsType(source, R.id.mTvCumulativeNetWorth, "field 'mTvCumulativeNetWorth'", TextView.class);
    target.mTvProfitAndLossRate = Utils.findRequiredViewAsType(source, R.id.mTvProfitAndLossRate, "field 'mTvProfitAndLossRate'", TextView.class);
    target.mTvMyIncome = Utils.findRequiredViewAsType(source, R.id.mTvMyIncome, "field 'mTvMyIncome'", TextView.class);
    target.mTvMyAssets = Utils.findRequiredViewAsType(source, R.id.mTvMyAssets, "field 'mTvMyAssets'", TextView.class);
    target.mTvDataCutOffTime = Utils.findRequiredViewAsType(source, R.id.mTvDataCutOffTime, "field 'mTvDataCutOffTime'", TextView.class);
    target.mTvChartIncomeTime = Utils.findRequiredViewAsType(source, R.id.mTvChartIncomeTime, "field 'mTvChartIncomeTime'", TextView.class);
    target.mTvChartProductName = Utils.findRequiredViewAsType(source, R.id.mTvChartProductName, "field 'mTvChartProductName'", TextView.class);
    target.mTvChartProductRate = Utils.findRequiredViewAsType(source, R.id.mTvChartProductRate, "field 'mTvChartProductRate'", TextView.class);
    target.mTvChartContrastName = Utils.findRequiredViewAsType(source, R.id.mTvChartContrastName, "field 'mTvChartContrastName'", TextView.class);
    target.mTvChartContrastRate = Utils.findRequiredViewAsType(source, R.id.mTvChartContrastRate, "field 'mTvChartContrastRate'", TextView.class);
    target.mLcChartLine = Utils.findRequiredViewAsType(source, R.id.mLcChartLine, "field 'mLcChartLine'", ProductChartView.class);
    // From here the five chart range tabs, and later the two action buttons, follow one pattern:
    // find the view, cast it into the activity field, remember it in a private field, then attach
    // a listener.
    view = Utils.findRequiredView(source, R.id.mTvChartNearlyMonth, "field 'mTvChartNearlyMonth' and method 'onViewClicked'");
    target.mTvChartNearlyMonth = Utils.castView(view, R.id.mTvChartNearlyMonth, "field 'mTvChartNearlyMonth'", TextView.class);
    view7f0a01f2 = view;
    // The debouncing listener drops repeat clicks that arrive while one is still pending, and
    // hands over the clicked view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvChartNearlyThreeMonth, "field 'mTvChartNearlyThreeMonth' and method 'onViewClicked'");
    target.mTvChartNearlyThreeMonth = Utils.castView(view, R.id.mTvChartNearlyThreeMonth, "field 'mTvChartNearlyThreeMonth'", TextView.class);
    view7f0a01f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvChartHalfYear, "field 'mTvChartHalfYear' and method 'onViewClicked'");
    target.mTvChartHalfYear = Utils.castView(view, R.id.mTvChartHalfYear, "field 'mTvChartHalfYear'", TextView.class);
    view7f0a01f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvChartOneYear, "field 'mTvChartOneYear' and method 'onViewClicked'");
    target.mTvChartOneYear = Utils.castView(view, R.id.mTvChartOneYear, "field 'mTvChartOneYear'", TextView.class);
    view7f0a01f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvChartSinceFounded, "field 'mTvChartSinceFounded' and method 'onViewClicked'");
    target.mTvChartSinceFounded = Utils.castView(view, R.id.mTvChartSinceFounded, "field 'mTvChartSinceFounded'", TextView.class);
    view7f0a01f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlvBasicInfoList = Utils.findRequiredViewAsType(source, R.id.mRlvBasicInfoList, "field 'mRlvBasicInfoList'", RecyclerView.class);
    target.mRlvTradeInfoList = Utils.findRequiredViewAsType(source, R.id.mRlvTradeInfoList, "field 'mRlvTradeInfoList'", RecyclerView.class);
    // The redemption and continue-purchase buttons share the same onViewClicked as the chart tabs,
    // so that method has to tell all seven apart by view id.
    view = Utils.findRequiredView(source, R.id.mTvApplyRedemption, "field 'mTvApplyRedemption' and method 'onViewClicked'");
    target.mTvApplyRedemption = Utils.castView(view, R.id.mTvApplyRedemption, "field 'mTvApplyRedemption'", TextView.class);
    view7f0a01e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvContinuePurchase, "field 'mTvContinuePurchase' and method 'onViewClicked'");
    target.mTvContinuePurchase = Utils.castView(view, R.id.mTvContinuePurchase, "field 'mTvContinuePurchase'", TextView.class);
    view7f0a0203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target has
    // been nulled.
    MyEarningDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before anything else is what makes a second unbind reach the
    // IllegalStateException above.
    this.target = null;

    // After these assignments the activity holds no views from this binding, so any later use of
    // these fields in the activity meets null.
    target.mMtbvTitle = null;
    target.mTvProductName = null;
    target.mTvSerialNumber = null;
    target.mTvFundManager = null;
    target.mTvNewNetWorth = null;
    target.mTvNetPurchaseValue = null;
    target.mTvHoldShare = null;
    target.mTvCumulativeNetWorth = null;
    target.mTvProfitAndLossRate = null;
    target.mTvMyIncome = null;
    target.mTvMyAssets = null;
    target.mTvDataCutOffTime = null;
    target.mTvChartIncomeTime = null;
    target.mTvChartProductName = null;
    target.mTvChartProductRate = null;
    target.mTvChartContrastName = null;
    target.mTvChartContrastRate = null;
    target.mLcChartLine = null;
    target.mTvChartNearlyMonth = null;
    target.mTvChartNearlyThreeMonth = null;
    target.mTvChartHalfYear = null;
    target.mTvChartOneYear = null;
    target.mTvChartSinceFounded = null;
    target.mRlvBasicInfoList = null;
    target.mRlvTradeInfoList = null;
    target.mTvApplyRedemption = null;
    target.mTvContinuePurchase = null;

    // Each listener captured target, so removing it cuts the view's path back to the activity; the
    // stored references are then dropped too. The constructor either sets all seven fields or
    // throws, so none of them is null here.
    view7f0a01f2.setOnClickListener(null);
    view7f0a01f2 = null;
    view7f0a01f3.setOnClickListener(null);
    view7f0a01f3 = null;
    view7f0a01f0.setOnClickListener(null);
    view7f0a01f0 = null;
    view7f0a01f4.setOnClickListener(null);
    view7f0a01f4 = null;
    view7f0a01f7.setOnClickListener(null);
    view7f0a01f7 = null;
    view7f0a01e1.setOnClickListener(null);
    view7f0a01e1 = null;
    view7f0a0203.setOnClickListener(null);
    view7f0a0203 = null;
  }
}
