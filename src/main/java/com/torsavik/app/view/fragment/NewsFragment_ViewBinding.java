/*
 * Looks up NewsFragment's tab strip and pager from source and stores them in its fields; unbind()
 * clears them again.
 */
package com.torsavik.app.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torsavik.app.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.mTlTabContainer = Utils.findRequiredViewAsType(source, R.id.mTlTabContainer, "field 'mTlTabContainer'", TabLayout.class);
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.mVpContainer, "field 'mVpContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target field is nulled first, so a second unbind() reaches the null check and throws
    // instead of clearing twice.
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlTabContainer = null;
    target.mVpContainer = null;
  }
}
