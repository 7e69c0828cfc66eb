package com.torsavik.app.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.fragment.ProductFragment;
import com.torsavik.app.view.weight.ProductChartView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: a product's detail: trend ranges, dragging the chart, reserve text, copy, call the manager. */
public class ProductDetailActivityTest extends AppTestBase {

    @Test
    public void detailShowsTrendsAndServesTheUser() {
        String phone = "13861000301";
        // a qualified member with an unfinished subscription of product 1
        qualifiedMember(phone);
        applyContract(1);

        // the Mine tab loads the consultant; then the first product of the Products tab
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_mine));
        waitUntil(() -> text(main, R.id.mTvConsultantName).equals("李晓"));
        ProductDetailActivity detail = openProduct(main, 0);
        waitUntil(() -> text(detail, R.id.mTvReserve).equals("继续申购"));

        // product/trend for each range: the latest rate and date, the dates under the chart
        waitUntil(() -> text(detail, R.id.mTvChartProductRate).equals("-0.45%"));
        int[] ranges = {R.id.mTvChartNearlyThreeMonth, R.id.mTvChartHalfYear, R.id.mTvChartOneYear, R.id.mTvChartSinceFounded};
        String[] rates = {"3.98%", "6.97%", "12.63%", "60.97%"};
        for (int i = 0; i < ranges.length; i++) {
            tap(detail.findViewById(ranges[i]));
            assertTrue(detail.findViewById(ranges[i]).isSelected());
            String rate = rates[i];
            waitUntil(() -> text(detail, R.id.mTvChartProductRate).equals(rate));
            assertEquals("2024-06-28", text(detail, R.id.mTvChartIncomeTime));
        }
        ProductChartView chartView = detail.findViewById(R.id.mLcChartLine);
        assertEquals("2019-04-16", text(chartView, R.id.mTvStartTime));
        assertEquals("2024-06-28", text(chartView, R.id.mTvEndTime));

        // dragging to the first point shows its values; lifting the finger puts back the latest
        float[] area = chartArea(chartView);
        float y = area[1] + area[3] / 2;
        drag(chartView, area[0] + area[2] / 2, y, -area[2] / 2 + 1, 0, false);
        assertEquals("1.26%", text(detail, R.id.mTvChartProductRate));
        assertEquals("0.00%", text(detail, R.id.mTvChartContrastRate));
        assertEquals("2019-04-16", text(detail, R.id.mTvChartIncomeTime));
        lift(chartView, area[0] + 1, y);
        assertEquals("60.97%", text(detail, R.id.mTvChartProductRate));
        assertEquals("2024-06-28", text(detail, R.id.mTvChartIncomeTime));

        // copy the raise account number
        RecyclerView trade = detail.findViewById(R.id.mRlvTradeInfoList);
        tap(row(trade, 1).findViewById(R.id.mTvCopy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6214 8301 2345 0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制到剪切板", toast());

        // call the manager: the consultant's phone
        tap(detail.findViewById(R.id.mFlContactInvestManager));
        View dialog = popup(detail);
        assertEquals("021-60001234", text(dialog, R.id.tv_content_dialog));
        tap(dialog.findViewById(R.id.tv_right_btn_dialog));
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-60001234", call.getDataString());
    }

    @Test
    public void rangeWithoutDataShowsZeroAndTodayAlsoAfterATouch() {
        registerAndLogIn("13861000302");
        becomeMember();
        // product 4, founded 2024-05-20: a month of net worth, nothing for three months
        ProductDetailActivity detail = openProduct(startApp(), 3);
        waitUntil(() -> text(detail, R.id.mTvChartProductRate).equals("1.37%"));
        tap(detail.findViewById(R.id.mTvChartNearlyThreeMonth));
        waitUntil(() -> text(detail, R.id.mTvChartProductRate).equals(" 0.0%"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals(today, text(detail, R.id.mTvChartIncomeTime));

        ProductChartView chartView = detail.findViewById(R.id.mLcChartLine);
        float[] area = chartArea(chartView);
        drag(chartView, area[0] + area[2] / 2, area[1] + area[3] / 2, 0, 0, true);
        assertEquals("0.00%", text(detail, R.id.mTvChartProductRate));
        assertEquals(today, text(detail, R.id.mTvChartIncomeTime));
    }

    /** The product at POSITION of the Products tab, opened. */
    private ProductDetailActivity openProduct(MainActivity main, int position) {
        tap(main.findViewById(R.id.main_product));
        RecyclerView products = tabFragment(main, ProductFragment.class).getView().findViewById(R.id.mRlvList);
        waitUntil(() -> count(products) > 0);
        tap(row(products, position));
        return next(ProductDetailActivity.class);
    }

    /** Where the line chart sits inside the chart widget: its left, top, width, height. */
    private static float[] chartArea(ProductChartView view) {
        View chart = ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        float x = 0;
        float y = 0;
        for (View v = chart; v != view; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        return new float[]{x, y, chart.getWidth(), chart.getHeight()};
    }
}
