/*
 * Looks up EditNameActivity's title bar and name field in a root view and nulls them on unbind.
 */
package com.torsavik.app.view.activity.personinfo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Uses the window's decor view as the search root by default.
    this(target, target.getWindow().getDecorView());
  }

  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing or the view type differs.
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.mEtUserName, "field 'mEtUserName'", EditText.class);
  }

  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mEtUserName = null;
  }
}
