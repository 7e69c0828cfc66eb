/*
 * Attaches RegisterPassWordActivity to its layout. It finds four views by id under a root view,
 * stores them in the activity's fields and sends clicks on three of them to onViewClicked. Those
 * three clickable views are kept here so unbind can detach their listeners. unbind clears the
 * activity's four fields and may be called only once.
 */
package com.torsavik.app.view.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;

public class RegisterPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and any later unbind then throws.
   */
  private RegisterPassWordActivity target;

  private View ivCloseView;
  private View tvCompleteRegisterView;
  private View tvNowLoginView;

  public RegisterPassWordActivity_ViewBinding(RegisterPassWordActivity target) {
    // Searches the whole window content, so setContentView must have run before this is built.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPassWordActivity_ViewBinding(final RegisterPassWordActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given field and method description if the layout lacks the id, so a missing
    // view fails at bind time.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The password field has no click handler, so it is found and cast in one step and not stored
    // here.
    target.mEtRegisterPwd = Utils.findRequiredViewAsType(source, R.id.mEtRegisterPwd, "field 'mEtRegisterPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTvCompleteRegister, "field 'mTvCompleteRegister' and method 'onViewClicked'");
    target.mTvCompleteRegister = Utils.castView(view, R.id.mTvCompleteRegister, "field 'mTvCompleteRegister'", TextView.class);
    tvCompleteRegisterView = view;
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
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after the field is nulled. The null check turns
    // a second call into an exception.
    RegisterPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mEtRegisterPwd = null;
    target.mTvCompleteRegister = null;
    target.mTvNowLogin = null;

    // Listeners are removed through the stored views, since the activity's fields were just set to
    // null.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCompleteRegisterView.setOnClickListener(null);
    tvCompleteRegisterView = null;
    tvNowLoginView.setOnClickListener(null);
    tvNowLoginView = null;
  }
}
