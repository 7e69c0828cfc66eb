/*
 * Collects dialog settings through the fluent Builder and copies them into a MrytDialogUtils
 * instance when build() is called. showDialog() then hands them to a new MrytPopUpsDialogFragment
 * and shows it on the top activity. Texts, colors, the icon and the outside-tap flag travel
 * through the fragment's factory method, while the button layout, the three callbacks and
 * expandData are passed by setters before show(). The nested BtnType, DialogTopIcon and listener
 * interfaces are the shared vocabulary between this class and the fragment.
 */
package com.obmevan.common.widgets.dialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obmevan.common.R;
import com.obmevan.common.base.BaseActivity;

public final class MrytDialogUtils {
    /**
     * dialogIcon : 顶部的 icon
     * isShowCloseBtn : 是否显示关闭按钮
     * titleText : 标题
     * contentText : 文字内容
     * msgContent : 消息内容
     * leftOrTopBtnText : 左或上按钮文字
     * rightOrBottomBtnText : 右或下按钮文字
     * isCanClickOutAreaDis : 是否可以点击窗口外部区域关闭 Dialog Fragment
     */
    private int dialogIcon = -1;
    /**
     * Defaults to false, so the close icon stays hidden unless the caller asks for it.
     */
    private boolean isShowCloseBtn;
    private String titleText;
    /**
     * A color of -1 here and in the other color fields means unset: the fragment only calls
     * setTextColor when the value differs from -1, leaving the layout's own color otherwise.
     */
    private int titleTextColor = -1;
    private String contentText;
    private int contentTextColor = -1;
    private String msgContent;
    private int msgTextColor = -1;
    private String highLightText;
    private int highLightTextColor = -1;
    private String leftOrTopBtnText;
    private String rightOrBottomBtnText;
    /**
     * Left null unless btnType() is called; the fragment treats null like NONE and hides every
     * button.
     */
    private BtnType btnType;
    /**
     * Defaults to true, meaning outside taps and the back key close the dialog; false blocks both.
     */
    private boolean isCanClickOutAreaDis = true;
    /**
     * Passed unchanged as the argument of every click and dismiss callback.
     */
    private Object expandData;//预留的数据扩展位置

    private OnLeftOrTopBtnClickListener leftBtnClickListener;
    private OnRightOrBottomBtnClickListener rightBtnClickListener;
    private OnDialogDismissListener onDilaogDismissListener;

    /**
     * Instances come only from Builder.build().
     */
    private MrytDialogUtils() {
    }

    /**
     * Copies each builder field at build time, so later builder setter calls do not change this
     * instance; note that builder.msgText lands in msgContent.
     */
    private MrytDialogUtils(Builder builder) {
        this.dialogIcon = builder.dialogIcon;
        this.isShowCloseBtn = builder.isShowCloseBtn;
        this.titleText = builder.titleText;
        this.titleTextColor = builder.titleTextColor;
        this.contentText = builder.contentText;
        this.contentTextColor = builder.contentTextColor;
        this.msgContent = builder.msgText;
        this.msgTextColor = builder.msgTextColor;
        this.highLightText = builder.highLightText;
        this.highLightTextColor = builder.highLightTextColor;
        this.leftOrTopBtnText = builder.leftOrTopBtnText;
        this.rightOrBottomBtnText = builder.rightOrBottomBtnText;
        this.isCanClickOutAreaDis = builder.isCanClickOutAreaDis;
        this.expandData = builder.expandData;
        this.leftBtnClickListener = builder.leftBtnClickListener;
        this.rightBtnClickListener = builder.rightBtnClickListener;
        this.onDilaogDismissListener = builder.onDilaogDismissListener;
        this.btnType = builder.btnType;
    }

    /**
     * Needs the top activity to be a BaseActivity so its support FragmentManager can host the
     * dialog; otherwise only an error is logged and nothing is shown. Each call creates a new
     * fragment, so calling twice shows two dialogs.
     */
    public void showDialog() {
        if (ActivityUtils.getTopActivity() instanceof BaseActivity) {
            // Bundle-compatible values go through newInstance, and the remaining settings are set
            // on the fragment just below, all before show() so they are in place when the fragment
            // fills its views.
            MrytPopUpsDialogFragment mrytPopUpsDialogFragment = MrytPopUpsDialogFragment.newInstance(dialogIcon, isShowCloseBtn, titleText, titleTextColor, contentText, contentTextColor,
                    msgContent, msgTextColor, highLightText, highLightTextColor, false, leftOrTopBtnText, rightOrBottomBtnText,
                    isCanClickOutAreaDis);
            mrytPopUpsDialogFragment.setOnBtnType(btnType);
            mrytPopUpsDialogFragment.setOnLeftOrTopBtnClickListener(leftBtnClickListener);
            mrytPopUpsDialogFragment.setOnRightOrBottomBtnClickListener(rightBtnClickListener);
            mrytPopUpsDialogFragment.setOnDialogDismissListener(onDilaogDismissListener);
            mrytPopUpsDialogFragment.setExpandData(expandData);
            // The fragment is added under the tag "MrytPopUpsDialogFragment".
            mrytPopUpsDialogFragment.show(((BaseActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager(), "MrytPopUpsDialogFragment");
        } else {
            LogUtils.e("当前栈顶 Activity 未继承 BaseActivity");
        }
    }

    /**
     * Returns a fresh Builder on every call, so settings never leak between dialogs.
     */
    public static Builder getInstants() {
        return new MrytDialogUtils.Builder();
    }

    /**
     * Field defaults match the outer class, so an unset option produces the same dialog as one
     * never configured.
     */
    public static final class Builder {
        private int dialogIcon = -1;
        private boolean isShowCloseBtn;
        private String titleText;
        private int titleTextColor = -1;
        private String contentText;
        private int contentTextColor = -1;
        private String msgText;
        private int msgTextColor = -1;
        private String highLightText;
        private int highLightTextColor = -1;
        private String leftOrTopBtnText;
        private String rightOrBottomBtnText;
        private BtnType btnType;
        private boolean isCanClickOutAreaDis = true;
        private Object expandData;//预留的数据扩展位置
        private OnLeftOrTopBtnClickListener leftBtnClickListener;
        private OnRightOrBottomBtnClickListener rightBtnClickListener;
        private OnDialogDismissListener onDilaogDismissListener;

        public Builder() {
        }

        public Builder dialogIcon(int val) {
            dialogIcon = val;
            return this;
        }

        public Builder isShowCloseBtn(boolean val) {
            isShowCloseBtn = val;
            return this;
        }

        public Builder titleText(String val) {
            titleText = val;
            return this;
        }

        public Builder titleTextColor(int val) {
            titleTextColor = val;
            return this;
        }

        public Builder contentText(String val) {
            contentText = val;
            return this;
        }

        public Builder contentTextColor(int val) {
            contentTextColor = val;
            return this;
        }

        public Builder msgText(String val) {
            msgText = val;
            return this;
        }

        public Builder msgTextColor(int val) {
            msgTextColor = val;
            return this;
        }

        public Builder highLightText(String val) {
            highLightText = val;
            return this;
        }

        public Builder highLightTextColor(int val) {
            highLightTextColor = val;
            return this;
        }

        public Builder leftOrTopBtnText(String val) {
            leftOrTopBtnText = val;
            return this;
        }

        public Builder rightOrBottomBtnText(String val) {
            rightOrBottomBtnText = val;
            return this;
        }

        public Builder isCanClickOutAreaDis(boolean val) {
            isCanClickOutAreaDis = val;
            return this;
        }

        public Builder expandData(Object val) {
            expandData = val;
            return this;
        }

        public Builder leftOrTopBtnClickListener(OnLeftOrTopBtnClickListener val) {
            leftBtnClickListener = val;
            return this;
        }

        public Builder rightOrBottomBtnClickListener(OnRightOrBottomBtnClickListener val) {
            rightBtnClickListener = val;
            return this;
        }

        /**
         * Registers the callback for closes that do not come from a left/top or right/bottom
         * button.
         */
        public Builder setDilaogDismissListener(OnDialogDismissListener val) {
            onDilaogDismissListener = val;
            return this;
        }

        public Builder btnType(BtnType val) {
            btnType = val;
            return this;
        }

        /**
         * May be called more than once; each result is a separate instance that shares the same
         * listener and expandData references.
         */
        public MrytDialogUtils build() {
            return new MrytDialogUtils(this);
        }
    }

    /**
     * Drawable resource ids meant for Builder.dialogIcon; the fragment passes any value other than
     * -1 to setImageResource, so other drawable ids work as well.
     */
    public static class DialogTopIcon {
        public static int ICON_SAD = R.drawable.common_dialog_icon_sad;
        public static int ICON_HAPPY = R.drawable.common_dialog_icon_happy;//开心的笑脸
        public static int ICON_GOSH = R.drawable.common_dialog_icon_gosh;//😱的笑脸
        public static int ICON_CRY = R.drawable.common_dialog_icon_cry;//😭的笑脸
    }


    /**
     * HORIZONTAL_DOUBLE shows left and right buttons in a row, VERTICAL_DOUBLE shows top and
     * bottom buttons, SINGLE shows only the top button labelled with leftOrTopBtnText, and NONE
     * shows no buttons.
     */
    public enum BtnType {
        HORIZONTAL_DOUBLE, SINGLE, VERTICAL_DOUBLE, NONE
    }

    /**
     * Invoked for both the left button and the top button, with expandData, just before the dialog
     * dismisses itself.
     */
    public interface OnLeftOrTopBtnClickListener {
        void onLeftOrTopBtnClick(Object obj);
    }

    /**
     * Invoked for both the right button and the bottom button, with expandData, just before the
     * dialog dismisses itself.
     */
    public interface OnRightOrBottomBtnClickListener {
        void onRightOrBottomClick(Object obj);
    }

    /**
     * Not invoked after a button click; it fires for the close icon, an outside tap or the back
     * key when those are allowed.
     */
    public interface OnDialogDismissListener {
        void onDialogDismiss(Object obj);
    }
}
