/*
 * Does decimal arithmetic on amounts given as strings, through a holder-based singleton. add and
 * subtractS treat an empty input as 0.00. The multiply methods treat an empty input as 1 and round
 * to two places. divide rounds half-up to at least two places. Inputs that are not numbers make
 * the BigDecimal constructor throw NumberFormatException.
 */
package com.obmevan.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    public static BigDecimalUtils getInstance() {
        return SingletonHolder.instance;
    }

    public BigDecimal add(String v1, String v2) {
        if (TextUtils.isEmpty(v1)) {
            // The default has scale 2, so add("", "1") returns 1.00 rather than 1.
            v1 = "0.00";
        }
        if (TextUtils.isEmpty(v2)) {
            v2 = "0.00";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2);
    }

    public BigDecimal subtractS(String v1, String v2) {
        if (TextUtils.isEmpty(v1)) {
            v1 = "0.00";
        }
        if (TextUtils.isEmpty(v2)) {
            v2 = "0.00";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2);
    }

    /**
     * An empty factor counts as 1, so multiply2("", "3.456") returns 3.46 after half-up rounding
     * to two places.
     */
    public BigDecimal multiply2(String v1, String v2) {
        if (TextUtils.isEmpty(v1)) {
            v1 = "1";
        }
        if (TextUtils.isEmpty(v2)) {
            v2 = "1";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Works like multiply2 with three factors. Rounding happens only once, after both products,
     * for example 1.005 × 1 × 1 gives 1.01.
     */
    public BigDecimal multiply3(String v1, String v2, String v3) {
        if (TextUtils.isEmpty(v1)) {
            v1 = "1";
        }
        if (TextUtils.isEmpty(v2)) {
            v2 = "1";
        }
        if (TextUtils.isEmpty(v3)) {
            v3 = "1";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        BigDecimal b3 = new BigDecimal(v3);
        return b1.multiply(b2).multiply(b3).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal divide(String v1, String v2) {
        return divide(v1, v2, 2);
    }

    /**
     * 除，至少2位小数
     *
     * @param v1 被除数
     * @param v2 除数
     * @param scale 小数位数，小于2时按2位
     * @return 商
     */
    public BigDecimal divide(String v1, String v2, int scale) {
        // Any scale below 2 is raised to 2. For example divide("1", "3", 0) returns 0.33. A zero
        // divisor throws ArithmeticException, and empty strings are not replaced here.
        if (scale < 2) {
            scale = 2;
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);
    }

    public String negate(String amount) {
        if (TextUtils.isEmpty(amount)) {
            // An empty amount returns "0" without being negated.
            return "0";
        }
        BigDecimal bigDecimal = new BigDecimal(amount);
        BigDecimal oSizeBigDecimal = new BigDecimal(-1);
        bigDecimal = bigDecimal.multiply(oSizeBigDecimal);
        // The result keeps the input's scale, so "-0.50" gives "0.50". toString may use exponent
        // form: "0.0000001" gives "-1E-7".
        return bigDecimal.toString();
    }

    public boolean lessThan(String amount1, String amount2) {
        BigDecimal bigDecimal = new BigDecimal(amount1);
        BigDecimal tSizeBigDecimal = new BigDecimal(amount2);
        // compareTo ignores scale, so "1.0" against "1.00" is not less and gives false. Empty
        // strings throw NumberFormatException.
        if (bigDecimal.compareTo(tSizeBigDecimal) < 0) {
            return true;
        }
        return false;
    }

    //静态内部类单例模式
    private static class SingletonHolder {
        private static BigDecimalUtils instance = new BigDecimalUtils();
    }
}
