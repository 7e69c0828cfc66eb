package com.obmevan.common.utils;

import android.os.CountDownTimer;

/**
 *
 * 计时器
 *
 */

public class CountDownUtil extends CountDownTimer {

    private OnTimeCountListener mOnTimeCountListener;


    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }



    public void setOnTimeCountListener(OnTimeCountListener mOnTimeCountListener){
        this.mOnTimeCountListener = mOnTimeCountListener;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // 天数固定为0，小时数不按天折算
        long hours = millisUntilFinished/(3600*1000);
        long minutes = (millisUntilFinished-hours*3600*1000)/(60*1000);
        // Leftover milliseconds are dropped, so 1999 ms shows as 1 s.
        long seconds = (millisUntilFinished-hours*3600*1000-minutes*60*1000)/1000;
        // With no listener set, ticks and finish are silently ignored.
        if(mOnTimeCountListener != null){
            mOnTimeCountListener.onSecKillTime(0L,hours,minutes,seconds);
        }
    }

    @Override
    public void onFinish() {
        if(mOnTimeCountListener != null){
            mOnTimeCountListener.onFinish();
        }
    }


    public interface OnTimeCountListener{

        void onSecKillTime(long days,long hour,long minute,long second);

        void onFinish();

        void onTick(long millisUntilFinished);
    }

}
