/*
 * Flies a circular copy of a product image from its position to a shopping cart view, then pops a
 * cart count view. The constructor reads the cart's screen position and width once. setAnim then
 * adds a copy of the image to the activity's decor view at the image's window position and runs a
 * shrink plus separate X and Y translations. The listener hides the copy, removes it a little
 * later, plays the count bump and calls the end listener. The root view is cached on first use and
 * reused by every later call.
 */
package com.obmevan.common.widgets;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 此帮助类作用 :加入购物车点击效果帮助
 */
public class GoodsAnimHelper {

    private final String TAG = "GoodsAnimHelper";
    /**
     * 购物车View
     */
    private View mVShoppingCart;

    /**
     * 购物车数量
     */
    private View mVShoppingCartCounts;

    /**
     * 购物车数字动画
     */
    private Animation mShoppingCartCountsScaleAnim;
    /**
     * 购物车的终点 left 终点
     */
    private int[] endLocation;

    /**
     * 购物车的终点 x 要加上 width/2
     */
    private int shoppingCartCenterX;

    private OnEndAnimListener mEndAnimListener;

    // 动画持续时间
    private int ANIM_DURATION = 900;
    /**
     * Delay in milliseconds between hiding the finished copy and removing it from the root view.
     */
    private int REMOVE_UNUSED_ANIM_VIEW_OFF_SET = 200;


    private ViewGroup mRootView;
    private boolean isInit;

    public void setOnEndAnimListener(OnEndAnimListener onEndAnimListener) {
        this.mEndAnimListener = onEndAnimListener;
    }

    public interface OnEndAnimListener {
        void onEndAnim();
    }

    /**
     * 初始化购物车的原始坐标
     */
    public GoodsAnimHelper(View vShoppingCart, View vShoppingCartCounts) {
        // When either view is null, endLocation stays null and isInit stays false, and setAnim
        // then stops at the endLocation check.
        if (vShoppingCart == null || vShoppingCartCounts == null) {
            return;
        }
        mVShoppingCart = vShoppingCart;
        mVShoppingCartCounts = vShoppingCartCounts;
        endLocation = new int[2];
        // The cart's position is captured only here, so the cart should already be laid out.
        // Before layout, the position and getWidth() are 0, which moves the target to the corner.
        mVShoppingCart.getLocationOnScreen(endLocation);
        shoppingCartCenterX = mVShoppingCart.getWidth() / 2;
        // The count bump grows from 1.0 to 1.2 around its center over 300 ms. It does not fill
        // after, so the count snaps back to normal size.
        mShoppingCartCountsScaleAnim = new ScaleAnimation(
                1.0f, 1.2f,
                1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mShoppingCartCountsScaleAnim.setDuration(300);
        isInit = true;
    }

    public void setAnim(Activity targetActivity, ImageView childImageView) {
        if (childImageView == null && isInit) {
            return;
        }
        if (endLocation == null) {
            return;
        }
        // The image's width and height size the copy, and half of each offsets the travel
        // distance.
        int childRadius = childImageView.getWidth();
        int childRadiusHeight = childImageView.getHeight();

        // 起点坐标，以窗口左上角为原点
        int[] startLocation = new int[2];
        childImageView.getLocationInWindow(startLocation);

        CircleImageView animationView = createAnimView(targetActivity, childImageView.getDrawable());
        ViewGroup rootView = createAnimLayout(targetActivity);

        addViewToAnimLayout(rootView, animationView, startLocation, childRadius, childRadiusHeight);

        // 起点坐标
        final int startLocX = startLocation[0];
        final int startLocY = startLocation[1];

        // Both offsets are 0, so they leave the computed targets unchanged.
        int parabolaCurrentPositionX = 0;
        int parabolaCurrentPositionY = 0;
        // 平移动画
        TranslateAnimation translateAnimationX = new TranslateAnimation(
                0, endLocation[0] - parabolaCurrentPositionX - startLocX - childRadius / 2 + shoppingCartCenterX,
                0, 0);
        // The X distance is cart left minus start minus half the image width plus half the cart
        // width. For example, 600 - 100 - 40 + 40 = 500. The linear interpolator gives steady
        // horizontal motion.
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(
                0, 0,
                0, endLocation[1] - parabolaCurrentPositionY - startLocY - childRadiusHeight / 2);
        // The accelerating Y motion against the linear X motion bends the path into a curve. Y
        // aims at cart top minus half the image height, with no cart-center term.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationY.setFillAfter(true);

        AnimationSet set = createAnimations(animationView, translateAnimationX, translateAnimationY);

        //开始动画
        animationView.startAnimation(set);
    }

    /**
     * Only the first activity's decor view is kept; later calls reuse it even when a different
     * activity is passed.
     */
    private ViewGroup createAnimLayout(Activity targetActivity) {
        // 添加到最外层的decorView
        if (mRootView == null) {
            // A null activity falls back to the top activity from ActivityUtils.
            mRootView = (ViewGroup) (targetActivity != null ? targetActivity : ActivityUtils.getTopActivity()).getWindow().getDecorView();
        }
        return mRootView;
    }

    /**
     * 把animationView添加到rootView。
     */
    private void addViewToAnimLayout(ViewGroup rootView, View animationView, int[] start_location, int childRadius, int childRadiusHeight) {
        // The decor view is a FrameLayout, so the margins place the copy at the image's window
        // coordinates.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(childRadius, childRadiusHeight);
        // 一定要设置,
        params.leftMargin = start_location[0];
        params.topMargin = start_location[1];
        animationView.setLayoutParams(params);
        rootView.addView(animationView);
    }

    /**
     * 创建组合动画，合并缩放和两个平移动画
     */
    private AnimationSet createAnimations(View animationView, TranslateAnimation translateAnimationX, TranslateAnimation translateAnimationY) {
        // The copy shrinks to 5% around its center while it moves.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.05f, 1.0f, 0.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,  // 轴心点相对View的坐标位置
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(ANIM_DURATION);
        scaleAnimation.setFillAfter(true);// 动画执行完后是否停留在执行完的状态

        // Passing false keeps each child's own interpolator, which the curved path needs.
        // setDuration on the set then gives every child the same 900 ms.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimationX);
        set.addAnimation(translateAnimationY);
        set.setDuration(ANIM_DURATION);
        // One listener per copy, so each copy cleans up only itself.
        set.setAnimationListener(new GoodsAnimationListener(animationView));
        return set;
    }

    /**
     * 创建动画View
     */
    private CircleImageView createAnimView(Activity targetActivity, Drawable drawable) {
        if (targetActivity == null) {
            targetActivity = ActivityUtils.getTopActivity(); //如果为空兼容方式
        }
        CircleImageView circleImageView = new CircleImageView(targetActivity);
        circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        circleImageView.setImageDrawable(drawable);
        circleImageView.setBorderOverlay(false);
        return circleImageView;
    }

    /**
     * 动画的监听类
     */
    private class GoodsAnimationListener implements Animation.AnimationListener {
        public View mAnimLayout;

        public GoodsAnimationListener(View view) {
            this.mAnimLayout = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 添加一个 销毁当前view的操作，防止只是为了动画 却在window上一直存在这个住所
            mAnimLayout.setVisibility(View.GONE);
            // The copy is hidden at once and only detached after the offset delay. The null check
            // covers the root reference at the time the task runs.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRootView != null) {
                        mRootView.removeView(mAnimLayout);
                    }
                }
            }, REMOVE_UNUSED_ANIM_VIEW_OFF_SET);
            // Clearing first lets a repeated bump restart from scale 1.0 rather than join one that
            // is still running.
            if (mVShoppingCartCounts != null) {
                mVShoppingCartCounts.clearAnimation();
                mVShoppingCartCounts.startAnimation(mShoppingCartCountsScaleAnim);
            }
            if (mEndAnimListener != null) {
                mEndAnimListener.onEndAnim();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

}
