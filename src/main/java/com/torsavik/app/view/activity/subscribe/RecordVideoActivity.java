/*
 * Runs a front-camera video recording screen. Once permissions are granted, CameraX binds a
 * preview and a VideoCapture use case to the activity's lifecycle. The start and complete buttons
 * drive recording while a one-second Rx interval shows elapsed time, and the saved MP4 is loaded
 * into a GSY player for review. Reshoot rebinds the camera and resets the controls; submit uploads
 * the file with product and purchase ids as a multipart form and returns the server's video path
 * to the caller through setResult. State shared across callbacks lives in isRecording,
 * resultVideoFile and currentMillers, and capture only happens once startPreview has built
 * videoCapture.
 */
package com.torsavik.app.view.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.ListenableFuture;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.GetPageDataRes;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.model.res.PurchaseRecordRes;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.mrytNetwork.mrytError.MrytErrorMsg;
import com.obmevan.common.utils.RxPermissionsUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RecordVideoActivity extends BaseActivity {

    @BindView(R.id.mIvReturn)
    ImageView mIvReturn;
    //预览页面
    @BindView(R.id.mPreView)
    PreviewView mPreView;//预览容器

    @BindView(R.id.mTvReviewRecord)
    TextView mTvReviewRecord;//重新录制
    @BindView(R.id.mTvSubmitReview)
    TextView mTvSubmitReview;//提交审核

    //录制
    @BindView(R.id.mTvStartRecord)
    TextView mTvStartRecord;//开始录制
    @BindView(R.id.mTvRecordTime)
    TextView mTvRecordTime;//录制计时
    @BindView(R.id.mTvComplete)
    TextView mTvComplete;//完成录制
    //预览视频
    @BindView(R.id.mGsyVideoPlayer)
    StandardGSYVideoPlayer mGsyVideoPlayer;//播放视频
    /**
     * Recreated each time a recording is shown in the player; its listener is released before
     * replacement and again in onDestroy.
     */
    OrientationUtils orientationUtils;

    //声明内容
    @BindView(R.id.mTvRecordVideoContentMsg)
    TextView mTvRecordVideoContentMsg;//声明内容
    @BindView(R.id.mFlImgNoticeContainer)
    FrameLayout mFlImgNoticeContainer;//图片提示区域
    @BindView(R.id.mIvNoticeImg)
    ImageView mIvNoticeImg;//图片提示区域

    /**
     * Created lazily by startPreview and kept across reshoots; it runs the VideoCapture save
     * callbacks, so those hop back to the UI thread, and onDestroy shuts it down.
     */
    ExecutorService cameraExecutor = null;
    ProcessCameraProvider cameraProvider = null;
    Preview preview = null;
    /**
     * The lens is fixed here; a different camera would have to be chosen before startPreview
     * binds.
     */
    CameraSelector cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
    Camera camera = null;
    /**
     * Null until the provider future completes in startPreview; while it is null, startRecording
     * starts no capture.
     */
    VideoCapture videoCapture = null;

    private CountDownTimer mCountDownTimer;
    /**
     * Handle for the elapsed-time interval; startTiming disposes any previous one first so only
     * one timer updates the label.
     */
    private Disposable mDisTime;
    /**
     * Guards the start and complete branches against repeated taps; set true before capture begins
     * and cleared by stopRecording or the capture error callback.
     */
    private boolean isRecording = false;
    private File resultVideoFile;//录制后视频

    private PrrchaseListRes.ListBean mTransListBean;//传递数据
    /**
     * Read once when the activity is constructed; it goes into both the video file name and the
     * formatted notice.
     */
    private String mTransUserName = UserManager.getInstance().getUserName();
    private String mHttpNoticeMsg;//免责声明Http

    /**
     * Counts whole seconds, one per interval tick; reset in the timer's onSubscribe and sent as
     * record_video_time on submit.
     */
    private int currentMillers = 0;//计时时长

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        ButterKnife.bind(this);
        // requestPermission runs before initView posts startPreview, so the camera may be bound
        // twice; startPreview unbinds first, so the later bind replaces the earlier one.
        requestPermission();
        // The extra must be read before any click handler uses mTransListBean; it may be null, and
        // each use in this class checks for that.
        getIntentData();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the player here ties playback to the activity being in the
        // foreground.
        mGsyVideoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGsyVideoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup stops the camera executor, disposes the timer, detaches player callbacks and
        // releases all GSY players, then drops the orientation listener.
        if (cameraExecutor != null)
            cameraExecutor.shutdown();
        if (mDisTime != null) {
            mDisTime.dispose();
            mDisTime = null;
        }
        mGsyVideoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    private void getIntentData() {
        mTransListBean = getIntent().getParcelableExtra("prrchaselistres_listbean");
    }

    private void initView() {
        // Posting to a view delays startPreview until the view is attached and the main queue
        // reaches the message, after onCreate returns.
        mTvStartRecord.post(() -> startPreview());
    }

    private void initData() {
        http_getDisclaimer();
    }

    private void initEvent() {
    }

    @OnClick({R.id.mIvReturn, R.id.mTvStartRecord, R.id.mTvComplete, R.id.mTvReviewRecord, R.id.mTvSubmitReview, R.id.mIvNoticeImg, R.id.mFlImgNoticeContainer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvReturn:
                finish();
                break;
            case R.id.mTvStartRecord://开始录制
                // The start button hides after one tap, but isRecording still blocks a second
                // start if another click arrives first.
                if (!isRecording) {
                    startRecording();
                    startTiming();
                    mTvComplete.setVisibility(View.VISIBLE);
                    mTvRecordTime.setVisibility(View.VISIBLE);
                    mTvStartRecord.setVisibility(View.GONE);
                }
                break;
            case R.id.mTvComplete:
                // Only a running recording is stopped; the saved-file callback then swaps the
                // controls to reshoot and submit.
                if (isRecording) {
                    stopRecording();
                    stopTiming();
                }
                break;
            case R.id.mTvReviewRecord://重新录制
                // Reshoot stops any capture, clears the preview, rebinds the camera through
                // startPreview, restarts the counter from zero via onSubscribe, hides the player
                // and restores the start-only controls.
                stopRecording();
                preview.clear();
                startPreview();
                startTiming();
                hideVideoPlayer();
                mTvStartRecord.setVisibility(View.VISIBLE);
                mTvReviewRecord.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.GONE);
                mTvRecordTime.setVisibility(View.GONE);
                mTvSubmitReview.setVisibility(View.GONE);
                break;
            case R.id.mTvSubmitReview://提交审核
                // The toast appears before the upload's own check; http_purchaseRecord returns
                // early when no recording was saved.
                ToastUtils.showShort("执行上传");
                http_purchaseRecord();
                break;
            case R.id.mFlImgNoticeContainer:
            case R.id.mIvNoticeImg:
                // Either the notice image or its container hides the image area and replaces the
                // server disclaimer with the locally formatted statement from getNoticeMsg.
                mFlImgNoticeContainer.setVisibility(View.GONE);
                mTvRecordVideoContentMsg.setBackgroundColor(ColorUtils.getColor(android.R.color.transparent));
                mTvRecordVideoContentMsg.setText(getNoticeMsg());
                break;
        }
    }

    //启动预览
    private void startPreview() {
        // Kept once created, because startPreview runs again after the permission grant and on
        // each reshoot.
        if (cameraExecutor == null)
            cameraExecutor = Executors.newSingleThreadExecutor();
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider
                .getInstance(this);
        // The listener runs on the main executor, so surface setup and lifecycle binding happen on
        // the UI thread.
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    cameraProvider = cameraProviderFuture.get();
                    preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(mPreView.createSurfaceProvider());
                    // Targets 4:3, 25 frames per second and a bit rate of 3 * 1024 * 1024 =
                    // 3,145,728.
                    videoCapture = new VideoCapture.Builder()
                            .setTargetAspectRatio(AspectRatio.RATIO_4_3)//宽高比
                            .setVideoFrameRate(25)//视频帧
                            .setBitRate(3 * 1024 * 1024)//比特
                            .build();

                    // Unbinding first lets repeated calls replace the old use cases rather than
                    // add to them.
                    cameraProvider.unbindAll();//绑定前先解除所有绑定
                    camera = cameraProvider.bindToLifecycle(RecordVideoActivity.this, cameraSelector, preview, videoCapture);
                } catch (Exception error) {
                    // Failures are only printed; videoCapture may then remain null, and
                    // startRecording will start no capture.
                    error.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void startRecording() {
        try {
            // Empty when no product was passed, so the file name then begins with the separator.
            String trsnsData = "";//传递的数据
            if (mTransListBean != null && mTransListBean.getProduct() != null)
                trsnsData += mTransListBean.getProduct().getProduct_name();

            // Saved under the public DCIM directory as product+user+stamp.mp4, e.g. product P and
            // user U give P+U+ followed by a 14-digit yyyyMMddHHmmss stamp and .mp4.
            File videoFile = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +
                            "/" + trsnsData + "+" + mTransUserName + "+" + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMddHHmmss")) + ".mp4"
            );

            isRecording = true;
            if (videoCapture != null) {
                // The callback passed here runs on cameraExecutor, a background thread.
                videoCapture.startRecording(
                        videoFile,
                        cameraExecutor,
                        new VideoCapture.OnVideoSavedCallback() {
                            @Override
                            public void onVideoSaved(@NonNull File file) {
                                // Field and view updates are posted to the main thread; the saved
                                // file becomes the one reviewed and uploaded.
                                runOnUiThread(() -> {
                                    resultVideoFile = file;
                                    showVideoPlayer();
                                    preview.clear();
                                    mTvReviewRecord.setVisibility(View.VISIBLE);
                                    mTvSubmitReview.setVisibility(View.VISIBLE);
                                    mTvComplete.setVisibility(View.GONE);
                                });
                            }

                            @Override
                            public void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause) {
                                ToastUtils.showShort("errCode = " + videoCaptureError + " -- " + message);
                                runOnUiThread(() -> {
                                    // A failed recording returns the state and controls to the
                                    // layout before start, so the user can try again.
                                    isRecording = false;
                                    stopTiming();
                                    mTvComplete.setVisibility(View.GONE);
                                    mTvRecordTime.setVisibility(View.GONE);
                                    mTvStartRecord.setVisibility(View.VISIBLE);
                                });
                            }
                        }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止录制
    private void stopRecording() {
        try {
            // The flag is cleared even when no capture is active, because the reshoot path calls
            // this unconditionally.
            isRecording = false;
            if (videoCapture != null) {
                // Stopping leads to onVideoSaved or onError later; the controls change there, not
                // here.
                videoCapture.stopRecording();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开始播放视频
    private void showVideoPlayer() {
        // A fresh thumbnail view is built for each recording, and Glide loads a frame from the
        // local video file into it.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(imageView).load(resultVideoFile).into(imageView);
        mGsyVideoPlayer.setThumbImageView(imageView);
        mGsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);//隐藏标题
        //隐藏返回键
        mGsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //设置旋转
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // Rebuilt for each new player source after the old listener is released.
        orientationUtils = new OrientationUtils(this, mGsyVideoPlayer);
        //设置播放url
        mGsyVideoPlayer.setUp(resultVideoFile.getAbsolutePath(), true, resultVideoFile.getName());
        mGsyVideoPlayer.setVisibility(View.VISIBLE);
    }

    //隐藏播放视频
    private void hideVideoPlayer() {
        mGsyVideoPlayer.setVisibility(View.GONE);
    }

    //开始计时
    private void startTiming() {
        // Disposing the earlier timer keeps reshoots or repeated starts from leaving two intervals
        // updating the label.
        if (mDisTime != null) {
            mDisTime.dispose();
            mDisTime = null;
        }
        // interval with zero initial delay emits at once, so the label reads 00:00:01 at start and
        // then advances once per second.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisTime = d;
                        // Resetting here ties the count to each fresh subscription.
                        currentMillers = 0;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        currentMillers += 1;
                        // E.g. 3725 seconds gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and
                        // 3725 % 60 = 5 seconds, shown as 01:02:05.
                        int hour = currentMillers / 3600;//小时
                        int minute = (currentMillers % 3600) / 60;//分钟
                        int second = (currentMillers % 60);//秒

                        mTvRecordTime.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //停止计时
    private void stopTiming() {
        // Only disposes; the handle stays set, and currentMillers and the label keep the final
        // count for the upload and the result.
        if (mDisTime != null) {
            mDisTime.dispose();
        }
    }

    private String getNoticeMsg() {
        // The resource text is formatted with seven arguments in order: user name, certificate
        // type, certificate number, product name, a fixed value, risk rank and today's date;
        // missing product data yields empty strings.
        String noticeResString = StringUtils.getString(R.string.double_record_video_notice_msg);
        String noticeBindString = StringUtils.format(
                noticeResString,
                mTransUserName,
                UserManager.getInstance().getUserCertificateName(),//证件类型
                UserManager.getInstance().getUserCardNum(),//证件号码
                (mTransListBean != null && mTransListBean.getProduct() != null) ? mTransListBean.getProduct().getProduct_name() : "",//产品名称
                "强",//固定值
                (mTransListBean != null && mTransListBean.getProduct() != null) ? mTransListBean.getProduct().getRisk_rank() : "",//风险等级
                TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))//日期
        );
        return noticeBindString;
    }

    //=====Http======
    //提交审核
    private void http_purchaseRecord() {
        // Without a saved recording nothing is sent; only a debug log records it.
        if (resultVideoFile == null) {
            LogUtils.dTag("tester", "待审核视频地址为null");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);//表单类型
        // The ids are added only when purchase data was passed in; otherwise the form carries only
        // the time and the file.
        if (mTransListBean != null) {
            builder.addFormDataPart("product_id", String.valueOf(mTransListBean.getProduct_id()));
            builder.addFormDataPart("main_id", String.valueOf(mTransListBean.getPurchase_main_id()));
        }
        // Elapsed seconds from the timer, e.g. 65 when the label shows 00:01:05.
        builder.addFormDataPart("record_video_time", String.valueOf(currentMillers));
        // The file part is sent as video/mp4 under its local file name.
        builder.addFormDataPart("file", resultVideoFile.getName(), RequestBody.create(MediaType.parse("video/mp4"), resultVideoFile));
        MultipartBody multipartBody = builder.build();

        RxObservable.getObservable(
                RxObservable.createService(Api.class).http_purchaseRecord(multipartBody),
                bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<PurchaseRecordRes>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        // The base activity's loading indicator brackets the request.
                        startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        endLoading();
                    }

                    @Override
                    protected void _onSuccess(@NonNull MrytBaseResponse<PurchaseRecordRes> mrytBaseResponse) {
                        // Only a response carrying purchase data closes the screen with RESULT_OK;
                        // any other success leaves the user here.
                        if (mrytBaseResponse.getData() != null && mrytBaseResponse.getData().getPurchase() != null) {
                            Intent intent = new Intent();
                            intent.putExtra("video_name", resultVideoFile.getName());
                            // The caller gets the label text, e.g. 00:01:05, while the server
                            // received the seconds count.
                            intent.putExtra("video_time", mTvRecordTime.getText().toString());
                            // The returned path is the one the server reports, not the local file.
                            intent.putExtra("video_path", mrytBaseResponse.getData().getPurchase().getRecord_video());
                            setResult(RESULT_OK, intent);//返回
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(MrytErrorMsg mrytErrorMsg) {
                        // The screen stays open with the recording, so the user can submit again.
                        super._onError(mrytErrorMsg);
                    }
                });
    }

    //声明文本
    private void http_getDisclaimer() {
        // Called once from onCreate through initData; the fetched text is kept in mHttpNoticeMsg
        // and shown until the notice image is tapped.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getPage("2"), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<GetPageDataRes>>() {
                    @Override
                    protected void _onSuccess(MrytBaseResponse<GetPageDataRes> pageDataResMrytBaseResponse) {
                        // Without a page the label keeps its current text.
                        if (pageDataResMrytBaseResponse.getData().getPage() != null) {
                            mHttpNoticeMsg = pageDataResMrytBaseResponse.getData().getPage().getText();
                            mTvRecordVideoContentMsg.setText(mHttpNoticeMsg);
                        }
                    }
                });
    }

    //权限请求
    private void requestPermission() {
        // A denial closes the screen; onSuccess binds the preview again, since initView may have
        // bound it before the grant.
        RxPermissionsUtils.getInstance().requestPermission(this, RxPermissionsUtils.ALL_APP_REQUEST_PERMISSION, new RxPermissionsUtils.OnPermissionRequestCallBack() {
            @Override
            public void onFail() {
                ToastUtils.showShort("请同意相关权限");
                finish();
            }

            @Override
            public void onSuccess() {
                startPreview();
            }
        });
    }
}
