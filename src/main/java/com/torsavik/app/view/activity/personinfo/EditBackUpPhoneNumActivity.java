/*
 * Lets the user change their backup phone number. After binding, the field is filled from
 * UserManager and the title bar is wired so that back closes the screen and the right button
 * saves. Saving first rejects an empty or malformed number with a toast, then sends an
 * UpdateUserInfoBody with only backup_phone set. The new number is written to UserManager only in
 * the success callback, which also closes the screen.
 */
package com.torsavik.app.view.activity.personinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.MrytTitleBarView;

/**
 * 个人信息-修改备用电话
 */
public class EditBackUpPhoneNumActivity extends BaseActivity {


    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mEtUserBackUpPhoneNum)
    EditText mEtUserBackUpPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_backup_phone_num);
        // Binding comes first because initView and initEvent both use the bound fields.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initEvent();
    }

    private void getIntentData() {
    }

    private void initView() {
        mEtUserBackUpPhoneNum.setText(UserManager.getInstance().getBackupPhoneNum());
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(v -> finish());
        mMtbvTitle.setOnRightBtnClickListener(v -> http_updateUserInfo());
    }

    /**
     * 保存
     */
    private void http_updateUserInfo() {
        // Empty is checked before the format so each case gets its own message: an empty field
        // asks for a number, a non-empty one that fails RegexUtils.isMobileSimple asks for a
        // correct number.
        if (TextUtils.isEmpty(mEtUserBackUpPhoneNum.getText())) {
            ToastUtils.showShort("请输入手机号");
            return;
        } else if (!RegexUtils.isMobileSimple(mEtUserBackUpPhoneNum.getText())) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        // Only backup_phone is set on this body; no other profile field is filled in.
        body.setBackup_phone(mEtUserBackUpPhoneNum.getText().toString());

        RxObservable
                .getObservable(RxObservable.createService(Api.class).http_updateUserInfo(body), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
                    // Both overrides call super first, then show or hide the activity's loading
                    // indicator.
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        EditBackUpPhoneNumActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        EditBackUpPhoneNumActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<Object> objectMrytBaseResponse) {
                        // Uses body's value rather than the EditText, so the cache holds exactly
                        // what was sent.
                        UserManager.getInstance().setBackupPhoneNum(body.getBackup_phone());
                        EditBackUpPhoneNumActivity.this.finish();
                    }
                });
    }
}
