/*
 * Last step of password recovery: it takes the phone number and SMS code passed in the intent,
 * checks the new password typed here, and sends all three to the server in an UpdatePasswordBody.
 * On success it finishes every activity and opens LoginActivity, so none of the recovery screens
 * stays on the back stack. Validation happens in onViewClicked before any request is built.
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
import com.torsavik.app.model.req.UpdatePasswordBody;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.utils.PwdCheckUtil;

public class RetrievePwdSetNewActivity extends BaseActivity {
    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.mEtRegisterPwd)
    EditText mEtRegisterPwd;
    @BindView(R.id.mTvCommit)
    TextView mTvCommit;
    @BindView(R.id.mTvNowLogin)
    TextView mTvNowLogin;

    /**
     * Phone number and SMS code come from the previous recovery step and are used only to build
     * the update request.
     */
    private String mTransPhoneNum;
    private String mTransSmsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);
        ButterKnife.bind(this);
        getIntentData();
    }

    @OnClick({R.id.mIvClose, R.id.mTvCommit, R.id.mTvNowLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                break;
            case R.id.mTvCommit:
                // The password must be non-empty and must pass PwdCheckUtil.isLetterDigit; at the
                // first failure a toast is shown and no request is sent.
                if (TextUtils.isEmpty(mEtRegisterPwd.getText())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (!PwdCheckUtil.isLetterDigit(mEtRegisterPwd.getText().toString())) {
                    ToastUtils.showShort("请设置8位以上数字+字母的密码");
                    return;
                }
                //网络请求修改密码
                http_updatePassword();
                break;
            case R.id.mTvNowLogin:
                finish();
                ActivityUtils.startActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Missing extras leave the fields null, and those nulls are put into the request body as they
     * are.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mTransPhoneNum = getIntent().getStringExtra("user_register_phonenum_key");
            mTransSmsCode = getIntent().getStringExtra("user_register_smscode_key");
        }
    }

    /**
     * Reads the password text at call time, after it has passed validation, and sends it with the
     * phone number and code carried over from the previous step.
     */
    private void http_updatePassword() {
        UpdatePasswordBody updatePasswordBody = new UpdatePasswordBody();
        updatePasswordBody.setMobile(mTransPhoneNum);
        updatePasswordBody.setSms_code(mTransSmsCode);
        updatePasswordBody.setPassword(mEtRegisterPwd.getText().toString());
        RxObservable.getObservable(
                RxObservable.createService(Api.class).http_updatePassword(updatePasswordBody), bindToLifecycle())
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
                        // All activities are finished first so that the LoginActivity started next
                        // is not closed with them, leaving it alone on the stack.
                        ActivityUtils.finishAllActivities();
                        ActivityUtils.startActivity(LoginActivity.class);
                    }
                });
    }
}
