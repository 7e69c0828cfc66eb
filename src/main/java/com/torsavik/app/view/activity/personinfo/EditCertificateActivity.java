/*
 * Lets the user set their certificate type and number. The type starts from UserManager's stored
 * code, is shown as a label, and can be changed by opening EditCertificateSelectTypeActivity,
 * whose result comes back through onActivityResult under request code 1000. Saving checks that a
 * type is chosen and a number entered, validates the format for ID cards only, and sends type and
 * number in one UpdateUserInfoBody. Only on success are both written to UserManager and the screen
 * closed.
 */
package com.torsavik.app.view.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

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
 * 个人信息-设置证件号
 */
public class EditCertificateActivity extends BaseActivity {


    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mTvSelect)
    TextView mTvSelect;
    @BindView(R.id.mEtCertificateNum)
    EditText mEtCertificateNum;

    /**
     * Type code that is sent to the server, and the label shown for it; the two are set together,
     * first in getIntentData and then whenever the picker returns.
     */
    private String mTransCertificateType = null;
    private String mTransCertificateName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_certificate);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used in initEvent; a cancelled picker or a null Intent
        // leaves the previous choice in place.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            mTransCertificateType = data.getStringExtra("certificate_type");
            mTransCertificateName = data.getStringExtra("certificate_name");
            mTvSelect.setText("" + mTransCertificateName);
        }
    }

    private void getIntentData() {
        // Despite its name, this reads the stored type from UserManager, not from the launching
        // Intent.
        mTransCertificateType = UserManager.getInstance().getUserCertificateType();
        // Only "1", "2" and "3" (as EditCertificateSelectTypeActivity returns them) get a name.
        // Any other value leaves the name null, and saving then asks the user to choose a type.
        switch (mTransCertificateType) {
            case "1":
                mTransCertificateName = "身份证";
                break;
            case "2":
                mTransCertificateName = "护照";
                break;
            case "3":
                mTransCertificateName = "营业执照";
        }
    }

    private void initView() {
        mEtCertificateNum.setText(UserManager.getInstance().getUserCardNum());
        // When the stored type has no label the name is null, and TextView shows null as empty
        // text.
        mTvSelect.setText(mTransCertificateName);
    }

    private void initEvent() {
        // The picker returns its choice as the certificate_type and certificate_name extras, which
        // onActivityResult reads back.
        mTvSelect.setOnClickListener(v -> startActivityForResult(new Intent(this, EditCertificateSelectTypeActivity.class), 1000));
        mMtbvTitle.setOnFinishClickListener(v -> finish());
        mMtbvTitle.setOnRightBtnClickListener(v -> http_updateUserInfo());
    }

    /**
     * 保存
     */
    private void http_updateUserInfo() {
        // Checks run in a fixed order (type, number, ID-card format), and each returns on failure,
        // so one tap shows one message for the first problem found.
        if (TextUtils.isEmpty(mTransCertificateName)) {
            ToastUtils.showShort("请选择证件类型");
            return;
        }
        if (TextUtils.isEmpty(mEtCertificateNum.getText())) {
            ToastUtils.showShort("请输入证件号码");
            return;
        }
        // Only type "1" is checked with RegexUtils.isIDCard18. Every other type accepts any
        // non-empty number.
        if (TextUtils.equals(mTransCertificateType, "1")) {
            if (!RegexUtils.isIDCard18(mEtCertificateNum.getText().toString())) {
                ToastUtils.showShort("请输入正确的身份证号码");
                return;
            }
        }

        UpdateUserInfoBody body = new UpdateUserInfoBody();
        // Type and number go in the same request; for example, choosing passport ("2") with number
        // E1234567 sends certificate_type "2" and card_number "E1234567".
        body.setCertificate_type(mTransCertificateType);
        body.setCard_number(mEtCertificateNum.getText().toString());

        RxObservable
                .getObservable(RxObservable.createService(Api.class).http_updateUserInfo(body), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
                    // Both overrides call super first, then show or hide the activity's loading
                    // indicator.
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        EditCertificateActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        EditCertificateActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<Object> objectMrytBaseResponse) {
                        // Both cached values come from body, so they match what was sent even if
                        // the field or the selection changed during the request.
                        UserManager.getInstance().setUserCertificateType(body.getCertificate_type());
                        UserManager.getInstance().setUserCardNum(body.getCard_number());
                        EditCertificateActivity.this.finish();
                    }
                });
    }
}
