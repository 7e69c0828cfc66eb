/*
 * Downloads a file from a URL into a fixed folder on external storage, in two flows: a shared
 * video saved under mryt_video, and an APK saved under mryt_apk with progress reporting. Each
 * public entry checks its input, asks for read and write storage permission, then runs a blocking
 * Retrofit call on an RxJava io thread. It reports start, success or failure to an
 * OnDownloadFileListener on the main thread. The APK flow keeps a static Retrofit and progress
 * listener that are rebuilt only when a different listener is passed, so every APK download shares
 * that state.
 */
package com.obmevan.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.base.BaseApplication;
import com.obmevan.common.mrytNetwork.mrytApi.DownloadFileApi;
import com.obmevan.common.mrytNetwork.mrytInterceptors.DownloadProgressInterceptor;
import com.obmevan.common.mrytNetwork.mrytRetrofit.RetrofitFactory;
import com.obmevan.common.mrytNetwork.mrytUtils.EnvironmentSwitchingUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Description: <p>
 * 文件下载的工具类
 * </p>
 */

public class DownloadUtil {

    private static final String TAG = "DownloadUtil";

    /**
     * Retrofit for the APK flow, built by createDownLoadFileRetrofit with a progress interceptor
     * and reused across calls while the progress listener stays the same.
     */
    private static Retrofit mRetrofit;

    /**
     * Listener that the current mRetrofit was built with; comparing against it by reference
     * decides whether the client must be rebuilt.
     */
    private static OnDownLoadFileProgressListener mProgressListener;

    private DownloadUtil() {
    }

    /**
     * Entry point for saving a video. It logs and returns without any callback when context is
     * null or url is empty. Otherwise it downloads only after storage permission is granted; on
     * refusal it shows a toast and opens the app's settings page instead.
     */
    public static void saveVideoToLocal(final BaseActivity context, final String url, final OnDownloadFileListener listener) {
        if (context == null) {
            LogUtils.dTag(TAG, "context 不能为null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtils.dTag(TAG, "url 不能为null");
            return;
        }

        RxPermissionsUtils.getInstance().requestPermission(context, RxPermissionsUtils.READ_AND_WRITE_PERMISSION, new RxPermissionsUtils.OnPermissionRequestCallBack() {
            @Override
            public void onSuccess() {
                // Runs in the permission callback; listener may be null, and every use of it below
                // checks for that.
                RXdownloadNetWorkVideoFile(url, listener);
            }

            @Override
            public void onFail() {
                ToastUtils.showShort("请在设置授予应用存储权限^_^");
                PermissionUtils.launchAppDetailsSettings();
            }
        });
    }

    private static void RXdownloadNetWorkVideoFile(String url, final OnDownloadFileListener listener) {

        // observeOn(Schedulers.io()) sits before flatMap, so the blocking download in apply runs
        // on an io thread; the second observeOn moves the result back to the main thread for
        // toasts and listener calls.
        Observable.just(url)
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String url) throws Exception {
                        String filePath = downloadNetWorkVideoFile(url);
                        if (TextUtils.isEmpty(filePath)) {
                            return null;
                        }
                        return Observable.just(filePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    // Held so each terminal callback can dispose the subscription and clear the
                    // reference.
                    Disposable mD;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mD = d;
                        if (listener != null) {
                            // Called on subscription, before the download begins, on the thread
                            // that subscribes.
                            listener.downloadStart();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // The emitted string is the absolute path of the saved file, shown to the
                        // user.
                        ToastUtils.showShort("文件已保存在" + s);
                        if (listener != null) {
                            listener.downloadSuccess();
                        }
                        // Disposes after the first path, since the stream emits at most one item.
                        if (mD != null) {
                            mD.dispose();
                            mD = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.dTag(TAG, e);
                        ToastUtils.showShort("保存文件失败，请重试");
                        if (listener != null) {
                            listener.downloadFail();
                        }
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
     * Blocking download for the video flow. It returns the saved file's absolute path, or null on
     * an empty url, a folder or file creation failure, a missing body or a failed write. It must
     * not run on the main thread because execute() is synchronous.
     */
    private static String downloadNetWorkVideoFile(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            LogUtils.dTag(TAG, "下载地址为null 或者 \"\"，无法下载~~");
            return null;
        }

        // 创建文件夹
        File videoFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mryt_video");
        // createOrExistsDir succeeds whether the folder is new or already there.
        if (!FileUtils.createOrExistsDir(videoFolder)) {
            LogUtils.dTag(TAG, "下载：文件夹创建失败`");
            return null;
        }

        // 首先获取文件流对象
        final Response<ResponseBody> resp = RetrofitFactory.getInstance()
                .buildDownloadFileRetrofit()
                .create(DownloadFileApi.class)
                .downloadFile(url)
                .execute();

        // The RetrofitFactory download client is used here rather than the progress-reporting
        // mRetrofit, so the video flow reports no progress.
        ResponseBody body = resp.body();
        if (body == null) {
            LogUtils.dTag(TAG, "下载：接口返回的文件流为null");
            return null;
        }

        // The file name comes from the last path segment of url: for x/y/clip.mp4 the file is
        // mryt_video/mryt_share_video_clip.mp4, so two URLs ending in the same segment write to
        // the same file.
        String[] arrays = url.split("/");
        File videoFile = new File(videoFolder.getAbsolutePath() + "/mryt_share_video_" + arrays[arrays.length - 1]);
        if (!FileUtils.createOrExistsFile(videoFile)) {
            LogUtils.dTag(TAG, "下载：图片文件创建失败~");
            // Closes the body on this path because its stream is never read.
            body.close();
            return null;
        }

        // writeFileFromIS copies the whole response stream into the file; false means the copy
        // failed.
        boolean isWriteOk = FileIOUtils.writeFileFromIS(videoFile, body.byteStream());
        if (!isWriteOk) {
            return null;
        }

        LogUtils.dTag(TAG, "下载：分享的视频下载成功" + isWriteOk);

        LogUtils.dTag(TAG, videoFile.getAbsolutePath());

        MediaStore.Video.Media.getContentUri(videoFile.getName());
        // Sends the media-scanner broadcast for the new file so gallery apps can list it.
        BaseApplication
                .getInstance()
                .getBaseContext()
                .sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(videoFile))
                );

        return videoFile.getAbsolutePath();
    }

    /**
     * Entry point for the APK flow. It checks only url, not context, then downloads after storage
     * permission is granted. onDownLoadFileProgressListener is handed to the progress interceptor.
     */
    public static void downloadFile(final BaseActivity context, final String url,
                                    final OnDownloadFileListener onDownloadFileListener,
                                    final OnDownLoadFileProgressListener onDownLoadFileProgressListener) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.dTag(TAG, "url 不能为null");
            return;
        }
        RxPermissionsUtils.getInstance().requestPermission(context, RxPermissionsUtils.READ_AND_WRITE_PERMISSION, new RxPermissionsUtils.OnPermissionRequestCallBack() {
            @Override
            public void onSuccess() {
                // Exceptions thrown while setting up the stream are only printed; errors from the
                // download itself arrive in onError.
                try {
                    rxDownlaodApkFile(url, onDownloadFileListener, onDownLoadFileProgressListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showShort("请在设置授予应用存储权限^_^");
                PermissionUtils.launchAppDetailsSettings();
            }
        });
    }

    /**
     * subscribeOn(Schedulers.io()) makes the emission and dlFile run on an io thread, and results
     * are delivered on the main thread. Unlike the video flow, no disposable is kept and no toast
     * is shown.
     */
    private static void rxDownlaodApkFile(final String url,
                                          final OnDownloadFileListener onDownloadFileListener,
                                          final OnDownLoadFileProgressListener onDownLoadFileProgressListener) {

        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(String fileUrl) throws Exception {
                        // Uses the captured url rather than fileUrl; both hold the same value
                        // because the source is Observable.just(url).
                        return Observable.just(dlFile(url, onDownloadFileListener, onDownLoadFileProgressListener));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (onDownloadFileListener != null) {
                            onDownloadFileListener.downloadStart();
                        }
                    }

                    @Override
                    public void onNext(File file) {
                        if (file != null) {
                            if (onDownloadFileListener != null) {
                                onDownloadFileListener.downloadSuccess();
                            }
                        } else {
                            if (onDownloadFileListener != null) {
                                onDownloadFileListener.downloadFail();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from dlFile, such as an IOException from execute, ends
                        // here as a failure callback.
                        if (onDownloadFileListener != null) {
                            onDownloadFileListener.downloadFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Blocking download for the APK flow. It returns the local file, or null when url is empty,
     * the folder or file cannot be created, the body is missing or the write fails. The target
     * file is created empty before the request, so those later failures delete it; otherwise the
     * existence check below would return an incomplete file.
     */
    private static File dlFile(final String fileUrl, final OnDownloadFileListener onDownloadFileListener, OnDownLoadFileProgressListener onDownLoadFileProgressListener) throws IOException {
        if (TextUtils.isEmpty(fileUrl)) {
            LogUtils.dTag(TAG, "下载地址为null 或者 \"\"，无法下载~~");
            return null;
        }

        // 创建文件夹
        File videoFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mryt_apk");
        if (!FileUtils.createOrExistsDir(videoFolder)) {
            LogUtils.dTag(TAG, "下载：文件夹创建失败`");
            return null;
        }

        String[] arrays = fileUrl.split("/");
        final File apkFile = new File(videoFolder.getAbsolutePath() + "/mryt_apk_" + arrays[arrays.length - 1]);
        // A file already at this path is returned without any network request, so an APK is
        // downloaded only once per last URL segment; for example, x/y/app.apk maps to
        // mryt_apk/mryt_apk_app.apk.
        if (FileUtils.isFileExists(apkFile)) return apkFile;


        if (!FileUtils.createOrExistsFile(apkFile)) {
            LogUtils.dTag(TAG, "下载：图片文件创建失败~");
            return null;
        }

        // Sets the shared static Retrofit, which the next call reuses unless its progress listener
        // differs.
        mRetrofit = createDownLoadFileRetrofit(onDownLoadFileProgressListener);
        // 首先获取文件流对象
        final Response<ResponseBody> resp = mRetrofit
                .create(DownloadFileApi.class)
                .downloadFile(fileUrl)
                .execute();

        ResponseBody body = resp.body();
        // Deletes the empty placeholder created above so a later call does not treat it as a
        // finished download.
        if (body == null) {
            LogUtils.dTag(TAG, "下载：接口返回的文件流为null");
            FileUtils.delete(apkFile);
            return null;
        }

        // A failed copy also deletes the file for the same reason.
        if (!FileIOUtils.writeFileFromIS(apkFile, body.byteStream())) {
            FileUtils.delete(apkFile);
            return null;
        }

        LogUtils.dTag(TAG, "下载成功 : " + "名称 " + apkFile.getName() + "  大小 " + FileUtils.getSize(fileUrl));
        return apkFile;
    }

    /**
     * 内存大小判断
     *
     * @param mLength
     * @return
     */
    private static boolean isMemoryOk(long mLength) {
        // Computes free space on the data partition in whole MiB: free blocks times block size,
        // divided by 1024*1024 and truncated. For 1000 free blocks of 4096 bytes that is 4,096,000
        // / 1,048,576 = 3, so mLength is compared in MiB and must be below 3 to pass.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long totalCount = statFs.getFreeBlocks();
        long blockSize = statFs.getBlockSize();
        long lessBytes = 1024 * 1024;
        long memoryStatue = blockSize * totalCount / lessBytes;
        return mLength < memoryStatue;
    }

    private static Retrofit createDownLoadFileRetrofit(OnDownLoadFileProgressListener onDownLoadFileProgressListener) {
        // Rebuilds when nothing is cached or the listener differs by reference; passing the same
        // listener instance reuses the client and its interceptor.
        if (mRetrofit == null || mProgressListener != onDownLoadFileProgressListener) {
            mProgressListener = onDownLoadFileProgressListener;
            // The interceptor is constructed with the listener, so that listener stays bound to
            // this client until the next rebuild.
            DownloadProgressInterceptor mDownloadProgressInterceptor = new DownloadProgressInterceptor(onDownLoadFileProgressListener);
            // Sets connection-failure retry and a 10-second connect timeout; read and write
            // timeouts keep OkHttp's defaults.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(mDownloadProgressInterceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(EnvironmentSwitchingUtils.getNetUrl())
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Callbacks called on the main thread: downloadStart on subscription, then downloadSuccess or
     * downloadFail.
     */
    public interface OnDownloadFileListener {
        void downloadStart();

        void downloadFail();

        void downloadSuccess();
    }

    /**
     * Passed to DownloadProgressInterceptor when the APK client is built.
     */
    public interface OnDownLoadFileProgressListener {
        void downloadProgress(int progress);
    }

}
