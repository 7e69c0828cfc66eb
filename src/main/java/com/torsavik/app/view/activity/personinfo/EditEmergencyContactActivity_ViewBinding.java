/*
 * Binds the title bar and the three EditText fields of EditEmergencyContactActivity from a root
 * view, and clears them again on unbind.
 */
package com.torsavik.app.view.activity.personinfo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class EditEmergencyContactActivity_ViewBinding implements Unbinder {
  private EditEmergencyContactActivity target;

  public EditEmergencyContactActivity_ViewBinding(EditEmergencyContactActivity target) {
    // Searches the window's decor view when no root view is supplied.
    this(target, target.getWindow().getDecorView());
  }

  public EditEmergencyContactActivity_ViewBinding(EditEmergencyContactActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so
    // every field is non-null once construction completes.
    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mEtRelationName = Utils.findRequiredViewAsType(source, R.id.mEtRelationName, "field 'mEtRelationName'", EditText.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.mEtPhoneNum, "field 'mEtPhoneNum'", EditText.class);
    target.mEtRelationship = Utils.findRequiredViewAsType(source, R.id.mEtRelationship, "field 'mEtRelationship'", EditText.class);
  }

  @Override
  public void unbind() {
    EditEmergencyContactActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the check above.
    this.target = null;

    target.mMtbvTitle = null;
    target.mEtRelationName = null;
    target.mEtPhoneNum = null;
    target.mEtRelationship = null;
  }
}
