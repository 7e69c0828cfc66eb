/*
 * Wraps the WeChat OpenSDK and plain Android intents to log in, open WeChat or a mini program, and
 * share text, images, image lists, videos, web cards and mini program cards. All WeiXinSDKManager
 * members are static, and every SDK call goes through the one IWXAPI handle that init or getIwxapi
 * builds. Shares that need files or thumbnails run an RxJava pipeline: a background stage
 * downloads or decodes, bmpToByteArray shrinks thumbnails under a KB limit, and a main-thread
 * observer sends a SendMessageToWX.Req or starts an Intent, reporting to an OnShareStatusListener
 * when one is given. Downloads go to app-specific external directories, two of which the clear
 * methods empty before image shares start.
 */
package com.torsavik.app.manager.weChat;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.obmevan.common.base.BaseApplication;
import com.obmevan.common.mrytNetwork.mrytApi.DownloadFileApi;
import com.obmevan.common.mrytNetwork.mrytRetrofit.RetrofitFactory;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * All state here is static and is read from whichever thread calls in; the Rx pipelines touch
 * getIwxapi and the share senders only from their main-thread observers.
 */
public class WeiXinSDKManager {

    private static String TAG = WeiXinSDKManager.class.getSimpleName();

    /**
     * Single SDK handle shared by every method; init or getIwxapi sets it, and no code here resets
     * it to null.
     */
    private static IWXAPI iwxapi;

    /**
     * 缩略图压缩后的最大大小（KB）
     */
    private static int MAX_KB = 30;

    /**
     * 是否已初始化
     */
    private static boolean isWeiXinInit = false;

    /**
     * Private so the class cannot be instantiated; it is used only through its static members.
     */
    private WeiXinSDKManager() {}

    /**
     * 初始化微信SDK
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // The null guard makes repeat calls no-ops, so a later init with another Context keeps the
        // first handle; the third argument of createWXAPI asks the SDK to check the app signature.
        if (iwxapi == null) {
            // registerApp must run on a new handle before any sendReq, which is why both creation
            // paths call it right after createWXAPI.
            iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            // 将应用的appId注册到微信
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            // Setting the flag here lets getIwxapi return this handle instead of building a second
            // one.
            isWeiXinInit = true;
        }
    }

    /**
     * 获取IWXAPI
     *
     * @return 返回IWXAPI
     */
    public static IWXAPI getIwxapi() {
        // Callers need not call init first: without it, the first getIwxapi call builds and
        // registers the handle from the application instance, and later calls return that same
        // handle.
        if (isWeiXinInit) {
            return iwxapi;
        }
        // Uses the application object from BaseApplication rather than a caller Context, so this
        // lazy path does not hold on to an Activity.
        iwxapi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        isWeiXinInit = true;
        return iwxapi;
    }

    /**
     * 微信登录
     */
    public static boolean openWeChatLogin() {
        // The result is only whether sendReq handed the request to WeChat; the login outcome
        // itself does not come back through this method.
        if (getIwxapi().isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // Asks for user-info authorization rather than the silent base scope.
            req.scope = "snsapi_userinfo";
            // The SDK echoes state back in the auth response, so the receiver can match the reply
            // to this request; change it only together with that check.
            req.state = "torsavik_weixin_login";
            boolean flag = getIwxapi().sendReq(req);
            return flag;
        } else {
            // When WeChat is not installed nothing is sent, the user sees a toast and the caller
            // gets false.
            ToastUtils.showShort("请先安装微信客户端^_^");
            return false;
        }
    }

    /**
     * 打开微信APP
     */
    public static void openWeChat() {
        // isWXAppInstalled is checked first so the common missing-app case shows a toast without
        // trying a launch.
        if (getIwxapi().isWXAppInstalled()) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Targets WeChat's launcher activity by explicit package and class; if that
                // component cannot be started, the catch below turns ActivityNotFoundException
                // into the same toast.
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets the launch work even when the starting Context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(comp);
                ActivityUtils.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("请先安装微信客户端^_^");
            }

        } else {
            ToastUtils.showShort("请先安装微信客户端^_^");
        }
    }

    /**
     * 微信分享文本
     */
    public static void shareWeChatByText(String text, ShareChannel channel) {
        // Text-only message; when WeChat is missing it shows the toast and sends nothing.
        if (getIwxapi().isWXAppInstalled()) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            // The description repeats the text so it also shows where WeChat displays the message
            // description.
            msg.description = text;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond timestamp tags the request; two calls in the same millisecond get
            // the same transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Maps the enum to the SDK scene constant; a null channel throws NullPointerException
            // at this switch, and with only two constants the default branch is reached by none of
            // them.
            switch (channel) {
                case WXSceneSession:
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    break;
                case WXSceneTimeline:
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    break;
                default:
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    break;
            }
            getIwxapi().sendReq(req);
        } else {
            ToastUtils.showShort("请先安装微信客户端^_^");
        }
    }

    /**
     * 微信分享一张图片
     *
     * @param source 图片的地址（本地或网络图片）
     */
    public static void shareWeChatByOneImg(String source, ShareChannel shareChannel) {
        if (getIwxapi().isWXAppInstalled()) {
            if (!TextUtils.isEmpty(source)) {

                // just emits synchronously on subscribe, and observeOn(computation) is what moves
                // the flatMap, with its blocking download and decode, off the calling thread.
                Observable.just(source)
                        .observeOn(Schedulers.computation())
                        .flatMap(new Function<String, ObservableSource<ShareImgBean>>() {
                            @Override
                            public ObservableSource<ShareImgBean> apply(String source) throws Exception {
                                // 清理
                                clearShareDir();
                                // clearShareDir runs before each single-image share; it empties
                                // wechat_share_files_imgs, not the mryt_share_img directory that
                                // downloadNetWorkImgFile writes into.
                                ShareImgBean shareImgBean = new ShareImgBean();
                                if (source.contains("https://") || source.contains("http://")) {
                                    // 网络图片
                                    String filePath = downloadNetWorkImgFile(source, 0);
                                    shareImgBean.setImgPath(filePath);
                                    Bitmap decode = decodeUrlStream(source);
                                    // bmpToByteArray throws if decodeUrlStream returned null; that
                                    // exception reaches onError, which here only disposes, so
                                    // nothing is shared and the user sees nothing.
                                    shareImgBean.setThumbBytes(bmpToByteArray(decode, MAX_KB));
                                    decode.recycle();
                                } else {
                                    // 本地图片
                                    shareImgBean.setImgPath(source);
                                    // decodeFile returns null for a missing or unreadable file,
                                    // which likewise ends the stream in onError without any
                                    // message.
                                    Bitmap decode = BitmapFactory.decodeFile(source);
                                    shareImgBean.setThumbBytes(bmpToByteArray(decode, MAX_KB));
                                    decode.recycle();
                                }
                                return Observable.just(shareImgBean);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ShareImgBean>() {

                            // Kept from onSubscribe so the terminal callbacks can dispose the
                            // pipeline.
                            Disposable mD;

                            @Override
                            public void onSubscribe(Disposable d) {
                                mD = d;
                            }

                            @Override
                            public void onNext(ShareImgBean bean) {
                                // This variant ignores whether sendReq accepted the request.
                                shareWeChatTimeLineByImg(bean.thumbBytes, bean.imgPath, shareChannel);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are swallowed after disposal; callers who need the
                                // outcome should use the listener overload.
                                if (mD != null) {
                                    mD.dispose();
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (mD != null) {
                                    mD.dispose();
                                }
                            }
                        });

            } else {
                // An empty source is only logged; no toast is shown and nothing is sent.
                LogUtils.dTag(TAG, "图片的地址为null，无法分享!");
            }
        } else {
            ToastUtils.showShort("请先安装微信客户端^_^");
        }
    }

    /**
     * onShareStart fires from onSubscribe, synchronously inside the share call before any
     * background work; then onShareSuccess or onShareFail follows once.
     */
    public interface OnShareStatusListener {

        void onShareStart();

        /**
         * What success means differs by method: sendReq returned true for one image, the intent
         * was attempted for image lists, the request was sent for mini programs, and for both
         * video shares it fires before anything is sent.
         */
        void onShareSuccess();

        void onShareFail();
    }

    /**
     * 微信分享一张图片
     *
     * @param source 图片的地址（本地或网络图片）
     */
    public static void shareWeChatByOneImg(String source, ShareChannel shareChannel, OnShareStatusListener listener) {
        if (getIwxapi().isWXAppInstalled()) {
            if (!TextUtils.isEmpty(source)) {

                // Same pipeline as the overload above, plus listener calls at start, send and
                // error.
                Observable.just(source)
                        .observeOn(Schedulers.computation())
                        .flatMap(new Function<String, ObservableSource<ShareImgBean>>() {
                            @Override
                            public ObservableSource<ShareImgBean> apply(String source) throws Exception {
                                // 清理
                                clearShareDir();
                                ShareImgBean shareImgBean = new ShareImgBean();
                                if (source.contains("https://") || source.contains("http://")) {
                                    // 网络图片
                                    String filePath = downloadNetWorkImgFile(source, 0);
                                    // A failed download leaves the path empty, so the thumbnail is
                                    // read straight from the network and the image path stays
                                    // empty; a successful one reuses the downloaded file and
                                    // avoids a second fetch.
                                    if (TextUtils.isEmpty(filePath)) { // 未能下载到本地时直接从网络读取缩略图
                                        shareImgBean.setImgPath(filePath);
                                        Bitmap decode = decodeUrlStream(source);
                                        shareImgBean.setThumbBytes(bmpToByteArray(decode, MAX_KB));
                                        decode.recycle();
                                    } else {
                                        shareImgBean.setImgPath(filePath);
                                        // Decoding the local copy here keeps thumbnail and shared
                                        // image identical.
                                        Bitmap decode = BitmapFactory.decodeFile(filePath);
                                        shareImgBean.setThumbBytes(bmpToByteArray(decode, MAX_KB));
                                        decode.recycle();
                                    }
                                } else {
                                    // 本地图片
                                    shareImgBean.setImgPath(source);
                                    Bitmap decode = BitmapFactory.decodeFile(source);
                                    shareImgBean.setThumbBytes(bmpToByteArray(decode, MAX_KB));
                                    decode.recycle();
                                }
                                return Observable.just(shareImgBean);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ShareImgBean>() {

                            Disposable mD;

                            @Override
                            public void onSubscribe(Disposable d) {
                                // onSubscribe runs on the calling thread during subscribe, so
                                // onShareStart fires before this method returns.
                                mD = d;
                                if (listener != null) {
                                    listener.onShareStart();
                                }
                            }

                            @Override
                            public void onNext(ShareImgBean bean) {
                                // Success here is the boolean from sendReq: true only means WeChat
                                // accepted the request, not that the user finished sharing.
                                boolean isSendWxSuc = shareWeChatTimeLineByImg(bean.thumbBytes, bean.imgPath, shareChannel);
                                if (listener != null) {
                                    if (isSendWxSuc) {
                                        listener.onShareSuccess();
                                    } else {
                                        listener.onShareFail();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Download, decode or thumbnail exceptions end here and are
                                // reported as onShareFail.
                                if (mD != null) {
                                    mD.dispose();
                                }
                                if (listener != null) {
                                    listener.onShareFail();
                                }
                            }

                            @Override
                            public void onComplete() {
                                // After onNext the stream completes, and the disposable is
                                // released here.
                                if (mD != null) {
                                    mD.dispose();
                                }
                            }
                        });

            } else {
                LogUtils.dTag(TAG, "图片的地址为null，无法分享!");
            }
        } else {
            ToastUtils.showShort("请先安装微信客户端^_^");
        }
    }

    /**
     * 一键分享，将放在本地或者网络上的图片分享到微信
     *
     * @param imgUrls      要分享的图片地址（包含网络图片地址，最多9张）
     * @param Kdescription 文本描述（无图片时作为文本分享）
     * @param shareChannel 分享的渠道
     */
    public static void shareWeChatByImgList(ArrayList<String> imgUrls, String Kdescription, ShareChannel shareChannel) {
        // One to nine URLs take the image path; null, empty, or ten and more fall back to a text
        // share of the description, e.g. a list of 10 URLs sends only Kdescription.
        if (imgUrls != null && imgUrls.size() > 0 && imgUrls.size() <= 9) {

            // observeOn(io) puts the blocking Glide downloads of the first flatMap on an io
            // thread.
            Observable.just(imgUrls)            /* 图片地址 */
                    .observeOn(Schedulers.io())
                    // 下载网络图片
                    .flatMap(new Function<ArrayList<String>, ObservableSource<ArrayList<String>>>() {
                        @Override
                        public ObservableSource<ArrayList<String>> apply(ArrayList<String> strings) throws Exception {
                            // 清理
                            clearOneKeyShareDir();
                            ArrayList<String> result = new ArrayList<>();
                            // The loop index goes into the file name, so downloaded files keep
                            // their list position in their names.
                            for (int i = 0; i < strings.size(); i++) {
                                if (strings.get(i).contains("https://") || strings.get(i).contains("http://")) {
                                    // 网络图片
                                    String filePath = downloadNetWorkOneKeyShareImgFile(strings.get(i), i);
                                    if (!TextUtils.isEmpty(filePath)) {
                                        result.add(filePath);
                                    }
                                } else {
                                    // 本地图片
                                    result.add(strings.get(i));
                                }
                            }
                            return Observable.just(result);
                        }
                    })
                    .observeOn(Schedulers.io())
                    // 将本地文件地址转为 File
                    .flatMap(new Function<ArrayList<String>, ObservableSource<List<File>>>() {
                        @Override
                        public ObservableSource<List<File>> apply(ArrayList<String> strings) throws Exception {
                            // Converts each path to a File for shareUri; the paths are not checked
                            // for existence here.
                            List<File> result = new ArrayList<>();
                            for (String s : strings) {
                                result.add(new File(s));
                            }
                            return Observable.just(result);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<File>>() {

                        Disposable mD;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mD = d;
                        }

                        @Override
                        public void onNext(List<File> fileList) {
                            // The argument order (String, List, ShareChannel) selects the private
                            // intent-based overload, not this public one.
                            shareWeChatByImgList(Kdescription, fileList, shareChannel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mD != null) {
                                mD.dispose();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (mD != null) {
                                mD.dispose();
                            }
                        }
                    });

        } else {
            // Falls back to sending the description as text, which itself checks that WeChat is
            // installed.
            LogUtils.dTag(TAG, "要分享的图片列表为 null 或者  \"\"");
            shareWeChatByText(Kdescription, shareChannel);
        }
    }

    /**
     * 一键分享，将放在本地或者网络上的图片分享到微信
     *
     * @param imgUrls      要分享的图片地址（包含网络图片地址，最多9张）
     * @param Kdescription 文本描述（无图片时作为文本分享）
     * @param shareChannel 分享的渠道
     * @param listener     分享状态监听
     */
    public static void shareWeChatByImgList(ArrayList<String> imgUrls, String Kdescription,
                                            ShareChannel shareChannel, OnShareStatusListener listener) {
        // Same size rule as the overload above: one to nine URLs, otherwise the text fallback, in
        // which case no listener callback fires.
        if (imgUrls != null && imgUrls.size() > 0 && imgUrls.size() <= 9) {

            Observable.just(imgUrls)            /* 图片地址 */
                    .observeOn(Schedulers.io())
                    // 下载网络图片
                    .flatMap(new Function<ArrayList<String>, ObservableSource<ArrayList<String>>>() {
                        @Override
                        public ObservableSource<ArrayList<String>> apply(ArrayList<String> strings) throws Exception {
                            // 清理
                            clearOneKeyShareDir();
                            ArrayList<String> result = new ArrayList<>();
                            for (int i = 0; i < strings.size(); i++) {
                                if (strings.get(i).contains("https://") || strings.get(i).contains("http://")) {
                                    // 网络图片
                                    String filePath = downloadNetWorkOneKeyShareImgFile(strings.get(i), i);
                                    if (!TextUtils.isEmpty(filePath)) {
                                        result.add(filePath);
                                    }
                                } else {
                                    // 本地图片
                                    result.add(strings.get(i));
                                }
                            }
                            return Observable.just(result);
                        }
                    })
                    .observeOn(Schedulers.io())
                    // 将本地文件地址转为 File
                    .flatMap(new Function<ArrayList<String>, ObservableSource<List<File>>>() {
                        @Override
                        public ObservableSource<List<File>> apply(ArrayList<String> strings) throws Exception {
                            List<File> result = new ArrayList<>();
                            for (String s : strings) {
                                result.add(new File(s));
                            }
                            return Observable.just(result);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<File>>() {

                        Disposable mD;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mD = d;
                            if (listener != null) {
                                listener.onShareStart();
                            }
                        }

                        @Override
                        public void onNext(List<File> fileList) {
                            // The private overload catches its own exceptions and returns
                            // normally, so onShareSuccess follows every emission, including the
                            // empty-list case where it has shown a failure toast.
                            shareWeChatByImgList(Kdescription, fileList, shareChannel);
                            if (listener != null) {
                                listener.onShareSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mD != null) {
                                mD.dispose();
                            }
                            // Only download or stream errors reach here; a failed Activity start
                            // does not.
                            if (listener != null) {
                                listener.onShareFail();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (mD != null) {
                                mD.dispose();
                            }
                        }
                    });

        } else {
            LogUtils.dTag(TAG, "要分享的图片列表为 null 或者  \"\"");
            shareWeChatByText(Kdescription, shareChannel);
        }
    }

    /**
     * 微信分享一个小视频
     *
     * @param webUrl           视频网页连接
     * @param videoTitle       视频标题
     * @param videoDescription 视频描述
     * @param thumbUri         视频缩略图
     * @param shareChannel     分享的渠道
     * @param listener         分享结果回调
     */
    public static void shareWeChatByVideo(String webUrl, String videoTitle, String videoDescription,
                                          String thumbUri, ShareChannel shareChannel, OnShareStatusListener listener) {
        // There is no observeOn before flatMap, so subscribeOn(io) makes both the emission and the
        // thumbnail work run on an io thread.
        Observable.just(thumbUri)
                .flatMap(new Function<String, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(String thumbUri) throws Exception {
                        // For a null or empty thumbUri, flatMap gets null back; RxJava turns that
                        // into a NullPointerException, so the share ends in onError and
                        // onShareFail and no video message is sent.
                        if (!TextUtils.isEmpty(thumbUri)) {
                            if (thumbUri.contains("https://") || thumbUri.contains("http://")) {
                                try {
                                    Bitmap decode = decodeUrlStream(thumbUri);
                                    // The thumbnail is forced to 150 by 150 regardless of aspect
                                    // ratio, and bmpToByteArray halves it again, so WeChat gets a
                                    // 75 by 75 JPEG under MAX_KB.
                                    Bitmap compressimage = Bitmap.createScaledBitmap(decode, 150, 150, true);
                                    decode.recycle();
                                    byte[] bytes = bmpToByteArray(compressimage, MAX_KB);
                                    return Observable.just(bytes);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A null decode from a bad local path makes createScaledBitmap
                                // throw, which likewise reaches onError.
                                Bitmap decode = BitmapFactory.decodeFile(thumbUri);
                                Bitmap compressimage = Bitmap.createScaledBitmap(decode, 150, 150, true);
                                decode.recycle();
                                byte[] bytes = bmpToByteArray(compressimage, MAX_KB);
                                return Observable.just(bytes);
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<byte[]>() {

                    Disposable mD;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mD = d;
                        if (listener != null) {
                            listener.onShareStart();
                        }
                    }

                    @Override
                    public void onNext(byte[] bytes) {

                        // onShareSuccess is called before the thumbnail is checked and before
                        // sendReq, so it marks the thumbnail as ready, not the request as sent.
                        if (listener != null) {
                            listener.onShareSuccess();
                        }

                        if (bytes != null && bytes.length > 0) {

                            WXVideoObject video = new WXVideoObject();
                            // WXVideoObject carries a page URL for the video; no video file is
                            // sent by this method.
                            video.videoUrl = webUrl;

                            WXMediaMessage msg = new WXMediaMessage(video);

                            msg.title = videoTitle;
                            msg.description = videoDescription;
                            msg.thumbData = bytes;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // Suffixing the timestamp tells video requests apart from web, image
                            // and mini program requests made in the same millisecond.
                            req.transaction = System.currentTimeMillis() + "video";
                            req.message = msg;

                            switch (shareChannel) {
                                case WXSceneSession:
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    break;
                                case WXSceneTimeline:
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    break;
                                default:
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    break;
                            }

                            // The sendReq result is not checked or reported.
                            WeiXinSDKManager.getIwxapi().sendReq(req);
                        }
                        // Disposes right after the single item and nulls the field so onComplete
                        // or onError does not dispose twice.
                        if (mD != null) {
                            mD.dispose();
                            mD = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onShareFail();
                        }
                        // Nulled after dispose for the same reason as in onNext.
                        if (mD != null) {
                            mD.dispose();
                            mD = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mD != null) {
                            mD.dispose();
                            mD = null;
                        }
                    }
                });
    }

    /**
     * 微信分享一个本地小视频
     *
     * @param localUri            本地或网络视频地址
     * @param channel             分享的渠道
     * @param shareStatusListener 分享状态监听
     */
    public static void shareWeChatByLocalVideo(String localUri, ShareChannel channel, OnShareStatusListener shareStatusListener) {
        // subscribeOn(io) runs the emission on an io thread, then observeOn(computation) moves the
        // flatMap and any video download to a computation thread.
        Observable.just(localUri)
                .observeOn(Schedulers.computation())
                .flatMap(new Function<String, ObservableSource<ShareImgBean>>() {
                    @Override
                    public ObservableSource<ShareImgBean> apply(String localUri) throws Exception {
                        ShareImgBean shareImgBean = new ShareImgBean();
                        // A null localUri makes contains throw, ending in onError and onShareFail.
                        if (localUri.contains("https://") || localUri.contains("http://")) {
                            // downloadNetWorkVideoFile may return null; the null path then reaches
                            // the private share method, whose try block catches the resulting
                            // exception.
                            shareImgBean.setImgPath(downloadNetWorkVideoFile(localUri));
                        } else {
                            shareImgBean.setImgPath(localUri);
                        }
                        // ShareImgBean is reused only for its path here; thumbBytes stays null.
                        return Observable.just(shareImgBean);
                    }
                })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareImgBean>() {

                    Disposable mD;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mD = d;
                        if (shareStatusListener != null) {
                            shareStatusListener.onShareStart();
                        }
                    }

                    @Override
                    public void onNext(ShareImgBean shareImgBean) {
                        try {
                            if (shareStatusListener != null) {
                                // onShareSuccess fires before the chooser is opened, so it is
                                // reported even if no chooser appears.
                                shareStatusListener.onShareSuccess();
                            }
                            // The single-String overload opens the system chooser with the file,
                            // not a WeChat-specific screen; it catches its exceptions internally,
                            // so the two catch blocks here serve only its declared checked
                            // exceptions.
                            shareWeChatByVideo(shareImgBean.imgPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Download IOExceptions end here and are reported as onShareFail.
                        if (mD != null) {
                            mD.dispose();
                        }
                        if (shareStatusListener != null) {
                            shareStatusListener.onShareFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mD != null) {
                            mD.dispose();
                        }
                    }
                });
    }

    /**
     * 微信分享一个WEB连接
     *
     * @param webUrl            网页连接
     * @param webTitle          网页卡片标题
     * @param webDescription    卡片上内容的描述
     * @param webThumbBitmapUrl 卡片上的缩略图（可传网络图片）
     * @param defalutIcon       默认缩略图资源
     * @param shareChannel      分享的渠道
     * @return 始终返回 true
     */
    public static boolean shareWeChatByWeb(String webUrl, String webTitle, String webDescription,
                                           String webThumbBitmapUrl, int defalutIcon, ShareChannel shareChannel) {

        // observeOn(io) puts decoding and any network fetch in flatMap on an io thread.
        Observable.just(webThumbBitmapUrl)
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(String thumbUrl) throws Exception {
                        // The default icon is decoded up front so a failed or null network decode
                        // leaves a usable, though unscaled, thumbnail.
                        Bitmap smallBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
                                defalutIcon);
                        if (!TextUtils.isEmpty(thumbUrl)) {
                            if (thumbUrl.contains("https://") || thumbUrl.contains("http://")) {
                                // 网络图片
                                Bitmap decode = null;
                                try {
                                    // An IOException leaves decode null and keeps the default
                                    // icon; bmpToByteArray still halves that later.
                                    decode = decodeUrlStream(thumbUrl);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (decode != null) {
                                    // Scales the fetched image to 150 by 150 regardless of aspect
                                    // ratio; after halving, the card thumbnail is 75 by 75.
                                    smallBitmap = Bitmap.createScaledBitmap(decode, 150, 150, true);
                                    decode.recycle();
                                }
                            } else {
                                // 本地图片
                                Bitmap decode = BitmapFactory.decodeFile(thumbUrl);
                                smallBitmap = Bitmap.createScaledBitmap(decode, 150, 150, true);
                                decode.recycle();
                            }
                        } else {
                            // With no thumbnail URL, the default icon is decoded again and scaled
                            // to 150 by 150; the bitmap decoded at the top is not used.
                            smallBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(BaseApplication.getInstance().
                                    getResources(), defalutIcon), 150, 150, true);
                        }
                        return Observable.just(smallBitmap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    // The disposable is not kept; this pipeline emits once and completes by
                    // itself.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap smallBitmap) {
                        WXWebpageObject web = new WXWebpageObject();
                        web.webpageUrl = webUrl;

                        WXMediaMessage msg = new WXMediaMessage(web);

                        // An empty title falls back to the app name, so the card always has a
                        // title.
                        msg.title = TextUtils.isEmpty(webTitle) ? AppUtils.getAppName() : webTitle;
                        msg.description = webDescription;
                        // The thumbnail is compressed to under MAX_KB on the main thread, in this
                        // callback.
                        msg.thumbData = bmpToByteArray(smallBitmap, MAX_KB);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = System.currentTimeMillis() + "web";
                        req.message = msg;

                        switch (shareChannel) {
                            case WXSceneSession:
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                break;
                            case WXSceneTimeline:
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                break;
                            default:
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                break;
                        }

                        // The sendReq result is not checked; the method has already returned.
                        WeiXinSDKManager.getIwxapi().sendReq(req);
                    }

                    // Errors end the share silently: no toast, log or callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Returns true right after subscribing, before the background work runs, so the value says
        // nothing about whether the card was sent.
        return true;
    }

    /**
     * 分享微信小程序
     *
     * @param webUrl                网页链接
     * @param miniPath              小程序路径
     * @param miniTitle             小程序标题
     * @param miniDescription       小程序描述
     * @param miniThumbBitmapUrl    小程序的缩略图
     * @param miniUserName          小程序原始id
     * @param miniMiniprogramType   小程序的版本
     * @param shareChannel          分享的渠道（均发送到会话）
     * @param onShareStatusListener 分享状态监听
     * @return 始终返回 true
     */
    public static boolean shareWeChatByMiniProgram(String webUrl, String miniPath, String miniTitle,
                                                   String miniDescription, String miniThumbBitmapUrl,
                                                   String miniUserName, int miniMiniprogramType, ShareChannel shareChannel,
                                                   OnShareStatusListener onShareStatusListener) {

        // The mini program object is created on the calling thread and filled in on an io thread
        // inside flatMap.
        Observable.just(new WXMiniProgramObject())
                .observeOn(Schedulers.io())
                .flatMap(new Function<WXMiniProgramObject, ObservableSource<WXMediaMessage>>() {
                    @Override
                    public ObservableSource<WXMediaMessage> apply(WXMiniProgramObject miniProgramObject) throws Exception {
                        miniProgramObject.webpageUrl = webUrl;
                        // 正式版:0，测试版:1，体验版:2
                        miniProgramObject.miniprogramType = miniMiniprogramType;
                        // 小程序原始id
                        miniProgramObject.userName = miniUserName;
                        // 小程序页面路径
                        miniProgramObject.path = miniPath;
                        miniProgramObject.withShareTicket = true;

                        // miniThumbBitmapUrl must be non-null: contains is called on it below, and
                        // a null ends in onError and onShareFail.
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.title = miniTitle;
                        // 小程序消息desc
                        msg.description = miniDescription;
                        // 小程序消息封面图片，小于128k
                        if (miniThumbBitmapUrl.contains("https://") || miniThumbBitmapUrl.contains("http://")) {
                            // 网络图片
                            Bitmap bitmap = Glide.with(ActivityUtils.getTopActivity())
                                    .asBitmap()
                                    .load(miniThumbBitmapUrl)
                                    .submit().get();
                            // Glide's submit().get() blocks this io thread until the image loads
                            // and throws if called on the main thread; the 128 KB limit here
                            // replaces MAX_KB, and bmpToByteArray still halves the bitmap first.
                            msg.thumbData = bmpToByteArray(bitmap, 128);
                        } else {
                            // 本地图片
                            Bitmap decode = BitmapFactory.decodeFile(miniThumbBitmapUrl);
                            // A null decode from a bad local path makes bmpToByteArray throw,
                            // reported through onError as onShareFail.
                            msg.thumbData = bmpToByteArray(decode, 128);
                        }

                        // Attached last so the message is fully built before it is emitted to the
                        // main thread.
                        msg.mediaObject = miniProgramObject;
                        return Observable.just(msg);
                    }
                })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WXMediaMessage>() {

                    Disposable mD;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mD = d;
                        if (onShareStatusListener != null) {
                            onShareStatusListener.onShareStart();
                        }
                    }

                    @Override
                    public void onNext(WXMediaMessage msg) {
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = System.currentTimeMillis() + "mini";
                        req.message = msg;
                        // Every channel, WXSceneTimeline included, maps to WXSceneSession, so mini
                        // program cards always go to a chat.
                        switch (shareChannel) {
                            case WXSceneSession:
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                break;
                            case WXSceneTimeline:
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                break;
                            default:
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                break;
                        }
                        // onShareSuccess is called after sendReq whatever sendReq returns.
                        WeiXinSDKManager.getIwxapi().sendReq(req);
                        if (onShareStatusListener != null) {
                            onShareStatusListener.onShareSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mD != null) {
                            mD.dispose();
                        }
                        if (onShareStatusListener != null) {
                            onShareStatusListener.onShareFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mD != null) {
                            mD.dispose();
                        }
                    }
                });


        // Returns true at once, before the card is built or sent; the listener carries the
        // outcome.
        return true;
    }

    /**
     * 网络图片下载
     *
     * @param downUrl 下载地址
     */
    private static String downloadNetWorkImgFile(String downUrl, int index) throws ExecutionException, InterruptedException, IOException {

        // Every guard returns null instead of throwing, so callers see a null path for an empty
        // URL, unavailable storage or a failed directory.
        if (TextUtils.isEmpty(downUrl)) {
            LogUtils.dTag(TAG, "下载地址为null 或者 \"\"，无法下载~~");
            return null;
        }

        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            LogUtils.dTag(TAG, "内存卡不可用");
            return null;
        }

        // Writes into mryt_share_img, the directory clearOneKeyShareDir empties, so files from
        // this method are removed by the next image-list share.
        File mgFile = BaseApplication.getInstance().getExternalFilesDir("mryt_share_img");
        if (!FileUtils.createOrExistsDir(mgFile)) {
            LogUtils.dTag(TAG, "下载：文件夹创建失败`");
            return null;
        }

        // Blocks until Glide has fetched the image into its own cache; Glide rejects this get on
        // the main thread, so callers run it on a background scheduler.
        File file = Glide.with(BaseApplication.getInstance())
                .asFile()
                .load(downUrl)
                .submit()
                .get();
        if (file == null) {
            LogUtils.dTag(TAG, "图片下载失败");
            return null;
        }
        String[] urls = downUrl.split("/");
        // The nanoTime suffix keeps names unique between calls, e.g. index 2 gives mryt_share_2_
        // followed by the current nanoTime and .jpg.
        File picFile = new File(mgFile.getAbsolutePath() + "/mryt_share_" + index + "_" + System.nanoTime() + ".jpg");

        if (!FileUtils.isFileExists(picFile)) {
            FileUtils.createOrExistsFile(picFile);
        }

        // Copies Glide's cache file into this directory so the returned path points to a file this
        // class controls.
        boolean isWriteSuc = FileIOUtils.writeFileFromIS(picFile, new FileInputStream(file));
        LogUtils.dTag(TAG, "下载：分享的图片下载成功" + isWriteSuc);
        // A failed copy deletes the partial file and returns null, so callers never get a path to
        // a half-written image.
        if (!isWriteSuc) {
            FileUtils.delete(picFile);
            return null;
        }
        LogUtils.dTag(TAG, picFile.getAbsolutePath());

        return picFile.getAbsolutePath();
    }


    /**
     * 网络图片下载（一键分享）
     *
     * @param downUrl 下载地址
     */
    private static String downloadNetWorkOneKeyShareImgFile(String downUrl, int index) throws ExecutionException, InterruptedException, FileNotFoundException {

        // Same steps as downloadNetWorkImgFile; only the declared checked exceptions differ.
        if (TextUtils.isEmpty(downUrl)) {
            LogUtils.dTag(TAG, "下载地址为null 或者 \"\"，无法下载~~");
            return null;
        }

        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            LogUtils.dTag(TAG, "内存卡不可用");
            return null;
        }

        File mgFile = BaseApplication.getInstance().getExternalFilesDir("mryt_share_img");
        if (!FileUtils.createOrExistsDir(mgFile)) {
            LogUtils.dTag(TAG, "下载：文件夹创建失败`");
            return null;
        }

        File file = Glide.with(BaseApplication.getInstance())
                .asFile()
                .load(downUrl)
                .submit()
                .get();
        if (file == null) {
            LogUtils.dTag(TAG, "图片下载失败");
            return null;
        }
        String[] urls = downUrl.split("/");
        // Names follow the same pattern and directory as downloadNetWorkImgFile, so both methods
        // write alongside each other.
        File picFile = new File(mgFile.getAbsolutePath() + "/mryt_share_" + index + "_" + System.nanoTime() + ".jpg");

        if (!FileUtils.isFileExists(picFile)) {
            FileUtils.createOrExistsFile(picFile);
        }

        boolean isWriteSuc = FileIOUtils.writeFileFromIS(picFile, new FileInputStream(file));
        LogUtils.dTag(TAG, "下载：分享的图片下载成功" + isWriteSuc);
        // A failed copy deletes the partial file and returns null, which drops this image from the
        // share list.
        if (!isWriteSuc) {
            FileUtils.delete(picFile);
            return null;
        }
        LogUtils.dTag(TAG, picFile.getAbsolutePath());

        return picFile.getAbsolutePath();
    }

    /**
     * 从网络下载视频到本地
     *
     * @param downUrl 视频地址
     * @return 返回本地路径
     * @throws IOException 文件读写错误
     */
    private static String downloadNetWorkVideoFile(String downUrl) throws IOException {

        // Runs on the calling thread and blocks on the network, so it is called only from a
        // background stage.
        if (TextUtils.isEmpty(downUrl)) {
            LogUtils.dTag(TAG, "下载地址为null 或者 \"\"，无法下载~~");
            return null;
        }
        // Neither clear method empties mryt_share_video, so downloaded videos stay and act as a
        // cache for later calls.
        File mgFile = BaseApplication.getInstance().getExternalFilesDir("mryt_share_video");
        if (!FileUtils.createOrExistsDir(mgFile)) {
            LogUtils.dTag(TAG, "下载：文件夹创建失败`");
            return null;
        }

        String[] urls = downUrl.split("/");
        // The name is built from the last path segment, e.g. a URL ending in .../clip.mp4 becomes
        // mryt_share_video_clip.mp4.
        File picFile = new File(mgFile.getAbsolutePath() + "/mryt_share_video_" + urls[urls.length - 1]);

        // An existing file with that name is returned without downloading, so two URLs ending in
        // the same segment share one cached file.
        if (FileUtils.isFileExists(picFile)) {
            return picFile.getAbsolutePath();
        }

        // A new DownloadFileApi is created for each call from the factory's download Retrofit.
        DownloadFileApi downLoadFileApi = RetrofitFactory.getInstance()
                .buildDownloadFileRetrofit()
                .create(DownloadFileApi.class);

        Call<ResponseBody> call = downLoadFileApi.downloadFile(downUrl);
        // Synchronous execute; an IOException propagates to the Rx stage, where it becomes onError
        // and onShareFail.
        Response<ResponseBody> response = call.execute();

        ResponseBody body = response.body();

        // Retrofit leaves body null for a non-successful HTTP status, so error responses end here
        // with a null path.
        if (body == null) {
            LogUtils.dTag(TAG, "下载：接口返回的文件流为null");
            return null;
        }

        if (!FileUtils.createOrExistsFile(picFile)) {
            LogUtils.dTag(TAG, "下载：图片文件创建失败~");
            // The body is closed on this early return so the connection is released.
            body.close();
            return null;
        }

        boolean isWriteSuc = FileIOUtils.writeFileFromIS(picFile, body.byteStream());
        LogUtils.dTag(TAG, "下载：分享的视频下载成功" + isWriteSuc);
        // Deleting a failed write matters because the existence check above would otherwise reuse
        // a broken file next time.
        if (!isWriteSuc) {
            FileUtils.delete(picFile);
            return null;
        }
        LogUtils.dTag(TAG, picFile.getAbsolutePath());

        return picFile.getAbsolutePath();
    }


    /**
     * 微信分享一张图片到（朋友圈或者朋友）
     *
     * @param thumb        分享的缩略图
     * @param imgFile      要分享的图片文件地址
     * @param shareChannel 分享的渠道：（WXSceneSession， WXSceneTimeline 朋友圈）
     * @return 发送结果
     */
    private static boolean shareWeChatTimeLineByImg(byte[] thumb, String imgFile, ShareChannel shareChannel) {
        WXImageObject imgObj = new WXImageObject();
        // imgFile may be null when a download failed; the request is still built and sent.
        imgObj.setImagePath(imgFile);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail bytes come from bmpToByteArray with MAX_KB in both single-image callers.
        msg.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "img" suffix separates image requests from other request kinds sent in the same
        // millisecond.
        req.transaction = System.currentTimeMillis() + "img";
        req.message = msg;

        switch (shareChannel) {
            case WXSceneSession:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case WXSceneTimeline:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            default:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }

        // Returns whether the SDK handed the request to WeChat, which the listener overload
        // reports as success or failure.
        return getIwxapi().sendReq(req);
    }

    /**
     * 微信分享图片
     *
     * @param fileList     文件列表
     */
    private static void shareWeChatByImgList(String description, List<File> fileList, ShareChannel channel) {
        try {

            // An empty list, e.g. when every download failed, shows a failure toast and returns
            // without starting anything.
            if (fileList == null || fileList.size() <= 0) {
                ToastUtils.showShort("分享失败");
                LogUtils.dTag(TAG, "分享：分享的图片地址列表为null");
                return;
            }

            ArrayList<Uri> imageUris = new ArrayList<>();
            for (File f : fileList) {
                // FileProvider content URIs are needed because another app reads these files; a
                // file outside the provider's configured paths throws, which the catch below only
                // prints.
                imageUris.add(shareUri(f));
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The final action is SEND_MULTIPLE, which matches the ArrayList of URIs put into
            // EXTRA_STREAM.
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // 分享图片
            shareIntent.setType("image/*");
            // 指定微信中接收图片分享的页面：会话为 ShareImgUI，朋友圈为 ShareToTimeLineUI
            ComponentName componentName;
            // Session goes to WeChat's ShareImgUI screen; timeline and default go to
            // ShareToTimeLineUI.
            switch (channel) {
                case WXSceneSession:
                    componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    break;
                case WXSceneTimeline:
                    componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    break;
                default:
                    componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    break;
            }
            // The explicit component skips the system chooser and opens WeChat directly.
            shareIntent.setComponent(componentName);
            // 要传送的图片 Uri 列表
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            // Without this grant WeChat could not open the content URIs.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 跳转
            ActivityUtils.startActivity(shareIntent);
        } catch (Exception e) {
            // Any failure, including a missing WeChat activity, is only printed; callers are not
            // told.
            e.printStackTrace();
        }
    }

    /**
     * 缩小bmp并压缩成 byte[] 格式数据
     *
     * @param bitmap 原图
     * @param maxKb  最大 尺寸KB
     * @return JPEG 数据
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final int maxKb) {
        // 先将宽高缩小一半再压缩
        Bitmap thumbnailsBitmap = ImageUtils.compressByScale(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // A null bitmap throws at the getWidth call above, before this point; width and height use
        // integer division, e.g. 301 by 201 becomes 150 by 100.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 2 per pass, so there are at most 51 encodings below
        // 100.
        int options = 100;
        thumbnailsBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is compared in whole KB by integer division, e.g. with maxKb 30 a 30,800-byte
        // result is 30 KB and loops again, while 30,700 bytes is 29 KB and stops.
        while (baos.toByteArray().length / 1024 >= maxKb && options >= 0) {
            // reset clears the previous attempt so only the latest encoding is kept.
            baos.reset();
            // The first pass re-encodes at quality 100, then 98, 96 and so on; after the pass at
            // 0, options becomes -2 and the loop stops whatever the size.
            thumbnailsBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 2;
        }
        // The result is JPEG bytes below maxKb kilobytes, or the quality 0 encoding if even that is
        // larger, and holds no reference to either bitmap, so callers may recycle freely.
        return baos.toByteArray();
    }

    /**
     * The file as a content Uri from the app's FileProvider, which another app can read once granted.
     */
    private static Uri shareUri(File file) {
        // The authority is the package name plus ".fileprovider", e.g. package com.example gives
        // com.example.fileprovider, and must match the app's declared FileProvider.
        return FileProvider.getUriForFile(BaseApplication.getInstance(), BaseApplication.getInstance().getPackageName() + ".fileprovider", file);
    }

    private static Bitmap decodeUrlStream(String url) throws IOException {
        // Opens a blocking stream, so callers use it only on background threads.
        InputStream in = new URL(url).openStream();
        try {
            // decodeStream returns null when the data is not a decodable image; callers differ on
            // whether they handle that.
            return BitmapFactory.decodeStream(in);
        } finally {
            // finally closes the stream even when decoding throws.
            in.close();
        }
    }

    /**
     * 通过系统分享选择器分享本地视频
     *
     * @param path 要分享的视频文件地址
     */
    private static void shareWeChatByVideo(String path) throws IOException, NoSuchAlgorithmException {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // A null path makes new File throw, which the catch below only prints.
            File file = new File(path);
            Uri uri = shareUri(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant travels with the chooser intent so the chosen app can open the
            // content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("video/*");
            // createChooser lets the user pick any app that accepts video, not only WeChat.
            shareIntent = Intent.createChooser(shareIntent, "分享到");
            ActivityUtils.startActivity(shareIntent);
        } catch (Exception e) {
            // Failures are only printed; the caller has already reported success.
            e.printStackTrace();
        }
    }

    /**
     * 微信分享的渠道
     * WXSceneTimeline 朋友圈
     * WXSceneSession 朋友
     */
    public enum ShareChannel {
        /**
         * The two constants map to WeChat's timeline and chat scenes in each switch; any new
         * constant would fall into the switches' default branches.
         */
        WXSceneTimeline,
        WXSceneSession
    }


    /**
     * 分享图片的内容
     */
    private static class ShareImgBean {

        /**
         * JPEG thumbnail bytes from bmpToByteArray; the observers read this field directly, which
         * the enclosing class may do for a private nested member.
         */
        private byte[] thumbBytes;

        /**
         * Local image or video path; it can be null or empty when a download failed.
         */
        private String imgPath;

        public ShareImgBean() {}

        public ShareImgBean(byte[] thumbBytes, String imgPath) {
            this.thumbBytes = thumbBytes;
            this.imgPath = imgPath;
        }

        public byte[] getThumbBytes() {
            return thumbBytes;
        }

        public void setThumbBytes(byte[] thumbBytes) {
            this.thumbBytes = thumbBytes;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }


    /**
     * 打开小程序
     *
     * @param mMiniUserName      小程序原始ID
     * @param mMiniPath          小程式路径
     * @param mMiniProgramType   正式版:0，测试版:1，体验版:2
     */
    public static void openWXMiniProgram(String mMiniUserName, String mMiniPath, int mMiniProgramType) {

        // getIwxapi builds the handle when none exists, so this guard only matters if the SDK
        // factory yields null.
        if (getIwxapi() == null) {
            return;
        }

        // Checked first so a missing app gets a toast instead of a request.
        if (getIwxapi().isWXAppInstalled()) {

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

            req.userName = mMiniUserName;
            req.path = mMiniPath;
            req.miniprogramType = mMiniProgramType;

            // The sendReq result is not returned or checked.
            getIwxapi().sendReq(req);
        } else {
            ToastUtils.showShort("请先安装微信客户端^_^");
        }
    }

    /**
     * 清空分享图片的缓存目录
     */
    private static void clearShareDir() {

        // Empties wechat_share_files_imgs, creating it if missing; files under mryt_share_img are
        // not touched by this method.
        File mgFile = BaseApplication.getInstance().getExternalFilesDir("wechat_share_files_imgs");
        if (!FileUtils.createOrExistsDir(mgFile)) {
            LogUtils.dTag(TAG, "下载：文件夹创建失败`");
            return;
        }
        File[] files = mgFile.listFiles();
        // Each entry goes through FileUtils.delete, whether it is a file or a directory.
        for (File file : files) {
            FileUtils.delete(file);
        }
    }

    /**
     * 清空一键分享图片的缓存目录
     */
    private static void clearOneKeyShareDir() {

        // Same directory both image download methods write into, so this clears files from
        // single-image shares as well.
        File mgFile = BaseApplication.getInstance().getExternalFilesDir("mryt_share_img");
        if (!FileUtils.createOrExistsDir(mgFile)) {
            LogUtils.dTag(TAG, "下载：文件夹创建失败`");
            return;
        }
        File[] files = mgFile.listFiles();
        // Runs at the start of every image-list share, before the new downloads, so only the
        // current list's files remain afterwards.
        for (File file : files) {
            FileUtils.delete(file);
        }
        LogUtils.dTag(TAG, "删除成功");
    }
}
