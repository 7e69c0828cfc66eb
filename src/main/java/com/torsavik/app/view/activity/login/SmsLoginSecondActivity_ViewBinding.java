/*
 * Connects SmsLoginSecondActivity's annotated view fields and its click handler to views under a
 * root view, and tears this down on unbind. Each required view is found and type-checked; the
 * close, Next and "login now" views also get a debouncing listener that forwards to onViewClicked.
 * Those three are kept in fields so that unbind, which runs once, can remove their listeners after
 * nulling the activity's view fields.
 */
package com.torsavik.app.view.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.VerificationCodeInput;

public class SmsLoginSecondActivity_ViewBinding implements Unbinder {
  private SmsLoginSecondActivity target;

  private View mIvCloseView;
  private View mTvNextView;
  private View mTvNowLoginView;

  public SmsLoginSecondActivity_ViewBinding(SmsLoginSecondActivity target) {
    // Looks views up from the decor view, so binding must come after setContentView, as the
    // activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public SmsLoginSecondActivity_ViewBinding(final SmsLoginSecondActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    // Kept only so unbind can clear its listener.
    mIvCloseView = view;
    // Debouncing keeps a quick double tap on Next from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUserPhoneNum = Utils.findRequiredViewAsType(source, R.id.mTvUserPhoneNum, "field 'mTvUserPhoneNum'", TextView.class);
    // Checked to be a VerificationCodeInput; the activity registers its completion listener after
    // binding.
    target.mVciSmsCode = Utils.findRequiredViewAsType(source, R.id.mVciSmsCode, "field 'mVciSmsCode'", VerificationCodeInput.class);
    view = Utils.findRequiredView(source, R.id.mTvNext, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.mTvNext, "field 'mTvNext'", TextView.class);
    mTvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvNowLogin, "field 'mTvNowLogin' and method 'onViewClicked'");
    target.mTvNowLogin = Utils.castView(view, R.id.mTvNowLogin, "field 'mTvNowLogin'", TextView.class);
    mTvNowLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmsLoginSecondActivity target = this.target;
    // A repeated unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvUserPhoneNum = null;
    target.mVciSmsCode = null;
    target.mTvNext = null;
    target.mTvNowLogin = null;

    // Removing the listeners drops their hold on the activity captured in the constructor.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
    mTvNowLoginView.setOnClickListener(null);
    mTvNowLoginView = null;
  }
}
