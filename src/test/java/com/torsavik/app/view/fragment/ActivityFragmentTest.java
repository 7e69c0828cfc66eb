/*
 * Checks the activities tab's two pages. A roadshow video plays, is favourited, and stops when it
 * is scrolled out of view or another tab is chosen. An article opens its web page. The short
 * screen set by the Config qualifiers lets a 2000-pixel scroll move the first video fully off the
 * list.
 */
package com.torsavik.app.view.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: the activities tab (ActivityFragment): roadshow videos and activity articles. */
@Config(qualifiers = "w360dp-h400dp")
public class ActivityFragmentTest extends AppTestBase {

    @Test
    public void roadshowsPlayUntilScrolledOffOrHiddenAndArticlesOpen() {
        registerAndLogIn("13861000501");
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_active));
        ActivityFragment activities = tabFragment(main, ActivityFragment.class);
        TabLayout tabs = activities.getView().findViewById(R.id.mTlTabContainer);
        // The tabs come from loaded data, so the test waits until both exist before reading their
        // titles.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("路演视频", tabs.getTabAt(0).getText());
        assertEquals("活动动态", tabs.getTabAt(1).getText());

        // 路演视频: a video plays, is favourited, and stops once scrolled out of sight
        RecyclerView roadshows = page(activities, "11");
        waitUntil(() -> count(roadshows) == 2);
        assertEquals("拓萨稳健成长一号产品路演", text(row(roadshows, 0), R.id.mTvVideoTitle));
        StandardGSYVideoPlayer first = row(roadshows, 0).findViewById(R.id.mSgsyVideoPlayer);
        tap(startButton(first));
        assertTrue(first.isInPlayingState());
        tap(row(roadshows, 0).findViewById(R.id.mIvLike));
        waitUntil(() -> row(roadshows, 0).findViewById(R.id.mIvLike).isSelected());
        roadshows.scrollBy(0, 2000);
        // After the scroll the first visible row is 1, so video 0 is off screen and has stopped.
        assertEquals(1, ((LinearLayoutManager) roadshows.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse(first.isInPlayingState());

        // the second one plays until the user goes to another tab
        StandardGSYVideoPlayer second = row(roadshows, 1).findViewById(R.id.mSgsyVideoPlayer);
        tap(startButton(second));
        assertTrue(second.isInPlayingState());
        tap(main.findViewById(R.id.main_home));
        // Switching to the home tab stops the second video, even though it was still on screen.
        assertFalse(second.isInPlayingState());

        // 活动动态: an article opens its page
        tap(main.findViewById(R.id.main_active));
        // The tab is selected in code before its page list is read.
        tabs.getTabAt(1).select();
        RecyclerView dynamics = page(activities, "12");
        waitUntil(() -> count(dynamics) == 2);
        tap(row(dynamics, 0));
        // The article's URL is built from the app's base URL and the article's content page.
        assertEquals(baseUrl() + "page/content-203.html", nextStarted(WebViewActivity.class).getStringExtra("url"));
    }
}
