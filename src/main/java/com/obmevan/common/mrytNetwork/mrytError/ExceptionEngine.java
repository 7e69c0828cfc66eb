/*
 * Turns failures from network calls into MrytErrorMsg objects, each holding a numeric code and a
 * message for the user. systemOrCodeException sorts a thrown Throwable by its type into the
 * negative codes declared here. serverReturnException wraps a code and message sent back by the
 * server, and shows a toast for most codes. MrytDataFormatInterceptor also reads SUCCESS_CODE to
 * decide whether a response keeps its data. Neither method keeps state; each call builds a fresh
 * MrytErrorMsg.
 */
package com.obmevan.common.mrytNetwork.mrytError;

import android.net.ParseException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {
    /**
     * Log tag shared by every LogUtils call in this class, so all network error output can be
     * filtered together.
     */
    private final static String TAG = "MRYT-NET-ERROR";
    /**
     * 200 成功
     */
    public final static int SUCCESS_CODE = 200;

    /**
     * HTTP 异常
     */
    public final static int HTTP_EXCEPTION_CODE = -100;
    /**
     * 连接异常
     */
    public final static int CONNECT_EXCEPTION_CODE = -101;
    /**
     * 连接超时异常
     */
    public final static int SOCKET_TIME_OUT_EXCEPTION_CODE = -102;

    /**
     * JSON解析异常
     */
    public final static int JSON_PARSE_EXCEPTION_CODE = -103;
    /**
     *  未知错误
     */
    public final static int OTHER_EXCEPTION_CODE = -104;
    /**
     * RxJava 数据返回为 Null 时，处理
     */
    public final static int RXJAVA_RETURN_NULL_CODE = -105;

    /**
     * Tests the throwable against each exception family in turn and returns on the first match.
     * Anything unmatched, including null (instanceof is false for null), reaches the final branch
     * with OTHER_EXCEPTION_CODE. HTTP, connect and timeout failures share one message and differ
     * only in code and log line, so callers that need to tell them apart must read the code.
     */
    public static MrytErrorMsg systemOrCodeException(Throwable throwable) {
        if (throwable instanceof HttpException) {

            MrytErrorMsg mrytError = new MrytErrorMsg();
            mrytError.setErrorCode(HTTP_EXCEPTION_CODE);
            mrytError.setErrorMsg("网络异常，稍后重试");
            LogUtils.dTag(TAG, "========== 网络错误 ==========");
            // Only this branch logs the throwable itself, so its message and stack reach the log;
            // the other branches log only a banner line or nothing.
            LogUtils.dTag(TAG, throwable);
            return mrytError;
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException
                || throwable instanceof MalformedJsonException) {
            // The four parsing exception types, from Gson, org.json and android.net, all map to
            // JSON_PARSE_EXCEPTION_CODE and are not logged.
            MrytErrorMsg mrytError = new MrytErrorMsg();
            mrytError.setErrorCode(JSON_PARSE_EXCEPTION_CODE);
            mrytError.setErrorMsg("解析错误,返回的数据格式可能有异常");

            return mrytError;
        } else if (throwable instanceof ConnectException) {
            MrytErrorMsg mrytError = new MrytErrorMsg();
            mrytError.setErrorCode(CONNECT_EXCEPTION_CODE);
            mrytError.setErrorMsg("网络异常，稍后重试");
            LogUtils.dTag(TAG, "========== 连接失败 ==========");

            return mrytError;
        } else if (throwable instanceof SocketTimeoutException) {
            MrytErrorMsg mrytError = new MrytErrorMsg();
            mrytError.setErrorCode(SOCKET_TIME_OUT_EXCEPTION_CODE);
            mrytError.setErrorMsg("网络异常，稍后重试");
            LogUtils.dTag(TAG, "========== 网络超时 ==========");

            return mrytError;
        } else if (throwable instanceof NullPointerException
                && throwable.getLocalizedMessage() != null
                && throwable.getLocalizedMessage().contains("The mapper returned a null ObservableSource")) {
            // Reached only for an NPE whose message contains RxJava's null-mapper text. The null
            // check before contains keeps a message-less NPE from throwing here; such an NPE falls
            // through to the generic branch instead.
            MrytErrorMsg mrytError = new MrytErrorMsg();
            mrytError.setErrorCode(RXJAVA_RETURN_NULL_CODE);
            mrytError.setErrorMsg("returned a null ObservableSource");
            LogUtils.dTag(TAG, "========== returned a null ObservableSource ==========");

            return mrytError;
        } else if (throwable instanceof UnknownHostException) {
            MrytErrorMsg mrytError = new MrytErrorMsg();
            // An unresolved host gets the same code and message as the fallback branch and differs
            // only by its log line, so callers cannot separate the two by code.
            mrytError.setErrorCode(OTHER_EXCEPTION_CODE);
            mrytError.setErrorMsg("网络开小差了，稍后重试");
            LogUtils.dTag(TAG, " ======== 未知Host =========");
            return mrytError;
        }  else {
            MrytErrorMsg mrytError = new MrytErrorMsg();
            mrytError.setErrorCode(OTHER_EXCEPTION_CODE);
            mrytError.setErrorMsg("网络开小差了，稍后重试");
            return mrytError;
        }
    }

    /**
     * 服务器返回的错误码与msg
     */
    public static MrytErrorMsg serverReturnException(int code, String msg) {
        MrytErrorMsg mrytError;
        // The server's code and message are copied unchanged, and the case decides only the side
        // effects. 102 and 70004 log an error and toast; 500 stays silent; any other code, for
        // example 404, toasts msg directly.
        switch (code) {
            case 102:
            case 70004:
                // token 失效
                mrytError = new MrytErrorMsg();
                mrytError.setErrorCode(code);
                mrytError.setErrorMsg(msg);
                LogUtils.eTag(TAG, "========== token失效 ==========");
                ToastUtils.showShort(msg);
                return mrytError;
            case 500:
                // 不弹出提示
                mrytError = new MrytErrorMsg();
                mrytError.setErrorCode(code);
                mrytError.setErrorMsg(msg);
                return mrytError;
            default:
                // 其他 code
                mrytError = new MrytErrorMsg();
                mrytError.setErrorCode(code);
                mrytError.setErrorMsg(msg);
                // 直接弹出异常
                ToastUtils.showShort(msg);
                return mrytError;
        }
    }
}
