/*
 * Builds a title bar as a FrameLayout. It either hosts a view the caller supplies, or inflates
 * R.layout.actionbar, caches its child views and adds a one-pixel divider along the bottom. Public
 * setters restyle the background, title, left return text, close icon and right text or icon.
 * Getters expose some of those views for further wiring. Setters that show or hide the return
 * text, close icon or right text, plus onFinishInflate and setCloseIconText, post
 * keepLeftAndRightSpacing, which gives the left and right containers the same width.
 */
package com.obmevan.common.widgets.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.obmevan.common.R;

public class ActionBar extends FrameLayout {

    /**
     * These fields are cached from the inflated layout and stay null when a custom title bar was
     * supplied, so every setter except setLineViewVisible needs the default layout.
     */
    private LinearLayout ll_content;
    private LinearLayout ll_actionbar_left_container;
    private TextView tv_actionbar_return;
    private ImageView iv_actionbar_close;
    private TextView tv_actionbar_title;
    private LinearLayout ll_actionbar_right_container;
    private TextView tv_actionbar_right;
    private ImageView ivRightIcon;
    private View line_view;
    private View customTitleBar = null;

    public ActionBar(Context context) {
        super(context);
        initView();
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 添加自定义titlebar
     */
    public ActionBar(Context context, View customTitleBar) {
        super(context);
        // Assigned after the field initializer has reset it to null and before initView, so
        // initView adds this view instead of inflating the default layout.
        this.customTitleBar = customTitleBar;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        if (customTitleBar != null) {
            addView(customTitleBar);
        } else {
            // With attachToRoot true, the layout's views become children of this FrameLayout and
            // the returned view is this bar itself, so the lookups below search its subtree.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.actionbar, this, true);

            ll_content = view.findViewById(R.id.ll_content);
            ll_actionbar_left_container = (LinearLayout) view.findViewById(R.id.ll_actionbar_left_container);
            tv_actionbar_return = (TextView) view.findViewById(R.id.tv_actionbar_return);
            iv_actionbar_close = (ImageView) view.findViewById(R.id.iv_actionbar_close);
            tv_actionbar_title = (TextView) view.findViewById(R.id.tv_actionbar_title);
            ll_actionbar_right_container = (LinearLayout) view.findViewById(R.id.ll_actionbar_right_container);
            tv_actionbar_right = (TextView) view.findViewById(R.id.tv_actionbar_right);
            ivRightIcon = view.findViewById(R.id.iv_icon);


            // Tapping either the return text or the close icon finishes whatever activity
            // ActivityUtils reports as topmost.
            tv_actionbar_return.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 关闭当前界面
                    ActivityUtils.getTopActivity().finish();
                }
            });
            iv_actionbar_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 关闭当前界面
                    ActivityUtils.getTopActivity().finish();
                }
            });


            // The divider is built in code and added last, so the FrameLayout draws it above the
            // inflated content. LayoutParams here resolves to FrameLayout's, giving match_parent
            // width (-1), a 1 px height and bottom gravity. It stays hidden until
            // setLineViewVisible(true).
            line_view = new View(getContext());
            line_view.setLayoutParams(new LayoutParams(-1, 1, Gravity.BOTTOM));
            line_view.setBackgroundColor(Color.parseColor("#F5F5F5"));
            line_view.setVisibility(GONE);
            addView(line_view);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the bar is inflated from XML, so the side widths are equalized once the
        // initial content is in place.
        keepLeftAndRightSpacing();
    }

    /**
     * 设置标题栏的背景颜色
     *
     * @param color 颜色
     */
    public void setActionBarBackgroundColor(int color) {
        ll_content.setBackgroundColor(color);
    }

    /**
     * 设置标题栏的背景图
     *
     * @param resId 资源id
     */
    public void setActionBarBackgroundResource(int resId) {
        ll_content.setBackgroundResource(resId);
    }

    /**
     * 设置标题栏的背景图
     */
    public void setActionBarBackgroundDrawable(Drawable drawable) {
        ll_content.setBackground(drawable);
    }

    /**
     * 设置左边关闭icon是否显示
     * true:显示;false:隐藏
     */
    public void setCloseIconVisible(boolean visibility) {
        // Toggles the return text, not the close icon, and rebalances both sides because the left
        // container's natural width changes.
        if (visibility) {
            tv_actionbar_return.setVisibility(View.VISIBLE);
            keepLeftAndRightSpacing();
        } else {
            tv_actionbar_return.setVisibility(View.GONE);
            keepLeftAndRightSpacing();
        }
    }

    /**
     * 设置关闭icon的图标
     */
    public void setCloseIconResource(int resId) {
        // Puts the drawable at the left of the return text at its intrinsic size; the zeros clear
        // the top, right and bottom drawables.
        tv_actionbar_return.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * 设置关闭的文案
     */
    public void setCloseIconText(String text) {
        // String concatenation turns a null argument into the text "null".
        tv_actionbar_return.setText("" + text);
        keepLeftAndRightSpacing();
    }


    /**
     * 设置是否显示左侧返回icon
     */
    public void setLeftIconVisible(boolean leftIconVisible) {
        // Toggles the close icon, then rebalances the side widths.
        if (leftIconVisible) {
            iv_actionbar_close.setVisibility(View.VISIBLE);
            keepLeftAndRightSpacing();
        } else {
            iv_actionbar_close.setVisibility(View.GONE);
            keepLeftAndRightSpacing();
        }
    }


    /**
     * 设置左侧关闭icon
     */
    public void setLeftIconResource(int leftIconRes) {
        iv_actionbar_close.setImageResource(leftIconRes);
    }

    /**
     * 设置标题
     */
    public void setTitleText(String title) {
        tv_actionbar_title.setText("" + title);
    }

    public void setTitleTextColor(int color) {
        tv_actionbar_title.setTextColor(color);
    }


    /**
     * 右侧文字是否显示
     */
    public void setRightTextVisible(boolean rightTextVisible) {
        if (rightTextVisible) {
            tv_actionbar_right.setVisibility(View.VISIBLE);
            keepLeftAndRightSpacing();
        } else {
            tv_actionbar_right.setVisibility(View.GONE);
            keepLeftAndRightSpacing();
        }
    }

    /**
     * 右侧文字
     */
    public void setRightText(String rightText) {
        tv_actionbar_right.setText(rightText);
    }

    public void setRightTextColor(int color) {
        tv_actionbar_right.setTextColor(color);
    }


    /**
     * 左侧文字标题
     */
    public void setLeftTitleText(String text) {
        // Writes the same view as setCloseIconText but posts no rebalance, so a longer label keeps
        // the old side widths until another call triggers one.
        tv_actionbar_return.setText("" + text);
    }


    /**
     * 下划线是否显示
     */
    public void setLineViewVisible(boolean visible) {
        // This guard lets the call work with a custom title bar, where line_view is never created.
        if (line_view == null) return;
        if (visible) {
            line_view.setVisibility(View.VISIBLE);
        } else {
            line_view.setVisibility(View.GONE);
        }
    }

    public TextView getTvActionbarRightView() {
        return tv_actionbar_right;
    }

    public View getTvActionbarReturnView() {
        return tv_actionbar_return;
    }


    /**
     * 设置右侧图标的背景,并在隐藏时显示
     */
    public void setRightIconView(Drawable drawable) {
        // A GONE icon is made visible first; an INVISIBLE one stays invisible. The drawable is set
        // as the background, not as the image content, and no rebalance is posted.
        if (ivRightIcon.getVisibility() == View.GONE) {
            ivRightIcon.setVisibility(View.VISIBLE);
        }
        ivRightIcon.setBackground(drawable);
    }

    /**
     * 返回右侧图标
     */
    public ImageView getRightIconView() {
        return ivRightIcon;
    }

    /**
     * 设置左右间距相同
     */
    private void keepLeftAndRightSpacing() {
        // Posting runs the work later on the UI thread, after the pending visibility or text
        // change. Each container is measured with UNSPECIFIED specs to get its content width, and
        // both then get the larger value. For example, a left side of 120 px and a right side of
        // 48 px both become 120 px.
        ll_actionbar_left_container.post(new Runnable() {
            @Override
            public void run() {
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                ll_actionbar_left_container.measure(unspecified, unspecified);
                ll_actionbar_right_container.measure(unspecified, unspecified);
                int w1 = ll_actionbar_left_container.getMeasuredWidth();
                int w2 = ll_actionbar_right_container.getMeasuredWidth();
                ViewGroup.LayoutParams iLayoutParams = ll_actionbar_left_container.getLayoutParams();
                ViewGroup.LayoutParams rLayoutParams = ll_actionbar_right_container.getLayoutParams();
                iLayoutParams.width = Math.max(w1, w2);
                rLayoutParams.width = Math.max(w1, w2);
                ll_actionbar_left_container.setLayoutParams(iLayoutParams);
                ll_actionbar_right_container.setLayoutParams(rLayoutParams);
            }
        });
    }
}
