/*
 * An OkHttp interceptor that passes the request through unchanged and swaps the response body for
 * a wrapper. The wrapper keeps the original content type and length and counts bytes as the caller
 * reads them. Progress is therefore reported while the body is consumed, not when the response
 * arrives. Listener calls come from whichever thread reads the body.
 */
package com.obmevan.common.mrytNetwork.mrytInterceptors;

import com.obmevan.common.utils.DownloadUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度拦截器：读取响应体时按已读字节数回调百分比（在下载线程回调）
 */
public class DownloadProgressInterceptor implements Interceptor {

    private DownloadUtil.OnDownLoadFileProgressListener mListener;

    public DownloadProgressInterceptor(DownloadUtil.OnDownLoadFileProgressListener listener) {
        this.mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A response with no body has nothing to measure and is returned as it is.
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), mListener))
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mResponseBody;
        private final DownloadUtil.OnDownLoadFileProgressListener mListener;
        /**
         * The source is built lazily on the first source() call and then reused, so every read
         * goes through the same counters.
         */
        private BufferedSource mBufferedSource;

        ProgressResponseBody(ResponseBody responseBody, DownloadUtil.OnDownLoadFileProgressListener listener) {
            this.mResponseBody = responseBody;
            this.mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mResponseBody.contentType();
        }

        @Override
        public long contentLength() {
            return mResponseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mBufferedSource == null) {
                mBufferedSource = Okio.buffer(new ForwardingSource(mResponseBody.source()) {
                    // The counters live in the forwarding source, so they start from zero once per
                    // body.
                    long totalBytesRead = 0L;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // 读完时 bytesRead 为 -1
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        long contentLength = contentLength();
                        // 长度未知时无法计算进度，不回调
                        if (mListener != null && contentLength > 0) {
                            // For example, 512000 bytes read of a content length of 2048000 gives
                            // 25. Integer division rounds down, so 100 appears only once the last
                            // byte is read.
                            int progress = (int) (totalBytesRead * 100 / contentLength);
                            // Small reads usually leave the percentage unchanged. Because progress
                            // only rises, this check limits the listener to one call per distinct
                            // value.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mListener.downloadProgress(progress);
                            }
                        }
                        // The -1 end-of-stream value is passed on unchanged, so the reader still
                        // sees the end.
                        return bytesRead;
                    }
                });
            }
            return mBufferedSource;
        }
    }
}
