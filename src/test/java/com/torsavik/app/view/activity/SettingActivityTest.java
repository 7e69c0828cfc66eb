package com.torsavik.app.view.activity;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.view.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.torsavik.app.Host.logsIn;
import static com.torsavik.app.Host.next;
import static com.torsavik.app.Host.shown;
import static com.torsavik.app.Host.startApp;
import static com.torsavik.app.Host.tap;
import static com.torsavik.app.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings: cache, disclaimer, log out. */
public class SettingActivityTest extends AppTestBase {

    private static final String DISCLAIMER = "免责声明：本平台展示的产品信息仅供合格投资者参考，不构成任何投资建议。私募基金存在风险，投资需谨慎。";

    private static DialogFragment disclaimer(FragmentActivity screen) {
        return shown(screen, "DisclaimerDialogFragment");
    }

    /** The disclaimer shows its text; the user reads it to the end and closes it. */
    private static void readDisclaimer(FragmentActivity screen) {
        waitUntil(() -> disclaimer(screen) != null);
        Dialog dialog = disclaimer(screen).getDialog();
        assertEquals(DISCLAIMER, text((TextView) dialog.findViewById(R.id.mTvContent)));
        tap(dialog.findViewById(R.id.mTvAllRead));
        assertNull(disclaimer(screen));
    }

    @Test
    public void settings() throws IOException {
        String phone = "13740000001";
        registerAndLogIn(phone);
        // 20 KB of cached data left in the app's cache folder
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin"))) {
            out.write(new byte[20 * 1024]);
        }

        // the disclaimer at start: once in its 7-day window (page 1: day 7, frequent 1)
        MainActivity main = startApp();
        readDisclaimer(main);
        MainActivity second = startApp();

        tap(second.findViewById(R.id.main_mine));
        tap(second.findViewById(R.id.mIvSetting));
        SettingActivity setting = next(SettingActivity.class);
        TextView cache = setting.findViewById(R.id.mTvCatch);
        // our 20 KB and what else the app cached (images)
        String shown = text(cache);
        assertTrue(shown, shown.endsWith("KB") && Double.parseDouble(shown.replace("KB", "")) >= 20);
        tap(setting.findViewById(R.id.mLlClearCache));
        assertEquals("0K", text(cache));

        // from the settings: always
        tap(setting.findViewById(R.id.mLlDisclaimer));
        readDisclaimer(setting);
        // (asked later than the second start's, whose answer has come by now)
        assertNull(disclaimer(second));

        tap(setting.findViewById(R.id.mTvLoginOut));
        assertTrue(setting.isFinishing() && second.isFinishing());
        LoginActivity login = next(LoginActivity.class);
        assertFalse(UserManager.getInstance().isUserLogin());
        // the device's settings stay: the picked environment (the app still talks to the same
        // server) and the push device token
        assertEquals(baseUrl(), SPUtils.getInstance().getString("NETWORK_URL_KEY"));
        assertFalse(SPUtils.getInstance().getString("umeng_push_device_token").isEmpty());
        assertTrue(logsIn(login, phone, PASSWORD));
    }
}
