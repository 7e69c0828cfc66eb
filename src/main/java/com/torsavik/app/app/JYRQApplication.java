/*
 * Application startup that, after the base class's own onCreate, sets up crash reporting, the X5
 * web engine, the Umeng manager and the WeChat SDK manager, in that order.
 */
package com.torsavik.app.app;

import com.torsavik.app.manager.weChat.WeiXinSDKManager;
import com.torsavik.app.share.UmengManager;
import com.obmevan.common.base.BaseApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class JYRQApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        initBugly();
        initX5WebView();

        UmengManager.getInstance().init(this);
        WeiXinSDKManager.init(getApplicationContext());
    }


    private void initBugly(){
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 初始化X5内核
     */
    private void initX5WebView() {
        // The loader settings go to QbSdk before initX5Environment, so the engine starts with
        // them; the null argument means no init-finished callback is registered.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(this,null);
    }
}
