/*
 * Builds a row of single-digit EditText boxes and keeps focus, content and the listener in step as
 * the user types, pastes or deletes. Each box's text watcher forwards edits to onBoxChanged, which
 * spreads multi-character input over the following boxes, moves focus and then calls
 * notifyListener, while the key listener handles delete on an empty box. mIsFilling is raised
 * while onBoxChanged writes boxes itself, so those writes do not re-enter it and the listener
 * hears once per user edit.
 */
package com.obmevan.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obmevan.common.R;

/**
 * 短信验证码输入框：一排 box 个格子，每格一位数字。输入后焦点跳到下一格，空格子上按删除回到上一格；
 * 一次输入多位（如粘贴）时依次填入后面的格子。格子填满回调 onComplete，否则回调 onUnComplete。
 */
public class VerificationCodeInput extends LinearLayout {

    private static final int DEFAULT_BOX = 6;

    private EditText[] mBoxes;
    private Listener mListener;
    /**
     * 代码里改格子内容时为 true，此时不再处理输入
     */
    private boolean mIsFilling;

    public interface Listener {
        void onComplete(String content);

        void onUnComplete(String content);
    }

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput);
        // The box attribute sets how many boxes are built; 6 when it is unset.
        int box = a.getInt(R.styleable.VerificationCodeInput_box, DEFAULT_BOX);
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initBoxes(box);
    }

    private void initBoxes(int box) {
        mBoxes = new EditText[box];
        // 5dp margins on each side and a 40dp square per box, converted to pixels for the current
        // density.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        for (int i = 0; i < box; i++) {
            // Captured by both listeners so each one knows which box it serves.
            final int index = i;
            EditText editText = new EditText(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            editText.setLayoutParams(params);
            editText.setGravity(Gravity.CENTER);
            editText.setPadding(0, 0, 0, 0);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            editText.setTextColor(getResources().getColor(R.color.color_333333));
            editText.setBackgroundResource(R.drawable.common_shape_verification_code_box);
            editText.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (!mIsFilling) {
                        onBoxChanged(index, s.toString());
                    }
                }
            });
            editText.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 空格子上按删除：清掉上一格并回到上一格
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && mBoxes[index].length() == 0 && index > 0) {
                        // Clearing the previous box fires its watcher with mIsFilling false, so
                        // onBoxChanged runs for it and a set listener is told the code is
                        // incomplete; returning true keeps the delete key from reaching the empty
                        // box, and handling only ACTION_DOWN makes one press move back one box.
                        mBoxes[index - 1].setText("");
                        mBoxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            mBoxes[i] = editText;
            addView(editText);
        }
    }

    private void onBoxChanged(int index, String text) {
        if (text.length() > 1) {
            // 多于一位：从当前格起依次填入，多出格子数的部分丢掉
            mIsFilling = true;
            // Example with 6 boxes: pasting "1234" into box 2 writes boxes 2 to 5 and leaves i at
            // 6, so focus lands on box 5; pasting "12345" there drops the "5". Box index itself is
            // overwritten with the first character.
            int i = index;
            for (int c = 0; c < text.length() && i < mBoxes.length; c++, i++) {
                mBoxes[i].setText(String.valueOf(text.charAt(c)));
            }
            mIsFilling = false;
            mBoxes[Math.min(i, mBoxes.length - 1)].requestFocus();
        } else if (text.length() == 1 && index < mBoxes.length - 1) {
            // One digit moves focus on, except on the last box where it stays; an empty text after
            // a deletion leaves focus where it is.
            mBoxes[index + 1].requestFocus();
        }
        for (EditText box : mBoxes) {
            // Puts each cursor after its digit, so typing into a filled box appends and yields two
            // characters that the branch above then spreads forward.
            box.setSelection(box.length());
        }
        notifyListener();
    }

    private void notifyListener() {
        if (mListener == null) {
            return;
        }
        String content = getInputContent();
        // Empty boxes add nothing and onBoxChanged leaves at most one digit per box, so the length
        // equals the box count only when every box holds a digit.
        if (content.length() == mBoxes.length) {
            mListener.onComplete(content);
        } else {
            mListener.onUnComplete(content);
        }
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnCompleteListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * 各格子内容依次拼起来，未填的格子不占位
     */
    public String getInputContent() {
        StringBuilder builder = new StringBuilder();
        for (EditText box : mBoxes) {
            builder.append(box.getText().toString());
        }
        return builder.toString();
    }
}
