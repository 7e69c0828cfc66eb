package com.torsavik.app.view.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.login.LoginActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start as Android runs it: JYRQApplication, SplashActivity, then MainActivity's home tab. */
public class StartTest extends AppTestBase {

    @Test
    public void loggedOutUserReachesHomeAndOtherTabsAskForLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView products = main.findViewById(R.id.mRlvStartProductList);
        RecyclerView news = main.findViewById(R.id.mRlvLatestNewsList);
        Banner<?, ?> banner = main.findViewById(R.id.mBanner);
        waitUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0
                && news.getAdapter() != null && news.getAdapter().getItemCount() > 0
                && banner.getAdapter() != null && banner.getRealCount() > 0);

        BottomNavigationView bar = main.findViewById(R.id.mBnvBottomBar);
        int[] gated = {R.id.main_product, R.id.main_active, R.id.main_news, R.id.main_mine};
        for (int tab : gated) {
            bar.setSelectedItemId(tab);
            Intent login = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        }
        assertTrue(bar.getSelectedItemId() == R.id.main_home);
    }
}
