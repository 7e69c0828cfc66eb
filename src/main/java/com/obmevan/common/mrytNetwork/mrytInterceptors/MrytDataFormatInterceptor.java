/*
 * Rewrites each JSON response so that a body whose code is not SUCCESS_CODE reaches Retrofit with
 * its data field cleared. It reads the body once as text, parses it as MrytBaseResponse and
 * serializes it into a fresh body. When parsing or serializing throws, the original text is
 * wrapped back unchanged.
 */
package com.obmevan.common.mrytNetwork.mrytInterceptors;

import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.mrytNetwork.mrytError.ExceptionEngine;
import com.obmevan.common.utils.GsonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述：response 数据格式化处理，返回异常时，清空 response data {@link MrytBaseResponse#getData()}
 */
public class MrytDataFormatInterceptor implements Interceptor {

    private final  String TAG = MrytDataFormatInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        // responseBody 为 null 时不处理
        if (responseBody == null) {
            return response;
        }

        // string() consumes the body stream, so every path below must attach a new ResponseBody;
        // returning the old one would hand Retrofit a body that has already been read.
        String body = responseBody.string();
        try {
            MrytBaseResponse base = GsonUtils.GsonToBean(body, MrytBaseResponse.class);
            // For example, a body with code 500 keeps its code and message but is sent on with
            // data set to null.
            if (base.getCode() != ExceptionEngine.SUCCESS_CODE) {
                // 不是 SUCCESS_CODE 时，返回的数据 mrytBaseResponseData 置为 null
                base.setData(null);
            }
            // 创建新的 responseBody 返回给 retrofit 处理
            ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), GsonUtils.GsonString(base));
            return response.newBuilder().body(newResponseBody).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 上面出什么差错就直接返回
        ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), body);
        return response.newBuilder().body(newResponseBody).build();
    }
}
