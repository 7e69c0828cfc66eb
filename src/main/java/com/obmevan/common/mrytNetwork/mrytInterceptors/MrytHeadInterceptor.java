/*
 * Adds the JSON content type, the stored token, and the stored user id when one exists to every
 * request before passing it down the chain. The token goes under both a Bearer Authorization
 * header and a plain token header.
 */
package com.obmevan.common.mrytNetwork.mrytInterceptors;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * 网络请求的 消息头拦截器
 */
public class MrytHeadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //Content-Type:应用程序/ json的
        Request.Builder addHeader = chain.request().newBuilder();
        // header() after addHeader replaces every value of that name, so each header ends with
        // exactly one value.
        addHeader.addHeader("Content-Type", "application/json")
                .header("Content-Type", "application/json");

        // token
        String token = "" + SPUtils.getInstance().getString("user_token_key");
        addHeader.addHeader("Authorization", "Bearer " + token)
                .header("Authorization", "Bearer " + token)
                .addHeader("token", token)
                .header("token", token);

        // 添加 user_id
        int userId = SPUtils.getInstance().getInt("user_id_key", -1);
        // -1 is the default returned when no id is stored, and in that case the user-id header is
        // left out.
        if (userId != -1) {
            addHeader.addHeader("user-id", String.valueOf(userId))
                    .header("user-id", String.valueOf(userId));
        }

        return chain.proceed(addHeader.build());
    }
}
