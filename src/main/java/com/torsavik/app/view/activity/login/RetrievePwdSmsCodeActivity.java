/*
 * Drives the second step of password recovery: it shows the phone number passed in by the previous
 * screen, requests an SMS code for it, and checks the code the user types. The phone number is
 * read from the intent first, because both the masked display and the send-code request depend on
 * it. The code input's completion listener turns the Next button on and off. Next sends the phone
 * number and code for verification, and on success opens RetrievePwdSetNewActivity with both
 * values.
 */
package com.torsavik.app.view.activity.login;

import android.content.Intent;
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
import com.torsavik.app.model.Api;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.VerificationCodeInput;

/**
 * 找回密码短信验证码输入页面
 */
public class RetrievePwdSmsCodeActivity extends BaseActivity {

    /**
     * Set only in getIntentData and null when the extra is absent; it is shown masked, sent in
     * both requests and forwarded unchanged to the next screen.
     */
    private String mTransPhoneNum; //用户电话 从上个页面透传而来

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd_sms_code);
        // Binding must happen before initView and initEvent, since both dereference the bound
        // views.
        ButterKnife.bind(this);

        // Must run before initView and http_sendCode, which both read mTransPhoneNum.
        getIntentData();

        initView();
        initEvent();

        // A code is requested every time onCreate runs, including when the activity is recreated,
        // with no cooldown on this screen.
        http_sendCode();
    }

    @OnClick({R.id.mIvClose, R.id.mTvNext, R.id.mTvNowLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                break;
            case R.id.mTvNext:
                // The completion listener already keeps Next disabled until the code is complete,
                // so this check is a second guard that stops an empty code from reaching the
                // server.
                if(TextUtils.isEmpty(mVciSmsCode.getInputContent())){
                    ToastUtils.showShort("请输入短信验证码");
                    return;
                }
                http_verifySms();
                break;
            case R.id.mTvNowLogin:
                finish();
                // This screen finishes first and then the login screen opens; any other activities
                // below it stay on the stack.
                ActivityUtils.startActivity(LoginActivity.class);
                break;
        }
    }

    private void initView(){
        mTvUserPhoneNum.setText(formatPhoneNum(mTransPhoneNum));
    }

    private void initEvent() {
        // Ties Next's enabled state to the code input: it is enabled only while the widget reports
        // a complete code and disabled again as soon as the code becomes incomplete.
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

    private void getIntentData(){
        if(getIntent()!=null){
            // Both branches fall back to the null default, which formatPhoneNum passes through
            // unchanged.
            mTransPhoneNum = getIntent().getStringExtra("user_register_phonenum_key");
        }
    }

    /**
     * 发送短信验证码
     */
    private void http_sendCode() {
        // Unlike the SMS-login screen, the number is not checked against the mobile pattern here,
        // so a null or malformed value is still sent; the only feedback in this class is the
        // success toast.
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

    /**
     * 校验验证码
     */
    private void http_verifySms() {
        // The code is read from the widget at click time, so the value verified is the one on
        // screen when Next was pressed.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_verifySms(mTransPhoneNum,mVciSmsCode.getInputContent()), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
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
                    protected void _onSuccess(MrytBaseResponse<Object> data) {
                        ToastUtils.showShort("验证通过");
                        Intent intent = new Intent(RetrievePwdSmsCodeActivity.this, RetrievePwdSetNewActivity.class);
                        intent.putExtra("user_register_phonenum_key", mTransPhoneNum);
                        // The same code is read again here, so it is the value from the moment of
                        // success; this screen is not finished and stays on the back stack under
                        // the next step.
                        intent.putExtra("user_register_smscode_key",mVciSmsCode.getInputContent());
                        ActivityUtils.startActivity(intent);
                    }
                });
    }

    /**
     * 格式化手机号，中间四位显示为****
     */
    private String formatPhoneNum(String phoneNum){
        // Any value that fails the mobile pattern, including null, is returned unchanged, so
        // substring below only runs on input the pattern accepts, e.g. "13812345678" becomes "138"
        // + "****" + "5678" = "138****5678".
        if(!RegexUtils.isMobileSimple(phoneNum)){
            return phoneNum;
        }
        String str1 = phoneNum.substring(0,3);
        String str2 = phoneNum.substring(7,11);
        return str1 + "****" + str2;
    }

}
