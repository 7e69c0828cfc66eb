/*
 * Wires EditGenderActivity's title bar and two gender rows from a root view, and routes clicks on
 * both rows to onViewClicked. It keeps its own references to the two row views so unbind can
 * remove their click listeners as well as clear the activity's fields.
 */
package com.torsavik.app.view.activity.personinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class EditGenderActivity_ViewBinding implements Unbinder {
  private EditGenderActivity target;

  /**
   * Kept apart from target's fields because those are nulled on unbind, yet the listener still has
   * to be removed from this view.
   */
  private View tvMaleView;

  private View tvFemaleView;

  public EditGenderActivity_ViewBinding(EditGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditGenderActivity_ViewBinding(final EditGenderActivity target, View source) {
    this.target = target;

    View view;
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    // Looked up as a plain View first so the same reference serves as the field, the stored view
    // and the click source.
    view = Utils.findRequiredView(source, R.id.mTvMale, "field 'mTvMale' and method 'onViewClicked'");
    target.mTvMale = Utils.castView(view, R.id.mTvMale, "field 'mTvMale'", TextView.class);
    tvMaleView = view;
    // The debouncing listener drops taps that arrive in quick succession after the first, so one
    // gesture yields one onViewClicked and one update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvFemale, "field 'mTvFemale' and method 'onViewClicked'");
    target.mTvFemale = Utils.castView(view, R.id.mTvFemale, "field 'mTvFemale'", TextView.class);
    tvFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mTvMale = null;
    target.mTvFemale = null;

    // Removing the listeners stops later clicks from calling into the released activity.
    tvMaleView.setOnClickListener(null);
    tvMaleView = null;
    tvFemaleView.setOnClickListener(null);
    tvFemaleView = null;
  }
}
