/*
 * Shows a dialog with session, timeline and cancel buttons; a tap on the first two calls the
 * matching listener method, and every tap, cancel included, then closes the dialog.
 */
package com.obmevan.common.widgets.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.obmevan.common.R;

/**
 * 微信分享的选择弹窗：微信好友、朋友圈、取消。点选后先回调再关闭，分享本身由调用方完成
 */
public class MrytShareNoActionDialog extends Dialog implements View.OnClickListener {

    private OnWxSessionOrTimelineClickListener mListener;

    public interface OnWxSessionOrTimelineClickListener {
        /**
         * 分享给微信好友
         */
        void onSessionClick();

        /**
         * 分享到朋友圈
         */
        void onTimelineClick();
    }

    public MrytShareNoActionDialog(@NonNull Context context, OnWxSessionOrTimelineClickListener listener) {
        super(context, R.style.dialog_normal);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_share_no_action_layout);
        // A touch outside also closes the dialog, without calling the listener.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_share_wx_session).setOnClickListener(this);
        findViewById(R.id.tv_share_wx_timeline).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener may be null, in which case the dialog just closes.
        if (view.getId() == R.id.tv_share_wx_session) {
            if (mListener != null) {
                mListener.onSessionClick();
            }
        } else if (view.getId() == R.id.tv_share_wx_timeline) {
            if (mListener != null) {
                mListener.onTimelineClick();
            }
        }
        // Runs after the callback, so the caller's share code starts while the dialog is still
        // showing.
        dismiss();
    }
}
