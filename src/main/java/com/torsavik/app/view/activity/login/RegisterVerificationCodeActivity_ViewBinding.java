/*
 * Connects RegisterVerificationCodeActivity to its layout: the constructor finds each required
 * view by id, casts it into the activity's field and attaches click listeners that forward to
 * onViewClicked. The three clickable views are also kept in their own fields so that unbind can
 * remove their listeners. unbind clears the activity fields and listeners and may run only once.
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

public class RegisterVerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, and that null is what marks the bindings as
   * cleared.
   */
  private RegisterVerificationCodeActivity target;

  /**
   * Clickable views are held here so that unbind can detach their listeners even after the
   * activity fields have been nulled.
   */
  private View mIvCloseView;

  private View mTvNextView;

  private View mTvNowLoginView;

  /**
   * Binds against the window's decor view, so every id is looked up in the whole content of the
   * activity.
   */
  public RegisterVerificationCodeActivity_ViewBinding(
      RegisterVerificationCodeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public RegisterVerificationCodeActivity_ViewBinding(
      final RegisterVerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // reset on the main thread, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step, with no extra field kept.
    target.mTvUserPhoneNum = Utils.findRequiredViewAsType(source, R.id.mTvUserPhoneNum, "field 'mTvUserPhoneNum'", TextView.class);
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
    RegisterVerificationCodeActivity target = this.target;
    // A second unbind fails here instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvUserPhoneNum = null;
    target.mVciSmsCode = null;
    target.mTvNext = null;
    target.mTvNowLogin = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
    mTvNowLoginView.setOnClickListener(null);
    mTvNowLoginView = null;
  }
}
