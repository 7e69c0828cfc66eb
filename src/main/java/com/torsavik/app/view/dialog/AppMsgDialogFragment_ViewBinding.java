/*
 * Connects AppMsgDialogFragment's refresh layout and list fields to views found under the given
 * root, and sends taps on the close icon to onViewClicked through a debouncing listener. unbind
 * reverses this once: it clears the fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.torsavik.app.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavik.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppMsgDialogFragment_ViewBinding implements Unbinder {
  private AppMsgDialogFragment target;

  /**
   * Held only so that unbind can remove the click listener from the close icon.
   */
  private View mIvCloseView;

  @UiThread
  public AppMsgDialogFragment_ViewBinding(final AppMsgDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.mSrlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.mSrlRefreshContainer, "field 'mSrlRefreshContainer'", SmartRefreshLayout.class);
    target.mRlvOperationRecordList = Utils.findRequiredViewAsType(source, R.id.mRlvOperationRecordList, "field 'mRlvOperationRecordList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    mIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMsgDialogFragment target = this.target;
    // target is cleared before the fields, so any repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlRefreshContainer = null;
    target.mRlvOperationRecordList = null;

    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
  }
}
