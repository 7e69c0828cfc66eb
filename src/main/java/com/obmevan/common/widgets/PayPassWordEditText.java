/*
 * A six-cell, or custom-length, password box. A row of cells shows a dot per typed digit, and a
 * hidden EditText laid over the row takes the actual input. The EditText's text watcher is the
 * only path from typing to the UI: each change calls updateUi to show dots in the first n cells,
 * and when the text reaches the configured length it calls the finish listener with the full
 * string. initAttr must run before the row and the EditText are built, since cell count, dot size
 * and the input length limit all come from it. The EditText is added after the row, so it is drawn
 * on top and receives touches.
 */
package com.obmevan.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.obmevan.common.R;

/**
 * 支付密码输入框
 */
public class PayPassWordEditText extends FrameLayout {

    /**
     * 这是密码输入框的监听器，用于当密码输入
     * 完毕时进行相应操作
     */
    public interface OnPswInputFinishListener {
        /**
         * 当密码输入完成之后执行的内容
         * @param psw   这是最终的密码
         */
        void onPswInputFinish(String psw);
    }

    /**
     * Empty implementations, so the anonymous watcher in initEditText has to override only
     * afterTextChanged.
     */
    private abstract class TextWatcherAdapter implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private LinearLayout mLinearLayout;
    /**
     * Holds one cell per password character; updateUi loops over this array to show or hide dots.
     */
    private FrameLayout[] mFrameLayoutList;
    private int mOuterBorderBgRes;//收尾框背景图  R.drawable.shape_out_border_bg
    private int mDividLineColor;//横线颜色，默认为#c1c1c1
    private float mDividLineWidth;//分割线的宽度（默认1dp）
    private float mPassWordSize;//密码圆点大小的直径（默认10dp）
    private int mPassWordBgRes;//密码圆点的背景图  R.drawable.shape_pass_word_bg
    /**
     * Sets both the number of cells and the EditText length filter, so the two always match.
     */
    private int mPassWordLength;//密码长度

    private OnPswInputFinishListener mListener;
    /**
     * This is the view that really receives focus and input; the cells only reflect its text.
     */
    public EditText mEditText;

    public PayPassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PayPassWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public PayPassWordEditText(final Context context) {
        super(context);
        init(null);
    }

    /**
     * 初始化一些资源文件等
     * @param attrs 属性集合
     */
    private void init(final AttributeSet attrs) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Must run before the two builders below, which read mPassWordLength, the sizes and the
        // drawables.
        initAttr(attrs);
        //初始化整体包裹在外面的LinearLayout
        initLinearLayout();
        //初始化原生的EditText（重点）
        initEditText();
    }
    /**
     * These instance initialisers run after the superclass constructor returns, so getContext is
     * already usable; the dp values are converted to pixels once per instance.
     */
    private int DEFAULT_OUTERBORDERBGRES = R.drawable.shape_out_border_bg;
    private int DEFAULT_DIVIDLINECOLOR = getContext().getResources().getColor(R.color.color_c1c1c1);
    private float DEFAULT_DIVIDLINEWIDTH = SizeUtils.dp2px(1f);
    private int DEFAULT_PASSWORDBGRES = R.drawable.shape_pass_word_bg;
    private float DEFAULT_PASSWORDSIZE = SizeUtils.dp2px(10f);
    private int DEFAULT_PASSWORDLENGTH = 6;
    /**
     * 计算相应的属性值
     * @param attrs 属性集合
     */
    private void initAttr(final AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used, and every read then takes its
        // DEFAULT_ value.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PayPassWordEditText);
        mOuterBorderBgRes = typedArray.getResourceId(R.styleable.PayPassWordEditText_mOuterBorderBgRes, DEFAULT_OUTERBORDERBGRES);
        mDividLineColor = typedArray.getColor(R.styleable.PayPassWordEditText_mDividLineColor, DEFAULT_DIVIDLINECOLOR);
        mDividLineWidth = typedArray.getDimension(R.styleable.PayPassWordEditText_mDividLineWidth, DEFAULT_DIVIDLINEWIDTH);
        mPassWordBgRes = typedArray.getResourceId(R.styleable.PayPassWordEditText_mPassWordBgRes, DEFAULT_PASSWORDBGRES);
        mPassWordSize = typedArray.getDimension(R.styleable.PayPassWordEditText_mPassWordSize, DEFAULT_PASSWORDSIZE);
        mPassWordLength = typedArray.getInt(R.styleable.PayPassWordEditText_mPassWordLength, DEFAULT_PASSWORDLENGTH);
        typedArray.recycle();
    }

    /**
     * 初始化原生的editText
     */
    private void initEditText() {
        // Guards against building and adding a second EditText if init is called again.
        if (mEditText != null) {
            return;
        }
        mEditText = new EditText(getContext());
        mEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //将editText的背景色置为透明，这样不会影响主UI
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // Numeric password input, so the soft keyboard offers digits.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        mEditText.clearFocus();
        //将editText的文字大小置为0，使输入内容不可见
        mEditText.setTextSize(0);
        //过滤输入字符的长度
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPassWordLength)});
        // 设置输入法的回车键为完成
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditText.setCursorVisible(false);
        mEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (null != s) {
                    updateUi(s.toString());
                    // 检查密码是否已输入完整
                    if (s.toString().length() == mPassWordLength && null != mListener) {
                        mListener.onPswInputFinish(s.toString());
                    }
                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the IME action to the default handling.
                return false;
            }
        });
        addView(mEditText);
    }

    /**
     * 初始化最整体的LinearLayout
     */
    private void initLinearLayout() {
        if (mLinearLayout != null) {
            return;
        }
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setBackgroundResource(mOuterBorderBgRes);
        mFrameLayoutList = new FrameLayout[mPassWordLength];
        for (int i = 0; i < mFrameLayoutList.length; i++) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            mFrameLayoutList[i] = frameLayout;
            // Width 0 with weight 1 makes every cell take an equal share of the row width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.gravity = Gravity.CENTER;
            frameLayout.setLayoutParams(params);
            TextView textView = new TextView(getContext());
            // The dot is a square of mPassWordSize pixels, truncated to int; for example 10 dp at
            // density 3.0 gives 30 px.
            LayoutParams params1 = new LayoutParams((int)mPassWordSize, (int)mPassWordSize);
            params1.gravity = Gravity.CENTER;
            textView.setLayoutParams(params1);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(mPassWordBgRes);
            // 初始化也要设置不显示，init 的时候其实就是不显示圆点点的
            textView.setVisibility(GONE);
            frameLayout.addView(textView);
            mLinearLayout.addView(frameLayout);
            // Dividers go only between cells, so six cells get five dividers.
            if (i < mFrameLayoutList.length - 1) {
                View dividLine = new View(getContext());
                dividLine.setLayoutParams(new LinearLayout.LayoutParams((int)mDividLineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                dividLine.setBackgroundColor(mDividLineColor);
                mLinearLayout.addView(dividLine);
            }
        }
        // Added before the EditText, so the EditText sits above the row in the FrameLayout.
        addView(mLinearLayout);
    }

    /**
     * For example, "123" with six cells shows dots in cells 0 to 2 and hides cells 3 to 5.
     */
    private void updateUi(final String psw) {
        for (int i = 0; i < mFrameLayoutList.length; i++) {
            FrameLayout frameLayout = mFrameLayoutList[i];
            if (i < psw.length()) {
                showChildView(frameLayout, true);
            } else {
                showChildView(frameLayout, false);
            }
        }
    }

    private void showChildView(final FrameLayout frameLayout, boolean isShow) {
        if (null !=frameLayout) {
            for (int i = 0; i < frameLayout.getChildCount(); i++) {
                // Toggles every child of the cell, which in practice is the single dot view.
                frameLayout.getChildAt(i).setVisibility(isShow ? VISIBLE : GONE);
            }
        }
    }

    public String getPassWord() {
        if (null != mEditText) {
            return mEditText.getText().toString();
        }
        // null is returned only when mEditText was never built; otherwise an empty box gives "".
        return null;
    }

    public void clearPwd() {
        if (null != mEditText) {
            // Setting empty text runs the watcher, which hides every dot; the finish listener does
            // not fire, because the length is 0.
            mEditText.setText("");
        }
    }

    /**
     * 对外提供的密码输入完成的监听接口
     * @param listener  接口回调
     */
    public void setOnPswInputFinishListener(final OnPswInputFinishListener listener) {
        // The listener is called from afterTextChanged; a null listener turns the completion
        // callback off.
        mListener = listener;
    }

}
