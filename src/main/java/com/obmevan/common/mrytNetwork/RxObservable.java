/*
 * Two static helpers sit between API interfaces and their callers. createService hands out a
 * service built by the shared MrytNetWorkUtils instance. getObservable wraps a call from such a
 * service with thread switching and a lifecycle transformer before the caller subscribes.
 */
package com.obmevan.common.mrytNetwork;

import com.obmevan.common.mrytNetwork.mrytUtils.MrytNetWorkUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求的入口：创建接口服务，并给请求加上线程切换与生命周期绑定
 */
public class RxObservable {

    private RxObservable() {
    }

    /**
     * 接口服务都由同一个 Retrofit 创建
     */
    public static <T> T createService(Class<T> clazz) {
        return MrytNetWorkUtils.getInstance().createServer(clazz);
    }

    /**
     * 请求在 io 线程执行，结果回到主线程；transformer 在页面销毁时结束请求，之后不再回调
     */
    public static <T> Observable<T> getObservable(Observable<T> apiObservable, LifecycleTransformer<T> transformer) {
        // compose comes after observeOn, so the transformer's cut-off acts on events that are
        // already on the main thread.
        return apiObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer);
    }
}
