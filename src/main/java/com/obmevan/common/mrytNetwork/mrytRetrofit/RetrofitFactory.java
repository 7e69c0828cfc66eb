/*
 * Builds Retrofit instances for the app's API, each pointed at the base URL from
 * EnvironmentSwitchingUtils and using JsonConverterFactory with RxJava 2 call adapters. The main
 * builder attaches an OkHttpClient with the three Mryt interceptors, 30-second timeouts and direct
 * connections. The download builder uses a bare client with none of these. One factory instance is
 * reached through a lazy holder, but each build call creates new Retrofit and OkHttpClient
 * objects.
 */
package com.obmevan.common.mrytNetwork.mrytRetrofit;

import com.obmevan.common.base.BaseApplication;
import com.obmevan.common.mrytNetwork.mrytConverter.JsonConverterFactory;
import com.obmevan.common.mrytNetwork.mrytInterceptors.MrytDataFormatInterceptor;
import com.obmevan.common.mrytNetwork.mrytInterceptors.MrytHeadInterceptor;
import com.obmevan.common.mrytNetwork.mrytInterceptors.MrytPublicParameInterceptor;
import com.obmevan.common.mrytNetwork.mrytUtils.EnvironmentSwitchingUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * <p>
 * 生产 Retrofit
 */
public class RetrofitFactory {

    /**
     * Seconds, applied alike to the connect, read and write timeouts.
     */
    private final static long TIMEOUT = 30;

    private RetrofitFactory() {
    }

    public static RetrofitFactory getInstance() {
        return RetrofitFactoryHolder.mRetrofit;
    }

    /**
     * The holder class loads on the first getInstance call, so the JVM creates the single instance
     * lazily and only once, without explicit locking.
     */
    private static class RetrofitFactoryHolder {
        private final static RetrofitFactory mRetrofit = new RetrofitFactory();
    }

    private OkHttpClient buildOkHttpClient() {
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        //设置统一的请求头部参数
        //添加公共参数
        httpClient.addInterceptor(new MrytPublicParameInterceptor())
                .addInterceptor(new MrytHeadInterceptor())
                .addInterceptor(new MrytDataFormatInterceptor());
        //添加网络连接超时时间,分别为连接,写入,读取
        httpClient.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        // 不使用代理 proxy
        httpClient.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

            }
        });

        return httpClient.build();
    }

    public Retrofit buildRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is read on each call, so a Retrofit built after an environment switch uses
        // the new URL while instances built earlier keep theirs.
        builder.baseUrl(EnvironmentSwitchingUtils.getNetUrl());

        //添加Gson解析器
        builder.addConverterFactory(JsonConverterFactory.create());

        // 支持RxJava
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        builder.client(buildOkHttpClient());

        return builder.build();
    }

    public Retrofit buildDownloadFileRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(EnvironmentSwitchingUtils.getNetUrl());

        //添加Gson解析器
        builder.addConverterFactory(JsonConverterFactory.create());

        // 支持RxJava
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // A plain OkHttpClient, so download responses skip the data formatter, carry no token or
        // common parameters, and use OkHttp's default timeouts and proxy selection.
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        OkHttpClient build = httpClient.build();

        builder.client(build);
        return builder.build();
    }

    /**
     * Loads one X.509 certificate from the given raw resource into an empty in-memory KeyStore
     * under alias "ca", builds trust managers from it, and installs a TLS socket factory on the
     * builder. Any failure is printed, and the builder keeps its previous TLS settings.
     */
    private void setCertificate(OkHttpClient.Builder httpClient, int certificateResId) {
        try {
            //证书
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // raw文件中获取得到的证书
            InputStream cerNew = BaseApplication.getInstance().getResources().openRawResource(certificateResId);
            Certificate ca = cf.generateCertificate(cerNew);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initializes an empty keystore, which must happen before
            // setCertificateEntry can add to it.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            cerNew.close();

            //初始化 TrustManagerFactory
            String defaultType = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(defaultType);
            tmf.init(keyStore);

            //初始化 TrustManager
            TrustManager[] trustManagers = tmf.getTrustManagers();

            //得到 SSLSocketFactory
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            // OkHttp needs the X509TrustManager alongside the socket factory, so the first trust
            // manager from the factory is cast and passed in.
            httpClient.sslSocketFactory(socketFactory, (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
