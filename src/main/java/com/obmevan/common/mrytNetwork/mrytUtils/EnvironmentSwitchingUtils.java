package com.obmevan.common.mrytNetwork.mrytUtils;

import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obmevan.common.mrytNetwork.mrytDialog.EnvironmentSwitchingDialogFragment;

public class EnvironmentSwitchingUtils {
    private EnvironmentSwitchingUtils() {
    }

    public static void showDialog(FragmentManager fragmentManager) {
        EnvironmentSwitchingDialogFragment environmentSwitchingDialogFragment = EnvironmentSwitchingDialogFragment.newInstance();
        environmentSwitchingDialogFragment.show(fragmentManager, "111");
    }

    public static void selectNetUrl(String key) {
        // The third argument commits synchronously, so the key is on disk before the process exits
        // below.
        SPUtils.getInstance().put("NETWORK_URL_KEY", key, true);
        ToastUtils.showShort("一秒后关闭应用程序");
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.exitApp();
            }
        }, 1 * 1000);
    }
}
