/*
 * Checks the records list reached from the Mine tab after the test server's API sets up three
 * records: a confirmed holding of product 1, a contract application for product 3, and a
 * redemption of 1000 shares from that holding. One-second pauses between the steps give each
 * record its own server time, so the rows come in that order. The test then reads each row's
 * product, share and status text. Tapping a row must start the screen for that record's step, with
 * the product or redemption data passed as extras.
 */
package com.torsavik.app.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.req.RansomApplyBody;
import com.torsavik.app.model.res.MinePageDataRes;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.model.res.RansomListRes;
import com.torsavik.app.view.activity.subscribe.SubscribeQualifiedConfirmShareActivity;
import com.torsavik.app.view.activity.subscribe.SubscribeQualifiedSignContractActivity;
import com.torsavik.app.view.fragment.MineFragment;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;

/** Records: purchases and redemptions in time order, each opening the step or application it belongs to. */
public class RedemptionReviewListTest extends AppTestBase {

    @Test
    public void recordsAreInTimeOrderAndOpenTheirStep() {
        String phone = "13900008301";
        registerAndLogIn(phone);
        holdProduct(phone, 1, "10000", "1.0000", "10000");
        // The holding's main_id is read back from the Mine data because the redemption request
        // must name the holding it draws from, and the redemption screen is later expected to
        // receive the same id.
        MinePageDataRes.PurchaseBean holding = api().http_getMineData().blockingFirst().getData().getPurchase().get(0);
        nextSecond();
        applyContract(3);
        nextSecond();
        RansomApplyBody ransom = new RansomApplyBody();
        ransom.setMain_id(String.valueOf(holding.getMain_id()));
        ransom.setProduct_id("1");
        ransom.setRansom_copy("1000");
        ransom.setSign_url(baseUrl() + "img/000000.png");
        // Asserting code 200 makes sure the server accepted the redemption before the UI asks for
        // the list, so the third row exists.
        assertEquals(200, api().http_ransomApply(ransom).blockingFirst().getCode());

        MineFragment mine = startAppAtMineTab();
        tap(mine.getView().findViewById(R.id.mTvRedemptionReview));
        RedemptionReviewListActivity records = next(RedemptionReviewListActivity.class);
        RecyclerView list = records.findViewById(R.id.mRlvList);
        // The list fills after an asynchronous load, so the test waits for exactly the three
        // records set up above.
        waitUntil(() -> count(list) == 3);

        View bought = row(list, 0);
        assertEquals("拓萨稳健成长一号私募证券投资基金", text(bought, R.id.mTvProductName));
        assertEquals("购买份额已确认", text(bought, R.id.mTvResultMsg));
        View applied = row(list, 1);
        assertEquals("拓萨固收增强三号私募投资基金", text(applied, R.id.mTvProductName));
        assertEquals("合同申请中", text(applied, R.id.mTvResultMsg));
        View redeemed = row(list, 2);
        assertEquals("1,000", text(redeemed, R.id.mTvRedemptionShare));
        assertEquals("审核中", text(redeemed, R.id.mTvResultMsg));

        // Each kind of record opens a different screen: the confirmed purchase opens share
        // confirmation, the contract application opens signing, and the redemption opens its
        // application screen.
        tap(row(list, 0));
        Intent confirmShare = nextStarted(SubscribeQualifiedConfirmShareActivity.class);
        assertEquals(1, confirmShare.<PrrchaseListRes.ListBean>getParcelableExtra("prrchaselistres_listbean").getProduct_id());
        tap(row(list, 1));
        Intent signContract = nextStarted(SubscribeQualifiedSignContractActivity.class);
        assertEquals(3, signContract.<PrrchaseListRes.ListBean>getParcelableExtra("prrchaselistres_listbean").getProduct_id());
        tap(row(list, 2));
        Intent application = nextStarted(ApplyRedemptionActivity.class);
        assertEquals(String.valueOf(holding.getMain_id()), application.getStringExtra("main_id_key"));
        assertEquals("1000", application.<RansomListRes.ListBean>getParcelableExtra("ransomlistres_listbean_key").getRansom_copy());
    }

    /** Lets the clock pass into the next second (the server dates records to the second). */
    private static void nextSecond() {
        // Integer division truncates to whole seconds, e.g. 1718000000999 ms gives 1718000000, so
        // the wait ends at the first millisecond of the following second.
        long second = System.currentTimeMillis() / 1000;
        waitUntil(() -> System.currentTimeMillis() / 1000 > second);
    }

}
