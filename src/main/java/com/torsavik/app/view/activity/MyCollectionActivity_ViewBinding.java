/*
 * Fills MyCollectionActivity's return icon, tab layout and pager fields from a root view by id and
 * type, and clears them on unbind.
 */
package com.torsavik.app.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torsavik.app.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mIvReturn = Utils.findRequiredViewAsType(source, R.id.mIvReturn, "field 'mIvReturn'", ImageView.class);
    target.mTvTabContainer = Utils.findRequiredViewAsType(source, R.id.mTvTabContainer, "field 'mTvTabContainer'", TabLayout.class);
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.mVpContainer, "field 'mVpContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvReturn = null;
    target.mTvTabContainer = null;
    target.mVpContainer = null;
  }
}
