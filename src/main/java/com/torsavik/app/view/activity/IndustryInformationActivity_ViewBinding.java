/*
 * Fills IndustryInformationActivity's title bar, refresh container and list fields from its layout
 * by id, and unbind nulls them again. There are no click bindings, so the activity is the only
 * thing kept.
 */
package com.torsavik.app.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IndustryInformationActivity_ViewBinding implements Unbinder {
  private IndustryInformationActivity target;

  @UiThread
  public IndustryInformationActivity_ViewBinding(IndustryInformationActivity target) {
    // The root is the window's decor view, so the content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndustryInformationActivity_ViewBinding(IndustryInformationActivity target, View source) {
    this.target = target;

    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
    target.mRlvList = Utils.findRequiredViewAsType(source, R.id.mRlvList, "field 'mRlvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryInformationActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mSrlRefreshContainer = null;
    target.mRlvList = null;
  }
}
