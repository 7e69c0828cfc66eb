/*
 * Looks up the disclaimer dialog's content text, scroll container and all-read text under the
 * given root and assigns them to the fragment's fields; no click handlers are attached. unbind
 * nulls the three fields and can run only once, because target is cleared first and a second call
 * throws IllegalStateException.
 */
package com.torsavik.app.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;

public class DisclaimerDialogFragment_ViewBinding implements Unbinder {
  private DisclaimerDialogFragment target;

  @UiThread
  public DisclaimerDialogFragment_ViewBinding(DisclaimerDialogFragment target, View source) {
    this.target = target;

    // Each lookup fails at once, with a message naming the field, if the view is missing or has a
    // different type.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    target.mNsvContainer = Utils.findRequiredViewAsType(source, R.id.mNsvContainer, "field 'mNsvContainer'", NestedScrollView.class);
    target.mTvAllRead = Utils.findRequiredViewAsType(source, R.id.mTvAllRead, "field 'mTvAllRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisclaimerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mNsvContainer = null;
    target.mTvAllRead = null;
  }
}
