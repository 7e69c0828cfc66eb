/*
 * Connects EditCommonPhoneNumActivity to its title bar and phone-number field by looking them up
 * in a root view, and releases both on unbind.
 */
package com.torsavik.app.view.activity.personinfo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class EditCommonPhoneNumActivity_ViewBinding implements Unbinder {
  private EditCommonPhoneNumActivity target;

  public EditCommonPhoneNumActivity_ViewBinding(EditCommonPhoneNumActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditCommonPhoneNumActivity_ViewBinding(EditCommonPhoneNumActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, so a layout mismatch fails at bind
    // time rather than later.
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mEtUserCommonPhoneNum = Utils.findRequiredViewAsType(source, R.id.mEtUserCommonPhoneNum, "field 'mEtUserCommonPhoneNum'", EditText.class);
  }

  @Override
  public void unbind() {
    EditCommonPhoneNumActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mEtUserCommonPhoneNum = null;
  }
}
