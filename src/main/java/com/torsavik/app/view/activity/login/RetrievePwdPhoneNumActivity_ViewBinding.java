/*
 * Binds RetrievePwdPhoneNumActivity's views: the constructor resolves and casts each required view
 * by id into the activity's fields and routes clicks on the close, next and login views to
 * onViewClicked. The clickable views are stored so that unbind can remove their listeners. unbind
 * clears the fields and listeners and throws if it is called a second time.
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

public class RetrievePwdPhoneNumActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it is cleared to null in unbind, which is how a repeated unbind is detected.
   */
  private RetrievePwdPhoneNumActivity target;

  /**
   * Kept only so that unbind can reach this view after the activity field is gone.
   */
  private View mIvCloseView;

  private View mTvNextView;

  private View mTvNowLoginView;

  /**
   * Uses the decor view as the root, so lookups search the activity's whole view tree.
   */
  public RetrievePwdPhoneNumActivity_ViewBinding(RetrievePwdPhoneNumActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public RetrievePwdPhoneNumActivity_ViewBinding(final RetrievePwdPhoneNumActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first so that it can serve both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    // Clicks go through the debouncing listener, which ignores a repeat click that arrives before
    // the previous one has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone input has no click handler, so it is only looked up and cast.
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.mEtPhoneNum, "field 'mEtPhoneNum'", EditText.class);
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
    RetrievePwdPhoneNumActivity target = this.target;
    // Unbinding twice is treated as a misuse and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mEtPhoneNum = null;
    target.mTvNext = null;
    target.mTvNowLogin = null;

    // Detaching the listeners drops their captured reference to the activity, and then each view
    // reference is cleared.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
    mTvNowLoginView.setOnClickListener(null);
    mTvNowLoginView = null;
  }
}
