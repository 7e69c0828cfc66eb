package com.torsavik.app.view.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obmevan.common.widgets.dialog.MrytPopUpsDialogFragment;
import com.torsavik.app.BrowsingTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.LocationMapActivity;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.SettingActivity;
import com.torsavik.app.view.activity.WebViewActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: the user, the holdings banner, the counselor card, about us, settings. */
public class MineFragmentTest extends BrowsingTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void holderSeesMinePageAndReachesCounselor() {
        String phone = "13900120001";
        registerAndLogIn(phone);
        becomeMember();
        holdProduct(phone, 1);
        MainActivity main = startLoggedIn();
        ((BottomNavigationView) main.findViewById(R.id.mBnvBottomBar)).setSelectedItemId(R.id.main_mine);

        TextView counselor = main.findViewById(R.id.mTvConsultantName);
        waitUntil(() -> "王敏".equals(text(main, R.id.mTvUserName)) && counselor.getText().length() > 0);
        assertEquals("李晓", counselor.getText().toString());
        assertEquals("李顾问", text(main, R.id.mTvConsultantJobTitle));
        Banner<?, ?> holdings = main.findViewById(R.id.mBannerIncome);
        assertEquals(View.VISIBLE, holdings.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mIvMineEraningDefault).getVisibility());
        assertEquals(1, holdings.getRealCount());
        assertEquals("拓萨稳健成长一号私募证券投资基金", text(holdings, R.id.mTvProductName));

        // call the counselor
        main.findViewById(R.id.mIvConsultantPhone).performClick();
        View call = dialog(main);
        assertEquals("021-60001234", ((TextView) call.findViewById(R.id.tv_content_dialog)).getText().toString());
        call.findViewById(R.id.tv_right_btn_dialog).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:021-60001234", dial.getDataString());
        waitUntil(() -> shown(main, "MrytPopUpsDialogFragment") == null);

        // the address, then the map screen
        String address = "上海市浦东新区世纪大道100号环球金融中心58楼";
        main.findViewById(R.id.mIvConsultantAddress).performClick();
        View where = dialog(main);
        assertEquals(address, ((TextView) where.findViewById(R.id.tv_content_dialog)).getText().toString());
        where.findViewById(R.id.tv_top_btn_dialog).performClick();
        waitUntil(() -> shown(main, "MrytPopUpsDialogFragment") == null);
        tap(main.findViewById(R.id.mIvLocation));
        LocationMapActivity map = next(LocationMapActivity.class);
        assertEquals(address, text(map.findViewById(android.R.id.content), R.id.mTvLocation));

        tap(main.findViewById(R.id.mTvAboutUs));
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(baseUrl() + "page/company.html", about.getStringExtra("url"));
        tap(main.findViewById(R.id.mIvSetting));
        next(SettingActivity.class);
    }

    @Test
    public void userWithoutHoldingsSeesTheDefaultPicture() {
        registerAndLogIn("13900120002");
        MainActivity main = startLoggedIn();
        ((BottomNavigationView) main.findViewById(R.id.mBnvBottomBar)).setSelectedItemId(R.id.main_mine);
        TextView counselor = main.findViewById(R.id.mTvConsultantName);
        waitUntil(() -> counselor.getText().length() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mIvMineEraningDefault).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mBannerIncome).getVisibility());
        main.findViewById(R.id.mTvAllBenefits).performClick();
        assertEquals("暂无收益列表", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static View dialog(MainActivity main) {
        waitUntil(() -> shown(main, "MrytPopUpsDialogFragment") != null);
        MrytPopUpsDialogFragment dialog = shown(main, "MrytPopUpsDialogFragment");
        return dialog.getView();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
