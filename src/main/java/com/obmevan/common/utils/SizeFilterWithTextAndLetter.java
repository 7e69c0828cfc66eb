/*
 * Counts the two kinds of character separately, each against its own limit. It goes first over the
 * text that stays, then over the new input in order, and cuts the input at the first character
 * that no longer fits.
 */
package com.obmevan.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 分别限制汉字个数与其它字符（字母、数字等）个数的输入过滤器，超出的部分不输入
 */
public class SizeFilterWithTextAndLetter implements InputFilter {

    private final int mMaxTextLen;
    private final int mMaxLetterLen;

    /**
     * @param maxTextLen   最多汉字个数
     * @param maxLetterLen 最多其它字符个数
     */
    public SizeFilterWithTextAndLetter(int maxTextLen, int maxLetterLen) {
        this.mMaxTextLen = maxTextLen;
        this.mMaxLetterLen = maxLetterLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 先数出保留下来的原有内容（被替换的 dstart..dend 不算）
        int textCount = 0;
        int letterCount = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i >= dstart && i < dend) {
                continue;
            }
            if (isChinese(dest.charAt(i))) {
                textCount++;
            } else {
                letterCount++;
            }
        }
        // 新输入的字符依次放入，放不下就停止
        int keep = start;
        // For example, with limits 2 and 3 and an empty field, typing ab中c文d keeps ab中c文 and drops
        // d, because a, b and c already fill the letter limit of 3. Any characters after the cut
        // are dropped too, even if they would fit.
        for (int i = start; i < end; i++) {
            if (isChinese(source.charAt(i))) {
                if (textCount >= mMaxTextLen) {
                    break;
                }
                textCount++;
            } else {
                if (letterCount >= mMaxLetterLen) {
                    break;
                }
                letterCount++;
            }
            keep = i + 1;
        }
        // null tells Android to accept the input as typed. A returned subsequence replaces the
        // input, and an empty one blocks it.
        if (keep == end) {
            return null;
        }
        return source.subSequence(start, keep);
    }

    private static boolean isChinese(char c) {
        // Only the CJK Unified Ideographs range up to U+9FA5 counts as Chinese, so Chinese
        // punctuation counts as a letter.
        return c >= 0x4E00 && c <= 0x9FA5;
    }
}
