package com.torsavik.app.view.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.view.activity.subscribe.SubscribeQualifiedDoubleRecordActivity;
import com.torsavik.app.view.fragment.MineFragment;

import org.junit.Test;


import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;

/** Earnings: the Mine tab's holdings banner, "全部收益" and a holding's detail with its chart. */
public class MyEarningsTest extends AppTestBase {

    private static final String PRODUCT = "拓萨稳健成长一号私募证券投资基金";

    @Test
    public void holdingShowsOnMineInEarningsAndInItsDetail() {
        String phone = "13900008101";
        registerAndLogIn(phone);
        // 10000 shares confirmed at 1.0000; the latest net worth is 1.2560.
        holdProduct(phone, 1, "10000", "1.0000", "10000");

        MineFragment mine = startAppAtMineTab();
        View page = holdingPage(mine);
        assertEquals(PRODUCT, text(page, R.id.mTvProductName));
        assertEquals("10000", text(page, R.id.mTvHoldShare));
        assertEquals("2,560.00", text(page, R.id.mTvMyIncome));
        assertEquals("12,560", text(page, R.id.mTvMyAssets));

        // The banner page opens the holding's detail.
        tap(page);
        MyEarningDetailActivity detail = next(MyEarningDetailActivity.class);
        TextView rate = detail.findViewById(R.id.mTvChartProductRate);
        TextView date = detail.findViewById(R.id.mTvChartIncomeTime);
        waitUntil(() -> " -0.45%".equals(text(rate)) && "2024-06-28".equals(text(date)));
        assertEquals(PRODUCT, text(detail, R.id.mTvProductName));
        assertEquals("10,000", text(detail, R.id.mTvHoldShare));
        assertEquals("2,560.00", text(detail, R.id.mTvMyIncome));
        assertEquals("25.60%", text(detail, R.id.mTvProfitAndLossRate));

        // Dragging to the chart's left end moves the marker to the first day; letting go shows
        // the latest figures again.
        // Two seconds pass: the line's drawing animation ends, and the screen's second load (its
        // onResume refresh zeroes the saved rates until the trend it asks for again arrives) is done.
        long settled = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        View chart = detail.findViewById(R.id.mLcChartLine);
        long down = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, 40, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 1, 40, 0));
        assertEquals("2024-05-29", text(date));
        assertEquals("1.26%", text(rate));
        assertEquals("0.00%", text(detail, R.id.mTvChartContrastRate));
        chart.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 1, 40, 0));
        assertEquals("-0.45%", text(rate));

        // "继续购买" on a confirmed holding starts another subscription at the double-record step.
        tap(detail, R.id.mTvContinuePurchase);
        Intent next = nextStarted(SubscribeQualifiedDoubleRecordActivity.class);
        assertEquals(1, next.<PrrchaseListRes.ListBean>getParcelableExtra("prrchaselistres_listbean").getProduct_id());
        destroyFinished();

        // "全部收益" lists the holding; its row opens the detail.
        tap(mine.getView().findViewById(R.id.mTvAllBenefits));
        MyEarningsActivity earnings = next(MyEarningsActivity.class);
        RecyclerView list = earnings.findViewById(R.id.mRlvList);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(PRODUCT, text(list.getChildAt(0), R.id.mTvProductName));
        assertEquals("10,000", text(list.getChildAt(0), R.id.mTvHoldShare));
        tap(list.getChildAt(0));
        nextStarted(MyEarningDetailActivity.class);
    }
}
