/*
 * Abstract base fragment that turns setUserVisibleHint calls and view creation into visibility
 * callbacks for subclasses. onFragmentFirstVisible fires when the view exists and the fragment is
 * user-visible, from whichever of onViewCreated or the first true hint comes second; later hints
 * go to onFragmentVisibleChange, except the first false one, which goes to onFirstUserInvisible.
 * It also provides a lazily built progress dialog, a $ lookup on mRootView and EventBus
 * registration that onDestroyView undoes.
 */
package com.obmevan.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obmevan.common.widgets.MyProgressDialog;
import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供一套懒加载机制的BaseFragment
 */
public abstract class BaseFragment extends RxFragment implements View.OnClickListener {

    protected boolean mIsVisible;

    /**
     * Root for $; a subclass must assign it before calling $, or the lookup throws
     * NullPointerException.
     */
    protected View mRootView;

    public static final int NEED_STATUS_BAR = 1 << 0;

    protected String TAG = "BaseFragment";

    /**
     * Each stays true until its first matching hint, so the first true and first false hint take
     * one-time branches and later ones go to onFragmentVisibleChange.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isViewCreated;
    /**
     * Last hint value; onViewCreated reads it to fire the first-visible callback when the hint
     * arrived before the view.
     */
    public boolean isUIVisible;

    public boolean isFirstCreated = false;

    /**
     * 是否沉浸状态栏
     **/
    protected boolean mIsImmersion;

    protected boolean mIsPrepare;

    protected MyProgressDialog mProgress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstCreated = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindView runs before isViewCreated is set, so views are bound before a first-visible
        // callback can come from here.
        bindView();
        isViewCreated = true;
        if (isUIVisible) {
            onFragmentFirstVisible();
        }
    }

    protected void bindView() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 是否需要加载StatusBar或者TitleBar
     *
     * @return
     */
    protected int isNeedStatusBarOrTitleBar() {
        return 0;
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
        return (T) mRootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstCreated = false;
        // Checked first so fragments that never called registerEventBus pass through; registration
        // is undone when the view is destroyed, not in onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstCreated = false;

        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    protected boolean isActivityAvailable() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void startLoading() {
        Context context;
        // Falls back to the Application instance when detached; the dialog is built once, reused,
        // and shown only while the host activity exists and isn't finishing.
        if (getContext() != null) {
            context = getContext();
        } else {
            context = BaseApplication.getInstance();
        }
        if (mProgress == null) {
            mProgress = new MyProgressDialog(context);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            mProgress.show();
        }
    }

    public void endLoading() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * 根据可见性分发首次可见、首次不可见及可见性改变回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            if (isFirstVisible) {
                isFirstVisible = false;
                // isUIVisible is true here, so only isViewCreated decides; if the view isn't
                // created yet, onViewCreated fires the callback later instead.
                if (isViewCreated && isUIVisible) {
                    onFragmentFirstVisible();
                }
            } else {
                onFragmentVisibleChange(true);
            }
        } else {
            isUIVisible = false;
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onFragmentVisibleChange(false);
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 第一次fragment可见（进行初始化工作）
     */
    protected void onFragmentFirstVisible() {
    }

    protected void onVisible() {
        onLazyLoad();
    }

    /**
     * fragment可见改变
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * 懒加载
     */
    private void onLazyLoad() {
        if (mIsVisible && mIsPrepare) {
            mIsPrepare = false;

        }
        if (mIsVisible && mIsImmersion) {
            isImmersionBarEnabled();
        }

    }


    /**
     * fragment第一次不可见
     */
    protected void onFirstUserInvisible() {

    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
