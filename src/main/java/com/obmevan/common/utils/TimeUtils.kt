/*
 * Formats epoch-millisecond timestamps and durations as short display strings; no state is kept.
 * getFriendlyTimeSpanByNow measures the gap from the current clock and chooses a label by its
 * size. For gaps of a week or more, it falls back on the private midnight helper or an external
 * formatter. generateTime splits a duration into fixed-width hour, minute and second text.
 */
package com.obmevan.common.utils

import java.util.Calendar
import java.util.Locale

class TimeUtils private constructor() {

    init {
        // Throwing here makes any construction fail, so every call goes through the companion
        // object.
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    companion object {

        fun getFriendlyTimeSpanByNow(millis: Long): String {
            val diff = System.currentTimeMillis() - millis
            val min: Long = 1000 * 60 // 1分钟
            val hour: Long = 3600 * 1000 // 1小时
            val day: Long = 86400 * 1000 // 24小时
            val weekMillis: Long = day * 7 // 7天
            var tempTime: String
            if (diff < min) {
                tempTime = "刚刚"
            } else if (diff < hour) {
                // Integer division truncates, e.g. a diff of 150000 ms gives 150000 / 60000 = 2
                // minutes.
                tempTime = String.format(Locale.getDefault(), "%d分钟前", diff / min)
            } else if (diff < day) {
                tempTime = String.format(Locale.getDefault(), "%d小时前", diff / hour)
            } else if (diff < weekMillis) {
                tempTime = String.format(Locale.getDefault(), "%d天前", diff / day)
            } else {
                val tw = getWeeOfToday()
                if (millis >= tw) {
                    tempTime = String.format("今天%tR", millis)
                } else if (millis >= tw - day) {
                    tempTime = String.format("昨天%tR", millis)
                } else {
                    tempTime = com.blankj.utilcode.util.TimeUtils.millis2String(millis)
                }
            }
            val sb = StringBuilder()
            for (ch in tempTime.toCharArray()) {
                sb.append(ch)
                // U+2060 WORD JOINER after each character stops line breaks from splitting the
                // label.
                sb.append('\u2060')
            }
            return sb.toString()
        }

        /**
         * 获取今天零点的时间
         */
        private fun getWeeOfToday(): Long {
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.MILLISECOND, 0)
            return cal.timeInMillis
        }

        /**
         * 把毫秒转化成:
         * 01h30m40s 时分秒
         * 01m20s 分秒
         */
        fun generateTime(time: Long): String {
            // For example, 5440000 ms is 5440 s, giving "01h30m40s". 80000 ms is 80 s, giving
            // "01m20s".
            val totalSeconds = (time / 1000).toInt()
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            return if (hours > 0) {
                String.format("%02dh%02dm%02ds", hours, minutes, seconds)
            } else {
                String.format("%02dm%02ds", minutes, seconds)
            }
        }
    }

}
