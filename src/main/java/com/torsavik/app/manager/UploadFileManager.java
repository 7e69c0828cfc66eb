/*
 * Uploads local image files as multipart form posts to Api.http_uploadFile and reports results
 * through callbacks, with responses observed on the main thread. The single-file path posts one
 * file and hands back its server URL. The list path first separates entries already starting with
 * "http" from local paths. It then uploads the local ones concurrently and merges the responses,
 * so the caller gets one combined URL list or a single failure. Requests subscribe on the io
 * scheduler. The manager keeps no state, and each call builds its own service and request body.
 */
package com.torsavik.app.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.UploadFileDataRes;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.mrytNetwork.mrytError.MrytErrorMsg;
import com.obmevan.common.mrytNetwork.mrytRetrofit.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFileManager {
    private UploadFileManager(){

    }

    /**
     * The holder idiom gives one lazily created instance, thread-safe without locks.
     */
    private static class SingletonClassInstance {
        private static final UploadFileManager instance = new UploadFileManager();
    }

    public static UploadFileManager getInstance(){
        return SingletonClassInstance.instance;
    }


    public void uploadFile(String filePath, OnUploadFileCallBack callBack){
        uploadFile("uploadImage", filePath, callBack);
    }


    /**
     * type is sent as the "type" form field; the two-argument overload uses "uploadImage". A null
     * or empty path only logs and returns without calling the callback, so a caller waiting on it
     * hears nothing.
     */
    public void uploadFile(String type, String filePath, OnUploadFileCallBack callBack){
        if(TextUtils.isEmpty(filePath)){
            LogUtils.eTag("UploadFileManager", "地址不能为null");
            return;
        }

        // The file's existence is not checked here; an unreadable file fails only when the body is
        // written during the request.
        File file = new File(filePath);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("type", type);
        // Every part is labelled image/jpg whatever the file's real format, and the part's
        // filename is the file's base name.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));

        MultipartBody requestBody = builder.build();

        Observable<MrytBaseResponse<UploadFileDataRes>> observable = RetrofitFactory.getInstance().buildRetrofit().create(Api.class).http_uploadFile(requestBody);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<UploadFileDataRes>>() {
                    // onStart is driven by the observer's showLoading hook, so it fires whenever
                    // MrytBaseObserver calls that hook.
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        if(callBack != null){
                            callBack.onStart(file);
                        }
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<UploadFileDataRes> res) {
                        // A response whose data is null counts as a failure with a fixed message.
                        // The URL inside non-null data is not checked.
                        if(res.getData() == null){
                            if(callBack != null){
                                callBack.onUploadFileFail("上传失败");
                            }
                            return;
                        }

                        if(callBack != null){
                            callBack.onUploadFileSuccess(filePath, res.getData().getUrl());
                        }
                    }

                    @Override
                    protected void _onError(MrytErrorMsg errorMsg) {
                        super._onError(errorMsg);
                        if(callBack != null){
                            callBack.onUploadFileFail(errorMsg.getErrorMsg());
                        }
                    }
                });
    }




    public void uploadImgFileList(List<String> fileList, OnUploadFileListCallBack callBack){

        // A null or empty list only logs and returns, with no callback.
        if(fileList == null || fileList.size() <= 0){
            LogUtils.eTag("UploadFileManager", "fileList不能为null");
            return;
        }

        List<String> needUploadImgList = new ArrayList<>();
        final List<String> alreadyUploadImgList = new ArrayList<>();

        // 以http开头的视为已上传的地址，其余为待上传的本地文件
        for (String filePathOrUrl : fileList) {
            // Null or empty entries are dropped and land in neither list.
            if(!TextUtils.isEmpty(filePathOrUrl)){
                if(!filePathOrUrl.startsWith("http")){
                    needUploadImgList.add(filePathOrUrl);
                }else {
                    alreadyUploadImgList.add(filePathOrUrl);
                }
            }
        }

        // When nothing needs uploading but some URLs exist, success is reported at once and
        // onStart is never called. If every entry was empty, both lists are empty and the code
        // falls through to a merge of no requests, which completes with no responses.
        if (needUploadImgList.size() <= 0 && alreadyUploadImgList.size() > 0) {
            if(callBack != null){
                callBack.onUploadFileSuccess(alreadyUploadImgList);
            }
            return;
        }

        List<Observable<MrytBaseResponse<UploadFileDataRes>>> observableList = new ArrayList<>();

        for (String filePath : needUploadImgList) {
            File file = new File(filePath);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("type", "uploadImage");
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));

            MultipartBody requestBody = builder.build();

            Observable<MrytBaseResponse<UploadFileDataRes>> observable = RetrofitFactory.getInstance().buildRetrofit().create(Api.class).http_uploadFile(requestBody);

            // Each upload subscribes on io separately, so the merge runs them concurrently instead
            // of one after another.
            observable = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            observableList.add(observable);
        }

        // URLs are added in the order responses arrive, not input order. The already-uploaded ones
        // are appended after them. Example: input [http entry A, local B, local C] yields [URL of
        // whichever of B or C finished first, the other, A].
        final List<String> httpImgUrlList = new ArrayList<>();
        // A one-element array lets the anonymous observer change the flag, since captured locals
        // must be effectively final. It limits onUploadFileFail to one call and blocks the success
        // report.
        final boolean[] isFail = {false};

        // mergeDelayError holds back an error until every upload has ended, so one failure does
        // not cancel the others.
        Observable.mergeDelayError(observableList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<UploadFileDataRes>>() {
                    @Override
                    protected void _onSubscribe(Disposable d) {
                        super._onSubscribe(d);

                        if(callBack != null){
                            // The original list is passed, including http entries and empty
                            // strings.
                            callBack.onStart(fileList);
                        }
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<UploadFileDataRes> res) {
                        // A response with null data or an empty URL is skipped without error, so
                        // the success list can be shorter than the number of files.
                        if(res.getData() != null && !TextUtils.isEmpty(res.getData().getUrl())){
                            httpImgUrlList.add(res.getData().getUrl());
                        }
                    }

                    // A refused upload arrives here from onNext (the stream still completes), a
                    // failed request from onError; either way the caller hears onUploadFileFail once.
                    @Override
                    protected void _onError(MrytErrorMsg errorMsg) {
                        super._onError(errorMsg);
                        if(!isFail[0] && callBack != null){
                            callBack.onUploadFileFail(errorMsg.getErrorMsg());
                        }
                        isFail[0] = true;
                    }

                    @Override
                    protected void _onComplete() {
                        super._onComplete();
                        // After any failure, completion reports nothing, so the caller never gets
                        // both a failure and a success.
                        if(isFail[0]){
                            return;
                        }

                        httpImgUrlList.addAll(alreadyUploadImgList);

                        if(callBack != null){
                            callBack.onUploadFileSuccess(httpImgUrlList);
                        }
                    }
                });
    }



    public interface OnUploadFileCallBack{
        void onStart(File file);
        void onUploadFileSuccess(String filePath, String serverPath);
        void onUploadFileFail(String errorMsg);
    }



    /**
     * On success the list holds newly uploaded URLs followed by the already-uploaded ones.
     */
    public interface OnUploadFileListCallBack {
        void onStart(List<String> fileList);
        void onUploadFileSuccess(List<String> serverPathList);
        void onUploadFileFail(String errorMsg);
    }




}
