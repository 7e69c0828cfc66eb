/*
 * Connects a LoginActivity to its layout. The constructor looks up each view by id under a root
 * view and writes it into the activity's field. For seven of those views it also installs a click
 * listener that forwards to onViewClicked. The same seven views are kept in this object's own
 * fields so unbind can later detach their listeners. unbind must run once, after binding: it
 * clears the activity's ten view fields and the seven listeners, and a second call throws.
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
import com.obmevan.common.widgets.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. unbind sets this to null, which is how a later unbind call
   * knows the bindings are already cleared.
   */
  private LoginActivity target;

  /**
   * Clickable views are held here only so unbind can remove the listeners set on them. The
   * activity's own fields are nulled separately.
   */
  private View ivCloseView;
  private View tvNowRegisterView;
  private View tvForgetPwdView;
  private View tvLoginView;
  private View tvLoginWithSmsView;
  private View tvLoginWithWxView;
  private View tvLoginWithZwView;

  /**
   * Uses the window's decor view as the search root, so each id may sit anywhere in the activity's
   * content. setContentView must already have run, or the required lookups below throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this field and method description, when the id is absent. A
    // layout missing any of these views therefore fails at bind time rather than later through a
    // null field.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the same field description
    // on a mismatch.
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // Every clickable view shares the one handler, onViewClicked, which must branch on the clicked
    // view's id. The debouncing listener drops a click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here, because
    // unbind has no listener to detach from them.
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.mIvUserHead, "field 'mIvUserHead'", CircleImageView.class);
    target.mEtLoginPhoneNum = Utils.findRequiredViewAsType(source, R.id.mEtLoginPhoneNum, "field 'mEtLoginPhoneNum'", EditText.class);
    target.mEtLoginPwd = Utils.findRequiredViewAsType(source, R.id.mEtLoginPwd, "field 'mEtLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTvNowRegister, "field 'mTvNowRegister' and method 'onViewClicked'");
    target.mTvNowRegister = Utils.castView(view, R.id.mTvNowRegister, "field 'mTvNowRegister'", TextView.class);
    tvNowRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvForgetPwd, "field 'mTvForgetPwd' and method 'onViewClicked'");
    target.mTvForgetPwd = Utils.castView(view, R.id.mTvForgetPwd, "field 'mTvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLogin, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.mTvLogin, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLoginWithSms, "field 'mTvLoginWithSms' and method 'onViewClicked'");
    target.mTvLoginWithSms = Utils.castView(view, R.id.mTvLoginWithSms, "field 'mTvLoginWithSms'", TextView.class);
    tvLoginWithSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLoginWithWx, "field 'mTvLoginWithWx' and method 'onViewClicked'");
    target.mTvLoginWithWx = Utils.castView(view, R.id.mTvLoginWithWx, "field 'mTvLoginWithWx'", TextView.class);
    tvLoginWithWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLoginWithZw, "field 'mTvLoginWithZw' and method 'onViewClicked'");
    target.mTvLoginWithZw = Utils.castView(view, R.id.mTvLoginWithZw, "field 'mTvLoginWithZw'", TextView.class);
    tvLoginWithZwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before nulling the field, so the rest of the method can still clear
    // the activity's views. The null check makes a second call throw instead of running again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mIvUserHead = null;
    target.mEtLoginPhoneNum = null;
    target.mEtLoginPwd = null;
    target.mTvNowRegister = null;
    target.mTvForgetPwd = null;
    target.mTvLogin = null;
    target.mTvLoginWithSms = null;
    target.mTvLoginWithWx = null;
    target.mTvLoginWithZw = null;

    // Listeners are removed through the stored views rather than the activity's fields, which are
    // already null at this point.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvNowRegisterView.setOnClickListener(null);
    tvNowRegisterView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvLoginWithSmsView.setOnClickListener(null);
    tvLoginWithSmsView = null;
    tvLoginWithWxView.setOnClickListener(null);
    tvLoginWithWxView = null;
    tvLoginWithZwView.setOnClickListener(null);
    tvLoginWithZwView = null;
  }
}
