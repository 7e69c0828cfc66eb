/*
 * Binds ElectronicSignatureActivity's pad, clear, save and return views by id, and sends clicks on
 * the last three to the activity's onViewClicked, which tells them apart by id. The three
 * clickable views are also kept here so unbind can detach their listeners after it has nulled the
 * activity's fields. Calling unbind a second time throws.
 */
package com.torsavik.app.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.torsavik.app.R;

public class ElectronicSignatureActivity_ViewBinding implements Unbinder {
  private ElectronicSignatureActivity target;

  private View mTvClearView;

  private View mTvSaveView;

  private View mIvReturnView;

  @UiThread
  public ElectronicSignatureActivity_ViewBinding(ElectronicSignatureActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicSignatureActivity_ViewBinding(final ElectronicSignatureActivity target,
      View source) {
    this.target = target;

    View view;
    // The pad has no click binding, so it is only looked up and cast.
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.mSignaturePad, "field 'mSignaturePad'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.mTvClear, "field 'mTvClear' and method 'onViewClicked'");
    target.mTvClear = Utils.castView(view, R.id.mTvClear, "field 'mTvClear'", TextView.class);
    mTvClearView = view;
    // After one click, clicks on every debounced view are ignored until the main thread runs a
    // reset, so a double tap on save posts only one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.mTvSave, "field 'mTvSave'", TextView.class);
    mTvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvReturn, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = Utils.castView(view, R.id.mIvReturn, "field 'mIvReturn'", ImageView.class);
    mIvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicSignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails at the check above.
    this.target = null;

    target.mSignaturePad = null;
    target.mTvClear = null;
    target.mTvSave = null;
    target.mIvReturn = null;

    // Each listener holds the activity, so removing them lets the views drop it.
    mTvClearView.setOnClickListener(null);
    mTvClearView = null;
    mTvSaveView.setOnClickListener(null);
    mTvSaveView = null;
    mIvReturnView.setOnClickListener(null);
    mIvReturnView = null;
  }
}
