/*
 * Lets the user pick a gender from two text rows, one of which is always shown selected with a
 * check icon on its right. The starting choice comes from the cached sex code in UserManager.
 * Tapping either row updates the selection and immediately sends the new code through
 * Api.http_updateUserInfo, as does the title bar's right button. http_updateUserInfo picks the
 * code from the rows' selected state, not from a separate field. On success the cache is updated
 * and the screen closes.
 */
package com.torsavik.app.view.activity.personinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.MrytTitleBarView;

public class EditGenderActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;

    @BindView(R.id.mTvMale)
    TextView mTvMale;
    @BindView(R.id.mTvFemale)
    TextView mTvFemale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gender);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initEvent();
    }

    private void getIntentData() {

    }

    private void initView() {
        // "1" is male, "2" is female; anything else defaults to male
        String gender = UserManager.getInstance().getUserSex();
        // Each branch sets both rows so exactly one is selected; for example, a cached "2" selects
        // the female row and clears the male row's icon.
        if (TextUtils.equals(gender, "1")) {
            mTvMale.setSelected(true);
            mTvMale.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.delete_blue_check), null);
            mTvFemale.setSelected(false);
            mTvFemale.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (TextUtils.equals(gender, "2")) {
            mTvMale.setSelected(false);
            mTvMale.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvFemale.setSelected(true);
            mTvFemale.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.delete_blue_check), null);
        } else {
            mTvMale.setSelected(true);
            mTvMale.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.delete_blue_check), null);
            mTvFemale.setSelected(false);
            mTvFemale.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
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
     * The selection is redrawn before the request, because http_updateUserInfo reads isSelected to
     * choose the code it sends. Tapping a row therefore saves at once, without the title button.
     */
    @OnClick({R.id.mTvMale, R.id.mTvFemale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvMale:
                mTvMale.setSelected(true);
                mTvMale.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.delete_blue_check), null);
                mTvFemale.setSelected(false);
                mTvFemale.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                http_updateUserInfo();
                break;
            case R.id.mTvFemale:
                mTvMale.setSelected(false);
                mTvMale.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvFemale.setSelected(true);
                mTvFemale.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.delete_blue_check), null);
                http_updateUserInfo();
                break;
        }
    }

    /**
     * Maps the selected row to a code, checking male first: a selected male row gives "1" and a
     * selected female row gives "2". gender would stay null only if neither row were selected, a
     * state that initView and onViewClicked never leave.
     */
    private void http_updateUserInfo() {
        String gender = null;
        if (mTvMale.isSelected()) {
            gender = "1";
        } else if (mTvFemale.isSelected()) {
            gender = "2";
        }
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setSex(gender);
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
                // The cache is set from the code that was sent, so the next opening of this screen
                // selects the same row.
                UserManager.getInstance().setUserSex(body.getSex());
                finish();
            }
        });
    }

}
