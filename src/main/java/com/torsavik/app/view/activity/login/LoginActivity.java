/*
 * Runs the password login screen and routes to the other sign-in paths: SMS, registration,
 * password recovery, WeChat and fingerprint. Password login checks the phone and password fields
 * locally and then posts them. A success stores the user through UserManager, closes this screen
 * and opens the main screen. WeChat login has two steps: the link opens WeChat, and the code comes
 * back as a WxCodeEvent on the EventBus, which this activity joins in onCreate and leaves in
 * onDestroy. When fingerprints are available and enabled in preferences, the fingerprint link is
 * shown and clicked automatically after one second.
 */
package com.torsavik.app.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.torsavik.app.R;
import com.torsavik.app.event.WxCodeEvent;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.manager.weChat.WeiXinSDKManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.LoginPwdReqBody;
import com.torsavik.app.model.res.UserLoginRes;
import com.torsavik.app.model.res.UserRegisterRes;
import com.torsavik.app.view.activity.MainActivity;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.manager.FingerPrintManager;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.CircleImageView;
import com.obmevan.common.widgets.TextWatcherAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 登陆页面
 */
public class LoginActivity extends BaseActivity {


    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.mIvUserHead)
    CircleImageView mIvUserHead;
    @BindView(R.id.mEtLoginPhoneNum)
    EditText mEtLoginPhoneNum;
    @BindView(R.id.mEtLoginPwd)
    EditText mEtLoginPwd;
    @BindView(R.id.mTvForgetPwd)
    TextView mTvForgetPwd;
    @BindView(R.id.mTvLogin)
    TextView mTvLogin;
    @BindView(R.id.mTvLoginWithSms)
    TextView mTvLoginWithSms;
    @BindView(R.id.mTvNowRegister)
    TextView mTvNowRegister;
    @BindView(R.id.mTvLoginWithWx)
    TextView mTvLoginWithWx;
    @BindView(R.id.mTvLoginWithZw)
    TextView mTvLoginWithZw;

    /**
     * The fingerprint screen's delayed opening, cancelled when this screen is destroyed first.
     */
    private Runnable mOpenFingerPrintLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Registration must come before any WeChat reply, because a WxCodeEvent posted while this
        // screen is unregistered is not delivered to it.
        EventBus.getDefault().register(this);

        initView();

        initData();

        initEvent();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels a pending automatic fingerprint launch, so it cannot open the fingerprint screen
        // after this one is gone.
        mTvLoginWithZw.removeCallbacks(mOpenFingerPrintLogin);

        super.onDestroy();
    }

    @OnClick({R.id.mIvClose, R.id.mTvForgetPwd, R.id.mTvLogin, R.id.mTvLoginWithSms, R.id.mTvNowRegister, R.id.mTvLoginWithWx, R.id.mTvLoginWithZw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                break;
            case R.id.mTvForgetPwd:
                ActivityUtils.startActivity(RetrievePwdPhoneNumActivity.class);
                break;
            case R.id.mTvLogin:
                // The checks run in order and stop at the first failure: an empty phone, then a
                // phone that fails the simple mobile pattern, then an empty password. Only when
                // all pass is the request sent.
                if (TextUtils.isEmpty(mEtLoginPhoneNum.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(mEtLoginPhoneNum.getText())) {
                    ToastUtils.showShort("手机号格式不对");
                    return;
                }
                if (TextUtils.isEmpty(mEtLoginPwd.getText())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                http_loginByPassword();
                break;
            case R.id.mTvLoginWithSms:
                ActivityUtils.startActivity(SmsLoginFirstActivity.class);
                break;
            case R.id.mTvNowRegister:
                ActivityUtils.startActivity(RegisterPhoneNumActivity.class);
                break;
            case R.id.mTvLoginWithWx:
                WeiXinSDKManager.openWeChatLogin();
                break;
            case R.id.mTvLoginWithZw:
                // Started without a start_source extra, so the fingerprint screen runs in its
                // normal mode and opens the main screen on success.
                ActivityUtils.startActivity(FingerprintLoginActivity.class);
                break;

        }
    }

    private void initView() {
        // Runs before the avatar load and may schedule the automatic fingerprint launch.
        isShowFingerPrintLogin();

        Glide.with(mIvUserHead)
                .load(UserManager.getInstance().getUserHeadImg())
                .error(R.mipmap.ic_launcher)
                .into(mIvUserHead);

    }

    private void initEvent() {
        // The two watchers keep one rule: the login button is enabled only while both fields are
        // non-empty, and each watcher checks the other field's current text. Until either field
        // changes, the button keeps the state the layout gave it.
        mEtLoginPhoneNum.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mEtLoginPwd.getText())) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }

            }
        });
        mEtLoginPwd.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mEtLoginPhoneNum.getText())) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }
        });
    }


    /**
     * @desc 是否显示指纹登录
     */
    private void isShowFingerPrintLogin() {
        // Any failed condition hides the link and schedules nothing. The conditions are device
        // support, an enrolled print, and the stored flag is_open_fingerprint_key being true; a
        // missing flag counts as false.
        if (!FingerPrintManager.getInstance().isCurrDeviceSupportFingerPrint(this, false)) {
            mTvLoginWithZw.setVisibility(View.GONE);
            return;
        }

        if (!FingerPrintManager.getInstance().isCurrDeviceSettingFingerPrint(this, false)) {
            mTvLoginWithZw.setVisibility(View.GONE);
            return;
        }

        if (!SPUtils.getInstance().getBoolean("is_open_fingerprint_key", false)) {
            mTvLoginWithZw.setVisibility(View.GONE);
            return;
        }
        mTvLoginWithZw.setVisibility(View.VISIBLE);
        // After one second the runnable clicks the now visible link, which goes through
        // onViewClicked and opens FingerprintLoginActivity.
        mOpenFingerPrintLogin = new Runnable() {
            @Override
            public void run() {
                mTvLoginWithZw.performClick();
                mTvLoginWithZw.removeCallbacks(this);
            }
        };
        mTvLoginWithZw.postDelayed(mOpenFingerPrintLogin, 1000);
    }


    /**
     * @desc 密码登录
     */
    private void http_loginByPassword() {
        LoginPwdReqBody loginPwdReqBody = new LoginPwdReqBody();
        loginPwdReqBody.setPhone(mEtLoginPhoneNum.getText().toString());
        loginPwdReqBody.setPassword(mEtLoginPwd.getText().toString());


        // bindToLifecycle ties the request to this activity's lifecycle, so the subscription ends
        // with it. The loading overrides show and hide the activity's own loading view around the
        // call.
        RxObservable.getObservable(RxObservable.<Api>createService(Api.class).http_loginByPassword(loginPwdReqBody), this.<MrytBaseResponse<UserLoginRes>>bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<UserLoginRes>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();

                        LoginActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        LoginActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<UserLoginRes> mrytBaseResponse) {

                        ToastUtils.showShort("登陆成功");
                        UserManager.getInstance().login(mrytBaseResponse.getData());

                        // Closes the login screen before the main screen starts, so going back
                        // from the main screen does not return here.
                        ActivityUtils.finishActivity(LoginActivity.class);
                        ActivityUtils.startActivity(MainActivity.class);
                    }
                });
    }


    /**
     * @param wxCode
     * @desc 微信登录
     */
    private void http_loginByWeChat(String wxCode) {
        // An empty or null code returns here without sending a request.
        if (TextUtils.isEmpty(wxCode)) {
            return;
        }
        RxObservable.getObservable(RxObservable.<Api>createService(Api.class).http_loginByWeChat(wxCode), this.<MrytBaseResponse<UserRegisterRes>>bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<UserRegisterRes>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();

                        LoginActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        LoginActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<UserRegisterRes> mrytBaseResponse) {
                        // An already registered WeChat user is logged in with the returned
                        // user_info wrapped in a UserLoginRes, the same type password login
                        // stores. Otherwise the third_id is passed as a string to registration,
                        // and this screen stays open.
                        if (mrytBaseResponse.getData().isIs_register()) {
                            //微信登录的用户已有账号
                            UserLoginRes userLoginRes = new UserLoginRes();
                            userLoginRes.setUser(mrytBaseResponse.getData().getUser_info());
                            UserManager.getInstance().login(userLoginRes);
                            ActivityUtils.finishActivity(LoginActivity.class);
                            ActivityUtils.startActivity(MainActivity.class);
                        } else {
                            //微信登录的用户暂无账号
                            Intent intent = new Intent(LoginActivity.this, RegisterPhoneNumActivity.class);
                            intent.putExtra("user_register_third_id",
                                    String.valueOf(mrytBaseResponse.getData().getThird_id()));
                            ActivityUtils.startActivity(intent);
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerWxCodeEvent(WxCodeEvent wxCodeEvent) {
        // Events arrive on the main thread, so the request and its loading view start from there.
        if (wxCodeEvent != null) {
            http_loginByWeChat(wxCodeEvent.getWxCode());
        }
    }

    private void initData() {

    }
}
