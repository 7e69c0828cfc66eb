/*
 * Robolectric tests of the Mine tab reached from MainActivity. Each test sets up a user through
 * the Host helpers, starts the app, taps the tab and waits for the text that loads afterwards. It
 * then checks what the tab shows and which dialogs, intents and screens its controls lead to. One
 * test covers a member holding a product; the other covers a user with no holdings.
 */
package com.torsavik.app.view.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.LocationMapActivity;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.SettingActivity;
import com.torsavik.app.view.activity.WebViewActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: the user, the holdings banner, the counselor card, about us, settings. */
public class MineFragmentTest extends AppTestBase {

    /**
     * The Robolectric application; the second test reads its shadow to prove that no screen was
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void holderSeesMinePageAndReachesCounselor() {
        String phone = "13900120001";
        registerAndLogIn(phone);
        becomeMember();
        // Gives this user one holding, so the holdings banner below is expected to have exactly
        // one real item.
        holdProduct(phone, 1, "1000000", "1.05", "950000");
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_mine));

        TextView counselor = main.findViewById(R.id.mTvConsultantName);
        // The user name and counselor card load after the tab opens, so both must be filled in
        // before any assert reads them; reading earlier would see empty views.
        waitUntil(() -> "张三".equals(text(main, R.id.mTvUserName)) && counselor.getText().length() > 0);
        assertEquals("李晓", text(counselor));
        assertEquals("李顾问", text(main, R.id.mTvConsultantJobTitle));
        Banner<?, ?> holdings = main.findViewById(R.id.mBannerIncome);
        assertEquals(View.VISIBLE, holdings.getVisibility());
        // With a holding, the banner shows and the default picture is hidden; the second test
        // checks the reverse.
        assertEquals(View.GONE, main.findViewById(R.id.mIvMineEraningDefault).getVisibility());
        assertEquals(1, holdings.getRealCount());
        assertEquals("拓萨稳健成长一号私募证券投资基金", text(holdings, R.id.mTvProductName));

        // call the counselor
        tap(main.findViewById(R.id.mIvConsultantPhone));
        waitUntil(() -> popup(main) != null);
        View call = popup(main);
        assertEquals("021-60001234", text(call, R.id.tv_content_dialog));
        // The dialog's right button is expected to place the call directly (ACTION_CALL rather
        // than ACTION_DIAL), with the number shown in the dialog as a tel: URI.
        tap(call.findViewById(R.id.tv_right_btn_dialog));
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:021-60001234", dial.getDataString());
        // Waiting for the call dialog to close means the next popup(main) finds the address
        // dialog, not this one.
        waitUntil(() -> shown(main, "MrytPopUpsDialogFragment") == null);

        // the address, then the map screen
        String address = "上海市浦东新区世纪大道100号环球金融中心58楼";
        tap(main.findViewById(R.id.mIvConsultantAddress));
        waitUntil(() -> popup(main) != null);
        View where = popup(main);
        assertEquals(address, text(where, R.id.tv_content_dialog));
        // The top button is expected to dismiss the address dialog; the map is reached separately
        // through the location icon.
        tap(where.findViewById(R.id.tv_top_btn_dialog));
        waitUntil(() -> shown(main, "MrytPopUpsDialogFragment") == null);
        tap(main.findViewById(R.id.mIvLocation));
        LocationMapActivity map = next(LocationMapActivity.class);
        // The map screen shows the same address as the dialog, read from its content view.
        assertEquals(address, text(map.findViewById(android.R.id.content), R.id.mTvLocation));

        tap(main.findViewById(R.id.mTvAboutUs));
        Intent about = nextStarted(WebViewActivity.class);
        // About us opens the web view on the company page under the test server's base URL.
        assertEquals(baseUrl() + "page/company.html", about.getStringExtra("url"));
        tap(main.findViewById(R.id.mIvSetting));
        next(SettingActivity.class);
    }

    @Test
    public void userWithoutHoldingsSeesTheDefaultPicture() {
        registerAndLogIn("13900120002");
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_mine));
        TextView counselor = main.findViewById(R.id.mTvConsultantName);
        // Only the counselor name is awaited, since this user has no holdings to load.
        waitUntil(() -> counselor.getText().length() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mIvMineEraningDefault).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mBannerIncome).getVisibility());
        tap(main.findViewById(R.id.mTvAllBenefits));
        // With no earnings, the all-earnings link shows this toast instead of opening a screen, as
        // the null next-started activity confirms.
        assertEquals("暂无收益列表", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
