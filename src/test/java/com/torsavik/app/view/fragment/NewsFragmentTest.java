/*
 * A Robolectric test of the news tab. After logging in and opening the tab, it waits for the three
 * category tabs. It then drives each category's list, found by page(news, id): a pinned picture
 * item and a favourite toggle, paging in twenties, and a disclosure notice. The tab titles and
 * each list arrive asynchronously, so every check is preceded by a wait.
 */
package com.torsavik.app.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.WebViewActivity;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job: the news tab (NewsFragment): a tab per category, each a paged NewsListFragment. */
public class NewsFragmentTest extends AppTestBase {

    @Test
    public void newsTabsListPinnedArticlesAndVideos() {
        registerAndLogIn("13861000401");
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_news));
        NewsFragment news = tabFragment(main, NewsFragment.class);
        TabLayout tabs = news.getView().findViewById(R.id.mTlTabContainer);
        // The titles come from the server, so the tab count is awaited before their text is read.
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("热点资讯", tabs.getTabAt(0).getText());
        assertEquals("行业资讯", tabs.getTabAt(1).getText());
        assertEquals("信息披露", tabs.getTabAt(2).getText());

        // 热点资讯: a pinned large picture, an article, a video
        RecyclerView hot = page(news, "1");
        waitUntil(() -> count(hot) == 3);
        assertEquals("私募基金备案新规解读", text(row(hot, 0), R.id.mTvNewsTitle));
        assertNotNull(row(hot, 0).findViewById(R.id.mIvLargeImg));
        assertEquals("下半年A股市场展望", text(row(hot, 1), R.id.mTvNewsTitle));
        assertNotNull(row(hot, 2).findViewById(R.id.mGsyVideoPlayer));
        tap(row(hot, 2).findViewById(R.id.mIvFavorites));
        // The star only turns selected once the favourite request returns, hence the wait.
        waitUntil(() -> row(hot, 2).findViewById(R.id.mIvFavorites).isSelected());
        tap(row(hot, 1));
        // Tapping an article opens its content page, named by its id, in WebViewActivity.
        assertEquals(baseUrl() + "page/content-102.html", nextStarted(WebViewActivity.class).getStringExtra("url"));

        // 行业资讯 pages by 20; the next page's first article carries on the card the page ended with
        tabs.getTabAt(1).select();
        RecyclerView industry = page(news, "2");
        waitUntil(() -> count(industry) == 20);
        SmartRefreshLayout refresh = (SmartRefreshLayout) industry.getParent();
        // Row 19 is the last of the first page of 20; the pull with -1 then asks for the next
        // page, which adds one article for 21.
        row(industry, 19);
        pull(refresh, -1);
        waitUntil(() -> count(industry) == 21);
        assertEquals("行业观察：并购重组", text(row(industry, 20), R.id.mTvNewsTitle));
        // Row 19 loses its bottom margin and the new last row gets the 15dp card bottom, so both
        // pages read as one card.
        assertEquals(0, bottomMargin(row(industry, 19)));
        assertEquals(SizeUtils.dp2px(15), bottomMargin(row(industry, 20)));

        // 信息披露: a report of a product the user holds none of has no address: the notice
        tabs.getTabAt(2).select();
        RecyclerView disclosure = page(news, "3");
        waitUntil(() -> count(disclosure) == 3);
        tap(row(disclosure, 0));
        // For a product the user holds none of, the disclosure has no address, so this dialog is
        // expected instead of a page.
        assertEquals("投资该产品可获得访问权限，快来申购吧", text(popup(main), R.id.tv_content_dialog));
    }

    /**
     * Reads the margin the adapter set on the row's layout params; rows live in a RecyclerView, so
     * the cast holds.
     */
    private static int bottomMargin(View row) {
        return ((RecyclerView.LayoutParams) row.getLayoutParams()).bottomMargin;
    }
}
