/*
 * Hosts the app's main screen, where a bottom navigation bar switches among five tab fragments in
 * one container. Every tab except home sends a logged-out user to the login screen instead of
 * opening. Tab fragments are created lazily by showFragment and cached in fields; after a restore
 * they are found again in the fragment manager so they are not added twice. On create, a logged-in
 * user triggers device-token, user-info, disclaimer and start-log requests, and the disclaimer is
 * shown under a per-period count kept in SPUtils. EventBus tab-select events, a foreground
 * listener that may open fingerprint login, and a double-back exit also run here.
 */
package com.torsavik.app.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torsavik.app.R;
import com.torsavik.app.event.SelectMainTabEvent;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.GetPageDataRes;
import com.torsavik.app.view.activity.login.FingerprintLoginActivity;
import com.torsavik.app.view.activity.login.LoginActivity;
import com.torsavik.app.view.dialog.DisclaimerDialogFragment;
import com.torsavik.app.view.fragment.ActivityFragment;
import com.torsavik.app.view.fragment.HomeFragment;
import com.torsavik.app.view.fragment.MineFragment;
import com.torsavik.app.view.fragment.NewsFragment;
import com.torsavik.app.view.fragment.ProductFragment;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.manager.FingerPrintManager;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class MainActivity extends BaseActivity {


    /*--------------------------------view--------------------------------*/

    @BindView(R.id.mFlFragmentContainer)
    FrameLayout mFlFragmentContainer;
    @BindView(R.id.mBnvBottomBar)
    BottomNavigationView mBnvBottomBar;
    @BindView(R.id.mIvActivitiesImg)
    ImageView mIvActivitiesImg;

    /*--------------------------------data--------------------------------*/

    private HomeFragment mHomeFragment;
    /**
     * Each tab fragment is null until its tab is first shown or it is found again after a restore,
     * so every use outside showFragment checks for null.
     */
    private ProductFragment mProductFragment;
    private MineFragment mMineFragment;
    private NewsFragment mNewsFragment;
    private ActivityFragment mActivityFragment;
    /**
     * 前后台切换监听，onDestroy 时注销，免得已关闭的页面在回到前台时再打开一个指纹页
     */
    private Utils.OnAppStatusChangedListener mAppStatusChangedListener;

    /*************************************************************lifecycle*************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so listenerSelectMainTabEvent only
        // receives events while this activity exists. The video engine is then switched to the
        // Exo2 manager before any player is created.
        EventBus.getDefault().register(this);
        //exo2播放引擎
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        // After a recreate the fragment manager has already restored the tab fragments. Binding
        // them back to the fields keeps showFragment from adding a second copy and lets
        // hideAllFragment hide the restored ones.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment) {
                    mHomeFragment = (HomeFragment) fragment;
                } else if (fragment instanceof ProductFragment) {
                    mProductFragment = (ProductFragment) fragment;
                } else if (fragment instanceof MineFragment) {
                    mMineFragment = (MineFragment) fragment;
                } else if (fragment instanceof NewsFragment) {
                    mNewsFragment = (NewsFragment) fragment;
                } else if (fragment instanceof ActivityFragment) {
                    mActivityFragment = (ActivityFragment) fragment;
                }
            }
        }
        initView();
        // initEvent selects the home item, which immediately shows the home fragment through
        // showFragment.
        initEvent();
        // These four requests only run for a logged-in user, and their results arrive
        // asynchronously; the three local ones are bound to this activity's lifecycle.
        if (UserManager.getInstance().isUserLogin()) {
            http_updateDeviceToken();
            UserManager.getInstance().http_getUserInfo(MainActivity.this, false, null);
            http_getDisclaimer();
            http_startLog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //APP被动停止
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //APP恢复
        GSYVideoManager.onResume();
        // mMineFragment exists only once the mine tab has been shown or restored; from then on its
        // onResume is invoked again on every activity resume.
        if (mMineFragment != null) {
            mMineFragment.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate and initEvent registered, so a destroyed activity neither receives
        // tab events nor reacts to the next foreground switch; it also releases all video players.
        EventBus.getDefault().unregister(this);
        AppUtils.unregisterAppStatusChangedListener(mAppStatusChangedListener);
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when a new intent reaches this existing instance. Only a home fragment that has
        // already been created is refreshed.
        if (mHomeFragment != null) {
            mHomeFragment.refresh();
        }
    }


    /*************************************************************other*************************************************************/
    //退出程序
    private long exitTime = 0;

    //监听back按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the platform's default back handling,
        // which would finish this activity, does not run. The press either leaves full-screen
        // video or goes through exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //全屏视频先退出全屏
            if (GSYVideoManager.backFromWindowFull(this)) {
            } else {
                exit();
            }
            return false;
        }
        //继续执行父类其他点击事件
        return super.onKeyDown(keyCode, event);
    }

    //退出程序
    public void exit() {
        // Two presses within 2000 ms exit. A first press at time t shows the hint and stores t; a
        // press at t+1500 finishes all activities, while one at t+2500 shows the hint again and
        // restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {  //System.currentTimeMillis()无论何时调用，肯定大于2000

            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();

            exitTime = System.currentTimeMillis();
        } else {
            ActivityUtils.finishAllActivities(true);
        }
    }

    /*************************************************************view*************************************************************/

    private void initView() {
        // A null tint list keeps the menu icons' own drawable colors instead of tinting them by
        // selection state.
        mBnvBottomBar.setItemIconTintList(null);
    }

    /*************************************************************event*************************************************************/

    private void initEvent() {
        //bottom click
        mBnvBottomBar.setOnNavigationItemSelectedListener(
                item -> {
                    // The separate activities image is marked selected only for the activities
                    // item and cleared for every other item.
                    if (item.getItemId() == R.id.main_active) {
                        mIvActivitiesImg.setSelected(true);
                    } else {
                        mIvActivitiesImg.setSelected(false);
                    }
                    // The returned value decides whether the bar marks the item as selected.
                    // False, for a logged-out user on a protected tab, leaves the previous item
                    // highlighted while the login screen opens.
                    return showFragment(item.getItemId());
                });
        //默认显示首页
        mBnvBottomBar.setSelectedItemId(R.id.main_home);
        //监听前后台切换
        AppUtils.registerAppStatusChangedListener(mAppStatusChangedListener = new Utils.OnAppStatusChangedListener() {
            // Opens the fingerprint login screen, tagged with the foreground source, only when
            // both device checks pass and the stored is_open_fingerprint_key flag is true.
            // Otherwise returning to the foreground does nothing here.
            @Override
            public void onForeground(Activity activity) {
                //前台回来需要判断是否启动指纹识别
                if (FingerPrintManager.getInstance().isCurrDeviceSettingFingerPrint(MainActivity.this, false) && FingerPrintManager.getInstance().isCurrDeviceSupportFingerPrint(MainActivity.this, false)) {  //再判断用户是否已经启动了指纹解锁功能
                    if (SPUtils.getInstance().getBoolean("is_open_fingerprint_key")) {
                        Intent intent = new Intent(MainActivity.this, FingerprintLoginActivity.class);
                        intent.putExtra("start_source", "onForeground");  //表示指纹识别启动的来源是onForeground
                        ActivityUtils.startActivity(intent);
                    }
                }
            }

            // Going to the background only writes a log line.
            @Override
            public void onBackground(Activity activity) {
                LogUtils.dTag("torsavik", "切换到后台");

            }
        });
    }

    /*************************************************************method*************************************************************/
    private boolean showFragment(int id) {
        // Each tab case hides all known tabs, adds its fragment to the container on first use,
        // shows it, sets light status-bar mode and commits synchronously.
        // commitNowAllowingStateLoss allows the switch even after state was saved, and the
        // fragment exists before this method returns, which listenerSelectMainTabEvent relies on.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (id) {
            case R.id.main_home:
                hideAllFragment(fragmentTransaction);
                //首页不需要验证登录
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.newInstance();
                    fragmentTransaction.add(R.id.mFlFragmentContainer, mHomeFragment);
                }
                fragmentTransaction.show(mHomeFragment);
                BarUtils.setStatusBarLightMode(this.getWindow(), true);
                fragmentTransaction.commitNowAllowingStateLoss();
                return true;
            case R.id.main_product:
                // The product, mine, news and activities tabs need a logged-in user. Otherwise the
                // login screen opens, nothing is committed and false is returned.
                if (UserManager.getInstance().isUserLogin()) {
                    hideAllFragment(fragmentTransaction);
                    if (mProductFragment == null) {
                        mProductFragment = ProductFragment.newInstance();
                        fragmentTransaction.add(R.id.mFlFragmentContainer, mProductFragment);
                    }
                    fragmentTransaction.show(mProductFragment);
                    BarUtils.setStatusBarLightMode(this.getWindow(), true);
                    fragmentTransaction.commitNowAllowingStateLoss();
                    return true;
                } else {
                    //进行登录
                    ActivityUtils.startActivity(LoginActivity.class);
                    return false;
                }
            case R.id.main_mine:
                if (UserManager.getInstance().isUserLogin()) {
                    hideAllFragment(fragmentTransaction);
                    if (mMineFragment == null) {
                        mMineFragment = MineFragment.newInstance();
                        fragmentTransaction.add(R.id.mFlFragmentContainer, mMineFragment);
                    }
                    fragmentTransaction.show(mMineFragment);
                    BarUtils.setStatusBarLightMode(this.getWindow(), true);
                    fragmentTransaction.commitNowAllowingStateLoss();
                    return true;
                } else {
                    //进行登录
                    ActivityUtils.startActivity(LoginActivity.class);
                    return false;
                }
            case R.id.main_news:
                if (UserManager.getInstance().isUserLogin()) {
                    hideAllFragment(fragmentTransaction);
                    if (mNewsFragment == null) {
                        mNewsFragment = NewsFragment.newInstance();
                        fragmentTransaction.add(R.id.mFlFragmentContainer, mNewsFragment);
                    }
                    fragmentTransaction.show(mNewsFragment);
                    BarUtils.setStatusBarLightMode(this.getWindow(), true);
                    fragmentTransaction.commitNowAllowingStateLoss();
                    return true;
                } else {
                    //进行登录
                    ActivityUtils.startActivity(LoginActivity.class);
                    return false;
                }
            case R.id.main_active:
                if (UserManager.getInstance().isUserLogin()) {
                    hideAllFragment(fragmentTransaction);
                    if (mActivityFragment == null) {
                        mActivityFragment = ActivityFragment.newInstance();
                        fragmentTransaction.add(R.id.mFlFragmentContainer, mActivityFragment);
                    }
                    fragmentTransaction.show(mActivityFragment);
                    BarUtils.setStatusBarLightMode(this.getWindow(), true);
                    fragmentTransaction.commitNowAllowingStateLoss();
                    return true;
                } else {
                    //进行登录
                    ActivityUtils.startActivity(LoginActivity.class);
                    return false;
                }

        }
        // An id not matched above returns true without committing anything, so the fragment on
        // screen stays as it was.
        return true;
    }

    /**
     * 隐藏显示层级关系为同级的Fragment层
     *
     * @param fragmentTransaction transaction以开启
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // Only fragments that already exist are hidden. The caller then shows one fragment in the
        // same transaction, so only the chosen tab is visible after the commit.
        if (fragmentTransaction == null) return;
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mProductFragment != null) {
            fragmentTransaction.hide(mProductFragment);
        }
        if (mActivityFragment != null) {
            fragmentTransaction.hide(mActivityFragment);
        }
        if (mNewsFragment != null) {
            fragmentTransaction.hide(mNewsFragment);
        }
        if (mMineFragment != null) {
            fragmentTransaction.hide(mMineFragment);
        }
    }

    private void http_updateDeviceToken() {
        // Nothing is sent while no device token is stored, and the response is ignored on success.
        String deviceToken = SPUtils.getInstance().getString("umeng_push_device_token");
        if (!TextUtils.isEmpty(deviceToken)) {
            RxObservable.getObservable(RxObservable.createService(Api.class).http_updateDeviceToken(deviceToken, "1"), bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
                @Override
                protected void _onSuccess(MrytBaseResponse<Object> response) {
                }
            });
        }
    }

    //获取免责声明(Disclaimer)
    private void http_getDisclaimer() {
        // Fetches the disclaimer page and shows it as a dialog a limited number of times per
        // period, where day is the period length in days and frequent is the number of showings
        // allowed in it. With frequent = 3, the first run stores the start time and count 1. Later
        // runs inside the period show it at counts 1 and 2, raising the count to 3, and then it
        // stops. Once the period has passed it shows again and both values restart.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getPage("1"), bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<GetPageDataRes>>() {
            @Override
            protected void _onSuccess(MrytBaseResponse<GetPageDataRes> response) {
                if (response.getData().getPage() != null) {
                    int day = response.getData().getPage().getDay();
                    int frequent = response.getData().getPage().getFrequent();
                    // -1 marks a value that was never stored; unless both values are present, the
                    // case is treated as the first period.
                    long countTime = SPUtils.getInstance().getLong("Disclaimer_open_time", -1);
                    long currCount = SPUtils.getInstance().getLong("Disclaimer_open_count", -1);
                    if (countTime != -1 && currCount != -1) {
                        if (TimeUtils.getTimeSpanByNow(countTime, TimeConstants.DAY) <= day) {  //还处于统计周期内
                            if (currCount < frequent) {
                                getSupportFragmentManager().beginTransaction().add(DisclaimerDialogFragment.newInstance(response.getData().getPage().getText()), "DisclaimerDialogFragment").commitAllowingStateLoss();
                                SPUtils.getInstance().put("Disclaimer_open_count", currCount + 1);
                            }
                        } else {  //从第二个统计周期开始
                            getSupportFragmentManager().beginTransaction().add(DisclaimerDialogFragment.newInstance(response.getData().getPage().getText()), "DisclaimerDialogFragment").commitAllowingStateLoss();
                            SPUtils.getInstance().put("Disclaimer_open_time", System.currentTimeMillis());
                            SPUtils.getInstance().put("Disclaimer_open_count", 1L);
                        }
                    } else {  //第一个统计周期
                        getSupportFragmentManager().beginTransaction().add(DisclaimerDialogFragment.newInstance(response.getData().getPage().getText()), "DisclaimerDialogFragment").commitAllowingStateLoss();
                        SPUtils.getInstance().put("Disclaimer_open_time", System.currentTimeMillis());
                        SPUtils.getInstance().put("Disclaimer_open_count", 1L);
                    }
                }
            }
        });
    }

    //启动日志
    private void http_startLog() {
        // Reports an app start for a logged-in user; the response is not used.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_startLog(), bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
            @Override
            protected void _onSuccess(MrytBaseResponse<Object> response) {

            }
        });
    }

    //另一个界面请求切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerSelectMainTabEvent(SelectMainTabEvent event) {
        // Selecting the item runs the same listener as a tap, so the login check and the fragment
        // switch apply. Events for any other class are ignored.
        if (event != null) {
            if (event.getTabClass() == ProductFragment.class) {
                mBnvBottomBar.setSelectedItemId(R.id.main_product);
            } else if (event.getTabClass() == ActivityFragment.class) {
                mBnvBottomBar.setSelectedItemId(R.id.main_active);
            } else if (event.getTabClass() == NewsFragment.class) {
                mBnvBottomBar.setSelectedItemId(R.id.main_news);
                // Because showFragment commits synchronously, a news fragment created by the
                // selection above already exists here. It can stay null when a logged-out user was
                // sent to login, and then the tab name and id are not passed on.
                if (mNewsFragment != null) {
                    mNewsFragment.setSelectTabName(event.getTabName(),event.getTabId());
                }
            }
        }
    }
}
