/*
 * Hosts a web page with an optional favorite toggle and share button in its title bar.
 * startWebView puts the URL, flags and content id into the Intent, and one overload also stores a
 * static callback. onCreate then reads the extras, sets up the title bar and web clients, and
 * loads the URL. Favorite clicks call UserFavoriteManager, flip is_favorite and report 1 or 0
 * through the static callback. Share clicks fetch the content's title, text and cover when a
 * content id exists, and otherwise use the title bar text. onDestroy clears the callback.
 */
package com.torsavik.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserFavoriteManager;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.manager.weChat.WeiXinSDKManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.InfomationDetail;
import com.torsavik.app.view.activity.login.LoginActivity;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.utils.RxPermissionsUtils;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.share.MrytShareNoActionDialog;
import com.obmevan.common.widgets.webview.MrytWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

/**
 * 加载网页
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    MrytWebView mWebView;
    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;

    /**
     * Filled from the Intent extras in getIntentData. mTransUrl is the page loaded, and contentId
     * is the key for the favorite and share-detail requests.
     */
    private String mTransUrl, contentId;
    ProgressBar mProgressBar;
    /**
     * 0 means not favorited. initView treats any other value as favorited, and clicks set it to
     * exactly 1 or 0.
     */
    int is_favorite;
    private boolean isNeedFavoriteBtn, canShare;//是否需要关注按钮

    /**
     * Static because an Intent cannot carry a callback object: it is set before the activity
     * starts and read by the new instance. Only the seven-argument startWebView sets it.
     */
    static OnFavoriteCallBack mCallBack;//关注

    public interface OnFavoriteCallBack {
        /**
         * 关注 -- 1代表关注了,0代表取消关注
         */
        void onFavorite(int favorite);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Clears the static field so it stops holding the caller's callback once this page is
        // destroyed.
        mCallBack = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share library gets the results of screens
        // it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载网页
     *
     * @param context   上下文
     * @param transUrl  要加载的链接
     * @param contentId 文章参数
     */
    public static void startWebView(Context context, String transUrl, String contentId) {
        // An empty or null URL returns without starting anything.
        if (TextUtils.isEmpty(transUrl)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", transUrl);
        intent.putExtra("contentId", contentId);
        context.startActivity(intent);
    }

    /**
     * 加载网页
     *
     * @param context           上下文
     * @param transUrl          要加载的链接
     * @param isNeedFavoriteBtn 是否需要关注按钮
     * @param isFavorite        是否关注
     * @param contentId         文章参数
     * @param canShare          是否能分享
     * @param callBack          关注接口回调
     */
    public static void startWebView(Context context, String transUrl, boolean isNeedFavoriteBtn, int isFavorite, String contentId, boolean canShare, OnFavoriteCallBack callBack) {
        // This return comes before mCallBack is assigned, so an empty URL leaves the static
        // callback unchanged.
        if (TextUtils.isEmpty(transUrl)) {
            return;
        }
        mCallBack = callBack;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", transUrl);
        intent.putExtra("isNeedFavoriteBtn", isNeedFavoriteBtn);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("contentId", contentId);
        intent.putExtra("canShare", canShare);
        context.startActivity(intent);
    }

    /**
     * Missing extras fall back to false, 0 or null. This must run before initView, which reads
     * these fields.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mTransUrl = getIntent().getStringExtra("url");
            isNeedFavoriteBtn = getIntent().getBooleanExtra("isNeedFavoriteBtn", false);
            is_favorite = getIntent().getIntExtra("is_favorite", 0);
            contentId = getIntent().getStringExtra("contentId");
            canShare = getIntent().getBooleanExtra("canShare", false);
        }
    }

    /**
     * The right button is the favorite toggle and the right-second button is share. The favorite
     * button's selected state mirrors is_favorite.
     */
    private void initView() {
        if (isNeedFavoriteBtn) {
            mMtbvTitle.setRightVisibility(View.VISIBLE);
        } else {
            mMtbvTitle.setRightVisibility(View.GONE);
        }
        if (canShare) {
            mMtbvTitle.setRightSecondVisibility(View.VISIBLE);
        } else {
            mMtbvTitle.setRightSecondVisibility(View.GONE);
        }
        if (is_favorite == 0) {
            mMtbvTitle.getRightTextView().setSelected(false);
        } else {
            mMtbvTitle.getRightTextView().setSelected(true);
        }
        // Inflated with mWebView as parent only to get its layout params (attachToRoot false),
        // then added explicitly on the next line.
        mProgressBar = (ProgressBar) LayoutInflater.from(this).inflate(
                R.layout.weight_webview_progress_bar,
                mWebView,
                false
        );
        mWebView.addView(mProgressBar);
        // Both clients share the same progress bar, and the chrome client also writes page titles
        // into the title bar.
        mWebView.setWebChromeClient(new MrytWebChromeClient(this, mMtbvTitle, mProgressBar));
        mWebView.setWebViewClient(new MrytWebViewClient(this, mProgressBar));
    }

    private void initData() {
        LogUtils.dTag("webtrace", "mTransUrl = " + mTransUrl);
        mWebView.loadUrl(mTransUrl);
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(view -> {
            finish();
        });
        // A logged-out user is sent to login and the favorite state is left unchanged.
        mMtbvTitle.setOnRightBtnClickListener(view -> {
            if (!UserManager.getInstance().isUserLogin()) {
                ActivityUtils.startActivity(LoginActivity.class);
                return;
            }
            // A favorite request reports through onFavorite and a cancel reports through onCancel,
            // so each branch ignores the other method. State changes and the static callback run
            // only on that report.
            if (is_favorite == 0) {
                UserFavoriteManager.getInstance().http_favorite(this, contentId, new UserFavoriteManager.OnFavoriteCallBack() {
                    @Override
                    public void onFavorite(String msg) {
                        is_favorite = 1;
                        mMtbvTitle.getRightTextView().setSelected(true);
                        if (mCallBack != null) {
                            mCallBack.onFavorite(1);
                        }
                    }

                    @Override
                    public void onCancel(String msg) {

                    }
                });
            } else {
                UserFavoriteManager.getInstance().http_cancelFavorite(this, contentId, new UserFavoriteManager.OnFavoriteCallBack() {
                    @Override
                    public void onFavorite(String msg) {

                    }

                    @Override
                    public void onCancel(String msg) {
                        is_favorite = 0;
                        mMtbvTitle.getRightTextView().setSelected(false);
                        if (mCallBack != null) {
                            mCallBack.onFavorite(0);
                        }
                    }
                });
            }
        });
        // Sharing also requires login, then fetches share details before opening the dialog.
        mMtbvTitle.setOnRightSecondBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isUserLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                http_getInformationDetail();
            }
        });
    }

    /**
     * 分享
     */
    private void openShareDialog(String title, String content, String iconUrl) {
        // Opens a bottom share sheet with session and timeline options.
        MrytShareNoActionDialog shareDialog = new MrytShareNoActionDialog(this, new MrytShareNoActionDialog.OnWxSessionOrTimelineClickListener() {
            @Override
            public void onSessionClick() {
                // The session share uses the fetched title, content and icon URL. The timeline
                // share always uses the title bar text and an empty icon URL.
                WeiXinSDKManager.shareWeChatByWeb(
                        mTransUrl,
                        title,
                        content,
                        iconUrl,
                        R.drawable.icon_share_logo_default,
                        WeiXinSDKManager.ShareChannel.WXSceneSession
                );
            }

            @Override
            public void onTimelineClick() {
                WeiXinSDKManager.shareWeChatByWeb(
                        mTransUrl,
                        mMtbvTitle.getTitleText(),
                        mMtbvTitle.getTitleText(),
                        "",
                        R.drawable.icon_share_logo_default,
                        WeiXinSDKManager.ShareChannel.WXSceneTimeline
                );
            }
        });
        shareDialog.show();
        // Window attributes are changed after show(). The sheet is set to the full display width
        // with bottom gravity and an animation. Any exception is only logged, and the dialog stays
        // with its default layout.
        try {
            Display display = shareDialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
            layoutParams.windowAnimations = R.style.BottomDialogAnimation;
            layoutParams.width = display.getWidth();
            shareDialog.getWindow().setAttributes(layoutParams);
            shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        } catch (Exception e) {
            LogUtils.dTag(TAG, "调整 Dialog 大小出现异常 -- 分享");
        }
    }

    /**
     * 获取分享信息
     */
    private void http_getInformationDetail() {
        // Without a content id there is nothing to fetch, so the title bar text serves as both
        // title and description, with an empty icon URL.
        if (TextUtils.isEmpty(contentId)) {
            openShareDialog(
                    mMtbvTitle.getTitleText(),
                    mMtbvTitle.getTitleText(),
                    ""
            );
            return;
        }
        Api api = RxObservable.createService(Api.class);
        RxObservable.getObservable(api.http_getInformationDetail(contentId), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<InfomationDetail>>() {
                    // Uses the activity's own loading indicator around this request.
                    @Override
                    protected void showLoading() {
                        startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<InfomationDetail> response) {
                        // If the response has no information object, no dialog opens.
                        // Html.fromHtml turns the HTML content into plain text for the share
                        // description.
                        if (response.getData().getInformation() != null) {
                            openShareDialog(
                                    response.getData().getInformation().getTitle(),
                                    Html.fromHtml(response.getData().getInformation().getContent()).toString(),
                                    response.getData().getInformation().getCover_image()
                            );
                        }
                    }
                });
    }

    /**
     * 处理进度条和 mMtbvTitle 的类
     */
    public class MrytWebChromeClient extends WebChromeClient {

        private final String TAG = "WebView";

        /**
         * The title bar and progress bar passed in are this activity's own views.
         */
        private MrytTitleBarView mryt_title_bar_activity;
        private ProgressBar mProgress;

        public MrytWebChromeClient(Context context, MrytTitleBarView mryt_title_bar_activity, ProgressBar progress) {
            this.mryt_title_bar_activity = mryt_title_bar_activity;
            this.mProgress = progress;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // The bar is shown and updated below 95 and hidden from 95 on. For example, 40 shows
            // the bar at 40, and 97 hides it before the load reaches 100.
            if (i < 95) {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(i);
            } else {
                mProgress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
            // Empty titles are ignored, so the previous text stays. This text is later used by the
            // share dialog.
            if (!TextUtils.isEmpty(s)) {
                mryt_title_bar_activity.setTitleText(s);
            }
        }
    }

    /**
     * 处理 WebView ，WebViewClient
     */
    public class MrytWebViewClient extends WebViewClient {

        /**
         * mContext must be a BaseActivity, because the tel: branch casts it. This activity passes
         * itself.
         */
        private Context mContext;
        private ProgressBar mProgress;

        public MrytWebViewClient(Context context, ProgressBar progress) {
            this.mContext = context;
            this.mProgress = progress;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            LogUtils.dTag(TAG, s);
            super.onPageStarted(webView, s, bitmap);
            // Shown on page start and hidden on page finish, alongside the progress-driven hiding
            // in the chrome client.
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            mProgress.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the page stops loading. Any exception from stopLoading is only
            // printed.
            try {
                view.stopLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            // 证书无效时不继续加载
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            LogUtils.dTag(TAG, s);
            // Returning true tells the WebView not to load the URL itself. mailto: links are
            // consumed here.
            if (MailTo.isMailTo(s)) {
                MailTo.parse(s);
                return true;
            } else if (s.startsWith("tel:")) {
                // tel: links ask for the call permission and then open the dialer with the same
                // URI. A refusal does nothing, and the link is consumed either way.
                RxPermissionsUtils.getInstance().requestPermission(((BaseActivity) mContext), RxPermissionsUtils.CALL_PHONE_PERMISSION, new RxPermissionsUtils.OnPermissionRequestCallBack() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(
                                Intent.ACTION_DIAL, Uri.parse(s)));
                    }

                    @Override
                    public void onFail() {

                    }
                });
                return true;
            }
            // Any other URL returns false and loads inside this WebView.
            return false;
        }
    }
}
