/*
 * Lets the user change their stored address. onCreate binds the views, then initView fills the
 * field from UserManager and initEvent wires the title bar, where back closes the screen and the
 * right button saves. Saving sends an UpdateUserInfoBody with only the address set through
 * Api.http_updateUserInfo. The UserManager copy changes only in the success callback, which also
 * closes the screen.
 */
package com.torsavik.app.view.activity.personinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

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
 * 个人信息-修改地址
 */
public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mEtUserAddress)
    EditText mEtUserAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // Must run before initView and initEvent, since both dereference the bound view fields,
        // which stay null until this call assigns them.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initEvent();

    }

    /**
     * Empty: the screen reads no extras and takes its starting value from UserManager instead.
     */
    private void getIntentData() {
    }

    private void initView() {
        mEtUserAddress.setText(UserManager.getInstance().getUserAddress());
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(v -> finish());
        mMtbvTitle.setOnRightBtnClickListener(v -> http_updateUserInfo());
    }

    /**
     * 保存
     */
    private void http_updateUserInfo() {
        // TextUtils.isEmpty treats null and zero-length text alike; a field holding only spaces
        // passes this check and is sent unchanged.
        if (TextUtils.isEmpty(mEtUserAddress.getText())) {
            ToastUtils.showShort("请输入地址");
            return;
        }

        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setAddress(mEtUserAddress.getText().toString());

        RxObservable
                .getObservable(RxObservable.createService(Api.class).http_updateUserInfo(body), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
                    // These overrides keep the observer's own loading behaviour via super, then
                    // show or hide the activity's loading indicator through startLoading and
                    // endLoading.
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        EditAddressActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        EditAddressActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<Object> objectMrytBaseResponse) {
                        // Reads the address back from body rather than the EditText, so the cached
                        // value is exactly what was sent even if the field changed while the
                        // request ran.
                        UserManager.getInstance().setUserAddress(body.getAddress());
                        EditAddressActivity.this.finish();
                    }
                });
    }
}
