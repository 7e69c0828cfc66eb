/*
 * Lets the user edit a single common phone number. The field is pre-filled from the UserManager
 * cache, and the title bar's right button validates the text before sending it through
 * Api.http_updateUserInfo with only common_phone set. On success the cached number is replaced
 * with what was sent and the screen closes. The back action closes without saving.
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

public class EditCommonPhoneNumActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mEtUserCommonPhoneNum)
    EditText mEtUserCommonPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_common_phone_num);
        // Binding must follow setContentView so the layout's views exist, and must precede
        // initView, which reads the bound EditText.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initEvent();
    }

    private void getIntentData() {

    }

    private void initView() {
        mEtUserCommonPhoneNum.setText(UserManager.getInstance().getCommonPhoneNum());
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(v -> {
            finish();
        });

        mMtbvTitle.setOnRightBtnClickListener(v -> {
            http_updateUserInfo();
        });
    }

    /**
     * Checks run in order: empty text first, then the library's simple mobile-number check. An
     * empty field gets the first prompt rather than the format one, and either failure shows a
     * short toast and returns without sending anything.
     */
    private void http_updateUserInfo() {
        if (TextUtils.isEmpty(mEtUserCommonPhoneNum.getText())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (!RegexUtils.isMobileSimple(mEtUserCommonPhoneNum.getText())) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setCommon_phone(mEtUserCommonPhoneNum.getText().toString());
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
                // The cache takes its value from the request body, not from the response, so it
                // matches exactly what was submitted.
                UserManager.getInstance().setCommonPhoneNum(body.getCommon_phone());
                finish();
            }
        });
    }
}
