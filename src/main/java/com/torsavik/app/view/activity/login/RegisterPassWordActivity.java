/*
 * Last registration step. It reads the phone number, code and optional third-party id passed in
 * the intent, asks for a password and posts all four to the register endpoint. getIntentData runs
 * in onCreate, before any click can reach http_register, which uses the stored values. On success
 * the registration screens close and a fresh login screen opens. Choosing to log in instead closes
 * the earlier registration screens and opens the login screen without registering.
 */
package com.torsavik.app.view.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torsavik.app.R;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.UserRegisterBody;
import com.torsavik.app.model.res.UserRegisterRes;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;

public class RegisterPassWordActivity extends BaseActivity {

    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.mEtRegisterPwd)
    EditText mEtRegisterPwd;
    @BindView(R.id.mTvCompleteRegister)
    TextView mTvCompleteRegister;
    @BindView(R.id.mTvNowLogin)
    TextView mTvNowLogin;

    private String mTransPhoneNum;//获取传递过来的电话号码
    private String mTransSmsCode;//获取传递过来的验证码
    private String mTransThirdId;//获取传过来的第三方用户id,如果没有，那么就为NULL
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pass_word);
        // Binding must follow setContentView so the views exist. It fills the @BindView fields and
        // wires the @OnClick handler.
        ButterKnife.bind(this);
        getIntentData();
    }
    @OnClick({R.id.mIvClose, R.id.mTvCompleteRegister, R.id.mTvNowLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                break;
            case R.id.mTvCompleteRegister:
                // TextUtils.isEmpty treats both null and zero-length text as empty, so a blank
                // field shows a toast and no request is sent. Whitespace-only text is not rejected
                // here.
                if (TextUtils.isEmpty(mEtRegisterPwd.getText())){
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                http_register();

                break;
            case R.id.mTvNowLogin:
                // finish only schedules this screen's close, so the calls after it still run. They
                // close the two earlier registration steps as well before the login screen opens.
                finish();
                //关闭手机验证码界面
                ActivityUtils.finishActivity(RegisterVerificationCodeActivity.class);
                //关闭手机号界面
                ActivityUtils.finishActivity(RegisterPhoneNumActivity.class);
                //跳转到登陆界面
                ActivityUtils.startActivity(LoginActivity.class);
                break;
        }
    }
    private void getIntentData(){
        // Any of the three extras may be absent, which leaves its field null. A null third id is
        // passed to setThird_id unchanged.
        if (getIntent()!=null){
            mTransPhoneNum = getIntent().getStringExtra("user_register_phonenum_key");
            mTransSmsCode = getIntent().getStringExtra("user_register_smscode_key");
            mTransThirdId = getIntent().getStringExtra(("user_register_third_id"));
        }
    }


    /**
     * 注册
     */
    private void http_register(){
        // Builds the request from the values stored by getIntentData plus the current password
        // text. None of them is checked for null here.
        UserRegisterBody userRegisterBody = new UserRegisterBody();
        userRegisterBody.setMobile(mTransPhoneNum);
        userRegisterBody.setSms_code(mTransSmsCode);
        userRegisterBody.setPassword(mEtRegisterPwd.getText().toString());
        userRegisterBody.setThird_id(mTransThirdId);
        RxObservable.getObservable(RxObservable.createService(Api.class).http_register(userRegisterBody)
        ,bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<UserRegisterRes>>() {
            // The super call runs first, then the activity's own indicator is shown. hideLoading
            // below pairs endLoading with this startLoading, so the indicator goes away when the
            // request ends.
            @Override
            protected void showLoading() {
                super.showLoading();
                RegisterPassWordActivity.this.startLoading();
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                RegisterPassWordActivity.this.endLoading();
            }

            // LoginActivity is started before the register screens, this one included, are
            // finished. That leaves a screen in place once they close. The login screen the
            // registration was opened from is finished first, so only the new one is left to
            // receive a WeChat login code.
            @Override
            protected void _onSuccess(MrytBaseResponse<UserRegisterRes> response) {
                ActivityUtils.finishActivity(LoginActivity.class);
                //跳转到登陆界面
                ActivityUtils.startActivity(LoginActivity.class);
                //关闭手机号界面
                ActivityUtils.finishActivity(RegisterPhoneNumActivity.class);
                //关闭验证码界面
                ActivityUtils.finishActivity(RegisterVerificationCodeActivity.class);
                //关闭密码界面
                ActivityUtils.finishActivity(RegisterPassWordActivity.class);
            }
        });
    }

}
