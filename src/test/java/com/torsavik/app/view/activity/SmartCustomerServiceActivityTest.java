/*
 * Opens customer service from the Mine tab of a logged-in user and waits for three category tabs
 * and a first batch of five questions. 换一批 pages through the first category's seven questions:
 * first the remaining two, then back to the first five. Selecting the second tab loads its four
 * questions. Tapping one shows the answer dialog, which closes after its helpful button is tapped.
 */
package com.torsavik.app.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.dialog.SmartCustomerServiceMsgDialogFrgament;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;

/** Customer service: Mine → 专属客服, categories as tabs, five questions a batch, the answer. */
public class SmartCustomerServiceActivityTest extends AppTestBase {

    @Test
    public void userPagesThroughQuestionsAndReadsAnAnswer() {
        registerAndLogIn("13900090001");
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_mine));
        tap(main.findViewById(R.id.mTvCustomerService));
        SmartCustomerServiceActivity service = next(SmartCustomerServiceActivity.class);

        TabLayout tabs = service.findViewById(R.id.mTlTabContainer);
        RecyclerView list = service.findViewById(R.id.mRlvList);
        // The tabs and the first batch both fill asynchronously after the screen starts, so one
        // wait covers both before any text is read.
        waitUntil(() -> tabs.getTabCount() == 3 && count(list) == 5);
        assertEquals("账户问题", tabs.getTabAt(0).getText().toString());
        assertEquals("如何注册账号？", question(list, 0));
        assertEquals("可以用微信登录吗？", question(list, 4));

        // 换一批: the remaining two of the seven, then the first five again
        tap(service.findViewById(R.id.mFlChange));
        waitUntil(() -> count(list) == 2);
        assertEquals("如何开启指纹登录？", question(list, 0));
        assertEquals("如何退出登录？", question(list, 1));
        tap(service.findViewById(R.id.mFlChange));
        waitUntil(() -> count(list) == 5);
        assertEquals("如何注册账号？", question(list, 0));

        // Selecting the tab directly, rather than tapping it, is enough to make the screen load
        // that category's questions.
        tabs.getTabAt(1).select();
        waitUntil(() -> count(list) == 4);
        assertEquals("申购流程是什么？", question(list, 0));
        tap(row(list, 1));
        // The answer dialog is found by its fragment tag in the screen's fragment manager.
        SmartCustomerServiceMsgDialogFrgament answer = shown(service, "SmartCustomerServiceMsgDialogFrgament");
        View dialog = answer.getView();
        assertEquals("什么是双录？", text(dialog, R.id.mTvTitle));
        assertEquals("双录即录音录像，用于确认您已了解产品风险。", text(dialog, R.id.mTvContent));
        tap(dialog.findViewById(R.id.mTvHelpful));
        // The dialog goes away asynchronously after the tap, so the test waits until the tag no
        // longer resolves.
        waitUntil(() -> shown(service, "SmartCustomerServiceMsgDialogFrgament") == null);
    }

    /**
     * Reads the question text from the title view of the row at adapter position pos.
     */
    private static String question(RecyclerView list, int pos) {
        return text(row(list, pos), R.id.mTvTitle);
    }
}
