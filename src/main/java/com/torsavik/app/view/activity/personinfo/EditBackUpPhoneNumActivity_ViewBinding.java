/*
 * Looks up the backup phone screen's title bar and number input by id under a root view and
 * assigns them to the activity's fields; unbind nulls them again.
 */
package com.torsavik.app.view.activity.personinfo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class EditBackUpPhoneNumActivity_ViewBinding implements Unbinder {
  private EditBackUpPhoneNumActivity target;

  public EditBackUpPhoneNumActivity_ViewBinding(EditBackUpPhoneNumActivity target) {
    // The decor view is the root, so any view placed by setContentView can be found.
    this(target, target.getWindow().getDecorView());
  }

  public EditBackUpPhoneNumActivity_ViewBinding(EditBackUpPhoneNumActivity target, View source) {
    this.target = target;

    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mEtUserBackUpPhoneNum = Utils.findRequiredViewAsType(source, R.id.mEtUserBackUpPhoneNum, "field 'mEtUserBackUpPhoneNum'", EditText.class);
  }

  @Override
  public void unbind() {
    EditBackUpPhoneNumActivity target = this.target;
    // Clearing target first means a repeated unbind throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mEtUserBackUpPhoneNum = null;
  }
}
