/*
 * Lets the user choose the server base address at runtime. showDialog opens the picker dialog.
 * selectNetUrl saves a chosen address in SPUtils preferences and quits the app one second later.
 * getNetUrl reads the saved address back and falls back to UrlConfig.BASE_URL when nothing is
 * saved.
 */
package com.obmevan.common.mrytNetwork.mrytUtils;

import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obmevan.common.mrytNetwork.mrytConfig.UrlConfig;
import com.obmevan.common.mrytNetwork.mrytConstants.NetWorkConstants;
import com.obmevan.common.mrytNetwork.mrytDialog.EnvironmentSwitchingDialogFragment;

public class EnvironmentSwitchingUtils {
    private EnvironmentSwitchingUtils() {
    }

    public static void showDialog(FragmentManager fragmentManager) {
        EnvironmentSwitchingDialogFragment environmentSwitchingDialogFragment = EnvironmentSwitchingDialogFragment.newInstance();
        // The tag only identifies this dialog to the FragmentManager.
        environmentSwitchingDialogFragment.show(fragmentManager, "111");
    }

    /**
     * 接口地址：选过环境时用选中的地址，否则用 UrlConfig.BASE_URL
     */
    public static String getNetUrl() {
        String url = SPUtils.getInstance().getString(NetWorkConstants.SPFileKey.NETWORK_URL_KEY);
        return TextUtils.isEmpty(url) ? UrlConfig.BASE_URL : url;
    }

    public static void selectNetUrl(String key) {
        // Passing true makes SPUtils commit the value at once, so it is already written when the
        // app exits one second later.
        SPUtils.getInstance().put("NETWORK_URL_KEY", key, true);
        ToastUtils.showShort("一秒后关闭应用程序");
        // The no-argument Handler is bound to the calling thread's Looper, so this must be called
        // on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.exitApp();
            }
        }, 1 * 1000);
    }
}
