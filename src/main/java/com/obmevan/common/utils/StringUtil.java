/*
 * Two null-safe emptiness checks: isEmpty rejects only null and zero length, while isSpace also
 * treats a string such as a tab and newline as empty, testing each char with
 * Character.isWhitespace.
 */
package com.obmevan.common.utils;

/**
 * 字符串判断
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 或只含空白字符为空
     */
    public static boolean isSpace(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
