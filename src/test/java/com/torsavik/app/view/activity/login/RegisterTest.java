package com.torsavik.app.view.activity.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.SettingActivity;
import com.torsavik.app.view.activity.WebViewActivity;
import com.torsavik.stubserver.StubServer;

import org.junit.Test;

import static com.torsavik.app.Host.loginFromMineTab;
import static com.torsavik.app.Host.logsIn;
import static com.torsavik.app.Host.next;
import static com.torsavik.app.Host.nextStarted;
import static com.torsavik.app.Host.startApp;
import static com.torsavik.app.Host.tap;
import static com.torsavik.app.Host.text;
import static com.torsavik.app.Host.toast;
import static com.torsavik.app.Host.type;
import static com.torsavik.app.Host.typeCode;
import static com.torsavik.app.Host.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registering, and setting a new password with an SMS code. */
public class RegisterTest extends AppTestBase {

    /** The three new-password screens, from the phone number one; ends on the login screen they open. */
    static LoginActivity newPasswordThroughScreens(RetrievePwdPhoneNumActivity first, String phone, String password) {
        type(first.findViewById(R.id.mEtPhoneNum), phone);
        tap(first.findViewById(R.id.mTvNext));
        RetrievePwdSmsCodeActivity code = next(RetrievePwdSmsCodeActivity.class);
        // the app's notice that the code went out: its answer is in, so it shows no toast after the next one
        waitToast("验证码发送成功");
        typeCode(code.findViewById(R.id.mVciSmsCode), StubServer.smsCode(phone));
        tap(code.findViewById(R.id.mTvNext));
        waitToast("验证通过");

        RetrievePwdSetNewActivity last = next(RetrievePwdSetNewActivity.class);
        // PwdCheckUtil's rule: 8 or more letters and digits, both present
        type(last.findViewById(R.id.mEtRegisterPwd), "12345678");
        tap(last.findViewById(R.id.mTvCommit));
        assertEquals("请设置8位以上数字+字母的密码", toast());
        type(last.findViewById(R.id.mEtRegisterPwd), password);
        tap(last.findViewById(R.id.mTvCommit));
        waitUntil(() -> last.isFinishing());
        assertTrue(first.isFinishing() && code.isFinishing());
        return next(LoginActivity.class);
    }

    /** The three register screens, from the phone number one; ends on the login screen they open. */
    static LoginActivity registerThroughScreens(RegisterPhoneNumActivity first, String phone, String password) {
        TextView next = first.findViewById(R.id.mTvNext);
        CheckBox agreement = first.findViewById(R.id.mCbProtocol);
        type(first.findViewById(R.id.mEtPhoneNum), phone);
        assertFalse(next.isEnabled());
        waitUntil(() -> text(agreement).contains("《示例用户注册隐私协议》"));
        tap(agreement);
        assertTrue(agreement.isChecked());
        Intent page = nextStarted(WebViewActivity.class);
        assertEquals(baseUrl() + "page/agreement.html", page.getStringExtra("url"));
        tap(next);

        RegisterVerificationCodeActivity code = next(RegisterVerificationCodeActivity.class);
        // the app's notice that the code went out: its answer is in, so it shows no toast after the next one
        waitToast("验证码发送成功");
        typeCode(code.findViewById(R.id.mVciSmsCode), StubServer.smsCode(phone));
        tap(code.findViewById(R.id.mTvNext));
        waitToast("验证通过");

        RegisterPassWordActivity last = next(RegisterPassWordActivity.class);
        type(last.findViewById(R.id.mEtRegisterPwd), password);
        tap(last.findViewById(R.id.mTvCompleteRegister));
        waitUntil(() -> last.isFinishing());
        return next(LoginActivity.class);
    }

    @Test
    public void register() {
        String phone = "13720000001";
        LoginActivity login = loginFromMineTab();
        tap(login.findViewById(R.id.mTvNowRegister));
        RegisterPhoneNumActivity first = next(RegisterPhoneNumActivity.class);
        LoginActivity again = registerThroughScreens(first, phone, "new12345");
        assertTrue(first.isFinishing());
        assertTrue(logsIn(again, phone, "new12345"));
    }

    @Test
    public void forgottenAndChangedPassword() {
        String phone = "13720000002";
        registeredAndLoggedOut(phone);
        LoginActivity login = loginFromMineTab();
        tap(login.findViewById(R.id.mTvForgetPwd));
        LoginActivity again = newPasswordThroughScreens(next(RetrievePwdPhoneNumActivity.class), phone, "forgot123");
        assertTrue(logsIn(again, phone, "forgot123"));

        // logged in, the user changes it from the settings
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_mine));
        tap(main.findViewById(R.id.mIvSetting));
        tap(next(SettingActivity.class).findViewById(R.id.mLlChangePassword));
        LoginActivity last = newPasswordThroughScreens(next(RetrievePwdPhoneNumActivity.class), phone, "changed123");
        assertFalse(logsIn(last, phone, PASSWORD));
        assertFalse(logsIn(last, phone, "forgot123"));
        assertTrue(logsIn(last, phone, "changed123"));
    }
}
