package com.torsavik.app.view.fragment.collection;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.torsavik.app.BrowsingTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.Api;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.MyCollectionActivity;
import com.torsavik.app.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites: Mine → 收藏 → MyCollectionActivity, the 资讯 and 视频 tabs from fetchFavorite. */
public class MyCollectionFragmentTest extends BrowsingTestBase {

    @Test
    public void userOpensAndRemovesFavourites() {
        registerAndLogIn("13900110001");
        Api api = RxObservable.createService(Api.class);
        for (String id : new String[]{"101", "103", "102", "106", "104"}) {
            api.http_favorite(id).blockingFirst();
        }
        MainActivity main = startLoggedIn();
        ((BottomNavigationView) main.findViewById(R.id.mBnvBottomBar)).setSelectedItemId(R.id.main_mine);
        main.findViewById(R.id.mTvFavorites).performClick();
        MyCollectionActivity favourites = next(MyCollectionActivity.class);

        // articles, newest first, as one card: top corners, middle, bottom corners
        RecyclerView articles = list(favourites, "1");
        waitUntil(() -> articles.getAdapter().getItemCount() == 3);
        assertEquals("量化私募规模突破新高", ((TextView) row(articles, 0).findViewById(R.id.mTvNewsTitle)).getText().toString());
        assertMargins(row(articles, 0), 15, 0);
        assertMargins(row(articles, 1), 0, 0);
        assertMargins(row(articles, 2), 0, 15);
        row(articles, 0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(baseUrl() + "page/content-104.html", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("is_favorite", 0));

        // videos: the star shows them favourited; tapping it removes the row
        ((TabLayout) favourites.findViewById(R.id.mTvTabContainer)).getTabAt(1).select();
        RecyclerView videos = list(favourites, "2");
        waitUntil(() -> videos.getAdapter().getItemCount() == 2);
        View video = row(videos, 0);
        assertEquals("行业沙龙：资产配置新思路", ((TextView) video.findViewById(R.id.mTvVideoTitle)).getText().toString());
        assertTrue(video.findViewById(R.id.mIvFavorites).isSelected());
        video.findViewById(R.id.mIvFavorites).performClick();
        waitUntil(() -> videos.getAdapter().getItemCount() == 1);
        assertEquals("基金经理访谈：如何看待震荡市", ((TextView) row(videos, 0).findViewById(R.id.mTvVideoTitle)).getText().toString());
        assertEquals(1, api.http_getFetchFavorite(1, 20, "2").blockingFirst().getData().getFavorite().getCount());
    }

    private static RecyclerView list(MyCollectionActivity activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCollectionFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.mRlvList);
            }
        }
        throw new AssertionError("no favourites page of type " + type);
    }

    private static void assertMargins(View row, int topDp, int bottomDp) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) row.getLayoutParams();
        assertEquals(SizeUtils.dp2px(topDp), params.topMargin);
        assertEquals(SizeUtils.dp2px(bottomDp), params.bottomMargin);
    }
}
