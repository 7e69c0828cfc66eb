/*
 * Fills MainActivity's three view fields from a root view by id and type, and clears them again on
 * unbind.
 */
package com.torsavik.app.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torsavik.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Without an explicit root, the window's decor view is searched.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.mFlFragmentContainer, "field 'mFlFragmentContainer'", FrameLayout.class);
    target.mIvActivitiesImg = Utils.findRequiredViewAsType(source, R.id.mIvActivitiesImg, "field 'mIvActivitiesImg'", ImageView.class);
    target.mBnvBottomBar = Utils.findRequiredViewAsType(source, R.id.mBnvBottomBar, "field 'mBnvBottomBar'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlFragmentContainer = null;
    target.mIvActivitiesImg = null;
    target.mBnvBottomBar = null;
  }
}
