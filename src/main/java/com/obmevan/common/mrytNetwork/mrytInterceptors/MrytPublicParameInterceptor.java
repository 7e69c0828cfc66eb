/*
 * Appends common query parameters to every request URL: platform, app version, screen size, a
 * per-request id, device UUID, model and OS version. The rebuilt URL replaces the original and the
 * request proceeds. Existing parameters stay, because values are added rather than set.
 */
package com.obmevan.common.mrytNetwork.mrytInterceptors;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obmevan.common.base.BaseApplication;
import com.obmevan.common.utils.ContextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MrytPublicParameInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl.Builder urlBuilder = original.url().newBuilder();

        /// url 增加 统一参数
        // 平台
        urlBuilder.addQueryParameter("p", "android");

        // 版本号
        urlBuilder.addQueryParameter("v", AppUtils.getAppVersionName());

        // 屏幕高度
        urlBuilder.addQueryParameter("sh", String.valueOf(ScreenUtils.getScreenHeight()));

        // 屏幕宽度
        urlBuilder.addQueryParameter("sw", String.valueOf(ScreenUtils.getScreenWidth()));

        // 随机产生的 6 位数
        int r1 = (int) ((Math.random() * 9 + 1) * 100000);
        long r2 = System.currentTimeMillis();
        // r1 spans 100000 to 999999: Math.random() in [0,1) times 9 plus 1 gives [1,10), then
        // times 100000. A draw of 0.5 gives 550000. tid is those six digits followed by the
        // current epoch milliseconds, joined as text rather than summed.
        String tid = "" + r1 + r2;
        urlBuilder.addQueryParameter("tid", tid);

        // 设备号 uuid
        String ytei = ContextUtils.getUUID(BaseApplication.getInstance());
        urlBuilder.addQueryParameter("ytei", ytei);

        // 设备型号
        String mt  = DeviceUtils.getModel();
        urlBuilder.addQueryParameter("mt", mt);

        // 手机系统版本号
        String osn = DeviceUtils.getSDKVersionName();
        urlBuilder.addQueryParameter("osn", osn);

        // 请求地址
        HttpUrl url = urlBuilder.build();

        // Only the URL changes; newBuilder copies the method, headers and body from the original.
        Request request = original.newBuilder().url(url).build();

        return chain.proceed(request);
    }
}
