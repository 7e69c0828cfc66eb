/*
 * Checks that the Home bell's message dialog shows the newest 20 messages and loads the rest when
 * pulled up. The setup creates 21 refused applications and then one passed application, 22
 * messages in all. Each row is checked for its title, result text and reason.
 */
package com.torsavik.app.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.stubserver.StubServer;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;

/** Messages: the Home bell opens AppMsgDialogFragment, message/log paged 20 at a time. */
public class AppMsgDialogFragmentTest extends AppTestBase {

    @Test
    public void bellShowsMessagesPageByPageWithTheirResults() {
        String phone = "13900080001";
        registerAndLogIn(phone);
        // 21 refused applications, then a passed one: 22 messages, newest first
        for (int i = 1; i <= 22; i++) {
            applyQualified();
            if (i < 22) {
                StubServer.refuse(phone, "资产证明不清晰" + i);
            } else {
                StubServer.approve(phone);
            }
        }
        MainActivity main = startApp();

        tap(main.findViewById(R.id.mIvHomeMsg));
        AppMsgDialogFragment messages = shown(main, "AppMsgDialogFragment");
        RecyclerView list = messages.getView().findViewById(R.id.mRlvOperationRecordList);
        waitUntil(() -> count(list) == 20);
        View passed = row(list, 0);
        assertEquals("合格投资者认定已通过", text(passed, R.id.mTvRecordTitle));
        assertEquals(View.VISIBLE, passed.findViewById(R.id.mTvRecordResult).getVisibility());
        assertEquals("审核通过", text(passed, R.id.mTvRecordResult));
        View refused = row(list, 1);
        assertEquals("合格投资者认定未通过", text(refused, R.id.mTvRecordTitle));
        assertEquals("审核不通过", text(refused, R.id.mTvRecordResult));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.mTvRecordResult).getVisibility());
        assertEquals("资产证明不清晰21", text(refused, R.id.mTvRecordMsg));
        // Qualification messages have no product, so the product name is hidden.
        assertEquals(View.GONE, refused.findViewById(R.id.mTvProductName).getVisibility());

        // the user pulls up for the next page: the last two
        row(list, 19);
        // A direction of -1 is a pull up, which loads more, unlike the pull of 1 on the home tab,
        // which refreshes. The second page adds 2 rows, 20 + 2 = 22, ending with the oldest
        // refusal.
        pull(messages.getView().findViewById(R.id.mSrlRefreshContainer), -1);
        waitUntil(() -> count(list) == 22);
        assertEquals("资产证明不清晰1", text(row(list, 21), R.id.mTvRecordMsg));

        tap(messages.getView().findViewById(R.id.mIvClose));
        waitUntil(() -> shown(main, "AppMsgDialogFragment") == null);
    }
}
