/*
 * Looks up the certificate screen's title bar, type label and number input by id under a root view
 * and assigns them to the activity's fields; unbind nulls all three.
 */
package com.torsavik.app.view.activity.personinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class EditCertificateActivity_ViewBinding implements Unbinder {
  private EditCertificateActivity target;

  public EditCertificateActivity_ViewBinding(EditCertificateActivity target) {
    // Uses the decor view as the root so the lookup covers the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  public EditCertificateActivity_ViewBinding(EditCertificateActivity target, View source) {
    this.target = target;

    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.mTvSelect, "field 'mTvSelect'", TextView.class);
    target.mEtCertificateNum = Utils.findRequiredViewAsType(source, R.id.mEtCertificateNum, "field 'mEtCertificateNum'", EditText.class);
  }

  @Override
  public void unbind() {
    EditCertificateActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields so a repeat call always
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mTvSelect = null;
    target.mEtCertificateNum = null;
  }
}
