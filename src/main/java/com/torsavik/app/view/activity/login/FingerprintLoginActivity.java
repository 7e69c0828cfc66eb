/*
 * Offers fingerprint login for the stored user. It shows the user's avatar and masked phone
 * number, and half a second after opening it starts fingerprint listening by clicking the
 * fingerprint icon. The screen closes at once when the device lacks fingerprint support or has no
 * enrolled prints. The "start_source" extra chooses between two modes. Without it, a match opens
 * the main screen for a logged-in user; with it, the other login links are hidden, a match just
 * closes this screen, and closing it logs the user out and returns to password login.
 */
package com.torsavik.app.view.activity.login;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.view.activity.MainActivity;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.manager.FingerPrintManager;
import com.obmevan.common.widgets.CircleImageView;

public class FingerprintLoginActivity extends BaseActivity {

    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.mIvUserHead)
    CircleImageView mIvUserHead;
    @BindView(R.id.mTvUserPhoneNum)
    TextView mTvUserPhoneNum;
    @BindView(R.id.mIvFingerprint)
    ImageView mIvFingerprint;
    @BindView(R.id.mTvLoginWithPwd)
    TextView mTvLoginWithPwd;
    @BindView(R.id.mTvLoginWithSms)
    TextView mTvLoginWithSms;
    @BindView(R.id.mTvLoginWithWx)
    TextView mTvLoginWithWx;

    /**
     * Read from the "start_source" extra. Empty or null selects the normal mode; any other value
     * selects the mode that hides other logins, finishes on success and logs out on close.
     */
    private String mTransStartSource;

    /**
     * The prompt's delayed opening, cancelled when this screen is destroyed first.
     */
    private Runnable mOpenPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        ButterKnife.bind(this);

        // Both checks run before the intent is read and the prompt is posted. The return after
        // finish() is needed because finish() does not stop onCreate, so without it the prompt
        // would still be scheduled.
        if (!FingerPrintManager.getInstance().isCurrDeviceSupportFingerPrint(this, false)) {
            finish();
            return;
        }

        if (!FingerPrintManager.getInstance().isCurrDeviceSettingFingerPrint(this, true)) {
            finish();
            return;
        }


        getIntentData();

        initData();
        initView();
        initEvent();

        // Clicking the icon reuses the click handler set in initEvent instead of starting the
        // listener directly, so initEvent must run before this is posted.
        mOpenPrompt = new Runnable() {
            @Override
            public void run() {
                mIvFingerprint.performClick();
                mIvFingerprint.removeCallbacks(this);
            }
        };
        mIvFingerprint.postDelayed(mOpenPrompt, 500);
    }

    @Override
    protected void onDestroy() {
        // Stops fingerprint listening and drops a pending prompt, so neither acts on a destroyed
        // screen.
        FingerPrintManager.getInstance().stopListener();
        mIvFingerprint.removeCallbacks(mOpenPrompt);
        super.onDestroy();
    }

    private void getIntentData() {
        mTransStartSource = getIntent().getStringExtra("start_source");
    }

    private void initView() {

        Glide.with(mIvUserHead)
                .load(UserManager.getInstance().getUserHeadImg())
                .error(R.mipmap.ic_launcher)
                .into(mIvUserHead);
        mTvUserPhoneNum.setText(formatPhoneNum(UserManager.getInstance().getPhone()));

        // With a start source, the password, SMS and WeChat links become INVISIBLE rather than
        // GONE, so they keep their layout space.
        if (!TextUtils.isEmpty(mTransStartSource)) {
            mTvLoginWithPwd.setVisibility(View.INVISIBLE);
            mTvLoginWithSms.setVisibility(View.INVISIBLE);
            mTvLoginWithWx.setVisibility(View.INVISIBLE);
        }
    }

    private void initEvent() {
        mIvFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new listening session. The error, help and failure callbacks
                // are empty, so a mismatch shows nothing here and only a success acts.
                FingerPrintManager.getInstance().startListener(FingerprintLoginActivity.this, new FingerPrintManager.OnFingerprintCallBack() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        ToastUtils.showShort("指纹认证成功");

                        // In normal mode a logged-in user gets a cleared back stack and the main
                        // screen. When no user is logged in, only the toast appears and this
                        // screen stays open.
                        if (TextUtils.isEmpty(mTransStartSource)) {
                            if (UserManager.getInstance().isUserLogin()) {
                                //已登陆状态进入软件
                                ActivityUtils.finishAllActivities();
                                ActivityUtils.startActivity(MainActivity.class);
                            }
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                    }
                }, true);
            }
        });

    }

    @OnClick({R.id.mIvClose, R.id.mTvLoginWithPwd, R.id.mTvLoginWithSms, R.id.mTvLoginWithWx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                // Without a start source, close just finishes. With one, it logs out, clears every
                // activity and reopens password login.
                if (TextUtils.isEmpty(mTransStartSource)) {

                    finish();

                } else {
                    UserManager.getInstance().logOut();
                    ActivityUtils.finishAllActivities();
                    ActivityUtils.startActivity(LoginActivity.class);
                }


                break;
            // The password and SMS links replace this screen instead of stacking on top of it.
            case R.id.mTvLoginWithPwd:
                finish();
                ActivityUtils.startActivity(LoginActivity.class);
                break;
            case R.id.mTvLoginWithSms:
                finish();
                ActivityUtils.startActivity(SmsLoginFirstActivity.class);
                break;
            case R.id.mTvLoginWithWx:
                break;
        }
    }


    /**
     * @desc 格式化手机号
     */
    private String formatPhoneNum(String phoneNum) {
        // A number that fails the simple mobile check is returned unchanged. A match keeps the
        // first three characters and those at indexes 7 to 10, so 13812345678 becomes 138****5678.
        // The substring calls need at least 11 characters, which the check is relied on to ensure.
        if (!RegexUtils.isMobileSimple(phoneNum)) {
            return phoneNum;
        }
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
    }

    private void initData() {
    }
}
