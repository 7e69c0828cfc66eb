package com.obmevan.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide 的入口，返回 {@link GlideRequests}。Glide 通过 com.bumptech.glide.GeneratedAppGlideModuleImpl
 * 的 RequestManagerFactory 创建 GlideRequests，所以这里的转换成立。
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Activity 或 Fragment 的 Context 时请求随页面生命周期暂停与取消，其它 Context 随应用
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
