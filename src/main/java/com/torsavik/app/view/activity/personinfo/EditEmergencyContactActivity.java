/*
 * Edits the emergency contact's name, phone number and relationship as one unit. All three fields
 * are pre-filled from UserManager. The title bar's right button validates them in screen order and
 * only then calls http_updateUserInfo, which sends the three values in one request. After success
 * the three cached values are replaced together from the request body and the screen closes.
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

public class EditEmergencyContactActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mEtRelationName)
    EditText mEtRelationName;
    @BindView(R.id.mEtPhoneNum)
    EditText mEtPhoneNum;
    @BindView(R.id.mEtRelationship)
    EditText mEtRelationship;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);
        // Binding must come after setContentView and before initView, which writes into the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        mEtRelationName.setText(UserManager.getInstance().getEmergencyName());
        mEtPhoneNum.setText(UserManager.getInstance().getEmergencyPhoneNum());
        mEtRelationship.setText(UserManager.getInstance().getEmergencyIdentity());
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(v -> {
            finish();
        });

        // Validation stops at the first failing field, each with its own toast: name empty, phone
        // empty, phone failing the simple mobile check, relationship empty. For example, a filled
        // name with a malformed phone reports the format problem and never reaches the
        // relationship check.
        mMtbvTitle.setOnRightBtnClickListener(v -> {
            if (TextUtils.isEmpty(mEtRelationName.getText())) {
                ToastUtils.showShort("请输入紧急联系人姓名");
                return;
            }

            if (TextUtils.isEmpty(mEtPhoneNum.getText())) {
                ToastUtils.showShort("请输入手机号");
                return;
            }

            if (!RegexUtils.isMobileSimple(mEtPhoneNum.getText())) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }

            if (TextUtils.isEmpty(mEtRelationship.getText())) {
                ToastUtils.showShort("请输入与紧急联系人的关系");
                return;
            }

            http_updateUserInfo();

        });
    }

    /**
     * Relies on the listener having validated all three fields already; it reads them again as
     * strings instead of taking them as arguments.
     */
    private void http_updateUserInfo() {
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setEmergency_contact(mEtRelationName.getText().toString());
        body.setEmergency_phone(mEtPhoneNum.getText().toString());
        body.setEmergency_identity(mEtRelationship.getText().toString());
        RxObservable.getObservable(RxObservable.createService(Api.class).http_updateUserInfo(body), bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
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
            protected void _onSuccess(MrytBaseResponse<Object> objectMrytBaseResponse) {
                // All three cached values come from the body that was sent, so the next opening
                // shows exactly the submitted contact.
                UserManager.getInstance().setEmergencyName(body.getEmergency_contact());
                UserManager.getInstance().setEmergencyPhoneNum(body.getEmergency_phone());
                UserManager.getInstance().setEmergencyIdentity(body.getEmergency_identity());
                finish();
            }
        });
    }
}
