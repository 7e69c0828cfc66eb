/*
 * Sends add-favorite and remove-favorite requests for a product and reports success through
 * OnFavoriteCallBack. Each request has an activity overload and a fragment overload. They differ
 * only in whose bindToLifecycle ties the request to that screen's lifecycle and whose startLoading
 * and endLoading show progress. Only success reaches the callback; errors get MrytBaseObserver's
 * default handling and no callback.
 */
package com.torsavik.app.manager;

import com.torsavik.app.model.Api;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.base.BaseFragment;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;

import io.reactivex.Observable;

public class UserFavoriteManager {
    private UserFavoriteManager(){

    }

    /**
     * The holder idiom creates the single instance lazily and thread-safely on the first
     * getInstance call.
     */
    private static class SingletonClassInstance {
        private static final UserFavoriteManager instance = new UserFavoriteManager();
    }

    public static UserFavoriteManager getInstance(){
        return UserFavoriteManager.SingletonClassInstance.instance;
    }


    /**
     * activity must be non-null, because bindToLifecycle is called on it before the request
     * starts; callBack may be null.
     */
    public void http_favorite(BaseActivity activity, String productId, OnFavoriteCallBack callBack){
        Observable<MrytBaseResponse<Object>> observable  = RxObservable.getObservable(RxObservable.createService(Api.class).http_favorite(productId), activity.bindToLifecycle());
        observable.subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
            @Override
            protected void showLoading() {
                // The base hook runs first, then the host's loading indicator starts; hideLoading
                // below ends it, keeping the two calls paired.
                super.showLoading();
                activity.startLoading();
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                activity.endLoading();
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<Object> res) {
                // The callback receives the productId passed in; the response's Object payload is
                // ignored.
                if(callBack != null){
                    callBack.onFavorite(productId);
                }
            }
        });
    }

    /**
     * Same flow as the activity overload, with the fragment's lifecycle binding and loading
     * indicator.
     */
    public void http_favorite(BaseFragment fragment, String productId, OnFavoriteCallBack callBack){
        Observable<MrytBaseResponse<Object>> observable  = RxObservable.getObservable(RxObservable.createService(Api.class).http_favorite(productId), fragment.bindToLifecycle());
        observable.subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
            @Override
            protected void showLoading() {
                super.showLoading();
                fragment.startLoading();
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                fragment.endLoading();
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<Object> res) {
                if(callBack != null){
                    callBack.onFavorite(productId);
                }
            }
        });
    }

    /**
     * Mirrors http_favorite but calls the remove endpoint and reports through onCancel.
     */
    public void http_cancelFavorite(BaseActivity activity, String productId, OnFavoriteCallBack callBack){
        Observable<MrytBaseResponse<Object>> observable  = RxObservable.getObservable(RxObservable.createService(Api.class).http_cancelFavorite(productId), activity.bindToLifecycle());
        observable.subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
            @Override
            protected void showLoading() {
                super.showLoading();
                activity.startLoading();
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                activity.endLoading();
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<Object> res) {
                if(callBack != null){
                    callBack.onCancel(productId);
                }
            }
        });
    }

    /**
     * Fragment form of the cancel request; fragment must be non-null for bindToLifecycle.
     */
    public void http_cancelFavorite(BaseFragment fragment, String productId, OnFavoriteCallBack callBack){
        Observable<MrytBaseResponse<Object>> observable  = RxObservable.getObservable(RxObservable.createService(Api.class).http_cancelFavorite(productId), fragment.bindToLifecycle());
        observable.subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
            @Override
            protected void showLoading() {
                super.showLoading();
                fragment.startLoading();
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                fragment.endLoading();
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<Object> res) {
                if(callBack != null){
                    callBack.onCancel(productId);
                }
            }
        });
    }



    /**
     * One interface serves both operations, so implementers must supply onFavorite and onCancel
     * even if they use only one.
     */
    public interface OnFavoriteCallBack {
        void onFavorite(String productId);
        void onCancel(String productId);
    }

}
