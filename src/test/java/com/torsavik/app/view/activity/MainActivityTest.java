package com.torsavik.app.view.activity;

import com.blankj.utilcode.util.SPUtils;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.torsavik.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.torsavik.app.Host.startApp;
import static com.torsavik.app.Host.waitToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What MainActivity asks the server when a logged-in user starts the app. */
public class MainActivityTest extends AppTestBase {

    /** The stand-in's line for the phone's user (list). */
    private static String serverRecord(String phone) {
        for (String line : StubServer.list().split("\n")) {
            if (line.contains(" " + phone + " ")) {
                return line;
            }
        }
        return "";
    }

    @Test
    public void startUpCallsForALoggedInUser() {
        String phone = "13750000001";
        registerAndLogIn(phone);
        // the user renamed themselves on another device
        UpdateUserInfoBody rename = new UpdateUserInfoBody();
        rename.setName("周明");
        api().http_updateUserInfo(rename).blockingFirst();
        // the push token UmengManager got when the app started
        String deviceToken = SPUtils.getInstance().getString("umeng_push_device_token");
        assertFalse(deviceToken.isEmpty());

        startApp();
        waitUntil(() -> serverRecord(phone).contains("device_token=" + deviceToken + " start_logs=1")
                && "周明".equals(UserManager.getInstance().getUserName()));
    }

    @Test
    public void expiredLoginIsToldAndNothingElse() {
        String phone = "13750000002";
        registerAndLogIn(phone);
        StubServer.expireLogin(phone);

        startApp();
        waitToast("登录已失效，请重新登录");
        // the code only shows the server's message (ExceptionEngine, codes 102 and 70004)
        assertTrue(UserManager.getInstance().isUserLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
