/*
 * Shows three certificate types as rows and returns the chosen one to the caller. Tapping a row
 * runs onViewClicked, which marks that row with a check drawable, clears the other two and records
 * the matching type code and label. On open, the stored type's row is selected by simulating a
 * click on it. The right title button sends the current code and label back as the RESULT_OK
 * Intent extras and closes the screen.
 */
package com.torsavik.app.view.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.widgets.MrytTitleBarView;

/**
 * 选择证件类型
 */
public class EditCertificateSelectTypeActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mTvIdCardNum)
    TextView mTvIdCardNum;
    @BindView(R.id.mTvCertificate1)
    TextView mTvCertificate1;
    @BindView(R.id.mTvCertificate2)
    TextView mTvCertificate2;

    /**
     * Defaults to the ID card ("1"). These stay in place if no row is clicked, including when the
     * stored type is not "1" to "3", so confirming then returns type "1" with nothing shown as
     * checked.
     */
    private String mCurrCertificateType = "1";
    private String mCurrCertificateName = "身份证";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_certificate_select_type);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    /**
     * Each case marks one row and unmarks the other two, so exactly one row is checked after any
     * click. Row fields map to codes as mTvIdCardNum to "1", mTvCertificate1 to "2" and
     * mTvCertificate2 to "3".
     */
    @OnClick({R.id.mTvCertificate1, R.id.mTvCertificate2, R.id.mTvIdCardNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvIdCardNum:
                mTvIdCardNum.setSelected(true);
                mTvIdCardNum.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.delete_blue_check), null);
                mTvCertificate1.setSelected(false);
                mTvCertificate1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvCertificate2.setSelected(false);
                mTvCertificate2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mCurrCertificateType = "1";
                mCurrCertificateName = "身份证";
                break;
            case R.id.mTvCertificate1:
                mTvIdCardNum.setSelected(false);
                mTvIdCardNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvCertificate1.setSelected(true);
                mTvCertificate1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.delete_blue_check), null);
                mTvCertificate2.setSelected(false);
                mTvCertificate2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mCurrCertificateType = "2";
                mCurrCertificateName = "护照";
                break;
            case R.id.mTvCertificate2:
                mTvIdCardNum.setSelected(false);
                mTvIdCardNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvCertificate1.setSelected(false);
                mTvCertificate1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvCertificate2.setSelected(true);
                mTvCertificate2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.delete_blue_check), null);
                mCurrCertificateType = "3";
                mCurrCertificateName = "营业执照";
                break;
            default:
                break;
        }
    }

    private void initView() {
        // A simulated click reuses onViewClicked for both the styling and the state. This works
        // only because ButterKnife.bind has already attached the row click listeners.
        String userCertificateType = UserManager.getInstance().getUserCertificateType();
        switch (userCertificateType){
            case "1":
                mTvIdCardNum.performClick();
                break;
            case "2":
                mTvCertificate1.performClick();
                break;
            case "3":
                mTvCertificate2.performClick();
                break;
        }
    }

    private void initEvent() {
        // Back finishes without calling setResult, so the caller gets RESULT_CANCELED and keeps
        // its previous type.
        mMtbvTitle.setOnFinishClickListener(v -> finish());
        // Extra keys must match those read in EditCertificateActivity.onActivityResult.
        mMtbvTitle.setOnRightBtnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("certificate_type", mCurrCertificateType);
            intent.putExtra("certificate_name", mCurrCertificateName);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

}
