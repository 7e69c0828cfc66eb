/*
 * Shows a popup dialog whose texts, colors, icon and cancel behavior come from its arguments
 * Bundle, and whose button layout, callbacks and expandData come from setters called before
 * show(). The lifecycle splits the work: onCreate reads the Bundle into fields, onCreateView
 * configures the Dialog and inflates the layout, onViewCreated looks up the views, and
 * onActivityCreated fills them. onStart then sizes the window to 88% of the screen width. A button
 * click runs its listener with expandData, sets isBtnClick and dismisses; onDismiss reports to the
 * dismiss listener only when no button caused the close.
 */
package com.obmevan.common.widgets.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmevan.common.R;
import com.obmevan.common.base.BaseDialogFragment;

public class MrytPopUpsDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ImageView iv_icon_dialog, iv_close_dialog;
    private TextView tv_title_dialog, tv_content_dialog, tv_msg_dialog, tv_left_btn_dialog, tv_right_btn_dialog, tv_top_btn_dialog, tv_bottom_btn_dialog;
    private LinearLayout ll_btn_container_dialog;


    /**
     * For mDialogIcon and every color, -1 means unset: the icon is hidden and the layout's own
     * text color is kept.
     */
    private int mDialogIcon, mTitleTextColor, mContentTextColor, mMsgTextColor, mHighLightTextColor;
    private boolean mIsShowCloseBtn;
    private String mTitleText, mContentText, mMsgText, mLeftOrTopBtnText, mRightOrBottomBtnText;
    private boolean isCanClickOutAreaDis;
    private String mHighLightText;
    /**
     * Null hides all buttons, the same as NONE.
     */
    private MrytDialogUtils.BtnType mBtnType;
    private Object expandData;

    private MrytDialogUtils.OnLeftOrTopBtnClickListener mLeftOrTopBtnClickListener;
    private MrytDialogUtils.OnRightOrBottomBtnClickListener mRightOrBottomBtnClickListener;
    private MrytDialogUtils.OnDialogDismissListener onDilaogDismissListener;


    /**
     * Set to true by every button branch in onClick before dismissing, so onDismiss can skip the
     * dismiss callback; the close icon leaves it false.
     */
    private boolean isBtnClick = false;

    /**
     * Stores each scalar setting under a key spelled like the field that onCreate reads back;
     * callbacks, btnType and expandData are not in the Bundle and must be set through the setters.
     */
    public static MrytPopUpsDialogFragment newInstance(int dialogIcon, boolean isShowCloseBtn, String titleText, int titleTextColor, String contentText, int contentTextColor, String msgText, int msgTextColor, String highLightText, int highLightTextColor, boolean isShowBottomBtn, String leftOrTopBtnText, String rightOrBottomBtnText, boolean isCanClickOutAreaDis) {

        Bundle args = new Bundle();
        args.putInt("mDialogIcon", dialogIcon);
        args.putBoolean("mIsShowCloseBtn", isShowCloseBtn);
        args.putString("mTitleText", titleText);
        args.putInt("mTitleTextColor", titleTextColor);
        args.putString("mContentText", contentText);
        args.putInt("mContentTextColor", contentTextColor);
        args.putString("mMsgText", msgText);
        args.putInt("mMsgTextColor", msgTextColor);
        args.putString("mHighLightText", highLightText);
        args.putInt("mHighLightTextColor", highLightTextColor);
        args.putBoolean("mIsShowBottomBtn", isShowBottomBtn);
        args.putString("mLeftOrTopBtnText", leftOrTopBtnText);
        args.putString("mRightOrBottomBtnText", rightOrBottomBtnText);
        args.putBoolean("isCanClickOutAreaDis", isCanClickOutAreaDis);

        MrytPopUpsDialogFragment fragment = new MrytPopUpsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep Java defaults (0, false, null) rather than -1 and
        // true, so a 0 icon is not treated as unset.
        if (getArguments() != null) {
            mDialogIcon = getArguments().getInt("mDialogIcon", -1);
            mIsShowCloseBtn = getArguments().getBoolean("mIsShowCloseBtn");
            mTitleText = getArguments().getString("mTitleText");
            mTitleTextColor = getArguments().getInt("mTitleTextColor", -1);
            mContentText = getArguments().getString("mContentText");
            mContentTextColor = getArguments().getInt("mContentTextColor", -1);
            mMsgText = getArguments().getString("mMsgText");
            mMsgTextColor = getArguments().getInt("mMsgTextColor", -1);
            mHighLightText = getArguments().getString("mHighLightText");
            mHighLightTextColor = getArguments().getInt("mHighLightTextColor", -1);
            mLeftOrTopBtnText = getArguments().getString("mLeftOrTopBtnText");
            mRightOrBottomBtnText = getArguments().getString("mRightOrBottomBtnText");
            // A missing key falls back to true, the same default as the Builder.
            isCanClickOutAreaDis = getArguments().getBoolean("isCanClickOutAreaDis", true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null when the fragment is not shown as a dialog, so sizing is skipped
        // then.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The width is truncated toward zero; for example, a 1080 px wide screen gives 1080 *
            // 0.88 = 950.4, so the window is 950 px wide.
            int width = (int) (dm.widthPixels * 0.88);

            // Height wraps the inflated content, so hidden views shrink the dialog.
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the layout is inflated and attached, since a window feature cannot be
        // requested after the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // One flag drives both outside-touch closing and general cancelability, so the two cannot
        // be set separately.
        getDialog().setCanceledOnTouchOutside(isCanClickOutAreaDis);
        getDialog().setCancelable(isCanClickOutAreaDis);
        if (!isCanClickOutAreaDis) {//不可以点击外部区域，则不可响应返回键关闭弹框
            // Returning true consumes the back key so it cannot close the dialog; every other key
            // returns false and is handled normally.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false; //默认返回 false
                    }
                }
            });
        }
        // Inflated without attaching to container; DialogFragment installs the returned view as
        // the dialog's content.
        return inflater.inflate(R.layout.fragment_mryt_pop_ups_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every id here must exist in the inflated layout, because onActivityCreated dereferences
        // all of these views without null checks.
        iv_icon_dialog = view.findViewById(R.id.iv_icon_dialog);
        iv_close_dialog = view.findViewById(R.id.iv_close_dialog);
        tv_title_dialog = view.findViewById(R.id.tv_title_dialog);
        tv_content_dialog = view.findViewById(R.id.tv_content_dialog);
        tv_msg_dialog = view.findViewById(R.id.tv_msg_dialog);
        ll_btn_container_dialog = view.findViewById(R.id.ll_btn_container_dialog);
        tv_left_btn_dialog = view.findViewById(R.id.tv_left_btn_dialog);
        tv_right_btn_dialog = view.findViewById(R.id.tv_right_btn_dialog);
        tv_top_btn_dialog = view.findViewById(R.id.tv_top_btn_dialog);
        tv_bottom_btn_dialog = view.findViewById(R.id.tv_bottom_btn_dialog);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any value other than -1 is treated as a drawable resource id.
        if (mDialogIcon == -1) {
            iv_icon_dialog.setVisibility(View.GONE);
        } else {
            iv_icon_dialog.setVisibility(View.VISIBLE);
            iv_icon_dialog.setImageResource(mDialogIcon);
        }
        iv_close_dialog.setVisibility(mIsShowCloseBtn ? View.VISIBLE : View.GONE);
        // The click listener is attached even when the icon is hidden, which is harmless because a
        // GONE view receives no clicks.
        iv_close_dialog.setOnClickListener(this);
        // Null or empty text hides the view, so the dialog collapses around missing sections.
        if (!TextUtils.isEmpty(mTitleText)) {
            tv_title_dialog.setText(mTitleText);
            tv_title_dialog.setVisibility(View.VISIBLE);
        } else {
            tv_title_dialog.setVisibility(View.GONE);
        }
        // The color is applied whether or not the title is visible.
        if (mTitleTextColor != -1) {
            tv_title_dialog.setTextColor(mTitleTextColor);
        }
        if (!TextUtils.isEmpty(mContentText)) {
            tv_content_dialog.setText(mContentText);
            tv_content_dialog.setVisibility(View.VISIBLE);
        } else {
            tv_content_dialog.setVisibility(View.GONE);
        }
        if (mContentTextColor != -1) {
            tv_content_dialog.setTextColor(mContentTextColor);
        }
        if (!TextUtils.isEmpty(mMsgText)) {
            tv_msg_dialog.setText(mMsgText);
            tv_msg_dialog.setVisibility(View.VISIBLE);
        } else {
            tv_msg_dialog.setVisibility(View.GONE);
        }
        if (mMsgTextColor != -1) {
            tv_msg_dialog.setTextColor(mMsgTextColor);
        }
        // Highlighting needs content, highlight text and a highlight color. The highlight must
        // occur in the content, otherwise nothing is colored. Only the first
        // occurrence is colored. For example, content "Pay 20 now" with highlight "20" colors
        // characters 4 to 6.
        if (!TextUtils.isEmpty(mContentText)) {
            // When the color is -1 or the highlight is absent from the content, the plain text
            // already set on the content view is kept.
            if (!TextUtils.isEmpty(mHighLightText)) {
                SpannableString spannableString = new SpannableString(mContentText);
                int highLightStart = mContentText.indexOf(mHighLightText);
                if (mHighLightTextColor != -1 && highLightStart >= 0) {
                    // EXCLUSIVE_INCLUSIVE makes the span grow over text inserted at its end, but
                    // not over text inserted at its start.
                    spannableString.setSpan(new ForegroundColorSpan(mHighLightTextColor), highLightStart, highLightStart + mHighLightText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_content_dialog.setText(spannableString);
                }
            }
        }
        // Each branch sets all five button views explicitly, so visibility never depends on the
        // layout's defaults.
        if (mBtnType == null) {
            ll_btn_container_dialog.setVisibility(View.GONE);
            tv_left_btn_dialog.setVisibility(View.GONE);
            tv_right_btn_dialog.setVisibility(View.GONE);
            tv_top_btn_dialog.setVisibility(View.GONE);
            tv_bottom_btn_dialog.setVisibility(View.GONE);
        } else {
            switch (mBtnType) {
                // Example: leftOrTopBtnText "Cancel" and rightOrBottomBtnText "OK" put Cancel on
                // the left and OK on the right, inside the shared container.
                case HORIZONTAL_DOUBLE:
                    ll_btn_container_dialog.setVisibility(View.VISIBLE);
                    tv_left_btn_dialog.setVisibility(View.VISIBLE);
                    tv_right_btn_dialog.setVisibility(View.VISIBLE);
                    tv_top_btn_dialog.setVisibility(View.GONE);
                    tv_bottom_btn_dialog.setVisibility(View.GONE);
                    tv_left_btn_dialog.setOnClickListener(this);
                    tv_right_btn_dialog.setOnClickListener(this);
                    tv_left_btn_dialog.setText(mLeftOrTopBtnText);
                    tv_right_btn_dialog.setText(mRightOrBottomBtnText);
                    break;
                // The top and bottom buttons live outside ll_btn_container_dialog, which is why
                // the container is hidden here.
                case VERTICAL_DOUBLE:
                    ll_btn_container_dialog.setVisibility(View.GONE);
                    tv_left_btn_dialog.setVisibility(View.GONE);
                    tv_right_btn_dialog.setVisibility(View.GONE);
                    tv_top_btn_dialog.setVisibility(View.VISIBLE);
                    tv_bottom_btn_dialog.setVisibility(View.VISIBLE);
                    tv_top_btn_dialog.setOnClickListener(this);
                    tv_bottom_btn_dialog.setOnClickListener(this);
                    tv_top_btn_dialog.setText(mLeftOrTopBtnText);
                    tv_bottom_btn_dialog.setText(mRightOrBottomBtnText);
                    break;
                // Reuses the top button with the left/top text; clicking it calls the left/top
                // listener.
                case SINGLE:
                    ll_btn_container_dialog.setVisibility(View.GONE);
                    tv_left_btn_dialog.setVisibility(View.GONE);
                    tv_right_btn_dialog.setVisibility(View.GONE);
                    tv_top_btn_dialog.setVisibility(View.VISIBLE);
                    tv_bottom_btn_dialog.setVisibility(View.GONE);
                    tv_top_btn_dialog.setOnClickListener(this);
                    tv_top_btn_dialog.setText(mLeftOrTopBtnText);
                    break;
                case NONE:
                    ll_btn_container_dialog.setVisibility(View.GONE);
                    tv_left_btn_dialog.setVisibility(View.GONE);
                    tv_right_btn_dialog.setVisibility(View.GONE);
                    tv_top_btn_dialog.setVisibility(View.GONE);
                    tv_bottom_btn_dialog.setVisibility(View.GONE);
                    break;
                default:
                    ll_btn_container_dialog.setVisibility(View.GONE);
                    tv_left_btn_dialog.setVisibility(View.GONE);
                    tv_right_btn_dialog.setVisibility(View.GONE);
                    tv_top_btn_dialog.setVisibility(View.GONE);
                    tv_bottom_btn_dialog.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Read only in onActivityCreated, so it must be set before the fragment's views are filled, as
     * showDialog does.
     */
    public void setOnBtnType(MrytDialogUtils.BtnType btnType) {
        this.mBtnType = btnType;
    }

    public void setOnLeftOrTopBtnClickListener(MrytDialogUtils.OnLeftOrTopBtnClickListener val) {
        this.mLeftOrTopBtnClickListener = val;
    }

    public void setOnRightOrBottomBtnClickListener(MrytDialogUtils.OnRightOrBottomBtnClickListener val) {
        this.mRightOrBottomBtnClickListener = val;
    }

    public void setOnDialogDismissListener(MrytDialogUtils.OnDialogDismissListener val) {
        this.onDilaogDismissListener = val;
    }

    /**
     * The same object is handed to whichever callback fires.
     */
    public void setExpandData(Object val) {
        this.expandData = val;
    }


    /**
     * The left and top buttons share the left/top listener, and the right and bottom buttons share
     * the right/bottom listener. Each listener call is skipped when null, but the dialog still
     * dismisses.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close_dialog) {
            // The close icon leaves isBtnClick false, so onDismiss reports this close to the
            // dismiss listener.
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_left_btn_dialog) {
            if (mLeftOrTopBtnClickListener != null) {
                mLeftOrTopBtnClickListener.onLeftOrTopBtnClick(expandData);
            }
            // Set after the listener runs but before dismissing, so onDismiss already sees true
            // and skips the dismiss callback.
            isBtnClick = true;

            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_right_btn_dialog) {
            if (mRightOrBottomBtnClickListener != null) {
                mRightOrBottomBtnClickListener.onRightOrBottomClick(expandData);
            }
            isBtnClick = true;
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_top_btn_dialog) {
            if (mLeftOrTopBtnClickListener != null) {
                mLeftOrTopBtnClickListener.onLeftOrTopBtnClick(expandData);
            }
            isBtnClick = true;
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_bottom_btn_dialog) {
            if (mRightOrBottomBtnClickListener != null) {
                mRightOrBottomBtnClickListener.onRightOrBottomClick(expandData);
            }
            isBtnClick = true;
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!isBtnClick) {//按钮点击不是关闭窗口的方式时，回调该方法
            if (onDilaogDismissListener != null) {
                onDilaogDismissListener.onDialogDismiss(expandData);
            }
        }
    }
}
