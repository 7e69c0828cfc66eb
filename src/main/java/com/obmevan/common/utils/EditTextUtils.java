/*
 * Helpers for EditText. They wire a clear button that installs EditTextLengthFilter and hides
 * itself while the field is empty, and read text with a null check. They also tell whether a touch
 * lands outside an EditText so the keyboard can be hidden, and set a hint with its own text size.
 */
package com.obmevan.common.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextUtils {

    public static void clearButtonListener(final EditText editText, final View clearView, Context context, int maxLength, String toast) {
        if (editText == null || clearView == null) return;

        // Replaces any filters already on the field with this length filter alone.
        editText.setFilters(new InputFilter[]{new EditTextLengthFilter(context, maxLength, toast)});

        // Sets the initial visibility; the watcher below keeps it in sync afterwards.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            clearView.setVisibility(View.INVISIBLE);
        } else {
            clearView.setVisibility(View.VISIBLE);
        }

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides the button.
                editText.setText("");
                editText.requestFocusFromTouch();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including clears from the button and text set in code.
                if (s.length() == 0) {
                    clearView.setVisibility(View.INVISIBLE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public static String getEditInfo(EditText editText) {
        return editText == null ? "" : editText.getText().toString();
    }

    /**
     * True only when v is an EditText and the touch falls outside its rectangle in window
     * coordinates. The comparisons are strict, so a touch exactly on an edge counts as outside; a
     * null or non-EditText view returns false.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置提示文字大小的方法
     *
     * @param editText
     * @param text
     * @param size <br/>单位是dip<br/>
     */
    public static void setHint(EditText editText, String text, int size) {
        SpannableString spannableString = new SpannableString(text);
        // AbsoluteSizeSpan with dip true treats size as dp, and the span covers the whole hint.
        spannableString.setSpan(new AbsoluteSizeSpan(size, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(spannableString));
    }

}
