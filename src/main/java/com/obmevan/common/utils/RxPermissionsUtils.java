/*
 * Holds preset permission groups and one shared instance. Its two requestPermission overloads both
 * go to a single private request method. The activity or fragment argument is never used, so the
 * result reaches the caller only through the callback.
 */
package com.obmevan.common.utils;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 运行时权限申请。申请由 blankj PermissionUtils 完成：已全部授予时立即回调 onSuccess，
 * 否则弹出系统授权框，全部同意回调 onSuccess，有拒绝的回调 onFail。
 * 权限须在 AndroidManifest.xml 中声明，未声明的按拒绝处理。
 */
public class RxPermissionsUtils {

    /**
     * 读写存储
     */
    public static final String[] READ_AND_WRITE_PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 拨打电话
     */
    public static final String[] CALL_PHONE_PERMISSION = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * 应用启动与双录所需：存储、相机、录音
     */
    public static final String[] ALL_APP_REQUEST_PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Created eagerly; the instance has no fields, so one object serves every caller.
     */
    private static final RxPermissionsUtils INSTANCE = new RxPermissionsUtils();

    private RxPermissionsUtils() {
    }

    public static RxPermissionsUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Each request ends in one of these two methods.
     */
    public interface OnPermissionRequestCallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * 在 activity 中申请
     */
    public void requestPermission(FragmentActivity activity, String[] permissions, OnPermissionRequestCallBack callBack) {
        // activity is not used; only the permission list and the callback reach PermissionUtils.
        request(permissions, callBack);
    }

    /**
     * 在 fragment 中申请
     */
    public void requestPermission(Fragment fragment, String[] permissions, OnPermissionRequestCallBack callBack) {
        // fragment is not used either, so both overloads behave the same.
        request(permissions, callBack);
    }

    /**
     * A null callBack is allowed: the request still runs and the result is dropped.
     */
    private void request(String[] permissions, final OnPermissionRequestCallBack callBack) {
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                })
                .request();
    }
}
