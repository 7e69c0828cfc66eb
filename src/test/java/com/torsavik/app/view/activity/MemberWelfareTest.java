package com.torsavik.app.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torsavik.app.BrowsingTestBase;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.view.activity.personinfo.PersonInfoActivity;
import com.torsavik.app.view.dialog.VipDescriptionDialogFragment;
import com.obmevan.common.widgets.dialog.MrytPopUpsDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Member welfare (Home → 会员专享 → VipActivitiesActivity) and the VIP level description (Mine). */
public class MemberWelfareTest extends BrowsingTestBase {

    @Test
    public void memberBrowsesWelfareAndReadsVipLevel() {
        String phone = "13900170001";
        registerAndLogIn(phone);
        becomeMember();
        holdProduct(phone, 1);
        MainActivity main = startLoggedIn();
        waitUntil(() -> UserManager.getInstance().isAuthentication() && UserManager.getInstance().getVipLevel() > 0);

        main.findViewById(R.id.mTvMembersOnly).performClick();
        VipActivitiesActivity welfare = next(VipActivitiesActivity.class);
        RecyclerView list = welfare.findViewById(R.id.mRlvList);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        // header, then a card of three rows: a line under the first two, none under the last
        assertEquals("会员专享活动", ((TextView) row(list, 0).findViewById(R.id.mTvNewsTitle)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.mVLine).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.mVLine).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.mVLine).getVisibility());
        assertEquals("会员权益", ((TextView) row(list, 4).findViewById(R.id.mTvNewsTitle)).getText().toString());
        assertEquals(View.INVISIBLE, row(list, 6).findViewById(R.id.mVLine).getVisibility());

        // a row of the product the user holds opens its page
        View held = row(list, 2);
        assertEquals("会员专享：财富规划一对一", ((TextView) held.findViewById(R.id.mTvNewsTitle)).getText().toString());
        held.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(baseUrl() + "page/content-302.html", page.getStringExtra("url"));
        // a row of a product the user does not hold asks to invest
        row(list, 6).performClick();
        waitUntil(() -> shown(welfare, "MrytPopUpsDialogFragment") != null);
        MrytPopUpsDialogFragment prompt = shown(welfare, "MrytPopUpsDialogFragment");
        assertEquals("投资该产品可获得访问权限，快来申购吧",
                ((TextView) prompt.getView().findViewById(R.id.tv_content_dialog)).getText().toString());

        // Mine: the VIP badge opens the level description picture
        ((BottomNavigationView) main.findViewById(R.id.mBnvBottomBar)).setSelectedItemId(R.id.main_mine);
        TextView vip = main.findViewById(R.id.mTvVipLevel);
        waitUntil(() -> vip.getVisibility() == View.VISIBLE);
        assertEquals("VIP 1", vip.getText().toString());
        TextView counselor = main.findViewById(R.id.mTvConsultantName);
        waitUntil(() -> counselor.getText().length() > 0);
        vip.performClick();
        VipDescriptionDialogFragment description = shown(main, "VipDescriptionDialogFragment");
        ImageView picture = description.getView().findViewById(R.id.mIvVipDescription);
        waitUntil(() -> picture.getDrawable() != null);
        description.getView().findViewById(R.id.mIvClose).performClick();
        waitUntil(() -> shown(main, "VipDescriptionDialogFragment") == null);
    }

    @Test
    public void nonMemberIsAskedToCompleteDetails() {
        registerAndLogIn("13900170002");
        MainActivity main = startLoggedIn();
        main.findViewById(R.id.mTvMembersOnly).performClick();
        waitUntil(() -> shown(main, "MrytPopUpsDialogFragment") != null);
        View prompt = ((MrytPopUpsDialogFragment) shown(main, "MrytPopUpsDialogFragment")).getView();
        assertEquals("您还不是会员哦！完善个人信息就可以成为会员啦",
                ((TextView) prompt.findViewById(R.id.tv_content_dialog)).getText().toString());
        prompt.findViewById(R.id.tv_right_btn_dialog).performClick();
        next(PersonInfoActivity.class);

        ((BottomNavigationView) main.findViewById(R.id.mBnvBottomBar)).setSelectedItemId(R.id.main_mine);
        TextView counselor = main.findViewById(R.id.mTvConsultantName);
        waitUntil(() -> counselor.getText().length() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.mTvVipLevel).getVisibility());
    }
}
