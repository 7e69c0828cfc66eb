/*
 * Builds a vertical title bar. It has a fixed-height row with a left finish button, a title with
 * optional left and right icons and a red dot, and up to two right buttons. Below that row sit an
 * optional thin divider and a notice strip that starts hidden. Every constructor goes through
 * init, which reads the XML attributes into fields before it inflates the layout, so each child's
 * first state comes from those fields. The public setters later update a field and its matching
 * view together. Click listeners go on the inner views, not on the bar itself.
 */
package com.obmevan.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obmevan.common.R;

/**
 * Description:自定义头Title
 */

public class MrytTitleBarView extends LinearLayout {
    //左边图标
    private int mLeftIcon;
    //左边文字
    private String mLeftText;
    //左边文字颜色
    private int mLeftTextColor;
    //左关闭按钮
    private boolean isNeedLeftView = true;
    //标题文字
    private String mTitleText;
    //标题文字颜色
    private int mTitleTextColor;
    //标题右边图标
    private boolean mTitleRightIconVisibility = false;
    /**
     * Holds -1 when no titleRightIcon attribute is given, and initView then leaves the image
     * view's own drawable in place.
     */
    private int mTitleRightIcon;
    //标题左边图标
    private int mTitleLeftIcon;
    //右边图标
    private int mRightIcon;
    //右边文字
    private String mRightText;
    //右边文字颜色
    private int mRightTextColor;
    //是否需要右边按钮
    private boolean isNeedRightView = false;
    //是否需要右边按钮图标
    private boolean isNeedRightIcon = false;
    // 第二个右边按钮图标
    private int mRightSecondIcon;
    // 第二个右边按钮文字
    private String mRightSecondText;
    // 第二个右边文字颜色
    private int mRightSecondTextColor;
    // 是否需要第二个右边按钮
    private boolean isNeedRightSecondView = false;
    //titlebar背景颜色
    private int mTitleBarBackGroundColor;
    //是否需要底部分割线
    private boolean isNeedBottomLine = false;


    //公告信息相关
    private View notice;
    private TextView tv_notice_title;
    private TextView tv_open_view;
    private ImageView iv_close_view;
    private String mNoticeTitle;
    private boolean isShowNotice = false;
    /**
     * Shared-preferences key for the time the notice was last closed, compared against
     * System.currentTimeMillis in judgeTimeIsSevenDay; a missing entry reads as 0.
     */
    private String IS_CLOSE_NOTICE_TIME = "is_close_notice_time";

    //定义控件
    private TextView tv_left_view;
    private TextView tv_title_view;
    //右边按钮
    private TextView tv_right_view;
    //第二个右边按钮
    private TextView tv_right_second_view;
    // 标题栏右侧小消息（或其它）推送数据的红点显示
    private View v_point_activity;
    // 标题栏右侧小消息（或其它）推送数据的内容图标
    private ImageView iv_clear_msg_activity;
    // 标题栏左侧小图标
    private ImageView iv_title_left_icon;

    public MrytTitleBarView(Context context) {
        super(context);
        // There is no attribute set here, so initAttrs falls back to the defaults written in its
        // reads.
        init(context, null);
    }

    public MrytTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MrytTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is passed only to the LinearLayout superclass; initAttrs obtains the
        // styleable without it.
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Vertical orientation stacks the header row, the optional divider and the notice strip
        // from top to bottom, in the order initView adds them.
        setOrientation(VERTICAL);
        // This white background lasts only until the end of initView, which replaces it with the
        // configured bar colour.
        setBackgroundColor(Color.WHITE);
        // Attributes must be read first, because initView sets every child's visibility, text,
        // colour and drawable from these fields.
        initAttrs(attrs);
        initView();
    }

    /**
     * 初始化属性
     *
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        // Each read gives a fallback for a missing attribute: bundled drawables or -1 for resource
        // ids, and app colour resources for colours.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MrytTitleBarView);
        //左边图标
        mLeftIcon = typedArray.getResourceId(R.styleable.MrytTitleBarView_finish_btn_icon, R.drawable.icon_back_white);
        //左边文字
        mLeftText = typedArray.getString(R.styleable.MrytTitleBarView_finish_btn_text);
        //左边文字颜色
        mLeftTextColor = typedArray.getColor(R.styleable.MrytTitleBarView_finish_btn_textColor, getContext().getResources().getColor(R.color.color_969696));
        // The finish button is on by default, unlike the right buttons, which default to off.
        isNeedLeftView = typedArray.getBoolean(R.styleable.MrytTitleBarView_isNeedFinishBtn, true);
        //标题文字
        mTitleText = typedArray.getString(R.styleable.MrytTitleBarView_titleText);
        //标题文字颜色
        mTitleTextColor = typedArray.getColor(R.styleable.MrytTitleBarView_titleTextColor, getContext().getResources().getColor(R.color.white));
        //titlebar右边图标
        mTitleRightIcon = typedArray.getResourceId(R.styleable.MrytTitleBarView_titleRightIcon, -1);
        // The title's right icon stays hidden unless this flag is true, even when titleRightIcon
        // names a drawable.
        mTitleRightIconVisibility = typedArray.getBoolean(R.styleable.MrytTitleBarView_titleRightIconVisibility, false);
        //标题左边图标
        mTitleLeftIcon = typedArray.getResourceId(R.styleable.MrytTitleBarView_titleLeftIcon, -1);
        //右边图标
        mRightIcon = typedArray.getResourceId(R.styleable.MrytTitleBarView_right_btn_icon, R.drawable.icon_nav_bt_back);
        //右边文字
        mRightText = typedArray.getString(R.styleable.MrytTitleBarView_right_btn_text);
        //右边文字颜色
        mRightTextColor = typedArray.getColor(R.styleable.MrytTitleBarView_right_btn_textColor, getContext().getResources().getColor(R.color.white));
        // isNeedRightView decides whether the right button is visible, and isNeedRightIcon decides
        // only whether its drawable is attached.
        isNeedRightView = typedArray.getBoolean(R.styleable.MrytTitleBarView_isNeedRightBtn, false);
        isNeedRightIcon = typedArray.getBoolean(R.styleable.MrytTitleBarView_isNeedRightIcon, false);
        // 第二个右边按钮图标
        mRightSecondIcon = typedArray.getResourceId(R.styleable.MrytTitleBarView_right_second_btn_icon, R.drawable.icon_nav_bt_back);
        // 第二个右边按钮文字
        mRightSecondText = typedArray.getString(R.styleable.MrytTitleBarView_right_second_btn_text);
        // 第二个右边文字颜色
        mRightSecondTextColor = typedArray.getColor(R.styleable.MrytTitleBarView_right_second_btn_textColor, getContext().getResources().getColor(R.color.color_969696));
        // 是否需要第二个右边按钮
        isNeedRightSecondView = typedArray.getBoolean(R.styleable.MrytTitleBarView_isNeedSecondRightBtn, false);
        //标题栏背景色
        mTitleBarBackGroundColor = typedArray.getColor(R.styleable.MrytTitleBarView_titleBarBackGroundColor, getContext().getResources().getColor(R.color.colorPrimary));
        //底部分割线
        isNeedBottomLine = typedArray.getBoolean(R.styleable.MrytTitleBarView_isNeedBottomLine, false);

        // 信息公告相关
        mNoticeTitle = typedArray.getString(R.styleable.MrytTitleBarView_noticeTitle);
        isShowNotice = typedArray.getBoolean(R.styleable.MrytTitleBarView_isShowNotice, false);
        // recycle hands the TypedArray back to the system, so every read must come before this
        // line.
        typedArray.recycle();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // attachToRoot is false so the fixed 43 dp height can be set before addView; dp2px turns
        // the dp value into whole pixels.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_view_mryt_titlebar_layout, this, false);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(43f)));
        tv_left_view = view.findViewById(R.id.tv_left_view);
        tv_title_view = view.findViewById(R.id.tv_title_view);
        v_point_activity = view.findViewById(R.id.v_point_activity);
        iv_clear_msg_activity = view.findViewById(R.id.iv_clear_msg_activity);
        iv_title_left_icon = view.findViewById(R.id.iv_title_left_icon);
        tv_right_view = view.findViewById(R.id.tv_right_view);
        tv_right_second_view = view.findViewById(R.id.tv_right_second_view);
        addView(view);

        // The divider is 0.5 dp high, for example 1.5 px on a 3.0-density screen before dp2px
        // rounds it to a whole pixel count.
        if (isNeedBottomLine) {
            View view1 = new View(getContext());
            view1.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(0.5f)));
            view1.setBackgroundColor(getContext().getResources().getColor(R.color.color_f5f5f5));
            addView(view1);
        }

        //公告信息
        notice = LayoutInflater.from(getContext()).inflate(R.layout.common_view_mryt_notice_layout, this, false);
        notice.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The notice strip is added hidden, so it takes no space under the header while GONE.
        notice.setVisibility(View.GONE);
        tv_notice_title = (TextView) notice.findViewById(R.id.tv_notice_title);
        tv_open_view = (TextView) notice.findViewById(R.id.tv_open_view);
        iv_close_view = (ImageView) notice.findViewById(R.id.iv_close_view);
        // An empty or missing noticeTitle keeps whatever text the notice layout already holds.
        if (!TextUtils.isEmpty(mNoticeTitle)) {
            tv_notice_title.setText(mNoticeTitle);
        }
        addView(notice);

        if (isNeedLeftView) {
            tv_left_view.setVisibility(View.VISIBLE);
            tv_left_view.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(mLeftIcon), null, null, null);
            if (!TextUtils.isEmpty(mLeftText))
                tv_left_view.setText(mLeftText);
            tv_left_view.setTextColor(mLeftTextColor);
        } else {
            // INVISIBLE, not GONE, so the hidden finish button keeps its space in the row.
            tv_left_view.setVisibility(View.INVISIBLE);
        }
        // The title text is set even when it is null, which leaves the TextView empty.
        tv_title_view.setText(mTitleText);
        tv_title_view.setTextColor(mTitleTextColor);

        //titlebar
        if (mTitleRightIcon != -1) {
            iv_clear_msg_activity.setImageResource(mTitleRightIcon);
        }
        if (mTitleLeftIcon != -1) {
            iv_title_left_icon.setImageResource(mTitleLeftIcon);
            iv_title_left_icon.setVisibility(View.VISIBLE);
        } else {
            iv_title_left_icon.setVisibility(View.GONE);
        }

        // The right icon's visibility comes only from the flag, whether or not an icon was set
        // above.
        if (mTitleRightIconVisibility) {
            iv_clear_msg_activity.setVisibility(View.VISIBLE);
        } else {
            iv_clear_msg_activity.setVisibility(View.GONE);
        }

        if (isNeedRightView) {
            tv_right_view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the right button's space in the row, unlike the second button below,
            // which uses GONE.
            tv_right_view.setVisibility(View.INVISIBLE);
        }
        // The drawable is attached only when the flag is on, so the default icon read in initAttrs
        // is otherwise not shown.
        if (isNeedRightIcon) {
            tv_right_view.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(mRightIcon), null);
        }
        // Text and colour are applied even while the button is hidden, so setRightVisibility can
        // later show a button that is already set up.
        if (!TextUtils.isEmpty(mRightText))
            tv_right_view.setText(mRightText);
        tv_right_view.setTextColor(mRightTextColor);

        // 第二个右边按钮
        if (isNeedRightSecondView) {
            tv_right_second_view.setVisibility(View.VISIBLE);
        } else {
            tv_right_second_view.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mRightSecondText)) tv_right_second_view.setText(mRightSecondText);
        tv_right_second_view.setTextColor(mRightSecondTextColor);

        // The default drawable doubles as a "none" marker, so naming that same resource explicitly
        // also attaches nothing; this button uses relative end placement, while the first right
        // button uses absolute right.
        if (mRightSecondIcon != R.drawable.icon_nav_bt_back)
            tv_right_second_view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(mRightSecondIcon), null);

        // The configured bar colour replaces the white set in init.
        setBackgroundColor(mTitleBarBackGroundColor);
    }

    public TextView getLeftView() {
        return tv_left_view;
    }

    /**
     * Any value other than VISIBLE, INVISIBLE included, clears isNeedRightView.
     */
    public void setRightVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            isNeedRightView = true;
        } else {
            isNeedRightView = false;
        }
        tv_right_view.setVisibility(visibility);
    }

    public TextView getRightTextView() {
        return tv_right_view;
    }

    public void setRightText(String text) {
        mRightText = text;
        tv_right_view.setText(mRightText);
    }

    public void setRightTextColor(int res) {
        mRightTextColor = res;
        tv_right_view.setTextColor(mRightTextColor);
    }

    /**
     * Attaches the drawable whatever isNeedRightIcon says, and records the id in mRightIcon.
     */
    public void setRightTextIcon(int res) {
        mRightIcon = res;
        tv_right_view.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(mRightIcon), null);
    }

    public void setRightTextNetIcon(Drawable res) {
        // The drawable is passed in directly and mRightIcon is left as it was; null removes the
        // right-side drawable.
        tv_right_view.setCompoundDrawablesWithIntrinsicBounds(null, null, res, null);
    }

    // 第二个右边按钮
    public void setRightSecondVisibility(int visibility) {
        // Same rule as setRightVisibility: only VISIBLE sets the flag.
        if (visibility == View.VISIBLE) {
            isNeedRightSecondView = true;
        } else {
            isNeedRightSecondView = false;
        }
        tv_right_second_view.setVisibility(visibility);
    }

    public TextView getRightSecondTextView() {
        return tv_right_second_view;
    }

    public void setRightSecondText(String text) {
        mRightSecondText = text;
        tv_right_second_view.setText(mRightSecondText);
    }

    public void setRightSecondTextColor(int res) {
        mRightSecondTextColor = res;
        tv_right_second_view.setTextColor(mRightSecondTextColor);
    }

    public void setOnRightSecondBtnClickListener(OnClickListener onClickListener) {
        // These listeners go on the inner views; the null checks cover a layout that lacks the id.
        if (tv_right_second_view != null) tv_right_second_view.setOnClickListener(onClickListener);
    }

    public void setOnFinishClickListener(OnClickListener onClickListener) {
        if (tv_left_view != null) tv_left_view.setOnClickListener(onClickListener);
    }

    public void setOnTitleRightBtnClickListener(OnClickListener onClickListener) {
        if (iv_clear_msg_activity != null)
            iv_clear_msg_activity.setOnClickListener(onClickListener);
    }

    public void setOnRightBtnClickListener(OnClickListener onClickListener) {
        if (tv_right_view != null)
            tv_right_view.setOnClickListener(onClickListener);
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
        if (tv_title_view != null) {
            tv_title_view.setText(mTitleText);
        }
    }

    /**
     * Returns the field, which setTitleText keeps equal to the view's text; it can be null when no
     * titleText attribute was given.
     */
    public String getTitleText() {
        return mTitleText;
    }

    public void setTitleTextColor(int color) {
        // Takes a colour resource id, such as R.color.white, not an ARGB value, which differs from
        // setRightTextColor; the id is resolved through Resources.getColor.
        mTitleTextColor = getContext().getResources().getColor(color);
        if (tv_title_view != null) {
            tv_title_view.setTextColor(mTitleTextColor);
        }
    }

    public void setFinishIcon(int res) {
        // Unlike setLeftIcon, this changes only the view and leaves mLeftIcon unchanged.
        tv_left_view.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(res), null, null, null);
    }

    public void setTitleRedPoint(boolean isShow) {
        if (isShow) {
            // Shows or removes the red dot next to the title; GONE frees its space.
            v_point_activity.setVisibility(View.VISIBLE);
        } else {
            v_point_activity.setVisibility(View.GONE);
        }
    }

    public void setTitleRightBtnVisibility(boolean isShow) {
        if (isShow) {
            iv_clear_msg_activity.setVisibility(View.VISIBLE);
        } else {
            iv_clear_msg_activity.setVisibility(View.GONE);
        }
    }

    public void setTitleRightBtnIcon(int res) {
        // Replaces the image only; visibility is still controlled by setTitleRightBtnVisibility.
        iv_clear_msg_activity.setImageResource(res);
    }
    //设置信息公告相关

    public void setNoticeTitle(String noticeTitle) {
        // The field is always updated, but an empty or null title leaves the earlier text on the
        // view.
        mNoticeTitle = noticeTitle;
        if (tv_notice_title != null && !TextUtils.isEmpty(mNoticeTitle)) {
            tv_notice_title.setText(mNoticeTitle);
        }
    }

    /**
     * Takes a colour int, unlike setTitleTextColor, which takes a resource id.
     */
    public void setTitleBarBgColor(int bg) {
        mTitleBarBackGroundColor = bg;
        setBackgroundColor(mTitleBarBackGroundColor);
    }

    public void setLeftIcon(int res) {
        mLeftIcon = res;
        tv_left_view.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(mLeftIcon), null, null, null);
    }

    /**
     * This private overload takes a ready-made Drawable and does not record it in mLeftIcon.
     */
    private void setLeftIcon(Drawable drawable) {
        tv_left_view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 判断当前时间与上次关闭公告的时间间隔是否大于六天
     */
    private boolean judgeTimeIsSevenDay() {
        boolean isSeven = false;
        // Six days is 6*24*60*60*1000 = 518,400,000 ms, which fits in an int; with the default 0
        // the difference is the whole epoch time, so the result is true.
        if (System.currentTimeMillis() - SPUtils.getInstance().getLong(IS_CLOSE_NOTICE_TIME, 0L) > 6 * 24 * 60 * 60 * 1000) {
            isSeven = true;
        }
        return isSeven;
    }
}
