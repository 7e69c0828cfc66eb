/*
 * Turns amounts given as strings, floats, doubles or BigDecimals into display strings with two or
 * three decimal places, with or without thousands separators. Each method picks a DecimalFormat
 * pattern from isAll: "0" placeholders force trailing zeros and "#" placeholders drop them. The
 * String overloads parse through BigDecimal into a double before formatting and return the input
 * unchanged if it cannot be parsed.
 */
package com.obmevan.common.utils;

import com.blankj.utilcode.util.LogUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AmountFormatUtils {
    /**
     * 字符串数字 => string，最多3位小数，isAll为true时补足3位；无法解析时原样返回
     */
    public static String format(String number,boolean isAll) {
        String result = "";
        double d = 0;
        try {
            // Only BigDecimal is used to parse, and the value is then converted to double. A null
            // or non-numeric input throws, so the catch returns it as it is, for example "abc"
            // gives "abc".
            d = new BigDecimal(number).doubleValue();
        } catch (Exception e) {
            return number;
        }
        DecimalFormat df;
        if(isAll) {
            df = new DecimalFormat("0.000");
        } else {
            df = new DecimalFormat("0.###");
        }
        // DecimalFormat rounds half-even and uses the default locale's separators. For example
        // 0.0625 with "0.###" gives "0.062", and 12.5 gives "12.500" when isAll is true and "12.5"
        // when it is false.
        result = df.format(d);
        return result;
    }

    /**
     * 字符串数字 => string，最多2位小数，isAll为true时补足2位；无法解析时原样返回
     */
    public static String format2(String number,boolean isAll) {
        String result = "";
        double d = 0;
        try {
            // Parsing and the fallback on bad input work the same as in format(String, boolean).
            d = new BigDecimal(number).doubleValue();
        } catch (Exception e) {
            return number;
        }
        DecimalFormat df;
        if(isAll) {
            df = new DecimalFormat("0.00");
        } else {
            df = new DecimalFormat("0.##");
        }
        // For example "3.1" gives "3.10" when isAll is true and "3.1" when it is false.
        result = df.format(d);
        return result;
    }


    /**
     * float类型的数字 => string，最多3位小数，isAll为true时补足3位
     */
    public static String format(float number,boolean isAll) {
        String result = "";
        DecimalFormat df;
        if(isAll) {
            df = new DecimalFormat("0.000");
        } else {
            df = new DecimalFormat("0.###");
        }
        // The float is widened to double, so 0.1f becomes about 0.10000000149 and still prints as
        // "0.1" or "0.100".
        result = df.format(number);
        return result;
    }

    /**
     * double类型的数字 => string，最多3位小数，isAll为true时补足3位
     */
    public static String format(double number,boolean isAll) {
        String result = "";
        DecimalFormat df;
        if(isAll) {
            df = new DecimalFormat("0.000");
        } else {
            df = new DecimalFormat("0.###");
        }
        result = df.format(number);
        return result;
    }

    /**
     * BigDecimal类型的数字 => string ，3位小数
     */
    public static String format(BigDecimal number,boolean isAll) {
        String result = "";
        DecimalFormat df;
        if(isAll) {
            df = new DecimalFormat("0.000");
        } else {
            df = new DecimalFormat("0.###");
        }
        // A BigDecimal is formatted without first becoming a double, so no double rounding
        // happens. Only when isAll is true does the result always have three decimals.
        result = df.format(number);
        return result;
    }

    /**
     * 返回带千位分隔符的数字，isAll为true时保留3位小数（如 12303.00112 --》 12,303.001），否则最多2位小数
     */
    public static String formatWithComma(String number,boolean isAll) {
        // Logs the raw input before parsing, including inputs that will fail to parse.
        LogUtils.dTag("AmountFormatUtils",number + "");
        String result = "";
        double d = 0;
        try {
            d = new BigDecimal(number).doubleValue();
        } catch (Exception e) {
            return number;
        }
        DecimalFormat df;
        if(isAll) {
            df = new DecimalFormat("#,##0.000");
        } else {
            df = new DecimalFormat("#,##0.##");
        }
        // The grouping size is three. For example 12303.5 gives "12,303.500" when isAll is true
        // and "12,303.5" when it is false.
        result = df.format(d);
        return result;
    }

    /**
     * 返回带千位分隔符的数字，最多2位小数，isAll为true时补足2位（如 12303.00112 --》 12,303.00）
     */
    public static String formatWithComma2(String number,boolean isAll) {
        String result = "";
        double d = 0;
        try {
            d = new BigDecimal(number).doubleValue();
        } catch (Exception e) {
            return number;
        }
        DecimalFormat df;
        if(isAll) {
            df = new DecimalFormat("#,##0.00");
        } else {
            df = new DecimalFormat("#,##0.##");
        }
        // For example 12303.5 gives "12,303.50" when isAll is true and "12,303.5" when it is
        // false.
        result = df.format(d);
        return result;
    }
}
