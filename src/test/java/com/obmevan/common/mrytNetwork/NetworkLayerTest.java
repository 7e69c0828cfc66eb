/*
 * Exercises the network layer end to end against the server that AppTestBase starts and points the
 * app at. The request helper subscribes through RxObservable with a MrytBaseObserver and blocks,
 * running the main looper, until _onSuccess or _onError stores its argument. Tests then cast that
 * result to the type they expect. The cases cover parsed success data, the register-then-login
 * flow with a wrong and a right password, favourites and paging for a logged-in user, and an HTTP
 * 503 from a second local server chosen through NETWORK_URL_KEY.
 */
package com.obmevan.common.mrytNetwork;

import com.blankj.utilcode.util.SPUtils;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.mrytNetwork.mrytError.ExceptionEngine;
import com.obmevan.common.mrytNetwork.mrytError.MrytErrorMsg;
import com.obmevan.common.mrytNetwork.mrytRetrofit.RetrofitFactory;
import com.sun.net.httpserver.HttpServer;
import com.torsavik.app.AppTestBase;
import com.torsavik.stubserver.StubServer;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.LoginPwdReqBody;
import com.torsavik.app.model.req.UserRegisterBody;
import com.torsavik.app.model.res.CategoryContentListDataRes;
import com.torsavik.app.model.res.FetchFavoriteDataRes;
import com.torsavik.app.model.res.ProductListDataRes;
import com.torsavik.app.model.res.HomePageDataRes;
import com.torsavik.app.model.res.UserLoginRes;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The base module's network layer: RxObservable, the interceptors, JsonConverterFactory, MrytBaseObserver. */
public class NetworkLayerTest extends AppTestBase {

    /**
     * Binds to a PublishSubject that nothing emits on, so the transformer never ends the stream;
     * the call runs to completion.
     */
    private static <T> LifecycleTransformer<T> untilTestEnds() {
        return RxLifecycle.bind(PublishSubject.create());
    }

    /** Subscribes through RxObservable and waits for _onSuccess or _onError. */
    private static <T> Object[] request(Observable<MrytBaseResponse<T>> call) {
        // A one-element array is used because the anonymous observer needs an effectively final
        // holder. Its slot ends up holding either a MrytBaseResponse or a MrytErrorMsg.
        Object[] result = new Object[1];
        RxObservable.getObservable(call, NetworkLayerTest.<MrytBaseResponse<T>>untilTestEnds())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<T>>() {
                    @Override
                    protected void _onSuccess(MrytBaseResponse<T> data) {
                        result[0] = data;
                    }

                    @Override
                    protected void _onError(MrytErrorMsg errorMsg) {
                        result[0] = errorMsg;
                    }
                });
        // The answers are delivered on the main looper, which waitUntil runs in 20 ms steps; it
        // fails after 15 s if neither callback fired.
        waitUntil(() -> result[0] != null);
        return result;
    }

    @Test
    public void successReachesOnSuccessWithParsedData() {
        // Only checks that the home page data parsed into at least one product with a name.
        Object result = request(RxObservable.createService(Api.class).http_getHomePageData())[0];
        HomePageDataRes home = ((MrytBaseResponse<HomePageDataRes>) result).getData();
        assertFalse(home.getProduct().isEmpty());
        assertNotNull(home.getProduct().get(0).getProduct_name());
    }

    @Test
    public void registerWithSmsCodeThenLogInWithPassword() {
        Api api = RxObservable.createService(Api.class);
        // The server is started once per JVM, so each test uses its own phone number to keep its
        // user apart from the other tests' users.
        String phone = "13900000001";
        // The code must be sent before StubServer.smsCode can give the code issued for this phone.
        request(api.http_sendCode(phone));
        UserRegisterBody register = new UserRegisterBody();
        register.setMobile(phone);
        register.setSms_code(StubServer.smsCode(phone));
        register.setPassword("abc12345");
        assertTrue(request(api.http_register(register))[0] instanceof MrytBaseResponse);

        LoginPwdReqBody wrong = new LoginPwdReqBody();
        wrong.setPhone(phone);
        wrong.setPassword("abc99999");
        // A rejected login reaches _onError rather than _onSuccess, carrying the server's message
        // text.
        MrytErrorMsg error = (MrytErrorMsg) request(api.http_loginByPassword(wrong))[0];
        assertEquals("密码错误", error.getErrorMsg());

        LoginPwdReqBody right = new LoginPwdReqBody();
        right.setPhone(phone);
        right.setPassword("abc12345");
        UserLoginRes user = ((MrytBaseResponse<UserLoginRes>) request(api.http_loginByPassword(right))[0]).getData();
        assertEquals(phone, user.getUser().getPhone());
        assertFalse(user.getUser().getRemember_token().isEmpty());
    }

    @Test
    public void favouriteIsListedAndListsArePaged() {
        Api api = RxObservable.createService(Api.class);
        // Stores the login through UserManager, as the app does, before the favourite calls that
        // follow.
        registerAndLogIn("13900000002");

        CategoryContentListDataRes.ListBean video = null;
        // Asks for page 1 of category "2" with 20 items and keeps the last item whose content_type
        // is 2, not the first.
        for (CategoryContentListDataRes.ListBean item : ((MrytBaseResponse<CategoryContentListDataRes>)
                request(api.http_getCategoryContentList(1, 20, "2"))[0]).getData().getList()) {
            if (item.getContent_type() == 2) {
                video = item;
            }
        }
        request(api.http_favorite(String.valueOf(video.getId())));
        FetchFavoriteDataRes.FavoriteBean favorites = ((MrytBaseResponse<FetchFavoriteDataRes>)
                request(api.http_getFetchFavorite(1, 10, "2"))[0]).getData().getFavorite();
        // The user is new, so exactly one favourite is expected, and it is the item just
        // favourited.
        assertEquals(1, favorites.getCount());
        assertEquals(video.getId(), favorites.getList().get(0).getId());

        // With a page size of 1, pages 1 and 2 each hold one product, and the assertion requires
        // them to differ.
        ProductListDataRes first = ((MrytBaseResponse<ProductListDataRes>) request(api.http_getProductList(1, 1))[0]).getData();
        ProductListDataRes second = ((MrytBaseResponse<ProductListDataRes>) request(api.http_getProductList(2, 1))[0]).getData();
        assertEquals(1, first.getList().size());
        assertEquals(1, second.getList().size());
        assertFalse(first.getList().get(0).getId() == second.getList().get(0).getId());
    }

    @Test
    public void pickedEnvironmentAndHttpErrorReachOnError() throws Exception {
        // Counts the requests that reach the second server, proving the request went there and was
        // sent only once.
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port, which is read back through
        // getAddress().
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            hits.incrementAndGet();
            // A length of -1 sends the 503 status with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        other.start();
        try {
            // Writes the URL the way an environment pick would. A Retrofit built after this write
            // is the one expected to target that URL.
            SPUtils.getInstance().put("NETWORK_URL_KEY", "http://127.0.0.1:" + other.getAddress().getPort() + "/", true);
            Api api = RetrofitFactory.getInstance().buildRetrofit().create(Api.class);
            MrytErrorMsg error = (MrytErrorMsg) request(api.http_getHomePageData())[0];
            assertEquals(1, hits.get());
            // A non-2xx status surfaces as the engine's HTTP exception code rather than as a
            // server message.
            assertEquals(ExceptionEngine.HTTP_EXCEPTION_CODE, error.getErrorCode());
        } finally {
            // Stopped even when an assertion fails; AppTestBase's @After clears the stored URL,
            // and its @Before writes the main one back for the next test.
            other.stop(0);
        }
    }
}
