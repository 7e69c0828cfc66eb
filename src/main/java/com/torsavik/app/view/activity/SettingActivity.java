/*
 * Settings screen offering cache size and cache clearing, password change, a disclaimer dialog, a
 * fingerprint unlock toggle and logout. The toggle's state is stored under
 * "is_open_fingerprint_key". initView fills the cache label, the fingerprint row and the switch.
 * It runs on create and again after the cache is cleared. The disclaimer text is fetched from the
 * server each time the row is tapped, and it is shown in a dialog fragment.
 */
package com.torsavik.app.view.activity;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.GetPageDataRes;
import com.torsavik.app.view.activity.login.LoginActivity;
import com.torsavik.app.view.activity.login.RetrievePwdPhoneNumActivity;
import com.torsavik.app.view.dialog.DisclaimerDialogFragment;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.manager.FingerPrintManager;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.utils.CleanDataUtils;
import com.obmevan.common.widgets.MrytTitleBarView;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.mLlChangePassword)
    LinearLayout    mLlChangePassword;
    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mTvCatch)
    TextView        mTvCatch;
    @BindView(R.id.mLlClearCache)
    LinearLayout    mLlClearCache;
    @BindView(R.id.mLlDisclaimer)
    LinearLayout    mLlDisclaimer;
    @BindView(R.id.mSwitchFingerprint)
    Switch          mSwitchFingerprint;
    @BindView(R.id.mLlFingerprint)
    LinearLayout    mLlFingerprint;
    @BindView(R.id.mTvLoginOut)
    TextView        mTvLoginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * One handler serves all five rows; the view id picks the action.
     */
    @OnClick({R.id.mLlClearCache,R.id.mLlChangePassword,R.id.mLlDisclaimer,R.id.mLlFingerprint,R.id.mTvLoginOut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvLoginOut:
                // 清空所有的 Activity
                ActivityUtils.finishAllActivities();
                // 跳转到登录页
                ActivityUtils.startActivity(LoginActivity.class);
                UserManager.getInstance().logOut();
                break;
            case R.id.mLlClearCache:
                CleanDataUtils.clearAllCache(this);
                // Running initView again refreshes the cache size label after clearing. It also
                // sets the listeners again and re-reads the stored switch state.
                initView();
                break;
            case R.id.mLlChangePassword:
                ActivityUtils.startActivity(RetrievePwdPhoneNumActivity.class);//修改密码
                break;
            case R.id.mLlDisclaimer://免责声明
                http_getDisclaimer();
                break;
            case R.id.mLlFingerprint://指纹解锁

                // Stops here if the device has no fingerprint set up.
                if (!FingerPrintManager.getInstance().isCurrDeviceSettingFingerPrint(this, true))
                    return;

                // The switch is flipped only after a successful fingerprint check. Errors, help
                // messages and failed matches leave it unchanged.
                FingerPrintManager.getInstance().startListener(this, new FingerPrintManager.OnFingerprintCallBack() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {

                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

                        // The flip calls setChecked, which also fires the change listener from
                        // initView. That listener stores the same value, so the flag is written
                        // twice with the same value.
                        if(mSwitchFingerprint.isChecked()){
                            mSwitchFingerprint.setChecked(false);
                            SPUtils.getInstance().put("is_open_fingerprint_key",false);
                        }else{
                            mSwitchFingerprint.setChecked(true);
                            SPUtils.getInstance().put("is_open_fingerprint_key",true);
                        }

                    }

                    @Override
                    public void onAuthenticationFailed() {

                    }
                },false);

                break;
        }
    }



    private void initView(){
        mMtbvTitle.setOnFinishClickListener(v->{
            finish();
        });


        // If reading the cache size throws, the trace is printed and the label keeps its previous
        // text.
        try {
            mTvCatch.setText(CleanDataUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fingerprint row is hidden on devices that do not support fingerprints. The switch
        // below is still given its stored state.
        if (FingerPrintManager.getInstance().isCurrDeviceSupportFingerPrint(this, false)) {
            // 支持 , 显示指纹的UI
            mLlFingerprint.setVisibility(View.VISIBLE);
        } else {
            mLlFingerprint.setVisibility(View.GONE);
        }

        // Defaults to false when the flag has never been stored.
        boolean isOpenFingerprint = SPUtils.getInstance().getBoolean("is_open_fingerprint_key",false);
        mSwitchFingerprint.setChecked(isOpenFingerprint);

        // Every checked change is persisted at once, whether it comes from a tap or from
        // setChecked.
        mSwitchFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SPUtils.getInstance().put("is_open_fingerprint_key",isChecked);

            }
        });


    }



    /**
     * Fetches the page identified by "1" and shows its text in the disclaimer dialog, with a
     * loading indicator while the request runs.
     */
    private void http_getDisclaimer() {
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getPage(
                "1"
        ),bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<GetPageDataRes>>() {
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
            protected void _onSuccess(MrytBaseResponse<GetPageDataRes> data) {

                // A null page shows nothing. The dialog is added allowing state loss, as the
                // answer may come after the screen has saved its state.
                if(data.getData().getPage()!=null){


                    getSupportFragmentManager().beginTransaction().add(DisclaimerDialogFragment.newInstance(data.getData().getPage().getText()), "DisclaimerDialogFragment").commitAllowingStateLoss();

                }
            }
        });

    }

}
