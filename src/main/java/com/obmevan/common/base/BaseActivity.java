/*
 * Abstract base activity that, on create, makes the status bar transparent, gives the navigation
 * bar a light mode and an opaque colour, and wires a title-bar back view to finish. A progress
 * dialog built lazily by startLoading is shared with endLoading, onBackPressed and onDestroy.
 * finish hides the soft keyboard through a cached InputMethodManager, and
 * applyOverrideConfiguration keeps only uiMode from any override.
 */
package com.obmevan.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.BarUtils;
import com.luck.picture.lib.immersive.LightStatusBarUtils;
import com.obmevan.common.R;
import com.obmevan.common.widgets.MyProgressDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    /**
     * Bit flags for isNeedStatusBarOrTitleBar: 1 << 0 is 1 and 1 << 4 is 16, so they use different
     * bits and can be OR-ed together.
     */
    public static final int NEED_STATUS_BAR = 1 << 0;
    public static final int NEED_TITLE_BAR = 1 << 4;

    protected String TAG = "BaseActivity";

    protected MyProgressDialog mProgress;

    protected Context mContext;

    /**
     * Set true at the end of onCreate and false in onStop and onDestroy, so it reads true only
     * from creation until the first stop.
     */
    protected Boolean isFirstCreated = false;

    /**
     * 是否需要加载StatusBar或者TitleBar
     *
     * @return
     */
    protected int isNeedStatusBarOrTitleBar() {
        return 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        LightStatusBarUtils.setLightStatusBar(this, false, false, true, true);

        //设置底部虚拟按钮颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The light navigation bar flag exists only from API 26, hence this version check.
            setLightNavigationBar(this, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(0xfff5f9fc);
        }
        isFirstCreated = true;
    }

    @Override
    public void onContentChanged() {
        // Runs after each setContentView; a layout containing tv_left_view gets a listener that
        // calls finish, and other layouts are left alone.
        super.onContentChanged();
        //通用titleBar返回按钮点击
        if ($(R.id.tv_left_view) != null) {
            $(R.id.tv_left_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }

    /**
     * 底部虚拟键盘是否为亮色
     */
    public void setLightNavigationBar(Activity activity, boolean isLightMode) {
        View decorView = activity.getWindow().getDecorView();
        // Changes only the light-navigation bit and keeps every other system UI flag: true ORs it
        // in, false ANDs with its complement.
        int systemUi = decorView.getSystemUiVisibility();
        if (isLightMode) {
            systemUi |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            systemUi &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUi);
    }

    /**
     * 为了点击事件简洁一些，以后点击事件都写这里了
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

    }

    protected <T extends View> T $(int id) {
        // Unchecked cast: T comes from the assignment, so a wrong type fails with
        // ClassCastException there, and an unknown id gives null.
        return (T) findViewById(id);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFirstCreated = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        isFirstCreated = false;
        imm = null;
    }

    public void startLoading() {
        // The dialog is created once and reused; showing is skipped while finishing or when
        // already visible, so repeated calls don't stack.
        if (mProgress == null) {
            mProgress = new MyProgressDialog(this);
        }
        if (!this.isFinishing() && !mProgress.isShowing()) {
            mProgress.show();
        }
    }

    public void endLoading() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        // A back press is consumed while the loading dialog shows; otherwise default handling
        // runs.
        if (mProgress != null && mProgress.isShowing()) {

        } else {
            super.onBackPressed();
        }
    }

    //在finish时关闭输入键盘
    private InputMethodManager imm;

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    /*
     * 关闭输入键盘
     */
    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        // Nothing happens when no view has focus, since the window token comes from the focused
        // view.
        if (localView != null && null != imm) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public Resources getResources() {
        return super.getResources();
    }

    //使用Application的配置，只保留当前uiMode
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // setTo copies every field of the Application configuration over the override, so e.g.
            // a locale set on it is lost and only the saved uiMode survives.
            overrideConfiguration.setTo(getApplication().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
