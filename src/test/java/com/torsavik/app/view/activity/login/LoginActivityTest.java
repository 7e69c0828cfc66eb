/*
 * Robolectric tests that drive the login screen as a user would and check the outcome in the
 * UserManager singleton and in the next activity started. Each test opens LoginActivity from the
 * Mine tab with the static Host helpers, types into its fields, taps, then waits for a toast or
 * for the login flag to change. The password and SMS tests first put an account on the stub server
 * with registeredAndLoggedOut, so the login screen starts with no session. The WeChat test stands
 * in for WeChat itself: it reads the auth request the app sends and sends an answer back to the
 * app's WXEntryActivity.
 */
package com.torsavik.app.view.activity.login;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.wxapi.WXEntryActivity;
import com.torsavik.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.torsavik.app.Host.installWeChat;
import static com.torsavik.app.Host.launch;
import static com.torsavik.app.Host.loginFromMineTab;
import static com.torsavik.app.Host.next;
import static com.torsavik.app.Host.nextIntent;
import static com.torsavik.app.Host.tap;
import static com.torsavik.app.Host.text;
import static com.torsavik.app.Host.toast;
import static com.torsavik.app.Host.type;
import static com.torsavik.app.Host.typeCode;
import static com.torsavik.app.Host.waitToast;
import static com.torsavik.app.view.activity.login.RegisterTest.registerThroughScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in: with the password, with an SMS code, with WeChat. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void passwordLogin() {
        String phone = "13710000001";
        // The account must exist on the stub server, and no session may be active, before the
        // login screen is opened.
        registeredAndLoggedOut(phone);
        LoginActivity login = loginFromMineTab();
        EditText phoneField = login.findViewById(R.id.mEtLoginPhoneNum);
        EditText password = login.findViewById(R.id.mEtLoginPwd);
        TextView button = login.findViewById(R.id.mTvLogin);

        // The button follows both fields: disabled with both empty, still disabled with only the
        // phone typed, enabled once the password is typed too.
        assertFalse(button.isEnabled());
        type(phoneField, phone);
        assertFalse(button.isEnabled());
        type(password, "abc99999");
        assertTrue(button.isEnabled());
        // "abc99999" is not PASSWORD, so the server refuses it and the session stays logged out.
        tap(button);
        waitToast("密码错误");
        assertFalse(UserManager.getInstance().isUserLogin());

        type(password, PASSWORD);
        tap(button);
        // The login answer arrives asynchronously, so the test polls the flag instead of asserting
        // right after the tap.
        waitUntil(() -> UserManager.getInstance().isUserLogin());
        assertEquals(phone, UserManager.getInstance().getPhone());
        MainActivity main = next(MainActivity.class);

        // user/mine answers only a request carrying the session's token and user id
        tap(main.findViewById(R.id.main_mine));
        TextView consultant = main.findViewById(R.id.mTvConsultantName);
        // The consultant name only appears once the Mine tab's request has come back.
        waitUntil(() -> "李晓".equals(text(consultant)));
    }

    @Test
    public void phoneFormatIsCheckedBeforeAnyRequest() {
        LoginActivity login = loginFromMineTab();
        // This number begins with 2, so the app's format check rejects it. The toast is read at
        // once with toast() rather than waitToast, which shows that no server round trip happens
        // first.
        type(login.findViewById(R.id.mEtLoginPhoneNum), "23710000002");
        type(login.findViewById(R.id.mEtLoginPwd), PASSWORD);
        tap(login.findViewById(R.id.mTvLogin));
        assertEquals("手机号格式不对", toast());
    }

    @Test
    public void smsLogin() {
        String phone = "13710000003";
        registeredAndLoggedOut(phone);
        LoginActivity login = loginFromMineTab();
        tap(login.findViewById(R.id.mTvLoginWithSms));
        SmsLoginFirstActivity first = next(SmsLoginFirstActivity.class);
        type(first.findViewById(R.id.mEtPhoneNum), phone);
        tap(first.findViewById(R.id.mTvNext));

        SmsLoginSecondActivity second = next(SmsLoginSecondActivity.class);
        // The display masks the four middle digits: 137 + **** + 0003.
        assertEquals("137****0003", text(second, R.id.mTvUserPhoneNum));
        // the app's notice that the code went out: its answer is in, so it shows no toast after the next one
        waitToast("验证码发送成功");
        // The code is read back from the stub server, which issued it to this phone.
        String code = StubServer.smsCode(phone);
        ViewGroup codeInput = second.findViewById(R.id.mVciSmsCode);
        TextView next = second.findViewById(R.id.mTvNext);
        // Five characters keep Next disabled. The code has six characters, since charAt(5) is its
        // last one.
        typeCode(codeInput, code.substring(0, 5));
        assertFalse(next.isEnabled());
        // Raises the sixth digit by one and wraps 9 to 0, so the code is always wrong by exactly
        // one digit and stays numeric. For example, a last digit of 4 becomes 5, and 9 becomes 0.
        typeCode(codeInput, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1)));
        tap(next);
        waitToast("验证码错误");
        assertFalse(UserManager.getInstance().isUserLogin());

        typeCode(codeInput, code);
        tap(next);
        waitUntil(() -> UserManager.getInstance().isUserLogin());
        assertEquals(phone, UserManager.getInstance().getPhone());
        next(MainActivity.class);
        // Once MainActivity is up, the login screen and both SMS screens have been closed.
        assertTrue(login.isFinishing() && first.isFinishing() && second.isFinishing());
    }

    /**
     * Taps the WeChat button; WeChat gets the SendAuth request and the user authorizes as WeChat
     * identity NAME: WeChat answers to the app's wxapi.WXEntryActivity as the SDK delivers it.
     */
    private static void weChatLogin(LoginActivity login, String name) {
        tap(login.findViewById(R.id.mTvLoginWithWx));
        // The tap must start an Intent aimed at WeChat's package. Its extras hold the SendAuth
        // request, which is rebuilt here to check the scope.
        Intent request = nextIntent();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The request's content string is kept so the answer can echo it back with the request
        // marker turned into the response marker.
        String requestContent = request.getStringExtra(ConstantsAPI.CONTENT);
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The auth code is built from the identity name, so "lin" yields "wx-lin". The state is
        // copied from the request, as WeChat echoes it back.
        resp.code = "wx-" + name;
        resp.state = req.state;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Application app = RuntimeEnvironment.getApplication();
        String content = requestContent.replace("weixin://sendreq?", "weixin://sendresp?");
        // The Intent is addressed by class name to the app's .wxapi.WXEntryActivity. It carries
        // WeChat's package as the sender and a CHECK_SUM extra, derived from the same content, SDK
        // version and package values placed beside it.
        Intent answer = new Intent()
                .setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM,
                        com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        WXEntryActivity entry = launch(WXEntryActivity.class, answer);
        // The entry activity finishes as soon as it has handled the answer.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatLogin() {
        installWeChat();
        LoginActivity login = loginFromMineTab();
        weChatLogin(login, "lin");
        // An identity not yet linked to a phone leads to registration. The stub server's id
        // "wx-openid-lin" travels in the "user_register_third_id" extra.
        RegisterPhoneNumActivity register = next(RegisterPhoneNumActivity.class);
        assertEquals("wx-openid-lin", register.getIntent().getStringExtra("user_register_third_id"));

        LoginActivity again = registerThroughScreens(register, "13710000004", "wx123456");
        // After registration links the identity to this phone, the same WeChat answer logs that
        // phone in.
        weChatLogin(again, "lin");
        waitUntil(() -> UserManager.getInstance().isUserLogin());
        assertEquals("13710000004", UserManager.getInstance().getPhone());
        next(MainActivity.class);
        // one login with the one-time code: no other screen is waiting for it
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
