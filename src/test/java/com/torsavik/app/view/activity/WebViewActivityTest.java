/*
 * Opens the first home news item in WebViewActivity and checks the loaded address, favouriting,
 * sharing to WeChat and handling of tel: links. A second test checks that the favourite and share
 * buttons send a logged-out user to login. installWeChat lets the share step hand an intent to the
 * WeChat package. The share helper taps the title bar's second right button, picks a channel in
 * the dialog, and rebuilds the request from that intent's extras.
 */
package com.torsavik.app.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.share.MrytShareNoActionDialog;
import com.obmevan.common.widgets.webview.MrytWebView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news page from Home in WebViewActivity: loading, favourite, WeChat share, tel: links. */
public class WebViewActivityTest extends AppTestBase {

    @Test
    public void userFavouritesSharesAndDialsFromAPage() {
        installWeChat();
        registerAndLogIn("13900100001");
        MainActivity main = startApp();
        RecyclerView news = main.findViewById(R.id.mRlvLatestNewsList);
        waitUntil(() -> count(news) == 3);
        tap(row(news, 0));
        WebViewActivity web = next(WebViewActivity.class);
        MrytTitleBarView title = web.findViewById(R.id.mMtbvTitle);
        WebView engine = (WebView) ((MrytWebView) web.findViewById(R.id.mWebView)).getView();
        String address = baseUrl() + "page/content-101.html";
        assertEquals(address, shadowOf(engine).getLastLoadedUrl());
        // the engine reads the page's <title>
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, "私募基金备案新规解读");

        TextView favourite = title.getRightTextView();
        tap(favourite);
        // The favourite's selected state changes asynchronously after each tap, so each toggle is
        // awaited rather than asserted at once.
        waitUntil(favourite::isSelected);
        tap(favourite);
        waitUntil(() -> !favourite.isSelected());

        SendMessageToWX.Req chat = share(title, R.id.tv_share_wx_session);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("私募基金备案新规解读", chat.message.title);
        // Passing the description as the assertion message shows the actual text if it does not
        // begin with the title and a full stop.
        assertTrue(chat.message.description, chat.message.description.startsWith("私募基金备案新规解读。"));
        assertTrue(chat.message.description.contains("本文仅供参考，不构成投资建议。"));
        assertEquals(address, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        SendMessageToWX.Req moments = share(title, R.id.tv_share_wx_timeline);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("私募基金备案新规解读", moments.message.title);
        assertEquals(address, ((WXWebpageObject) moments.message.mediaObject).webpageUrl);

        // the user taps a tel: link in the page
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "tel:021-60001234"));
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-60001234", dial.getDataString());
    }

    @Test
    public void loggedOutUserIsSentToLoginToFavouriteOrShare() {
        MainActivity main = startApp();
        RecyclerView news = main.findViewById(R.id.mRlvLatestNewsList);
        waitUntil(() -> count(news) == 3);
        tap(row(news, 0));
        MrytTitleBarView title = next(WebViewActivity.class).findViewById(R.id.mMtbvTitle);
        tap(title.getRightTextView());
        next(LoginActivity.class);
        // The favourite stays unselected when the tap leads to login.
        assertFalse(title.getRightTextView().isSelected());
        tap(title.getRightSecondTextView());
        next(LoginActivity.class);
    }

    /** Taps the share button, then the dialog's channel; returns what the app handed to WeChat. */
    private static SendMessageToWX.Req share(MrytTitleBarView title, int channel) {
        tap(title.getRightSecondTextView());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MrytShareNoActionDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(channel));
        // Picking a channel must dismiss the share dialog before the intent goes out.
        assertFalse(dialog.isShowing());
        Intent sent = nextIntent();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The Bundle constructor reads scene and message back from the extras the SDK wrote, so
        // the assertions see what WeChat would receive.
        return new SendMessageToWX.Req(sent.getExtras());
    }
}
