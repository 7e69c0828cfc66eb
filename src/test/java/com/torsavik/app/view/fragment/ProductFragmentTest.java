/*
 * A Robolectric test of the products tab. The app's notifications are turned off through the
 * NotificationManager shadow. Opening the tab should then prompt the user and lead to the app's
 * notification settings. Next, the product list is paged by 20 and reloaded by a pull-down, and a
 * row opens ProductDetailActivity with the product's bean as an extra.
 */
package com.torsavik.app.view.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.ProductDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: the products tab (ProductFragment): notification prompt, paged list, product detail. */
public class ProductFragmentTest extends AppTestBase {

    @Test
    public void productsArePagedAndOpenTheirDetail() {
        registerAndLogIn("13861000201");
        becomeMember();
        Context app = RuntimeEnvironment.getApplication();
        // the user has turned the app's notifications off
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_product));

        View dialog = popup(main);
        assertEquals("检测到您的消息通知还没有打开，是否立即打开", text(dialog, R.id.tv_content_dialog));
        // The right button is expected to open the system notification settings for this app's
        // package.
        tap(dialog.findViewById(R.id.tv_right_btn_dialog));
        Intent settings = nextIntent();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // product/list pages of 20: the first page, the next one at the list's end, a pull starts over
        View tab = tabFragment(main, ProductFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.mRlvList);
        SmartRefreshLayout refresh = tab.findViewById(R.id.mSrlRefreshContainer);
        waitUntil(() -> count(list) == 20);
        // Row 19 is the last of the first 20; pulling up (-1) loads page two, which holds one
        // product, for 21.
        row(list, 19);
        pull(refresh, -1);
        waitUntil(() -> count(list) == 21);
        assertEquals("拓萨多元配置二十一号私募证券投资基金", text(row(list, 20), R.id.mTvProductName));
        // A pull-down (1) from the top reloads the first page in place of the list, so the count
        // drops back to 20 rather than growing.
        row(list, 0);
        pull(refresh, 1);
        waitUntil(() -> count(list) == 20);

        tap(row(list, 1));
        // Row 1 is the second product; its parcelled detail is expected to carry id 2.
        ProductDetailBean product = nextStarted(ProductDetailActivity.class).getParcelableExtra("product_detail_key");
        assertEquals(2, product.getId());
    }
}
