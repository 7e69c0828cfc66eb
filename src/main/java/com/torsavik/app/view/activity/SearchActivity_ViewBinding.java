/*
 * Binds the search screen's return icon, text input, search button and tag container into fields
 * of a SearchActivity. Taps on the icon and the button both go to the activity's single
 * onViewClicked handler, which receives the tapped view. The two clickable views are also kept
 * here so that unbind can remove their listeners. unbind clears all of these references, and it
 * may run only once per binding.
 */
package com.torsavik.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.torsavik.app.R;

public class SearchActivity_ViewBinding implements Unbinder {

  private SearchActivity target;

  /**
   * Holds the return icon so unbind can remove its click listener. The field below does the same
   * for the search button.
   */
  private View view2131165318;

  private View view2131165320;

  /**
   * Uses the window's decor view as the root, so the views are searched across the whole window.
   * The content view must already be set when this runs.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout. The message names both the field and the click
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.mIvReturn, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = Utils.castView(view, R.id.mIvReturn, "field 'mIvReturn'", ImageView.class);
    view2131165318 = view;
    // The debouncing listener ignores repeat taps that come too fast. Both clickable views share
    // one target method, so that method must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearchInput = Utils.findRequiredViewAsType(source, R.id.mEtSearchInput, "field 'mEtSearchInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTvBtnSearch, "field 'mTvBtnSearch' and method 'onViewClicked'");
    target.mTvBtnSearch = Utils.castView(view, R.id.mTvBtnSearch, "field 'mTvBtnSearch'", TextView.class);
    view2131165320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFblTagContainer = Utils.findRequiredViewAsType(source, R.id.mFblTagContainer, "field 'mFblTagContainer'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The target is cleared before anything else is done, so a second call fails here and not
    // partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvReturn = null;
    target.mEtSearchInput = null;
    target.mTvBtnSearch = null;
    target.mFblTagContainer = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes that capture it.
    view2131165318.setOnClickListener(null);
    view2131165318 = null;
    view2131165320.setOnClickListener(null);
    view2131165320 = null;
  }
}
