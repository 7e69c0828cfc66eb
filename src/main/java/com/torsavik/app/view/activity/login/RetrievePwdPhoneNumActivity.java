/*
 * First step of password recovery: it checks that the typed phone number is non-empty and passes
 * RegexUtils.isMobileSimple, then opens RetrievePwdSmsCodeActivity with that number as an extra.
 * The close button only finishes this screen, and the login link finishes it and opens
 * LoginActivity.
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

public class RetrievePwdPhoneNumActivity extends BaseActivity {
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
        setContentView(R.layout.activity_retrieve_pwd_phone_num);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.mIvClose, R.id.mTvNext, R.id.mTvNowLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                break;
            case R.id.mTvNext:
                // Each check shows a toast and returns at its first failure, so navigation happens
                // only for a number that is non-empty and matches the pattern.
                if (TextUtils.isEmpty(mEtPhoneNum.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(mEtPhoneNum.getText())) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                Intent intent = new Intent(this, RetrievePwdSmsCodeActivity.class);
                // Uses the same extra key as the registration flow; the receiving screen has to
                // read "user_register_phonenum_key".
                intent.putExtra("user_register_phonenum_key", mEtPhoneNum.getText().toString());
                ActivityUtils.startActivity(intent);
                break;
            // Unlike the registration screens, this link opens a new LoginActivity instead of
            // returning to an existing one.
            case R.id.mTvNowLogin:
                finish();
                ActivityUtils.startActivity(LoginActivity.class);
                break;
        }
    }
}
