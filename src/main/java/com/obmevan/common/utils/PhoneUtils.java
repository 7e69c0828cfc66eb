package com.obmevan.common.utils;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * 设备信息
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * 设备唯一标识：Android 10 起拿不到 IMEI，由 ANDROID_ID 等生成，生成后缓存，不会为 null
     */
    public static String getUUID() {
        return DeviceUtils.getUniqueDeviceId();
    }
}
