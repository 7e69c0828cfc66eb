package com.torsavik.app.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.torsavik.app.BrowsingTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.dialog.SmartCustomerServiceMsgDialogFrgament;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Customer service: Mine → 专属客服, categories as tabs, five questions a batch, the answer. */
public class SmartCustomerServiceActivityTest extends BrowsingTestBase {

    @Test
    public void userPagesThroughQuestionsAndReadsAnAnswer() {
        registerAndLogIn("13900090001");
        MainActivity main = startLoggedIn();
        ((BottomNavigationView) main.findViewById(R.id.mBnvBottomBar)).setSelectedItemId(R.id.main_mine);
        main.findViewById(R.id.mTvCustomerService).performClick();
        SmartCustomerServiceActivity service = next(SmartCustomerServiceActivity.class);

        TabLayout tabs = service.findViewById(R.id.mTlTabContainer);
        RecyclerView list = service.findViewById(R.id.mRlvList);
        waitUntil(() -> tabs.getTabCount() == 3 && list.getAdapter().getItemCount() == 5);
        assertEquals("账户问题", tabs.getTabAt(0).getText().toString());
        assertEquals("如何注册账号？", question(list, 0));
        assertEquals("可以用微信登录吗？", question(list, 4));

        // 换一批: the remaining two of the seven, then the first five again
        service.findViewById(R.id.mFlChange).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("如何开启指纹登录？", question(list, 0));
        assertEquals("如何退出登录？", question(list, 1));
        service.findViewById(R.id.mFlChange).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("如何注册账号？", question(list, 0));

        tabs.getTabAt(1).select();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("申购流程是什么？", question(list, 0));
        row(list, 1).performClick();
        SmartCustomerServiceMsgDialogFrgament answer = shown(service, "SmartCustomerServiceMsgDialogFrgament");
        View dialog = answer.getView();
        assertEquals("什么是双录？", ((TextView) dialog.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("双录即录音录像，用于确认您已了解产品风险。", ((TextView) dialog.findViewById(R.id.mTvContent)).getText().toString());
        dialog.findViewById(R.id.mTvHelpful).performClick();
        waitUntil(() -> shown(service, "SmartCustomerServiceMsgDialogFrgament") == null);
    }

    private static String question(RecyclerView list, int pos) {
        return ((TextView) row(list, pos).findViewById(R.id.mTvTitle)).getText().toString();
    }
}
