/*
 * Binds eight views of the settings layout into fields of a SettingActivity. Five of them are
 * clickable: the clear-cache, change-password, disclaimer and fingerprint rows, plus the logout
 * text. Each of these five sends its taps to the activity's single onViewClicked method. The five
 * clickable views are also kept here, so that unbind can remove their listeners after clearing the
 * fields. unbind may run only once per binding.
 */
package com.torsavik.app.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class SettingActivity_ViewBinding implements Unbinder {

  private SettingActivity target;

  /**
   * Clear-cache row, kept so its listener can be removed.
   */
  private View view2131165294;

  /**
   * Change-password row, kept so its listener can be removed.
   */
  private View view2131165291;

  /**
   * Disclaimer row, kept so its listener can be removed.
   */
  private View view2131165297;

  /**
   * Fingerprint row, kept so its listener can be removed.
   */
  private View view2131165300;

  /**
   * Logout text, kept so its listener can be removed.
   */
  private View view2131165336;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mTvCatch = Utils.findRequiredViewAsType(source, R.id.mTvCatch, "field 'mTvCatch'", TextView.class);
    // The view is found first and then cast, so that the same object can be stored and given the
    // listener. Either step throws if the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.mLlClearCache, "field 'mLlClearCache' and method 'onViewClicked'");
    target.mLlClearCache = Utils.castView(view, R.id.mLlClearCache, "field 'mLlClearCache'", LinearLayout.class);
    view2131165294 = view;
    // Fast repeat taps are ignored by the debouncing listener. Every row calls the same method,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlChangePassword, "field 'mLlChangePassword' and method 'onViewClicked'");
    target.mLlChangePassword = Utils.castView(view, R.id.mLlChangePassword, "field 'mLlChangePassword'", LinearLayout.class);
    view2131165291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlDisclaimer, "field 'mLlDisclaimer' and method 'onViewClicked'");
    target.mLlDisclaimer = Utils.castView(view, R.id.mLlDisclaimer, "field 'mLlDisclaimer'", LinearLayout.class);
    view2131165297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch gets no click listener here; the activity attaches its own change listener.
    target.mSwitchFingerprint = Utils.findRequiredViewAsType(source, R.id.mSwitchFingerprint, "field 'mSwitchFingerprint'", Switch.class);
    view = Utils.findRequiredView(source, R.id.mLlFingerprint, "field 'mLlFingerprint' and method 'onViewClicked'");
    target.mLlFingerprint = Utils.castView(view, R.id.mLlFingerprint, "field 'mLlFingerprint'", LinearLayout.class);
    view2131165300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLoginOut, "field 'mTvLoginOut' and method 'onViewClicked'");
    target.mTvLoginOut = Utils.castView(view, R.id.mTvLoginOut, "field 'mTvLoginOut'", TextView.class);
    view2131165336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing the target first makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mTvCatch = null;
    target.mLlClearCache = null;
    target.mLlChangePassword = null;
    target.mLlDisclaimer = null;
    target.mSwitchFingerprint = null;
    target.mLlFingerprint = null;
    target.mTvLoginOut = null;

    // Removing each listener stops the views from holding the activity through the captured
    // target.
    view2131165294.setOnClickListener(null);
    view2131165294 = null;
    view2131165291.setOnClickListener(null);
    view2131165291 = null;
    view2131165297.setOnClickListener(null);
    view2131165297 = null;
    view2131165300.setOnClickListener(null);
    view2131165300 = null;
    view2131165336.setOnClickListener(null);
    view2131165336 = null;
  }
}
