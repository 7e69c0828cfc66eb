/*
 * Static helpers for a shared Application, finding the Activity behind a view, adding fragments,
 * null checks and formatting money or counts. initBase must store the Application before
 * getApplication, getString or isAppDebug run: getApplication throws a NullPointerException with a
 * message otherwise, while the other two use the field directly. The money helpers take integer
 * amounts and build strings with integer division or with BigDecimal rounding in formatLast2B and
 * formatLast1B. The Activity lookups scan ActivityUtils.getActivityList by local class name.
 */
package com.obmevan.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyUtils {

    private static Application mApplication;

    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private MyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void initBase(Application application){
        mApplication=application;
    }

    public static Application getApplication() {
        if (mApplication==null){
            throw new NullPointerException("u should init first");
        }
        return mApplication;
    }

    /**
     * 获取view上下文中的activity
     *
     * @param view
     * @return
     */
    public static Activity getActivity(View view) {
        // Walks the ContextWrapper chain through getBaseContext until it finds an Activity, so a
        // view inflated with a ContextThemeWrapper around an Activity still resolves; if the chain
        // ends at a context that is not a wrapper, IllegalStateException is thrown.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("View " + view + " is not attached to an Activity");
    }
    /**
     * 获取 string
     */
    public static String getString(int resId) {
        return mApplication.getResources().getString(resId);
    }

    /**
     * 判断App是否是Debug版本
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isAppDebug() {
        // Returns false without asking PackageManager when StringUtil.isSpace flags the package
        // name; otherwise the FLAG_DEBUGGABLE bit of the app's own ApplicationInfo decides.
        if (StringUtil.isSpace(mApplication.getPackageName())) return false;
        try {
            ApplicationInfo ai = mApplication.getPackageManager().getApplicationInfo(mApplication.getPackageName(), 0);
            return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    // ----------------------------------Frgment工具
    /**
     * Fragment  添加的操作
     *
     * @param fragmentManager //通过getSupportFragmentManager()方法获取到FragmentManager
     * @param fragment        //要添加Fragment 的实例
     * @param frameId         //替代布局的 id
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit schedules the transaction to run later and throws IllegalStateException if it is
        // called after the host has saved its state.
        transaction.commit();
    }

    // ----------------------------------检查工具
    /**
     * 检查参数是否为空，如果为空，抛空指针异常
     *
     * @param reference //待检查的参数
     * @param <T>       范型，支持所有类型
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    /**
     * Null and empty collections both count as empty.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    //提供精确的小数位四舍五入算法保留两位小数处理
    public static String changeF2Y(int cents) {
        // Picks one of three cases by the trailing digits: 1234 gives "12.34" through
        // formatLast2B, 1230 gives "12.3" built from 12 and 123 % 10, and 1200 gives "12".
        if (cents % 10 != 0) {
            return BigDecimal.valueOf(formatLast2B(cents * 1.0 / 100)).toString();
        } else {
            if (cents % 100 == 0) {
                return String.valueOf(cents / 100);
            } else {
                return String.valueOf(cents / 100 + "." + (cents / 10) % 10);
            }
        }
    }

    //判断金额是否超过w
    public static boolean judgeMoreW(long money) {
        // Integer division truncates toward zero, so this is true only for money of at least
        // 1,000,000: 999,999 gives 0 and false, and any negative amount gives false.
        long yuan = (long) (money / 1000000);
        return yuan >= 1;
    }

    //判断金额是否超过百万
    public static boolean judgeMoreBW(long money) {
        // Same test with a threshold of 100,000,000.
        long yuan = (long) (money / 100000000);
        return yuan >= 1;
    }


    //将分转成万元
    public static String changeF2WY(long cents) {
        // A nonzero remainder means a fraction: 12,345,678 becomes 12.345678, rounds to 12.35 and
        // prints as "12.35"; an exact multiple such as 3,000,000 prints "3".
        long result = (long) (cents % 1000000);
        if (result != 0) {
            return BigDecimal.valueOf(formatLast2B(cents * 1.0 / 1000000)).toString();
        } else {
            if (result == 0) {
                return String.valueOf(cents / 1000000);
            } else {
                return String.valueOf(cents / 1000000 + "." + ((long) (cents / 100000) % 1000000));
            }
        }
    }

    //给字符串加千分位然后几十零结尾去掉处理
    public static String formatToSepara(long money) {
        // Formats money/100 with grouping and two decimals, then strips trailing zeros and a
        // dangling point: 123450 gives "1,234.50" and then "1,234.5", and 123400 gives "1,234."
        // and then "1,234".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        String moneyStr = df.format(money * 1.0 / 100);
        if (!TextUtils.isEmpty(moneyStr) && moneyStr.indexOf(".") > 0) {
            moneyStr = moneyStr.replaceAll("0+?$", "");
            moneyStr = moneyStr.replaceAll("[.]$", "");
        }
        return moneyStr;
    }

    //提供精确的小数位四舍五入算法保留两位小数处理
    public static String changeLongF2Y(long cents) {
        // Long version of changeF2Y, with the same three cases.
        if (cents % 10 != 0) {
            return BigDecimal.valueOf(formatLast2B(cents * 1.0 / 100)).toString();
        } else {
            if (cents % 100 == 0) {
                return String.valueOf(cents / 100);
            } else {
                return String.valueOf(cents / 100 + "." + (cents / 10) % 10);
            }
        }
    }

    public static int changeStringY2F(String yuan) {
        // Multiplies by 100 and truncates toward zero, so "12.345" gives 1234; text that is not a
        // number throws NumberFormatException, and results beyond int range wrap in intValue.
        return new BigDecimal(yuan).multiply(new BigDecimal(100)).toBigInteger().intValue();
    }

    public static double formatLast2B(double num) {
        // new BigDecimal(double) takes the exact binary value, and HALF_UP rounds that value:
        // 2.675 is stored slightly below 2.675, so it rounds to 2.67.
        BigDecimal bigDecimal = new BigDecimal(num);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double formatLast1B(double num) {
        BigDecimal bigDecimal = new BigDecimal(num);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getPriceString(int cents){
        return "\u00A5 "+changeF2Y(cents);
    }
    public static CharSequence getPriceString(int cents,int textSize){
        SpannableStringBuilder  spanBuilder = new SpannableStringBuilder(getPriceString(cents));
        // The span covers only index 0, the yen sign, and sets it to textSize in dip while the
        // amount keeps the view's text size.
        spanBuilder.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    public static String formatDigitalUnit(int digital) {
        // Counts up to and including 10,000 are shown as they are; 12,345 becomes 1.2345, rounds
        // to 1.2 and gets 万次; from 1,000,000 up, 2,500,000 shows as 2.5 with 百万次.
        if (digital <= 1e4) {
            return String.valueOf(digital) + "次";
        } else if (digital < 1e6) {
            return String.valueOf(formatLast1B(digital / 1e4)) + "万次";
        } else {
            return String.valueOf(formatLast1B(digital / 1e6)) + " 百万次";
        }
    }

    public static String formatDigitalUnitToW(int digital) {
        // Same threshold as formatDigitalUnit: 10,000 stays "10000", and 15,500 gives "1.6万".
        if (digital <= 1e4) {
            return String.valueOf(digital);
        } else {
            return String.valueOf(formatLast1B(digital / 1e4)) + "万";
        }
    }

    public static String formatDigitalUnitToWCN(int digital) {
        if (digital <= 1e4) {
            return String.valueOf(digital);
        } else {
            return String.valueOf(formatLast1B(digital / 1e4)) + "w";
        }
    }

    /**
     * 判断是否为保留两位小数
     *
     * @param str
     * @return
     */
    public static boolean isOnlyPointNumber(String str) {
        // Matches digits with an optional point and up to two decimals: "12", "12." and "12.34"
        // pass, while "12.345", ".5" and "-1" fail.
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher match = pattern.matcher(str);
        return match.matches();
    }

    /**
     * 除法
     *
     * @param divisor
     * @param dividend
     * @return
     */
    public static double divide(int divisor, int dividend) {
        // Returns divisor over dividend rounded HALF_UP to two places, so divide(1, 3) gives 0.33;
        // a dividend of 0 throws ArithmeticException.
        return new BigDecimal(divisor).divide(new BigDecimal(dividend), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Activity是否存在于堆栈中
     *
     * @param clsName 完整包名的类名
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isActivityExists(final String clsName) {
        List<Activity> activities = ActivityUtils.getActivityList();
        if (activities == null || activities.size() <= 0) return false;
        for (Activity activity : activities) {
            if (activity == null) continue;
            // getLocalClassName drops the app's package prefix for classes that live under it;
            // null entries in the list are skipped.
            if (TextUtils.equals(clsName, activity.getLocalClassName())) return true;
        }
        return false;
    }
    /**
     * app是否活着
     */
    public static boolean isAppLive(){

        return MyUtils.isActivityExists("com.obmevan.main.activity.MainActivity");
    }

    public static android.app.Activity getMainActivity() {
        return getActivityByLocalClassName("cn.ythh.home.view.activity.MainActivity");
    }

    // 通过各自包名的类名获取Activity对象
    public static android.app.Activity getActivityByLocalClassName(String localClassName) {
        // Returns the first activity whose local class name equals the argument, or null when none
        // does.
        for (android.app.Activity activity : ActivityUtils.getActivityList()) {
            if (TextUtils.equals(activity.getLocalClassName(), localClassName)) {
                return activity;
            }
        }
        return null;
    }
}
