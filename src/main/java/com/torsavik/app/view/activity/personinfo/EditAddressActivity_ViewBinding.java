/*
 * Looks up the address screen's title bar and input by id under a root view and assigns them to
 * the activity's fields; unbind nulls those fields again.
 */
package com.torsavik.app.view.activity.personinfo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Uses the window's decor view as the root, so the lookup covers everything setContentView
    // placed on screen.
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
    this.target = target;

    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mEtUserAddress = Utils.findRequiredViewAsType(source, R.id.mEtUserAddress, "field 'mEtUserAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second unbind fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mEtUserAddress = null;
  }
}
