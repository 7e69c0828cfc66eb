/*
 * Binds RetrievePwdSetNewActivity's views: the constructor resolves each required view by id,
 * assigns it to the activity field and routes clicks on the close, commit and login views to
 * onViewClicked. Those three views are also stored locally so that unbind can detach their
 * listeners. unbind nulls the activity fields and listeners and may be called only once.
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

public class RetrievePwdSetNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and a later unbind then fails.
   */
  private RetrievePwdSetNewActivity target;

  /**
   * Reference kept only for detaching the click listener in unbind.
   */
  private View mIvCloseView;

  private View mTvCommitView;

  private View mTvNowLoginView;

  /**
   * Binds from the decor view, so ids are resolved anywhere in the activity's layout.
   */
  public RetrievePwdSetNewActivity_ViewBinding(RetrievePwdSetNewActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public RetrievePwdSetNewActivity_ViewBinding(final RetrievePwdSetNewActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field and method names in the message if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    // The debouncing listener lets only one click through until it is reset on the main thread,
    // which keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password input is only looked up and cast, since it has no click binding.
    target.mEtRegisterPwd = Utils.findRequiredViewAsType(source, R.id.mEtRegisterPwd, "field 'mEtRegisterPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTvCommit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.mTvCommit, "field 'mTvCommit'", TextView.class);
    mTvCommitView = view;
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
    RetrievePwdSetNewActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mEtRegisterPwd = null;
    target.mTvCommit = null;
    target.mTvNowLogin = null;

    // Removing the listeners breaks the link from the views back to the activity before the
    // references are dropped.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mTvCommitView.setOnClickListener(null);
    mTvCommitView = null;
    mTvNowLoginView.setOnClickListener(null);
    mTvNowLoginView = null;
  }
}
