/*
 * Second step of phone registration: it shows the masked phone number taken from the intent,
 * requests an SMS code for it as soon as the screen is created, and checks the entered code with
 * the server when "next" is tapped. onCreate fixes the order: intent extras first, then the views
 * and the input listener that use them, then the send request. The phone number and third-party id
 * read from the intent are kept in fields and passed on, with the verified code, to
 * RegisterPassWordActivity. Both network calls are bound to the activity lifecycle and drive the
 * base class's loading indicator.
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

public class RegisterVerificationCodeActivity extends BaseActivity {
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
     * Phone number from the previous registration step; it is used for the send request, the
     * verify request and the extras of the next screen.
     */
    private String mTransPhoneNum;
    /**
     * Third-party id from the intent; this screen does not use it and only forwards it to
     * RegisterPassWordActivity.
     */
    private String mTransThirdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verification_code);
        ButterKnife.bind(this);
        // Must run before initView, which formats mTransPhoneNum for display.
        getIntentData();
        initView();
        initEvent();
        //发送验证码
        http_sendCode();
    }

    @OnClick({R.id.mIvClose, R.id.mTvNext, R.id.mTvNowLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                break;
            case R.id.mTvNext:
                // The "next" button is also enabled and disabled by the input's complete listener;
                // this check is a second guard that shows a toast and stops when the code is
                // empty.
                if (TextUtils.isEmpty(mVciSmsCode.getInputContent())) {
                    ToastUtils.showShort("请输入短信验证码");
                    return;
                }
                http_verifySms();
                break;
            // Closes this screen and the phone-number entry screen so that the user goes back to
            // whatever was below the registration flow.
            case R.id.mTvNowLogin:
                finish();
                ActivityUtils.finishActivity(RegisterPhoneNumActivity.class);
                break;
        }
    }

    private void initView() {
        mTvUserPhoneNum.setText(formatPhoneNum(mTransPhoneNum));
    }

    private void initEvent() {
        // Turns "next" on only while the code input reports that it is complete, and turns it off
        // again as soon as it becomes incomplete.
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

    private void getIntentData() {
        if (getIntent() != null) {
            mTransPhoneNum = getIntent().getStringExtra("user_register_phonenum_key");
            mTransThirdId = getIntent().getStringExtra("user_register_third_id");
        }
    }

    /**
     * Requests an SMS code for mTransPhoneNum; on success only a toast is shown, and the request
     * is tied to the lifecycle through bindToLifecycle().
     */
    private void http_sendCode() {
        RxObservable.getObservable(RxObservable.createService(Api.class).http_sendCode(mTransPhoneNum), bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
            @Override
            protected void showLoading() {
                startLoading();
            }

            @Override
            protected void hideLoading() {
                endLoading();
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<Object> response) {
                ToastUtils.showShort("验证码发送成功");
            }
        });
    }

    /**
     * Sends the phone number and the entered code to the server; the next screen opens only from
     * _onSuccess, so a rejected code leaves the user here.
     */
    private void http_verifySms() {
        RxObservable.getObservable(
                RxObservable.createService(Api.class).http_verifySms(mTransPhoneNum, mVciSmsCode.getInputContent()), bindToLifecycle())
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
                    protected void _onSuccess(MrytBaseResponse<Object> response) {
                        ToastUtils.showShort("验证通过");
                        // The code is read again from the input at success time and forwarded so
                        // the password screen can send it with the registration request.
                        Intent intent = new Intent(RegisterVerificationCodeActivity.this, RegisterPassWordActivity.class);
                        intent.putExtra("user_register_phonenum_key", mTransPhoneNum);
                        intent.putExtra("user_register_smscode_key", mVciSmsCode.getInputContent());
                        intent.putExtra("user_register_third_id", mTransThirdId);
                        ActivityUtils.startActivity(intent);
                    }
                });
    }

    /**
     * Masks the middle digits for display when RegexUtils.isMobileSimple accepts the number, e.g.
     * "13812345678" becomes "138" + "****" + "5678" = "138****5678"; any input that does not match
     * is returned unchanged.
     */
    private String formatPhoneNum(String phoneNum) {
        if(RegexUtils.isMobileSimple(phoneNum)){
            return phoneNum.substring(0,3)+"****"+phoneNum.substring(7,11);
        }
        return phoneNum;
    }

}
