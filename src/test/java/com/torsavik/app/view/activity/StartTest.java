/*
 * Starts the app through its launcher path and checks two entries. A logged-out user sees the home
 * tab's products, news and banner, and each of the other four bottom tabs sends them to login
 * instead of switching. A logged-in user launched at the splash screen is moved on to MainActivity
 * once the splash countdown ends.
 */
package com.torsavik.app.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.login.LoginActivity;
import com.youth.banner.Banner;

import org.junit.Test;

import static com.torsavik.app.Host.count;
import static com.torsavik.app.Host.launch;
import static com.torsavik.app.Host.next;
import static com.torsavik.app.Host.nextStarted;
import static com.torsavik.app.Host.startApp;
import static com.torsavik.app.Host.tap;
import static org.junit.Assert.assertTrue;

/** The start as Android runs it: JYRQApplication, SplashActivity, then MainActivity's home tab. */
public class StartTest extends AppTestBase {

    @Test
    public void loggedOutUserReachesHomeAndOtherTabsAskForLogin() {
        MainActivity main = startApp();
        RecyclerView products = main.findViewById(R.id.mRlvStartProductList);
        RecyclerView news = main.findViewById(R.id.mRlvLatestNewsList);
        Banner<?, ?> banner = main.findViewById(R.id.mBanner);
        // The banner's adapter is set only once its data arrives, so it is checked for null before
        // getRealCount is read.
        waitUntil(() -> count(products) > 0 && count(news) > 0
                && banner.getAdapter() != null && banner.getRealCount() > 0);

        BottomNavigationView bar = main.findViewById(R.id.mBnvBottomBar);
        int[] gated = {R.id.main_product, R.id.main_active, R.id.main_news, R.id.main_mine};
        for (int tab : gated) {
            tap(main.findViewById(tab));
            nextStarted(LoginActivity.class);
        }
        // Because every gated tab opened login, the bar's selection is still on home.
        assertTrue(bar.getSelectedItemId() == R.id.main_home);
    }

    @Test
    public void loggedInUserLeavesTheSplashPagesWhenTheirCountdownEnds() {
        registerAndLogIn("13900008502");
        launch(SplashActivity.class);
        next(MainActivity.class);
    }
}
