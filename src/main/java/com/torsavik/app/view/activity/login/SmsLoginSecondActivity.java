/*
 * Second step of SMS login: it shows the masked phone number from the previous screen, requests a
 * code for it, and logs in with the code the user enters. The phone number must be read from the
 * intent before the display and the code request use it, and the code input's completion listener
 * controls whether Next is enabled. A successful login hands the response to UserManager, closes
 * the login-related screens by class and opens MainActivity. The "login now" button closes these
 * screens without starting anything new.
 */
package com.torsavik.app.view.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.LoginReqBody;
import com.torsavik.app.model.res.UserLoginRes;
import com.torsavik.app.view.activity.MainActivity;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.VerificationCodeInput;

/**
 * 短信登录页面-2
 * 短信验证码输入页面
 */
public class SmsLoginSecondActivity extends BaseActivity {

    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.mTvUserPhoneNum)
    TextView mTvUserPhoneNum;
    @BindView(R.id.mVciSmsCode)
    VerificationCodeInput mVciSmsCode;
    @BindView(R.id.mTvNext)
    TextView mTvNext;
    @BindView(R.id.mTvNowLogin)
    TextView mTvNowLogin;

    /**
     * Null when the extra is missing; it is displayed, used to request a code, and sent as the
     * login phone.
     */
    private String mTransPhoneNum;  //从上页面透传的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login_second);
        ButterKnife.bind(this);
        // Runs after binding and before initView and http_sendCode, both of which read the phone
        // number.
        getIntentData();

        initView();
        initEvent();

        // Fires a code request on every onCreate; http_sendCode skips it when the number fails the
        // mobile pattern.
        http_sendCode();
    }


    @OnClick({R.id.mIvClose, R.id.mTvNext, R.id.mTvNowLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                break;
            case R.id.mTvNext:
                // Next is normally disabled until the input is complete, so this check only guards
                // against an empty code getting through.
                if (TextUtils.isEmpty(mVciSmsCode.getInputContent())) {
                    ToastUtils.showShort("请输入短信验证码");
                    return;
                }
                // 登录
                http_login();
                break;
            case R.id.mTvNowLogin:
                // Closes the password-login and first SMS screens as well as this one, revealing
                // whatever activity lies beneath them.
                ActivityUtils.finishActivity(LoginActivity.class);
                ActivityUtils.finishActivity(SmsLoginFirstActivity.class);
                finish();
                break;
        }
    }

    private void getIntentData() {
        if (getIntent() != null) {
            mTransPhoneNum = getIntent().getStringExtra("user_register_phonenum_key");
        }
    }

    private void initView() {
        // Shows the number masked, or unchanged if it does not match the mobile pattern.
        mTvUserPhoneNum.setText(formatPhoneNum(mTransPhoneNum));
    }

    private void initEvent() {
        // Enables Next only while the input reports a complete code and disables it again as soon
        // as it becomes incomplete.
        mVciSmsCode.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                mTvNext.setEnabled(true);
            }

            @Override
            public void onUnComplete(String content) {
                mTvNext.setEnabled(false);
            }
        });
    }

    /**
     * 格式化手机号，中间四位显示为****
     */
    private String formatPhoneNum(String phoneNum) {
        // Null or non-matching input is returned unchanged, so the fixed substring positions run
        // only on accepted numbers, e.g. "13812345678" becomes "138****5678".
        if (!RegexUtils.isMobileSimple(phoneNum)) {
            return phoneNum;
        }
        String str1 = phoneNum.substring(0, 3);
        String str2 = phoneNum.substring(7, 11);
        return str1 + "****" + str2;
    }

    /**
     * 登录
     */
    private void http_login() {
        // The request body pairs the forwarded phone with the code currently in the input.
        LoginReqBody loginReqBody = new LoginReqBody();
        loginReqBody.setPhone(mTransPhoneNum);
        loginReqBody.setCode(mVciSmsCode.getInputContent());
        RxObservable.getObservable(RxObservable.createService(Api.class).http_loginBySmsCode(loginReqBody), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<UserLoginRes>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<UserLoginRes> data) {
                        // The user from the response is stored before navigation, so MainActivity
                        // starts with the login already recorded.
                        UserManager.getInstance().login(data.getData());
                        ActivityUtils.finishActivity(LoginActivity.class);
                        ActivityUtils.finishActivity(SmsLoginFirstActivity.class);
                        // This activity finishes itself by class, so every instance of it on the
                        // stack is closed before MainActivity opens.
                        ActivityUtils.finishActivity(SmsLoginSecondActivity.class);
                        ActivityUtils.startActivity(MainActivity.class);
                    }
                });
    }

    /**
     * 发送短信验证码
     */
    private void http_sendCode() {
        // Skips the request silently when the number is null or not a mobile number; the screen
        // still shows and login can still be attempted.
        if (!RegexUtils.isMobileSimple(mTransPhoneNum)) {
            return;
        }
        // Only success gives feedback here, a toast; failures are left to the observer's own
        // handling.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_sendCode(mTransPhoneNum), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
                    @Override
                    protected void showLoading() {
                        startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<Object> data) {
                        ToastUtils.showShort("验证码发送成功");
                    }
                });
    }
}
