/*
 * Binds the title bar, refresh container and list of MyEarningsActivity from a source view, which
 * defaults to the activity's window decor view, and clears those fields on unbind. Each lookup
 * throws if its id is missing from the layout.
 */
package com.torsavik.app.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyEarningsActivity_ViewBinding implements Unbinder {
  private MyEarningsActivity target;

  public MyEarningsActivity_ViewBinding(MyEarningsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyEarningsActivity_ViewBinding(MyEarningsActivity target, View source) {
    this.target = target;

    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
    target.mRlvList = Utils.findRequiredViewAsType(source, R.id.mRlvList, "field 'mRlvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyEarningsActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mSrlRefreshContainer = null;
    target.mRlvList = null;
  }
}
