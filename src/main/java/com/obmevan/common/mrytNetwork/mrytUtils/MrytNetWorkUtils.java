/*
 * Builds the app's Retrofit client once, on first use, and hands out service implementations from
 * it through a lazily created holder singleton.
 */
package com.obmevan.common.mrytNetwork.mrytUtils;

import com.obmevan.common.mrytNetwork.mrytRetrofit.RetrofitFactory;

import retrofit2.Retrofit;

public final class MrytNetWorkUtils {
    private static Retrofit mRetrofit;

    private MrytNetWorkUtils() {
    }

    public static MrytNetWorkUtils getInstance() {
        return MTNetWorkHolder.mtNetWork;
    }

    /**
     * The Retrofit is kept in a static field, so every later call and every createServer returns
     * the same client.
     */
    public Retrofit getDefault() {
        if (mRetrofit == null) {
            mRetrofit = RetrofitFactory.getInstance().buildRetrofit();
        }
        return mRetrofit;
    }

    /**
     * Builds an implementation of the given Retrofit service interface from the shared client.
     */
    public <T> T createServer(Class<T> clazz) {
        return getDefault().create(clazz);
    }

    //静态内部类单例模式,首次调用getInstance时才创建实例
    private static class MTNetWorkHolder {
        private static MrytNetWorkUtils mtNetWork = new MrytNetWorkUtils();
    }
}
