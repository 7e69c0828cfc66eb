/*
 * Robolectric tests for the subscribe steps' guard checks and failure paths: missing personal
 * details, missing proof of assets, a failed upload, an already-applied contract, a session
 * expired mid-upload, and incomplete amount rows. Some tests use the stub server to place a user
 * at a later step first. Each test then checks both the screen's reaction and, through api() or
 * purchase(), that the server holds no new application or confirmation. networkDown and networkUp
 * swap the stored base URL and must be called in that order around the failing request.
 */
package com.torsavik.app.view.activity.subscribe;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.view.activity.ProductDetailActivity;
import com.torsavik.app.view.activity.RedemptionReviewListActivity;
import com.torsavik.app.view.activity.personinfo.PersonInfoActivity;
import com.torsavik.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The checks and failure paths the subscribe steps rest on. */
public class SubscribeQualifiedRulesTest extends AppTestBase {

    /** The server can no longer be reached (the app's requests are refused a connection). */
    private static void networkDown() {
        // Port 1 on the loopback address refuses connections. The true flag writes the value with
        // commit, synchronously, rather than apply.
        SPUtils.getInstance().put("NETWORK_URL_KEY", "http://127.0.0.1:1/", true);
    }

    private static void networkUp() {
        // The base URL must be restored before the server is queried for what was applied.
        SPUtils.getInstance().put("NETWORK_URL_KEY", baseUrl(), true);
    }

    private static SubscribeQualifiedInvestorsActivity openInvestors(ProductDetailActivity detail) {
        tap(detail.findViewById(R.id.mTvReserve));
        SubscribeQualifiedInvestorsActivity investors = next(SubscribeQualifiedInvestorsActivity.class);
        RecyclerView proofs = investors.findViewById(R.id.mRlvProofOfAssets);
        // The proof list starts with exactly one row, the add slot, and the loading dialog must be
        // gone before anything is tapped.
        waitUntil(() -> count(proofs) == 1 && !ShadowDialog.getLatestDialog().isShowing());
        return investors;
    }

    @Test
    public void missingPersonalInfoSendsTheUserToPersonInfoInsteadOfApplying() {
        registerAndLogIn("13900071001");
        SubscribeQualifiedInvestorsActivity investors = openInvestors(openProduct(product(0)));
        RecyclerView info = investors.findViewById(R.id.mRlvPersonalInfoList);
        // With no details saved, the first personal-info row asks for the name.
        assertEquals("请完善姓名", text(row(info, 0).findViewById(R.id.mTvBasicInfoContent)));
        tap(investors.findViewById(R.id.mTvSubmitApplication));
        // Submitting with details missing opens the details screen instead of applying.
        next(PersonInfoActivity.class);
    }

    @Test
    public void submitWithoutProofIsRefused() {
        registerAndLogIn("13900071002");
        // After becomeMember the details check no longer stops the submit, so the proof check is
        // reached.
        becomeMember();
        SubscribeQualifiedInvestorsActivity investors = openInvestors(openProduct(product(0)));
        tap(investors.findViewById(R.id.mTvSubmitApplication));
        // The refusal is immediate, with no request, which is why toast() is read without waiting.
        assertEquals("请上传资产证明", toast());
    }

    @Test
    public void failedProofUploadIsReportedAndNothingIsApplied() throws Exception {
        registerAndLogIn("13900071003");
        becomeMember();
        SubscribeQualifiedInvestorsActivity investors = openInvestors(openProduct(product(0)));
        RecyclerView proofs = investors.findViewById(R.id.mRlvProofOfAssets);
        tap(row(proofs, 0));
        answerPicker(investors, "p.png");
        // Picking an image adds a row, so the count goes from 1 to 2.
        waitUntil(() -> count(proofs) == 2);
        // The network is cut after the pick, so the submit's upload is the request that fails.
        networkDown();
        tap(investors.findViewById(R.id.mTvSubmitApplication));
        waitUntil(() -> "网络异常，稍后重试".equals(toast()));
        // The loading dialog is dismissed on failure, and the submit area stays visible so the
        // user can retry.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        networkUp();
        assertEquals(View.VISIBLE, investors.findViewById(R.id.mLlSubmitApplicationContainer).getVisibility());
        // Page 1 of size 10 holds no application, so the failure left nothing on the server.
        assertEquals(0, api().http_qualifiedApplyList(1, 10).blockingFirst().getData().getCount());
    }

    @Test
    public void contractAlreadyAppliedOpensTheExistingPurchase() {
        qualifiedMember("13900071004");
        ProductDetailBean product = product(2);
        ProductDetailActivity detail = openProduct(product);
        SubscribeQualifiedInvestorsActivity first = openInvestors(detail);
        // The first pass closes the investors screen and moves on to signing the contract.
        tap(first.findViewById(R.id.mTvNext));
        waitUntil(first::isFinishing);
        next(SubscribeQualifiedSignContractActivity.class);
        // back on the product screen, which still shows no purchase, the user starts again
        SubscribeQualifiedInvestorsActivity second = openInvestors(detail);
        tap(second.findViewById(R.id.mTvNext));
        waitUntil(second::isFinishing);
        // On the second pass the server already has the application. The sign screen receives the
        // existing purchase, and RedemptionReviewListActivity is started after it.
        Intent sign = nextStarted(SubscribeQualifiedSignContractActivity.class);
        assertNotNull(sign.getParcelableExtra("prrchaselistres_listbean"));
        nextStarted(RedemptionReviewListActivity.class);
    }

    @Test
    public void refusedVideoUploadStaysOnTheRecorder() {
        String phone = "13900071005";
        qualifiedMember(phone);
        ProductDetailBean product = product(1);
        applyContract(product.getId());
        // applyContract and StubServer.sign place the purchase at the recording step without going
        // through the screens.
        StubServer.sign(phone);
        SubscribeQualifiedDoubleRecordActivity doubleRecord = openStep(product, SubscribeQualifiedDoubleRecordActivity.class);
        tap(doubleRecord.findViewById(R.id.mTvStartDoubleRecord));
        RecordVideoActivity recorder = next(RecordVideoActivity.class);
        tap(recorder.findViewById(R.id.mTvStartRecord));
        tap(recorder.findViewById(R.id.mTvComplete));
        View submit = recorder.findViewById(R.id.mTvSubmitReview);
        // The submit button only appears once a recording is complete.
        waitUntil(() -> submit.getVisibility() == View.VISIBLE);
        // The session is ended on the server side, so the upload is refused as logged out.
        StubServer.expireLogin(phone);
        tap(submit);
        waitUntil(() -> "登录已失效，请重新登录".equals(toast()));
        assertFalse(recorder.isFinishing());
        // The recorder stays open and sets no result, so the previous step is not told that the
        // upload succeeded.
        assertNull(shadowOf(recorder).getResultIntent());
        relogIn(phone);
        // After logging in again, check_status is still 0, so the server recorded no review.
        assertEquals(0, purchase(product.getId()).getMain().getCheck_status());
    }

    @Test
    public void amountNeedsAVoucherACompleteCardRowAndAtLeastOneRow() throws Exception {
        String phone = "13900071006";
        qualifiedMember(phone);
        ProductDetailBean product = product(0);
        applyContract(product.getId());
        StubServer.sign(phone);
        SubscribeQualifiedDoubleRecordActivity doubleRecord = openStep(product, SubscribeQualifiedDoubleRecordActivity.class);
        tap(doubleRecord.findViewById(R.id.mTvBtnSubscription));
        SubscribeQualifiedAmountActivity amount = next(SubscribeQualifiedAmountActivity.class);
        RecyclerView cards = amount.findViewById(R.id.mRlvAddCardList);
        RecyclerView vouchers = amount.findViewById(R.id.mRlvPaymentVoucher);
        TextView submit = amount.findViewById(R.id.mTvSubmit);
        tap(submit);
        // The payment voucher is checked first, before any card row.
        assertEquals("请上传支付凭证", toast());

        tap(row(vouchers, 0));
        answerPicker(amount, "v9.png");
        type(row(cards, 0).findViewById(R.id.mEtUserName), "张三");
        type(row(cards, 0).findViewById(R.id.mEtBankName), "招商银行");
        // Every card field except the number is filled in, so only the number can fail.
        type(row(cards, 0).findViewById(R.id.mEtBankPrice), "100000");
        // a card number typed and then cleared is missing too
        type(row(cards, 0).findViewById(R.id.mEtBankNum), "6222020200112233");
        type(row(cards, 0).findViewById(R.id.mEtBankNum), "");
        tap(submit);
        // A cleared number counts as missing, the same as one never typed.
        waitUntil(() -> "请填入银行卡信息".equals(toast()));

        // Deleting the only row leaves none, and the empty list is refused with the amount
        // message.
        tap(row(cards, 0).findViewById(R.id.mIvDelete));
        tap(submit);
        assertEquals("请输入银行卡转账金额", toast());
        assertFalse(amount.isFinishing());
        // amount_is_confirm stays 0, so no amount was confirmed on the server.
        assertEquals(0, purchase(product.getId()).getAmount_is_confirm());
    }
}
