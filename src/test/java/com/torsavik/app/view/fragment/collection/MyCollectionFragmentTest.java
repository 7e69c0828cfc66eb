/*
 * A Robolectric test of the favourites screen. It favourites five items through the API before
 * starting the app, then opens MyCollectionActivity from the Mine tab. It checks the articles tab
 * (type "1") and the videos tab (type "2"), each a MyCollectionFragment found by its type
 * argument. Articles are expected newest first and drawn as one card. Removing a video favourite
 * is checked both in the list and through the API.
 */
package com.torsavik.app.view.fragment.collection;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.MyCollectionActivity;
import com.torsavik.app.view.activity.WebViewActivity;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Favourites: Mine → 收藏 → MyCollectionActivity, the 资讯 and 视频 tabs from fetchFavorite. */
public class MyCollectionFragmentTest extends AppTestBase {

    @Test
    public void userOpensAndRemovesFavourites() {
        registerAndLogIn("13900110001");
        // blockingFirst waits for each request, so the favourites are made in this order; the
        // article expected on top opens content-104, the last one favourited.
        for (String id : new String[]{"101", "103", "102", "106", "104"}) {
            api().http_favorite(id).blockingFirst();
        }
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_mine));
        tap(main.findViewById(R.id.mTvFavorites));
        MyCollectionActivity favourites = next(MyCollectionActivity.class);

        // articles, newest first, as one card: top corners, middle, bottom corners
        RecyclerView articles = list(favourites, "1");
        waitUntil(() -> count(articles) == 3);
        assertEquals("量化私募规模突破新高", text(row(articles, 0), R.id.mTvNewsTitle));
        // Margins in dp: the first row has 15 on top, the middle none, and the last 15 at the
        // bottom, so the three rows join into one card.
        assertMargins(row(articles, 0), 15, 0);
        assertMargins(row(articles, 1), 0, 0);
        assertMargins(row(articles, 2), 0, 15);
        tap(row(articles, 0));
        Intent page = nextStarted(WebViewActivity.class);
        assertEquals(baseUrl() + "page/content-104.html", page.getStringExtra("url"));
        // The web page is told through the is_favorite extra, 1 here, that the article is already
        // a favourite.
        assertEquals(1, page.getIntExtra("is_favorite", 0));

        // videos: the star shows them favourited; tapping it removes the row
        ((TabLayout) favourites.findViewById(R.id.mTvTabContainer)).getTabAt(1).select();
        RecyclerView videos = list(favourites, "2");
        waitUntil(() -> count(videos) == 2);
        View video = row(videos, 0);
        assertEquals("行业沙龙：资产配置新思路", text(video, R.id.mTvVideoTitle));
        // In the favourites list the video's star starts selected.
        assertTrue(video.findViewById(R.id.mIvFavorites).isSelected());
        tap(video.findViewById(R.id.mIvFavorites));
        // Unfavouriting removes the row once the request returns, leaving the other video at the
        // top.
        waitUntil(() -> count(videos) == 1);
        assertEquals("基金经理访谈：如何看待震荡市", text(row(videos, 0), R.id.mTvVideoTitle));
        // The count from the API confirms the removal reached the server, not just the list: 2
        // videos favourited, 1 removed, 1 left.
        assertEquals(1, api().http_getFetchFavorite(1, 20, "2").blockingFirst().getData().getFavorite().getCount());
    }

    /**
     * Finds the page among the activity's fragments by its "type" argument; when none matches, it
     * fails the test with an AssertionError instead of returning null.
     */
    private static RecyclerView list(MyCollectionActivity activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCollectionFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.mRlvList);
            }
        }
        throw new AssertionError("no favourites page of type " + type);
    }

    /**
     * Compares in pixels, converting the expected dp with the same SizeUtils call.
     */
    private static void assertMargins(View row, int topDp, int bottomDp) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) row.getLayoutParams();
        assertEquals(SizeUtils.dp2px(topDp), params.topMargin);
        assertEquals(SizeUtils.dp2px(bottomDp), params.bottomMargin);
    }
}
