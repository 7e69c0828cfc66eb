/*
 * Installs a single length filter on an EditText that caps its content at MAX_LEN characters and
 * shows a short toast whenever it has to cut input.
 */
package com.obmevan.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 输入框长度限制，超出时截掉多余部分并提示
 */
public class InputLenLimit {

    /**
     * 最多输入的字数
     */
    public static final int MAX_LEN = 30;

    private InputLenLimit() {
    }

    /**
     * 替换输入框原有的 filters
     */
    public static void lengthFilter(final Context context, EditText editText) {
        // setFilters replaces the whole array, so any filter set earlier, including one from an
        // XML maxLength, is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LEN) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // For example, pasting 10 chars into a field holding 25 keeps 5 and shows the
                // toast. A full field returns an empty string, which is non-null, so it also shows
                // the toast.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                // 返回 null 表示原样接受；否则输入被截短了
                if (result != null) {
                    Toast.makeText(context, "最多输入" + MAX_LEN + "个字", Toast.LENGTH_SHORT).show();
                }
                return result;
            }
        }});
    }
}
