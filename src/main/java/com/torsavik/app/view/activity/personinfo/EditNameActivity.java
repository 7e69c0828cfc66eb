/*
 * Edits the user's display name. The field starts with the cached name from UserManager, and the
 * title bar's right button sends the current text as the name field of an update request. The back
 * action closes without saving. After a successful response the cached name is replaced with the
 * text that was sent and the screen closes.
 */
package com.torsavik.app.view.activity.personinfo;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.MrytTitleBarView;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mEtUserName)
    EditText mEtUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        // Binding must come after setContentView and before initView, which fills the bound field.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initEvent();
    }

    private void getIntentData() {

    }

    private void initView() {
        mEtUserName.setText(UserManager.getInstance().getUserName());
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
     * The text is sent as typed with no check here, so an empty field submits an empty string.
     */
    private void http_updateUserInfo() {
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setName(mEtUserName.getText().toString());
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
                // Only the name is updated in the cache, matching the single field set on the
                // body.
                UserManager.getInstance().setUserName(body.getName());
                finish();
            }
        });
    }
}
