/*
 * First registration step. It takes a phone number, checks the number and the agreement checkbox,
 * then opens the code screen with the number and any third-party id forwarded as intent extras.
 * The Next button is enabled only while the number passes RegexUtils.isMobileSimple and the box is
 * ticked. The click handler repeats those checks. On start the screen fetches the agreement
 * content. When a URL comes back, the checkbox gets formatted text and a click that opens that URL
 * in WebViewActivity.
 */
package com.torsavik.app.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torsavik.app.R;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.ProtocolContentDataRes;
import com.torsavik.app.view.activity.WebViewActivity;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.TextWatcherAdapter;

/**
 * 此界面是注册界面中的输入手机号界面
 */
public class RegisterPhoneNumActivity extends BaseActivity {


    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.mEtPhoneNum)
    EditText mEtPhoneNum;
    @BindView(R.id.mTvNext)
    TextView mTvNext;
    @BindView(R.id.mTvNowLogin)
    TextView mTvNowLogin;
    @BindView(R.id.mCbProtocol)
    CheckBox mCbProtocol;

    /**
     * Third-party user id from the launching intent, or null when the extra is absent. It is
     * forwarded unchanged to the next step.
     */
    private String mTransThirdId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // initEvent must follow ButterKnife.bind because it registers listeners on the bound
        // views.
        getIntentData();
        initEvent();
        http_protocolContent();
    }
    @OnClick({R.id.mIvClose, R.id.mTvNext, R.id.mTvNowLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose://关闭当前界面
                finish();
                break;
            case R.id.mTvNext:
                    // The empty check comes first, so a blank field gets its own message rather
                    // than the format error.
                    if (TextUtils.isEmpty(mEtPhoneNum.getText())){
                        ToastUtils.showShort("请输入手机号");
                        return;
                    }
                    if (!RegexUtils.isMobileSimple(mEtPhoneNum.getText())){
                        ToastUtils.showShort("手机号格式不对");
                        return;
                    }
                    // This repeats the check in initEvent's enabled-state logic, so a click is
                    // refused without a ticked box whatever the button's state.
                    if (!mCbProtocol.isChecked()){
                        ToastUtils.showShort("请阅读并同意相关协议");
                        return;
                    }

                    Intent intent = new Intent(this,RegisterVerificationCodeActivity.class);
                    // The password screen reads these same key names, user_register_phonenum_key
                    // and user_register_third_id. The keys must stay in step with it.
                    intent.putExtra("user_register_phonenum_key",mEtPhoneNum.getText().toString());
                    intent.putExtra("user_register_third_id",mTransThirdId);
                    ActivityUtils.startActivity(intent);
                break;
            case R.id.mTvNowLogin://关闭注册界面和登陆界面
                // finish only schedules this screen's close, so the login screen below is closed
                // as well.
                finish();
                ActivityUtils.finishActivity(LoginActivity.class);
                break;
        }
    }
    private void getIntentData(){
        // A missing extra leaves mTransThirdId null.
        mTransThirdId = getIntent().getStringExtra("user_register_third_id");
    }
    /**
     * Both listeners apply the same rule, valid number and ticked box, because either input can
     * change on its own. Each one only updates Next's enabled state. For example, a number that
     * passes the check leaves Next disabled until the box is ticked, and unticking the box
     * disables Next again.
     */
    private void initEvent(){
        //判断当前的按钮可不可以点击
        mEtPhoneNum.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (RegexUtils.isMobileSimple(mEtPhoneNum.getText()) && mCbProtocol.isChecked()){
                    mTvNext.setEnabled(true);
                }else {
                    mTvNext.setEnabled(false);
                }
            }
        });
        //当前的checkbox判断是否选中
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state. The phone number is read again from the field, since
                // the text watcher fires only on edits.
                if (b && RegexUtils.isMobileSimple(mEtPhoneNum.getText())){
                    mTvNext.setEnabled(true);
                }else {
                    mTvNext.setEnabled(false);
                }
            }
        });
    }


    /**
     * 注册协议选项
     */
    private void http_protocolContent(){
        RxObservable.getObservable(RxObservable.createService(Api.class).http_protocolContent(),bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<ProtocolContentDataRes>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        RegisterPhoneNumActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        RegisterPhoneNumActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(final MrytBaseResponse<ProtocolContentDataRes> response) {
                        // Only a non-null, non-empty URL changes the checkbox. Otherwise the
                        // layout's own text stays and tapping the box just toggles it.
                        if (!TextUtils.isEmpty(response.getData().getUrl())){
                            // register_protocol_msg is used as a format string whose placeholder
                            // receives the agreement title in book-title brackets. The result is
                            // then parsed as HTML.
                            mCbProtocol.setText(Html.fromHtml(StringUtils.format(StringUtils.getString(R.string.register_protocol_msg),
                                    "《"+"示例用户注册隐私协议"+"》")));
                            // A CheckBox toggles itself before calling this listener, so one tap
                            // both changes the box and opens the agreement page.
                            mCbProtocol.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // response is final so the listener can still read the URL
                                    // when the box is tapped, long after this callback has
                                    // returned.
                                    WebViewActivity.startWebView(RegisterPhoneNumActivity.this, response.getData().getUrl(), "");
                                }
                            });
                        }
                    }
                });

    }
}
