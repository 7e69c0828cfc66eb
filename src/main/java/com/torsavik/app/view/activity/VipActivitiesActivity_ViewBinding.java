/*
 * Binds the activity's title bar, refresh layout and list by view id, and clears those fields
 * again on unbind.
 */
package com.torsavik.app.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VipActivitiesActivity_ViewBinding implements Unbinder {
  private VipActivitiesActivity target;

  public VipActivitiesActivity_ViewBinding(VipActivitiesActivity target) {
    // With no source view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VipActivitiesActivity_ViewBinding(VipActivitiesActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name is
    // used in the error for a missing view.
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
    target.mRlvList = Utils.findRequiredViewAsType(source, R.id.mRlvList, "field 'mRlvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VipActivitiesActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mSrlRefreshContainer = null;
    target.mRlvList = null;
  }
}
