/*
 * Wires the type picker's views. It assigns the title bar field and each of the three row fields,
 * and gives every row a click listener that forwards to the activity's onViewClicked. The row
 * views are also kept in this object's own fields, so unbind can detach the listeners after the
 * activity's fields have been nulled.
 */
package com.torsavik.app.view.activity.personinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.obmevan.common.widgets.MrytTitleBarView;

public class EditCertificateSelectTypeActivity_ViewBinding implements Unbinder {
  private EditCertificateSelectTypeActivity target;

  /**
   * Held separately from the target's fields because unbind nulls those first, yet still needs the
   * views to remove their listeners.
   */
  private View mTvIdCardNumView;
  private View mTvCertificate1View;
  private View mTvCertificate2View;

  public EditCertificateSelectTypeActivity_ViewBinding(EditCertificateSelectTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditCertificateSelectTypeActivity_ViewBinding(final EditCertificateSelectTypeActivity target,
      View source) {
    this.target = target;

    target.mMtbvTitle = Utils.findRequiredViewAsType(source, R.id.mMtbvTitle, "field 'mMtbvTitle'", MrytTitleBarView.class);
    View view;
    // Each row is found once as a plain View and then cast for the field, so the same instance
    // serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.mTvIdCardNum, "field 'mTvIdCardNum' and method 'onViewClicked'");
    target.mTvIdCardNum = Utils.castView(view, R.id.mTvIdCardNum, "field 'mTvIdCardNum'", TextView.class);
    mTvIdCardNumView = view;
    // All three rows forward to one method, which tells them apart by view id.
    // DebouncingOnClickListener filters a rapid second tap so that one tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCertificate1, "field 'mTvCertificate1' and method 'onViewClicked'");
    target.mTvCertificate1 = Utils.castView(view, R.id.mTvCertificate1, "field 'mTvCertificate1'", TextView.class);
    mTvCertificate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCertificate2, "field 'mTvCertificate2' and method 'onViewClicked'");
    target.mTvCertificate2 = Utils.castView(view, R.id.mTvCertificate2, "field 'mTvCertificate2'", TextView.class);
    mTvCertificate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditCertificateSelectTypeActivity target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMtbvTitle = null;
    target.mTvIdCardNum = null;
    target.mTvCertificate1 = null;
    target.mTvCertificate2 = null;

    // Removing the listeners drops their hold on target, so a view that outlives the binding no
    // longer calls into the activity.
    mTvIdCardNumView.setOnClickListener(null);
    mTvIdCardNumView = null;
    mTvCertificate1View.setOnClickListener(null);
    mTvCertificate1View = null;
    mTvCertificate2View.setOnClickListener(null);
    mTvCertificate2View = null;
  }
}
