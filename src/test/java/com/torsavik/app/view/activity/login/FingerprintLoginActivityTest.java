package com.torsavik.app.view.activity.login;

import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.blankj.utilcode.util.SPUtils;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.Host;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

import static com.torsavik.app.Host.launch;
import static com.torsavik.app.Host.leaveApp;
import static com.torsavik.app.Host.next;
import static com.torsavik.app.Host.popup;
import static com.torsavik.app.Host.returnTo;
import static com.torsavik.app.Host.startApp;
import static com.torsavik.app.Host.tap;
import static com.torsavik.app.Host.text;
import static com.torsavik.app.Host.touch;
import static com.torsavik.app.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fingerprint login: turned on in the settings, asked for on each return to the app. */
public class FingerprintLoginActivityTest extends AppTestBase {

    private ShadowFingerprintManager mSensor;

    /** A device with a fingerprint sensor, a secure lock screen and one enrolled finger. */
    @Before
    public void deviceWithFingerprint() {
        Host.newProcess();
        mSensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        mSensor.setIsHardwareDetected(true);
        mSensor.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    /** The prompt shows 500 ms after the lock screen opens. */
    private static void promptShows() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void fingerprintLockOnReturn() {
        String phone = "13730000001";
        registerAndLogIn(phone);
        MainActivity main = startApp();
        SettingActivity setting = turnOnFingerprint(main);

        // back to the app: locked until a finger is scanned
        leaveApp();
        returnTo(setting);
        FingerprintLoginActivity lock = next(FingerprintLoginActivity.class);
        assertEquals("onForeground", lock.getIntent().getStringExtra("start_source"));
        assertEquals("137****0001", text(lock, R.id.mTvUserPhoneNum));
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.mTvLoginWithPwd).getVisibility());
        promptShows();
        mSensor.authenticationSucceeds();
        assertTrue(lock.isFinishing());
        assertTrue(UserManager.getInstance().isUserLogin());

        // again; closing the lock logs out
        leaveApp();
        returnTo(setting);
        FingerprintLoginActivity lockAgain = next(FingerprintLoginActivity.class);
        promptShows();
        tap(lockAgain.findViewById(R.id.mIvClose));
        assertFalse(UserManager.getInstance().isUserLogin());
        assertTrue(setting.isFinishing() && main.isFinishing());
        LoginActivity login = next(LoginActivity.class);
        // the fingerprint switch went with the user
        assertEquals(View.GONE, login.findViewById(R.id.mTvLoginWithZw).getVisibility());
        assertFalse(SPUtils.getInstance().getBoolean("is_open_fingerprint_key"));

        // logged in again in the same process and turned on again: one lock on return
        type(login, R.id.mEtLoginPhoneNum, phone);
        type(login, R.id.mEtLoginPwd, PASSWORD);
        tap(login.findViewById(R.id.mTvLogin));
        SettingActivity settingAgain = turnOnFingerprint(next(MainActivity.class));
        leaveApp();
        returnTo(settingAgain);
        next(FingerprintLoginActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The login screen opens the fingerprint screen after a second, unless it was closed first. */
    @Test
    public void closingTheLoginScreenWithinASecondOpensNoFingerprintScreen() {
        SPUtils.getInstance().put("is_open_fingerprint_key", true);
        LoginActivity login = launch(LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.mTvLoginWithZw).getVisibility());
        tap(login.findViewById(R.id.mIvClose));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The fingerprint screen prompts after half a second, unless it was closed first. */
    @Test
    public void closingTheFingerprintScreenWithinHalfASecondLeavesNoScanWaiting() {
        registerAndLogIn("13730000002");
        FingerprintLoginActivity lock = launch(FingerprintLoginActivity.class);
        tap(lock.findViewById(R.id.mIvClose));
        promptShows();
        assertThrows(IllegalStateException.class, mSensor::authenticationSucceeds);
    }

    /**
     * Mine asks once whether to turn fingerprint login on; "立即前往" opens the settings, where the
     * switch turns on only once a finger is scanned.
     */
    private SettingActivity turnOnFingerprint(MainActivity main) {
        tap(main.findViewById(R.id.main_mine));
        View ask = popup(main);
        assertEquals("检测到您的设备支持指纹登录，是否去开启", text(ask, R.id.tv_content_dialog));
        tap(ask.findViewById(R.id.tv_right_btn_dialog));
        SettingActivity setting = next(SettingActivity.class);

        Switch fingerprint = setting.findViewById(R.id.mSwitchFingerprint);
        assertFalse(fingerprint.isChecked());
        touch(fingerprint);
        assertFalse(fingerprint.isChecked());
        mSensor.authenticationFails();
        assertFalse(fingerprint.isChecked());
        touch(fingerprint);
        mSensor.authenticationSucceeds();
        assertTrue(fingerprint.isChecked());
        assertTrue(SPUtils.getInstance().getBoolean("is_open_fingerprint_key"));
        return setting;
    }
}
