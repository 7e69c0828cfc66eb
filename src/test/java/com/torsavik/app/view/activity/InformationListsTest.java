package com.torsavik.app.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;

/**
 * IndustryInformationActivity and InformationDisclosureActivity: declared in the manifest, started
 * by no screen; each lists the server's information of its category, paged by 20.
 */
public class InformationListsTest extends AppTestBase {

    @Test
    public void eachListsItsCategoryAndLoadsMore() {
        // 行业资讯 (category 2): a page of 20, the last one on load-more, the card's end moved to it
        IndustryInformationActivity industry = launch(IndustryInformationActivity.class);
        assertEquals("行业资讯", text(industry, R.id.tv_title_view));
        RecyclerView list = industry.findViewById(R.id.mRlvList);
        waitUntil(() -> count(list) == 20);
        assertEquals("量化私募规模突破新高", text(row(list, 0), R.id.mTvNewsTitle));
        row(list, 19);
        pull(industry.findViewById(R.id.mSrlRefreshContainer), -1);
        waitUntil(() -> count(list) == 21);
        assertEquals("行业观察：并购重组", text(row(list, 20), R.id.mTvNewsTitle));
        assertEquals(0, bottomMargin(row(list, 19)));
        assertEquals(SizeUtils.dp2px(15), bottomMargin(row(list, 20)));
        tap(row(list, 20));
        assertEquals(baseUrl() + "page/content-127.html", nextStarted(WebViewActivity.class).getStringExtra("url"));

        // 信息披露 (category 3): its three reports, each with the product it is tied to
        InformationDisclosureActivity disclosure = launch(InformationDisclosureActivity.class);
        assertEquals("信息披露", text(disclosure, R.id.tv_title_view));
        RecyclerView reports = disclosure.findViewById(R.id.mRlvList);
        waitUntil(() -> count(reports) == 3);
        assertEquals("拓萨稳健成长一号2024年二季度报告", text(row(reports, 0), R.id.mTvNewsTitle));
        assertEquals("拓萨稳健成长一号私募证券投资基金", text(row(reports, 0), R.id.mTvTagMsg));
    }

    private static int bottomMargin(View row) {
        return ((RecyclerView.LayoutParams) row.getLayoutParams()).bottomMargin;
    }
}
