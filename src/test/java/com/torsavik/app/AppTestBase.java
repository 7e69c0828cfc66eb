package com.torsavik.app;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.LoginPwdReqBody;
import com.torsavik.app.model.req.UserRegisterBody;
import com.torsavik.app.model.res.UserLoginRes;
import com.torsavik.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in once in this JVM and points the app at it through the
 * environment setting (NETWORK_URL_KEY), as a user would pick it; grants the run-time
 * permissions as the user would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    private static String sBaseUrl;

    @Before
    public void pointAppAtStubServer() throws Exception {
        if (sBaseUrl == null) {
            sBaseUrl = StubServer.start(0);
        }
        SPUtils.getInstance().put("NETWORK_URL_KEY", sBaseUrl, true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
    }

    /**
     * blankj's SPUtils keeps its store across tests in one JVM: emptied after each test, so the
     * next one starts on a fresh install (whose Application start writes into it first).
     */
    @After
    public void uninstall() {
        SPUtils.getInstance().clear(true);
    }

    protected static final String PASSWORD = "abc12345";

    /**
     * Registers PHONE with the stand-in (SMS code, password PASSWORD) and stores the login as the
     * app does after a successful login (UserManager.login).
     */
    protected static UserLoginRes registerAndLogIn(String phone) {
        Api api = RxObservable.createService(Api.class);
        api.http_sendCode(phone).blockingFirst();
        UserRegisterBody register = new UserRegisterBody();
        register.setMobile(phone);
        register.setSms_code(StubServer.smsCode(phone));
        register.setPassword(PASSWORD);
        api.http_register(register).blockingFirst();
        LoginPwdReqBody login = new LoginPwdReqBody();
        login.setPhone(phone);
        login.setPassword(PASSWORD);
        UserLoginRes user = api.http_loginByPassword(login).blockingFirst().getData();
        UserManager.getInstance().login(user);
        return user;
    }

    protected static String baseUrl() {
        return sBaseUrl;
    }

    /** Lets the main looper run, as time passes, until the condition holds (network answers arrive on it). */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // time passes on the main looper too, so animations and delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
