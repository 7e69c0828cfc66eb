/*
 * Fills the fragment's RecyclerView and SmartRefreshLayout fields from its root view, and clears
 * them again on unbind; calling unbind a second time throws.
 */
package com.torsavik.app.view.fragment.active;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityItemListFragment_ViewBinding implements Unbinder {
  private ActivityItemListFragment target;

  public ActivityItemListFragment_ViewBinding(ActivityItemListFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type; the quoted field name appears in that
    // error.
    target.mRlvList = Utils.findRequiredViewAsType(source, R.id.mRlvList, "field 'mRlvList'", RecyclerView.class);
    target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityItemListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvList = null;
    target.mSrlRefreshContainer = null;
  }
}
