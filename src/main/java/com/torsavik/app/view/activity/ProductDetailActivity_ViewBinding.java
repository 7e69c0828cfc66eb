/*
 * Looks up each required view of the product detail layout and stores it in the activity's fields.
 * Seven of those views, one with no field, get a debounced listener that calls
 * target.onViewClicked, so that method must tell them apart by the clicked view's id. The view
 * fields exist so unbind can later detach those listeners. After unbind the activity's view fields
 * are null, and any later use of them fails.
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

/**
 * Binds the product detail layout's views into the activity's fields and attaches click handlers.
 * unbind() reverses both steps and can run only once per instance.
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: it is non-null from construction until unbind, and unbind
   * checks it to refuse a second call.
   */
  private ProductDetailActivity target;

  /**
   * Each view that gets a click listener is also kept here, so unbind() can remove that listener
   * after the activity's fields are nulled.
   */
  private View view7f0a01f2;

  /**
   * Like the other view fields, it is set while binding and cleared by unbind after its listener
   * is removed.
   */
  private View view7f0a01f3;

  private View view7f0a01f0;

  private View view7f0a01f4;

  private View view7f0a01f7;

  private View view7f0a0212;

  private View view7f0a0189;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Lookups start from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the view is missing from source or has the wrong type. The quoted text
   * names the field or method in that error, so a layout without one of these ids fails here
   * rather than later.
   */
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener. The looked-up view is cast
    // into the field, kept in its view field, then given the listener.
    View view;
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.mTvProductName, "field 'mTvProductName'", TextView.class);
    target.mTvSerialNumber = Utils.findRequiredViewAsType(source, R.id.mTvSerialNumber, "field 'mTvSerialNumber'", TextView.class);
    target.mTvFundManager = Utils.findRequiredViewAsType(source, R.id.mTvFundManager, "field 'mTvFundManager'", TextView.class);
    target.mTvNewNetWorth = Utils.findRequiredViewAsType(source, R.id.mTvNewNetWorth, "field 'mTvNewNetWorth'", TextView.class);
    target.mTvAnnualizedIncome = Utils.findRequiredViewAsType(source, R.id.mTvAnnualizedIncome, "field 'mTvAnnualizedIncome'", TextView.class);
    target.mTvCumulativeIncome = Utils.findRequiredViewAsType(source, R.id.mTvCumulativeIncome, "field 'mTvCumulativeIncome'", TextView.class);
    target.mTvDataCutOffTime = Utils.findRequiredViewAsType(source, R.id.mTvDataCutOffTime, "field 'mTvDataCutOffTime'", TextView.class);
    target.mLcChartLine = Utils.findRequiredViewAsType(source, R.id.mLcChartLine, "field 'mLcChartLine'", ProductChartView.class);
    view = Utils.findRequiredView(source, R.id.mTvChartNearlyMonth, "field 'mTvChartNearlyMonth' and method 'onViewClicked'");
    target.mTvChartNearlyMonth = Utils.castView(view, R.id.mTvChartNearlyMonth, "field 'mTvChartNearlyMonth'", TextView.class);
    view7f0a01f2 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been let
    // through, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener holds the target through the final parameter, so it keeps the activity
        // reachable until unbind clears it.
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
    target.mTvChartIncomeTime = Utils.findRequiredViewAsType(source, R.id.mTvChartIncomeTime, "field 'mTvChartIncomeTime'", TextView.class);
    target.mTvChartProductName = Utils.findRequiredViewAsType(source, R.id.mTvChartProductName, "field 'mTvChartProductName'", TextView.class);
    target.mTvChartProductRate = Utils.findRequiredViewAsType(source, R.id.mTvChartProductRate, "field 'mTvChartProductRate'", TextView.class);
    target.mTvChartContrastName = Utils.findRequiredViewAsType(source, R.id.mTvChartContrastName, "field 'mTvChartContrastName'", TextView.class);
    target.mTvChartContrastRate = Utils.findRequiredViewAsType(source, R.id.mTvChartContrastRate, "field 'mTvChartContrastRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvReserve, "field 'mTvReserve' and method 'onViewClicked'");
    target.mTvReserve = Utils.castView(view, R.id.mTvReserve, "field 'mTvReserve'", TextView.class);
    view7f0a0212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two lists only get fields, with no listener, so unbind simply nulls them.
    target.mRlvBasicInfoList = Utils.findRequiredViewAsType(source, R.id.mRlvBasicInfoList, "field 'mRlvBasicInfoList'", RecyclerView.class);
    target.mRlvTradeInfoList = Utils.findRequiredViewAsType(source, R.id.mRlvTradeInfoList, "field 'mRlvTradeInfoList'", RecyclerView.class);
    // This view only gets a listener. No field of target holds it, so unbind() reaches it only
    // through its view field.
    view = Utils.findRequiredView(source, R.id.mFlContactInvestManager, "method 'onViewClicked'");
    view7f0a0189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second call, or a call after a failed binding left target unset, throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the instance counts as unbound even if a later step throws.
    this.target = null;

    // From here on the activity must not touch these fields. Each is null, and using it throws
    // NullPointerException.
    target.mMtbvTitle = null;
    target.mTvProductName = null;
    target.mTvSerialNumber = null;
    target.mTvFundManager = null;
    target.mTvNewNetWorth = null;
    target.mTvAnnualizedIncome = null;
    target.mTvCumulativeIncome = null;
    target.mTvDataCutOffTime = null;
    target.mLcChartLine = null;
    target.mTvChartNearlyMonth = null;
    target.mTvChartNearlyThreeMonth = null;
    target.mTvChartHalfYear = null;
    target.mTvChartOneYear = null;
    target.mTvChartSinceFounded = null;
    target.mTvChartIncomeTime = null;
    target.mTvChartProductName = null;
    target.mTvChartProductRate = null;
    target.mTvChartContrastName = null;
    target.mTvChartContrastRate = null;
    target.mTvReserve = null;
    target.mRlvBasicInfoList = null;
    target.mRlvTradeInfoList = null;

    // Removing the listeners drops their hold on the activity. Clearing the fields as well leaves
    // this object holding no views.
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
    view7f0a0212.setOnClickListener(null);
    view7f0a0212 = null;
    // This is the only release step for that view, since no activity field refers to it.
    view7f0a0189.setOnClickListener(null);
    view7f0a0189 = null;
  }
}
