/*
 * Follows a member and a non-member through the member-welfare entry on the Home tab and the VIP
 * badge on the Mine tab. The member is registered, made a member, given a holding of product 1 and
 * waited on until authenticated with a VIP level above zero. It then checks the welfare list's
 * layout, the web page a held product's row opens, the invest prompt for a product not held, and
 * the level description dialog. The non-member gets a prompt that leads to PersonInfoActivity, and
 * no VIP badge.
 */
package com.torsavik.app.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.view.activity.personinfo.PersonInfoActivity;
import com.torsavik.app.view.dialog.VipDescriptionDialogFragment;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;

/** Member welfare (Home → 会员专享 → VipActivitiesActivity) and the VIP level description (Mine). */
public class MemberWelfareTest extends AppTestBase {

    @Test
    public void memberBrowsesWelfareAndReadsVipLevel() {
        String phone = "13900170001";
        registerAndLogIn(phone);
        becomeMember();
        holdProduct(phone, 1, "1000000", "1.05", "950000");
        MainActivity main = startApp();
        // The entry is tapped only once both flags are set, so it takes the member path instead of
        // the prompt the second test expects.
        waitUntil(() -> UserManager.getInstance().isAuthentication() && UserManager.getInstance().getVipLevel() > 0);

        tap(main.findViewById(R.id.mTvMembersOnly));
        VipActivitiesActivity welfare = next(VipActivitiesActivity.class);
        RecyclerView list = welfare.findViewById(R.id.mRlvList);
        // 7 rows are two headers, a card of three rows and a card of two, with rows 4 and 6 the
        // second card's header and last row.
        waitUntil(() -> count(list) == 7);
        // header, then a card of three rows: a line under the first two, none under the last
        assertEquals("会员专享活动", text(row(list, 0), R.id.mTvNewsTitle));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.mVLine).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.mVLine).getVisibility());
        // The last row of each card hides its line as INVISIBLE, so it keeps its space.
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.mVLine).getVisibility());
        assertEquals("会员权益", text(row(list, 4), R.id.mTvNewsTitle));
        assertEquals(View.INVISIBLE, row(list, 6).findViewById(R.id.mVLine).getVisibility());

        // a row of the product the user holds opens its page
        View held = row(list, 2);
        // This row belongs to product 1, which the user holds, so tapping it opens a page rather
        // than a prompt.
        assertEquals("会员专享：财富规划一对一", text(held, R.id.mTvNewsTitle));
        tap(held);
        Intent page = nextIntent();
        assertEquals(baseUrl() + "page/content-302.html", page.getStringExtra("url"));
        // a row of a product the user does not hold asks to invest
        tap(row(list, 6));
        waitUntil(() -> popup(welfare) != null);
        assertEquals("投资该产品可获得访问权限，快来申购吧", text(popup(welfare), R.id.tv_content_dialog));

        // Mine: the VIP badge opens the level description picture
        tap(main.findViewById(R.id.main_mine));
        TextView vip = main.findViewById(R.id.mTvVipLevel);
        waitUntil(() -> vip.getVisibility() == View.VISIBLE);
        assertEquals("VIP 1", text(vip));
        TextView counselor = main.findViewById(R.id.mTvConsultantName);
        // A filled counselor name shows the Mine data has loaded before the badge is tapped.
        waitUntil(() -> counselor.getText().length() > 0);
        tap(vip);
        // The description dialog is found by its tag, and its picture loads after it is shown, so
        // the drawable is awaited.
        VipDescriptionDialogFragment description = shown(main, "VipDescriptionDialogFragment");
        ImageView picture = description.getView().findViewById(R.id.mIvVipDescription);
        waitUntil(() -> picture.getDrawable() != null);
        tap(description.getView().findViewById(R.id.mIvClose));
        // Closing it is confirmed by the tag no longer finding a shown dialog.
        waitUntil(() -> shown(main, "VipDescriptionDialogFragment") == null);
    }

    @Test
    public void nonMemberIsAskedToCompleteDetails() {
        registerAndLogIn("13900170002");
        MainActivity main = startApp();
        tap(main.findViewById(R.id.mTvMembersOnly));
        waitUntil(() -> popup(main) != null);
        View prompt = popup(main);
        assertEquals("您还不是会员哦！完善个人信息就可以成为会员啦", text(prompt, R.id.tv_content_dialog));
        tap(prompt.findViewById(R.id.tv_right_btn_dialog));
        next(PersonInfoActivity.class);

        tap(main.findViewById(R.id.main_mine));
        TextView counselor = main.findViewById(R.id.mTvConsultantName);
        waitUntil(() -> counselor.getText().length() > 0);
        // Even once Mine has loaded, with the counselor name filled, the VIP badge stays GONE for
        // a non-member.
        assertEquals(View.GONE, main.findViewById(R.id.mTvVipLevel).getVisibility());
    }
}
