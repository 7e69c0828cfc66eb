package com.torsavik.app.share;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Registers the device for push messages once per process. The device token it gets back is kept
 * in SP under "umeng_push_device_token", where MainActivity reads it to send to the server.
 */
public class UmengManager {
    private UmengManager() {

    }

    private static class SingletonClassInstance {
        private static final UmengManager instance = new UmengManager();
    }

    public static UmengManager getInstance() {
        return UmengManager.SingletonClassInstance.instance;
    }

    public void init(Application application) {
        //注册推送，拿到deviceToken
        PushAgent.getInstance(application).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SPUtils.getInstance().put("umeng_push_device_token", deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.eTag("torsavik", "推送注册失败：" + code + " " + message);
            }
        });
    }
}
