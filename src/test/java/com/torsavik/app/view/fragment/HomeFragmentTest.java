/*
 * Checks the home tab for a logged-in user who is not yet a member. It covers four loaded
 * sections, the bell badge after a pull-to-refresh, and banner, product, video and news taps. It
 * also covers the "more" links and news shortcuts that switch bottom tabs and news pages. The
 * roadshow video started here is expected to stop once the user leaves the home tab.
 */
package com.torsavik.app.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obmevan.common.widgets.badgeview.QBadgeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.ProductDetailActivity;
import com.torsavik.app.view.activity.WebViewActivity;
import com.torsavik.app.view.activity.personinfo.PersonInfoActivity;
import com.torsavik.app.view.weight.HomeRoadshowView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: the home tab (HomeFragment) of a logged-in user who is not yet a member. */
public class HomeFragmentTest extends AppTestBase {

    @Test
    public void homeRefreshesAndLeadsToEachPlace() {
        String phone = "13861000001";
        registerAndLogIn(phone);
        MainActivity main = startApp();
        RecyclerView products = main.findViewById(R.id.mRlvStartProductList);
        RecyclerView videos = main.findViewById(R.id.mRlvRoadShowList);
        RecyclerView news = main.findViewById(R.id.mRlvLatestNewsList);
        Banner<?, ?> banner = main.findViewById(R.id.mBanner);
        // The four sections load separately, so one wait covers all of them: 2 star products, 2
        // videos, 3 news items and 2 banners.
        waitUntil(() -> count(products) == 2 && count(videos) == 2
                && count(news) == 3 && banner.getRealCount() == 2);

        // the bell's badge follows message/log: none yet; a message arrives, the user pulls to refresh
        View bell = main.findViewById(R.id.mIvHomeMsg);
        View badge = badgeOf(bell);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // qualify creates a message on the server only. The badge appears only after a pull down
        // (direction 1) reloads the home tab.
        qualify(phone);
        SmartRefreshLayout refresh = main.findViewById(R.id.mSrlRefreshContainer);
        pull(refresh, 1);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);

        // banner: relate_type 1 finds its product in product/list, relate_type 2 opens its page
        tap(bannerPage(banner, 1));
        // A banner with relate_type 1 opens ProductDetailActivity with the product whose id is 1,
        // passed under product_detail_key.
        ProductDetailBean bannerProduct = nextStarted(ProductDetailActivity.class).getParcelableExtra("product_detail_key");
        assertEquals(1, bannerProduct.getId());
        tap(bannerPage(banner, 2));
        assertEquals(baseUrl() + "page/banner-2.html", nextStarted(WebViewActivity.class).getStringExtra("url"));

        // a star product is behind the membership gate: the dialog leads to PersonInfoActivity
        tap(row(products, 0));
        // Tapping a star product as a non-member shows the membership popup, whose right button
        // opens PersonInfoActivity.
        View dialog = popup(main);
        assertEquals("您还不是会员哦！完善个人信息就可以成为会员啦", text(dialog, R.id.tv_content_dialog));
        tap(dialog.findViewById(R.id.tv_right_btn_dialog));
        nextStarted(PersonInfoActivity.class);

        // a roadshow video plays in the list and is favourited
        StandardGSYVideoPlayer player = ((HomeRoadshowView) row(videos, 0).findViewById(R.id.mHrvVideoView)).getVideoView();
        tap(startButton(player));
        assertTrue(player.isInPlayingState());
        tap(row(videos, 0).findViewById(R.id.mIvFavorites));
        waitUntil(() -> row(videos, 0).findViewById(R.id.mIvFavorites).isSelected());

        // latest news opens its page
        tap(row(news, 0));
        assertEquals(baseUrl() + "page/content-101.html", nextStarted(WebViewActivity.class).getStringExtra("url"));

        // "more" links and the two news shortcuts switch tabs
        BottomNavigationView bar = main.findViewById(R.id.mBnvBottomBar);
        // Each pair is the "more" link's id and the bottom tab it should select. The loop returns
        // to home each time so the next link is on screen.
        int[][] links = {{R.id.mTvStarProductsMore, R.id.main_product}, {R.id.mTvLatestRoadshowMore, R.id.main_active},
                {R.id.mTvLatestNewsMore, R.id.main_news}};
        for (int[] link : links) {
            tap(main.findViewById(link[0]));
            assertEquals(link[1], bar.getSelectedItemId());
            tap(main.findViewById(R.id.main_home));
        }
        // The video started earlier has stopped after the tab switches.
        assertFalse(player.isInPlayingState());
        tap(main.findViewById(R.id.mTvIndustryInformatione));
        assertEquals(R.id.main_news, bar.getSelectedItemId());
        ViewPager newsPages = tabFragment(main, NewsFragment.class).getView().findViewById(R.id.mVpContainer);
        // The news pager is waited on because its adapter and page may not be ready the moment the
        // tab changes. 行业资讯 is page 1.
        waitUntil(() -> newsPages.getAdapter() != null && newsPages.getCurrentItem() == 1);
        assertEquals("行业资讯", newsPages.getAdapter().getPageTitle(1));
        tap(main.findViewById(R.id.main_home));
        // The second shortcut opens the same news pager on page 2, 信息披露.
        tap(main.findViewById(R.id.mTvInformationDisclosure));
        assertEquals(2, newsPages.getCurrentItem());
        assertEquals("信息披露", newsPages.getAdapter().getPageTitle(2));
    }

    /**
     * Scans every child of the bell's parent for the badge, rather than assuming index 1 as
     * checkBell does.
     */
    private static View badgeOf(View target) {
        ViewGroup container = (ViewGroup) target.getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof QBadgeView) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no badge on the bell");
    }

    /** The banner page at ITEM (loop mode: 1 is the first banner), as after a swipe to it. */
    private static View bannerPage(Banner<?, ?> banner, int item) {
        // The jump is made without animation, so the page is current at once. Item 1 is the first
        // banner because the banner loops.
        banner.setCurrentItem(item, false);
        // The banner's ViewPager2 keeps its pages in its first child, a RecyclerView.
        return row((RecyclerView) banner.getViewPager2().getChildAt(0), item);
    }
}
