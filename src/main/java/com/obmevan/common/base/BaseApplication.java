package com.obmevan.common.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 保存 Application 实例，供没有 Context 的地方（网络层、工具类）使用
 */
public class BaseApplication extends Application {

    private static BaseApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // blankj 工具类（SPUtils、ToastUtils 等）需要 Application
        Utils.init(this);
    }

    /**
     * onCreate 之前为 null
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }
}
