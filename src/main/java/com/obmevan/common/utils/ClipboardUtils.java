/*
 * Copies text to the system clipboard through the application context, in three variants:
 * copyShareText shows a fixed toast, copyText stays silent, and copyTextWithShowMsg shows a
 * message from the caller. Each returns early on null or empty text, and nothing is copied or
 * shown if the clipboard service is missing.
 */
package com.obmevan.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.obmevan.common.base.BaseApplication;

public class ClipboardUtils {
    public static void copyShareText(String msg) {
        // Null or empty text returns with no toast, so the user gets no feedback.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used, so no Activity is needed.
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // "msg" is only the clip's label; the clipboard content is the text argument.
            ClipData clip = ClipData.newPlainText("msg", msg);
            clipboard.setPrimaryClip(clip);
            // The toast appears only after the copy succeeds.
            ToastUtils.showShort("^_^分享文案已成功复制到剪切板^_^");
        }
    }

    public static void copyText(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("msg", msg);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static void copyTextWithShowMsg(String msg,String showMsg ) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("msg", msg);
            clipboard.setPrimaryClip(clip);
            // The caller's message is shown as it is, even if it is empty.
            ToastUtils.showShort(showMsg);
        }
    }
}
