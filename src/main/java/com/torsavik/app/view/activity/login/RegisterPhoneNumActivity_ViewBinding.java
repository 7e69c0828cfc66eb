/*
 * Binds RegisterPhoneNumActivity to its layout. Five views are looked up by id and written into
 * the activity, and clicks on the close, next and log-in views are routed to onViewClicked. Those
 * three views are also held here so unbind can remove their listeners. unbind nulls all five
 * activity fields and throws if called a second time.
 */
package com.torsavik.app.view.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;

public class RegisterPhoneNumActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it and uses that null to reject a repeat call.
   */
  private RegisterPhoneNumActivity target;

  private View ivCloseView;
  private View tvNextView;
  private View tvNowLoginView;

  public RegisterPhoneNumActivity_ViewBinding(RegisterPhoneNumActivity target) {
    // The decor view is the search root, so the content layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPhoneNumActivity_ViewBinding(final RegisterPhoneNumActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // No listener is set on the phone field here. Its text watcher is added by the activity
    // itself.
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.mEtPhoneNum, "field 'mEtPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTvNext, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.mTvNext, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvNowLogin, "field 'mTvNowLogin' and method 'onViewClicked'");
    target.mTvNowLogin = Utils.castView(view, R.id.mTvNowLogin, "field 'mTvNowLogin'", TextView.class);
    tvNowLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The checkbox is bound last and has no click binding here. Its check and click listeners are
    // set by the activity.
    target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.mCbProtocol, "field 'mCbProtocol'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is nulled, so the activity's views can still be
    // cleared below.
    RegisterPhoneNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mEtPhoneNum = null;
    target.mTvNext = null;
    target.mTvNowLogin = null;
    target.mCbProtocol = null;

    // Detaching listeners goes through the stored views, because the activity's fields are already
    // null.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvNowLoginView.setOnClickListener(null);
    tvNowLoginView = null;
  }
}
