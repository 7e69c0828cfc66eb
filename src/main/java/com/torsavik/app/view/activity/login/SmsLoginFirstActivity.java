/*
 * Collects the phone number for SMS login. Next rejects an empty or non-mobile input with a toast,
 * then opens SmsLoginSecondActivity with the number as an intent extra. The other buttons close
 * this screen or switch to password login.
 */
package com.torsavik.app.view.activity.login;

import android.content.Intent;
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
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torsavik.app.R;
import com.obmevan.common.base.BaseActivity;

/**
 * 短信登录页面
 */
public class SmsLoginFirstActivity extends BaseActivity {

    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.mEtPhoneNum)
    EditText mEtPhoneNum;
    @BindView(R.id.mTvNext)
    TextView mTvNext;
    @BindView(R.id.mTvNowLogin)
    TextView mTvNowLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login_first);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.mIvClose, R.id.mTvNext, R.id.mTvNowLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                break;
            case R.id.mTvNext:
                // The empty check comes first, so empty input shows its own message instead of the
                // format error.
                if(TextUtils.isEmpty(mEtPhoneNum.getText())){
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if(!RegexUtils.isMobileSimple(mEtPhoneNum.getText())){
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                Intent intent = new Intent(this, SmsLoginSecondActivity.class);
                // The key must match the one SmsLoginSecondActivity reads; this screen stays open
                // underneath it.
                intent.putExtra("user_register_phonenum_key", mEtPhoneNum.getText().toString());
                ActivityUtils.startActivity(intent);
                break;
            case R.id.mTvNowLogin:
                // Here the login screen is started before this one finishes, the opposite order
                // from the recovery screen.
                ActivityUtils.startActivity(LoginActivity.class);
                finish();
                break;
        }
    }

}
