/*
 * One regex check where null returns false instead of throwing; abc12345 passes, while 12345678
 * fails because it has no letter.
 */
package com.obmevan.common.utils;

/**
 * 密码规则校验
 */
public class PwdCheckUtil {

    private PwdCheckUtil() {
    }

    /**
     * 8 位以上，只含数字和字母，且数字、字母都有
     */
    public static boolean isLetterDigit(String str) {
        return str != null && str.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{8,}$");
    }
}
