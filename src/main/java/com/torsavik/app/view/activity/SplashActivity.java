/*
 * Runs the launch screen: it asks for the app's permissions and, for a logged-in user, loads a set
 * of start-page images into a pager with a three-second countdown before moving on. The countdown,
 * a failed load, a null image list and a tap on the last image all leave through the jump text's
 * click handler, which opens the main screen for a logged-in user and the login screen otherwise,
 * then finishes. The permission callbacks instead open the main screen themselves. The countdown's
 * Disposable is kept in mD so onDestroy can stop it.
 */
package com.torsavik.app.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.SplashPageRes;
import com.torsavik.app.view.activity.login.LoginActivity;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.mrytNetwork.mrytError.MrytErrorMsg;
import com.obmevan.common.utils.RxPermissionsUtils;
import com.rd.PageIndicatorView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.mVpContainer)
    ViewPager mVpContainer;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.mTvJump)
    TextView mTvJump;


    SplashBannerAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so refilling it in place and calling
     * notifyDataSetChanged updates the pager.
     */
    List<SplashPageRes.ListBean> myData;
    /**
     * Holds the countdown subscription; set in onSubscribe and disposed in onDestroy so no further
     * tick calls performClick after the activity is destroyed.
     */
    private Disposable mD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        requestPermission();
        initView();
        initEvent();

        // Only a logged-in user loads start pages; a logged-out user leaves through the permission
        // callbacks, which open the main screen.
        if (UserManager.getInstance().isUserLogin()) {
            http_apiV1StartPageData();
        }
    }

    @Override
    protected void onDestroy() {
        if (mD != null) {
            mD.dispose();
            mD = null;
        }
        super.onDestroy();
    }

    private void requestPermission() {
        RxPermissionsUtils.getInstance().requestPermission(
                this,
                RxPermissionsUtils.ALL_APP_REQUEST_PERMISSION,
                new RxPermissionsUtils.OnPermissionRequestCallBack() {
                    @Override
                    public void onSuccess() {
                        //未登录 跳转到首页
                        if (!UserManager.getInstance().isUserLogin()) {
                            ActivityUtils.startActivity(MainActivity.class);
                            finish();
                        }
                    }


                    @Override
                    public void onFail() {
                        ToastUtils.showShort("请稍后去设置->应用里面同意相关权限");
                        // On refusal the main screen opens whether or not the user is logged in,
                        // even while start pages are loading or counting down.
                        ActivityUtils.startActivity(MainActivity.class);
                        finish();
                    }
                });
    }

    private void initView() {
        myData = new ArrayList<>();
        mAdapter = new SplashBannerAdapter(myData);
        mVpContainer.setAdapter(mAdapter);
    }

    private void initEvent() {
        //跳转
        mTvJump.setOnClickListener(v -> {
            // Login is checked at click time, so a logged-out user goes to the login screen here,
            // unlike the permission-success path, which opens the main screen.
            if (UserManager.getInstance().isUserLogin()) {
                ActivityUtils.startActivity(MainActivity.class);
            } else {
                ActivityUtils.startActivity(LoginActivity.class);
            }
            // finish ends the activity, whose onDestroy then disposes any running countdown.
            finish();
        });
    }

    //获取启动页数据
    private void http_apiV1StartPageData() {
        RxObservable.getObservable(RxObservable.createService(Api.class).http_apiV1Start(), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<SplashPageRes>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<SplashPageRes> response) {
                        // Only a null list skips straight on. An empty but non-null list takes
                        // this branch and shows zero pages until the countdown jumps.
                        if (response.getData().getList() != null) {
                            // Every image is fetched up front with Glide so the pager's later
                            // loads of the same URLs can come from Glide's cache.
                            for (SplashPageRes.ListBean item : response.getData().getList()) {
                                Glide.with(SplashActivity.this).load(item.getUrl()).preload();
                            }
                            // The indicator count comes from the same list that fills myData, so
                            // dots and pages match.
                            pageIndicatorView.setCount(response.getData().getList().size());
                            myData.clear();
                            myData.addAll(response.getData().getList());
                            mAdapter.notifyDataSetChanged();
                            startCountDown(3);
                        } else {
                            mTvJump.performClick();
                        }
                    }

                    @Override
                    protected void _onError(MrytErrorMsg msg) {
                        super._onError(msg);
                        //失败的话直接跳过
                        mTvJump.performClick();
                    }
                });
    }


    /**
     * second秒后跳转
     *
     * @param second 倒计时秒数
     */
    private void startCountDown(int second) {
        // Emits ticks 0, 1, 2 and so on one second apart, the first at once; take(second + 1)
        // keeps second + 1 of them and map turns each into the seconds left. With second = 3 the
        // text reads 3s, 2s, 1s, 0s over about three seconds, and the 0 value triggers the jump.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .map(aLong -> second - aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mD = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mTvJump.setText("跳过|" + aLong + "s");
                        // Only the final value 0 reaches this branch, so the jump happens once per
                        // countdown.
                        if (aLong <= 0) {
                            mTvJump.performClick();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds one full-size ImageView per start page; the view itself is the page object, which is
     * why isViewFromObject compares by identity and destroyItem removes it directly.
     */
    private class SplashBannerAdapter extends PagerAdapter {

        private List<SplashPageRes.ListBean> list;

        public SplashBannerAdapter(List<SplashPageRes.ListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(iv);
            Glide.with(iv).load(list.get(position).getUrl()).into(iv);
            // Only the image at the last position reacts to a tap, leaving early through the jump
            // handler; list.size() is read at tap time.
            iv.setOnClickListener(v -> {
                //点击最后一页图片
                if (position == list.size() - 1) {
                    mTvJump.performClick();
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
