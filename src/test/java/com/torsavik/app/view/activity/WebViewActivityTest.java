package com.torsavik.app.view.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.share.MrytShareNoActionDialog;
import com.obmevan.common.widgets.webview.MrytWebView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.torsavik.app.BrowsingTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news page from Home in WebViewActivity: loading, favourite, WeChat share, tel: links. */
public class WebViewActivityTest extends BrowsingTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void userFavouritesSharesAndDialsFromAPage() throws Exception {
        installWeChat();
        registerAndLogIn("13900100001");
        MainActivity main = startLoggedIn();
        RecyclerView news = main.findViewById(R.id.mRlvLatestNewsList);
        waitUntil(() -> news.getAdapter().getItemCount() == 3);
        row(news, 0).performClick();
        WebViewActivity web = next(WebViewActivity.class);
        MrytTitleBarView title = web.findViewById(R.id.mMtbvTitle);
        WebView engine = (WebView) ((MrytWebView) web.findViewById(R.id.mWebView)).getView();
        String address = baseUrl() + "page/content-101.html";
        assertEquals(address, shadowOf(engine).getLastLoadedUrl());
        // the engine reads the page's <title>
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, "私募基金备案新规解读");

        TextView favourite = title.getRightTextView();
        favourite.performClick();
        waitUntil(favourite::isSelected);
        favourite.performClick();
        waitUntil(() -> !favourite.isSelected());

        SendMessageToWX.Req chat = share(title, R.id.tv_share_wx_session);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("私募基金备案新规解读", chat.message.title);
        assertTrue(chat.message.description, chat.message.description.startsWith("私募基金备案新规解读。"));
        assertTrue(chat.message.description.contains("本文仅供参考，不构成投资建议。"));
        assertEquals(address, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        SendMessageToWX.Req moments = share(title, R.id.tv_share_wx_timeline);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("私募基金备案新规解读", moments.message.title);
        assertEquals(address, ((WXWebpageObject) moments.message.mediaObject).webpageUrl);

        // the user taps a tel: link in the page
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "tel:021-60001234"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-60001234", dial.getDataString());
    }

    @Test
    public void loggedOutUserIsSentToLoginToFavouriteOrShare() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = next(MainActivity.class);
        RecyclerView news = main.findViewById(R.id.mRlvLatestNewsList);
        waitUntil(() -> news.getAdapter().getItemCount() == 3);
        row(news, 0).performClick();
        MrytTitleBarView title = next(WebViewActivity.class).findViewById(R.id.mMtbvTitle);
        title.getRightTextView().performClick();
        next(LoginActivity.class);
        assertFalse(title.getRightTextView().isSelected());
        title.getRightSecondTextView().performClick();
        next(LoginActivity.class);
    }

    /** Taps the share button, then the dialog's channel; returns what the app handed to WeChat. */
    private SendMessageToWX.Req share(MrytTitleBarView title, int channel) {
        title.getRightSecondTextView().performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MrytShareNoActionDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(channel).performClick();
        assertFalse(dialog.isShowing());
        Intent[] sent = new Intent[1];
        waitUntil(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        return new SendMessageToWX.Req(sent[0].getExtras());
    }

    /** WeChat on the device, signed with the certificate its SDK checks for. */
    private void installWeChat() throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }
}
