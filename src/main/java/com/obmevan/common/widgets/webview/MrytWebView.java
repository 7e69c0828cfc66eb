/*
 * Applies its settings in the only constructor, the two-argument one, so every instance starts
 * with them.
 */
package com.obmevan.common.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebView，打开网页所需的基本设置（JS、DOM Storage、自适应屏幕）
 */
public class MrytWebView extends WebView {

    public MrytWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together these honor a page's viewport width and zoom out so the page first fits the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
