/*
 * Caps an EditText's length, counting CJK characters in the range 0x4E00 to 0x9FA5 as two units
 * and every other char as one, and reports the current count to an optional TextView and listener.
 * An even maxLength switches to half-unit mode, where both the limit and the unit total are
 * halved, so a CJK char counts as one and two other chars count as one. filter runs on each edit,
 * trims input that would exceed the limit, then passes the count to operator.
 */
package com.obmevan.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对输入文本长度进行监听的过滤器
 */

public class EditTextLengthFilter implements InputFilter {

    /**
     * Limit in displayed units; already halved when isMupli is set.
     */
    private int maxLength;
    private String mToast;
    private TextView tvShowNum;
    private EditTextLengthChangeListener mEditTextLengthChangeListener;
    /**
     * Added to the unit total before halving in half-unit mode: 1 rounds an odd total up, 0 rounds
     * it down.
     */
    private int mSingleCount = 1;
    /**
     * True when the maxLength passed in was even, which selects half-unit counting.
     */
    private boolean isMupli = false;

    public EditTextLengthFilter(Context context, int maxLength) {
        this.init(context, maxLength, null, null, null);
    }

    public EditTextLengthFilter(Context context, int maxLength, TextView text) {
        this.init(context, maxLength, null, text, null);
    }

    public EditTextLengthFilter(Context context, int maxLength, TextView text, String toast) {
        this.init(context, maxLength, toast, text, null);
    }

    public EditTextLengthFilter(Context context, int maxLength, EditTextLengthChangeListener editTextLengthChangeListener) {
        this.init(context, maxLength, null, null, editTextLengthChangeListener);
    }

    public EditTextLengthFilter(Context context, int maxLength, String toast) {
        this.init(context, maxLength, toast, null, null);
    }

    public EditTextLengthFilter(Context context, int maxLength, String toast, TextView textView,
                                EditTextLengthChangeListener editTextLengthChangeListener) {
        this.init(context, maxLength, toast, textView, editTextLengthChangeListener);
    }

    public EditTextLengthFilter(Context context, int maxLength, String toast, EditTextLengthChangeListener editTextLengthChangeListener) {
        this.init(context, maxLength, toast, null, editTextLengthChangeListener);
    }

    private void init(Context context, int maxLength, String toast, TextView textView, EditTextLengthChangeListener editTextLengthChangeListener) {
        // Example: maxLength 20 gives isMupli true and a limit of 10; maxLength 15 keeps 15, with
        // CJK counting two.
        isMupli = maxLength % 2 == 0;
        this.maxLength = isMupli ? maxLength / 2 : maxLength;
        mToast = toast == null ? "" : toast;
        tvShowNum = textView;
        mEditTextLengthChangeListener = editTextLengthChangeListener;
    }

    public void setSingleCount(int mSingleCount) {
        this.mSingleCount = mSingleCount;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        int dAllLength = getLength(dest.toString());

        // Units of the old text being replaced. This is zero for a pure insert or a pure delete,
        // so a delete first yields the pre-delete total, which is corrected further down.
        int needReplaceLength = dend - dstart == 0 || end - start == 0 ? 0 : getLength(dest.subSequence(dstart, dend).toString());
        int replaceLength = getLength(source.toString());

        int count = dAllLength + replaceLength - needReplaceLength;

        if (isMupli) {
            // Example with mSingleCount 1: the text ab中 is 4 units, giving (4+1)/2 = 2.
            count = (count + mSingleCount) / 2;
        }

        if (count > maxLength) {        //经过分析source可能为null，可能为 ""
            // Units left for the insert: the limit in raw units minus the units of the text that
            // stays.
            int sourceLength = isMupli ? maxLength * 2 - (dAllLength - needReplaceLength) : maxLength - (dAllLength - needReplaceLength);
            int keep = 0;
            String retStr = "";
            // Keeps the longest prefix of source that fits. Example: limit 5, text abc, input 中d
            // gives count 6 and room 2; 中 fits at 2 units but d would make 3, so 中 is returned.
            if (replaceLength != 0 && (keep = getLength(source.toString(), sourceLength)) > 0) {
                retStr = source.subSequence(0, keep).toString();
            }
            if (!TextUtils.isEmpty(mToast)) {
                ToastUtils.showShort(mToast);
            }
            // Over the limit, the reported count is pinned at maxLength.
            operator(maxLength);
            return retStr;
        }

        int result;
        if (count > 0) {
            // start and end both 0 with a non-empty dest range is a deletion; clearing the whole
            // text reports 0.
            if (dend - dstart > 0 && count > 0 && start == 0 && end == 0) {
                if (dend - dstart == dAllLength || dend - dstart == dest.length()) {
                    result = 0;
                } else {

                    if (replaceLength != 0) {
                        result = count;
                    } else {
                        int deleteCount = getLength(dest.subSequence(dstart, dend).toString());
                        if (!isMupli) {
                            result = count - deleteCount;
                        } else if (deleteCount > 1) {
                            result = count - (deleteCount + 1) / 2;
                        } else if (deleteCount == 1) {
                            int allCount = dAllLength + mSingleCount - 1;
                            result = allCount % 2 == 0 ? count : count - 1;
                        } else {
                            result = count;
                        }
                    }
                }
            } else {
                result = count;
            }
        } else {
            result = count;
        }
        operator(result);
        // Within the limit the input is accepted unchanged.
        return source;
    }

    private void operator(int result) {
        if (tvShowNum != null) {
            tvShowNum.setText(String.valueOf(result) + "/" + maxLength);
        }
        if (mEditTextLengthChangeListener != null) {
            mEditTextLengthChangeListener.currentLength(result);
        }
    }

    /**
     * Adds one per match to the char count; groupCount is 0 for this pattern, so the inner loop
     * runs once per CJK char.
     */
    private int getLength(String src) {
        int count = src.length();
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher matcher = pattern.matcher(src);
        while (matcher.find()) {
            for (int i = 0; i <= matcher.groupCount(); i++) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns how many chars of srcString fit in length units, or 0 when length is not positive;
     * chars from 19968 to 40891 count two and all others one.
     */
    private int getLength(String srcString, int length) {
        int len = 0;
        if (length > 0) {
            char[] char_array = srcString.toCharArray();
            int keepCount = 0, length_char = char_array.length;
            for (int i = 0; i < length_char; i++) {
                if (char_array[i] >= 19968 && char_array[i] <= 40891) {
                    len += 2;
                } else if (isEmoji(char_array[i])) {
                    len += 1;
                } else {
                    len++;
                }
                if (len > length) {
                    break;
                }
                keepCount++;
            }
            // Drops a trailing high surrogate so a surrogate pair is never split.
            if (keepCount > 0 && keepCount < length_char && Character.isHighSurrogate(char_array[keepCount - 1])) {
                keepCount--;
            }
            len = keepCount;
        }

        return len;
    }

    /**
     * 判断字符是为emoji表情符号
     *
     * @param codePoint 字符编码
     * @return true：是emoji表情，false， 不是
     */
    private boolean isEmoji(final char codePoint) {
        // True for chars outside the listed ranges, such as surrogate halves; these still count as
        // one unit above.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }

    public interface EditTextLengthChangeListener {
        void currentLength(int length);
    }
}
