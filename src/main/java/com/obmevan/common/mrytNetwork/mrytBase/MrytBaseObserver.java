/*
 * RxJava observer base that routes each emitted response to success or error by its code.
 * Subclasses implement _onSuccess and may override the empty hooks. The loading hook fires on
 * subscribe; the hide hook fires on error or completion.
 */
package com.obmevan.common.mrytNetwork.mrytBase;

import com.blankj.utilcode.util.LogUtils;
import com.obmevan.common.mrytNetwork.mrytError.ExceptionEngine;
import com.obmevan.common.mrytNetwork.mrytError.MrytErrorMsg;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class MrytBaseObserver<T> implements Observer<T> {
    protected void _onSubscribe(@NonNull Disposable disposable) {
    }

    protected abstract void _onSuccess(T data);


    protected void _onError(MrytErrorMsg errorMsg) {
    }


    protected void _onComplete() {
    }

    protected void showLoading() {
    }

    protected void hideLoading() {
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        _onSubscribe(d);
        showLoading();
    }

    @Override
    public void onNext(@NonNull T data) {
        if (data != null) {
            // The cast assumes T is a MrytBaseResponse; any other type throws ClassCastException
            // here.
            MrytBaseResponse mrytBaseResponse = (MrytBaseResponse) data;
            // Only code 200 counts as success; for example, code 500 goes to _onError with the
            // server's message, through serverReturnException.
            if (mrytBaseResponse.getCode() == 200) {
                _onSuccess(data);
            } else {
                _onError(ExceptionEngine.serverReturnException(mrytBaseResponse.getCode(), mrytBaseResponse.getMsg()));
            }
        } else {
            MrytErrorMsg errorMsg = new MrytErrorMsg();
            errorMsg.setErrorMsg("返回数据为null");
            _onError(errorMsg);
        }
    }


    @Override
    public void onError(@NonNull Throwable e) {
        LogUtils.eTag("error", e);
        hideLoading();
        // Loading is hidden before the error is reported, while onComplete hides it only after
        // _onComplete.
        _onError(ExceptionEngine.systemOrCodeException(e));
    }


    @Override
    public void onComplete() {
        _onComplete();
        hideLoading();
    }
}
