/*
 * Wires FingerprintLoginActivity's seven widget fields to views found under a root view. Clicks on
 * the close icon and the password, SMS and WeChat links are routed to its onViewClicked. The four
 * clickable views are also kept here, so that unbind can detach their listeners after clearing the
 * activity's fields; unbind may run only once.
 */
package com.torsavik.app.view.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.CircleImageView;

public class FingerprintLoginActivity_ViewBinding implements Unbinder {
  private FingerprintLoginActivity target;

  private View mIvCloseView;

  private View mTvLoginWithPwdView;

  private View mTvLoginWithSmsView;

  private View mTvLoginWithWxView;

  public FingerprintLoginActivity_ViewBinding(FingerprintLoginActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FingerprintLoginActivity_ViewBinding(final FingerprintLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string in its message when the id is missing.
    // castView then checks the type separately, so the same view can be both stored in the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them to
    // onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.mIvUserHead, "field 'mIvUserHead'", CircleImageView.class);
    target.mTvUserPhoneNum = Utils.findRequiredViewAsType(source, R.id.mTvUserPhoneNum, "field 'mTvUserPhoneNum'", TextView.class);
    target.mIvFingerprint = Utils.findRequiredViewAsType(source, R.id.mIvFingerprint, "field 'mIvFingerprint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvLoginWithPwd, "field 'mTvLoginWithPwd' and method 'onViewClicked'");
    target.mTvLoginWithPwd = Utils.castView(view, R.id.mTvLoginWithPwd, "field 'mTvLoginWithPwd'", TextView.class);
    mTvLoginWithPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLoginWithSms, "field 'mTvLoginWithSms' and method 'onViewClicked'");
    target.mTvLoginWithSms = Utils.castView(view, R.id.mTvLoginWithSms, "field 'mTvLoginWithSms'", TextView.class);
    mTvLoginWithSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLoginWithWx, "field 'mTvLoginWithWx' and method 'onViewClicked'");
    target.mTvLoginWithWx = Utils.castView(view, R.id.mTvLoginWithWx, "field 'mTvLoginWithWx'", TextView.class);
    mTvLoginWithWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FingerprintLoginActivity target = this.target;
    // A second unbind throws. Clearing target first marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mIvUserHead = null;
    target.mTvUserPhoneNum = null;
    target.mIvFingerprint = null;
    target.mTvLoginWithPwd = null;
    target.mTvLoginWithSms = null;
    target.mTvLoginWithWx = null;

    // Listeners are removed because each one captures the activity, which would otherwise stay
    // reachable from the views.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mTvLoginWithPwdView.setOnClickListener(null);
    mTvLoginWithPwdView = null;
    mTvLoginWithSmsView.setOnClickListener(null);
    mTvLoginWithSmsView = null;
    mTvLoginWithWxView.setOnClickListener(null);
    mTvLoginWithWxView = null;
  }
}
