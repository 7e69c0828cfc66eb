/*
 * Assigns the reply sheet's title, content, helpful and not-helpful text views to the fragment's
 * fields. Taps on the last two go through debouncing listeners to the one onViewClicked, which
 * receives the tapped view and switches on its id. unbind clears the fields and listeners and must
 * run only once; target is nulled first, so a repeated call throws IllegalStateException.
 */
package com.torsavik.app.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;

public class SmartCustomerServiceMsgDialogFrgament_ViewBinding implements Unbinder {
  private SmartCustomerServiceMsgDialogFrgament target;

  /**
   * Kept apart from the fragment's fields so that unbind can still detach the listeners after
   * those fields are nulled.
   */
  private View mTvHelpfulView;

  private View mTvNotHelpfulView;

  @UiThread
  public SmartCustomerServiceMsgDialogFrgament_ViewBinding(
      final SmartCustomerServiceMsgDialogFrgament target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    // Found first as a plain View and then cast, because the same view serves both the field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.mTvHelpful, "field 'mTvHelpful' and method 'onViewClicked'");
    target.mTvHelpful = Utils.castView(view, R.id.mTvHelpful, "field 'mTvHelpful'", TextView.class);
    mTvHelpfulView = view;
    // The debouncing listener ignores a rapid repeat tap, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvNotHelpful, "field 'mTvNotHelpful' and method 'onViewClicked'");
    target.mTvNotHelpful = Utils.castView(view, R.id.mTvNotHelpful, "field 'mTvNotHelpful'", TextView.class);
    mTvNotHelpfulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartCustomerServiceMsgDialogFrgament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvHelpful = null;
    target.mTvNotHelpful = null;

    // The listeners are removed through the saved views because the fragment's fields were nulled
    // just above.
    mTvHelpfulView.setOnClickListener(null);
    mTvHelpfulView = null;
    mTvNotHelpfulView.setOnClickListener(null);
    mTvNotHelpfulView = null;
  }
}
