/*
 * Drives the qualified-investor subscription through each of its screens. The screens are
 * qualification review, contract, double recording, amount and transfer, and share confirmation,
 * plus the message bell on each. Each test registers its own user, and StubServer calls keyed by
 * that user's phone play the staff's side between app actions. A screen is then reopened or
 * refreshed so it shows the new state. Most tests reach their step through helpers such as
 * qualifiedMember, applyContract, sendVideo and sendAmount rather than through the UI. Results of
 * screens started for a result are handed back by hand through Robolectric's shadowOf
 * receiveResult.
 */
package com.torsavik.app.view.activity.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.badgeview.QBadgeView;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.req.PurchaseListBody;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.view.activity.LookLargeImgActivity;
import com.torsavik.app.view.activity.ProductDetailActivity;
import com.torsavik.app.view.activity.RedemptionReviewListActivity;
import com.torsavik.app.view.dialog.AppMsgDialogFragment;
import com.torsavik.stubserver.StubServer;

import org.junit.Test;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The subscribe steps, each from where the app starts it, with the staff's steps between. */
public class SubscribeQualifiedStepsTest extends AppTestBase {

    /**
     * Follows one member from the product screen through upload, submission, refusal, resubmission
     * and approval, ending on the contract screen. The product detail activity stays open
     * throughout, so reopen can relaunch the step from its reserve button.
     */
    @Test
    public void qualifiedInvestor() throws Exception {
        // The phone number is the key every StubServer call below uses, so a number used by no
        // other test keeps staff actions from reaching other tests' users.
        String phone = "13900070001";
        registerAndLogIn(phone);
        becomeMember();
        ProductDetailActivity detail = openProduct(product(0));
        tap(detail.findViewById(R.id.mTvReserve));
        SubscribeQualifiedInvestorsActivity investors = next(SubscribeQualifiedInvestorsActivity.class);
        RecyclerView info = investors.findViewById(R.id.mRlvPersonalInfoList);
        RecyclerView examples = investors.findViewById(R.id.mRlvProofOfAssetsExample);
        RecyclerView proofs = investors.findViewById(R.id.mRlvProofOfAssets);
        // The three lists fill separately, so the wait covers all of them. Before any image is
        // picked the proofs list already has one tile, which is where the picker is opened from.
        waitUntil(() -> count(examples) == 2 && count(proofs) == 1 && count(info) == 8);
        assertEquals("张三", text(row(info, 0).findViewById(R.id.mTvBasicInfoContent)));
        assertTrue(text(row(examples, 1).findViewById(R.id.mTvExampleTitle)).startsWith("收入证明"));

        // three images from the picker; one deleted with its tile's icon, one in the large view
        tap(row(proofs, 0));
        answerPicker(investors, "p1.png", "p2.png", "p3.png");
        // Three picked images plus the starting tile make 4 tiles, so picked images are added
        // beside the tile rather than replacing it.
        waitUntil(() -> count(proofs) == 4);
        // Row 2 holds a picked image, so its delete icon must be visible. Removing it takes the
        // list from 4 to 3 tiles.
        View delete = row(proofs, 2).findViewById(R.id.mIvDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        waitUntil(() -> count(proofs) == 3);
        tap(row(proofs, 0));
        LookLargeImgActivity large = next(LookLargeImgActivity.class);
        // "1/2" means position 1 of the two remaining images, so the large view counts only images
        // and not the picker tile.
        assertEquals("1/2", text(large.findViewById(R.id.mTvPosition)));
        tap(large.findViewById(R.id.mTvDelete));
        // After this second delete, 2 tiles remain: one image plus the picker tile.
        waitUntil(() -> count(proofs) == 2);

        // submit: the image is uploaded, then applied with; the review shows
        TextView result = investors.findViewById(R.id.mTvReviewResults);
        tap(investors.findViewById(R.id.mTvSubmitApplication));
        waitUntil(() -> "审核中".equals(text(result)));
        assertEquals("上传资料成功", toast());
        // After a successful submit the screen is read-only. The sync link is hidden, the submit
        // container is gone, and the proofs list drops from 2 tiles to 1, losing the picker tile.
        assertEquals(View.INVISIBLE, investors.findViewById(R.id.mTvSyncPersonalInfo).getVisibility());
        assertEquals(1, count(proofs));
        assertEquals(View.GONE, investors.findViewById(R.id.mLlSubmitApplicationContainer).getVisibility());

        // the next visit shows the application from the list: under review with its proof
        SubscribeQualifiedInvestorsActivity review = reopen(detail, investors);
        RecyclerView reviewProofs = review.findViewById(R.id.mRlvProofOfAssets);
        waitUntil(() -> count(reviewProofs) == 1);
        assertEquals("审核中", text(review.findViewById(R.id.mTvReviewResults)));
        assertEquals(View.INVISIBLE, review.findViewById(R.id.mTvSyncPersonalInfo).getVisibility());

        // refused: shown with its reason on the next visit; submitted again
        StubServer.refuse(phone, "资产证明不清晰");
        SubscribeQualifiedInvestorsActivity again = reopen(detail, review);
        TextView result2 = again.findViewById(R.id.mTvReviewResults);
        waitUntil(() -> "未通过".equals(text(result2)));
        assertEquals("资产证明不清晰", text(again.findViewById(R.id.mTvReviewPromptMsg)));
        // A refused application is read-only until Continue Purchase shows the submit container
        // again, which is what allows the second submission.
        tap(again.findViewById(R.id.mTvContinuePurchase));
        assertEquals(View.VISIBLE, again.findViewById(R.id.mLlSubmitApplicationContainer).getVisibility());
        tap(again.findViewById(R.id.mTvSubmitApplication));
        waitUntil(() -> "审核中".equals(text(result2)));

        // approved: Next applies for the contract
        StubServer.approve(phone);
        SubscribeQualifiedInvestorsActivity approved = reopen(detail, again);
        TextView result3 = approved.findViewById(R.id.mTvReviewResults);
        waitUntil(() -> "通过".equals(text(result3)));
        assertEquals("恭喜您成为合格投资者", text(approved.findViewById(R.id.mTvReviewPromptMsg)));
        tap(approved.findViewById(R.id.mTvNext));
        // Next on an approved review finishes this screen, shows the offline-contract toast and
        // opens the contract step. The purchase read back for product 0 then has contract_status
        // 1.
        waitUntil(approved::isFinishing);
        assertEquals("请联系投资顾问线下签署合同", toast());
        SubscribeQualifiedSignContractActivity sign = next(SubscribeQualifiedSignContractActivity.class);
        assertEquals("投资经理将与您联系线下签署纸质合同", text(sign.findViewById(R.id.mTvContractMsg)));
        assertEquals(1, purchase(product(0).getId()).getMain().getContract_status());
    }

    /**
     * Starts from a qualified member who already applied for a contract on product 1. The reserve
     * button reads 继续申购 only once that purchase is known, and the wait ensures the tap goes
     * straight to the contract step.
     */
    @Test
    public void signContract() {
        String phone = "13900070002";
        qualifiedMember(phone);
        ProductDetailBean product = product(1);
        applyContract(product.getId());
        ProductDetailActivity detail = openProduct(product);
        TextView reserve = detail.findViewById(R.id.mTvReserve);
        waitUntil(() -> "继续申购".equals(text(reserve)));
        tap(reserve);
        SubscribeQualifiedSignContractActivity sign = next(SubscribeQualifiedSignContractActivity.class);
        TextView nextStep = sign.findViewById(R.id.mTvNext);
        assertEquals("投资经理将与您联系线下签署纸质合同", text(sign.findViewById(R.id.mTvContractMsg)));
        // Next stays hidden until staff mark the contract signed.
        assertEquals(View.GONE, nextStep.getVisibility());

        // The signature happens on the server only, so refresh makes the open screen reload before
        // Next can appear.
        StubServer.sign(phone);
        refresh(sign);
        waitUntil(() -> nextStep.getVisibility() == View.VISIBLE);
        assertEquals("已签合同", text(sign.findViewById(R.id.mTvContractMsg)));
        tap(nextStep);
        SubscribeQualifiedDoubleRecordActivity record = next(SubscribeQualifiedDoubleRecordActivity.class);
        assertEquals(View.VISIBLE, record.findViewById(R.id.mTvStartDoubleRecord).getVisibility());
    }

    /**
     * Reaches the double-record step from the RedemptionReviewListActivity list instead of the
     * product screen.
     */
    @Test
    public void doubleRecord() {
        String phone = "13900070003";
        qualifiedMember(phone);
        ProductDetailBean product = product(2);
        applyContract(product.getId());
        StubServer.sign(phone);
        RedemptionReviewListActivity records = launch(RedemptionReviewListActivity.class);
        RecyclerView list = records.findViewById(R.id.mRlvList);
        waitUntil(() -> count(list) == 1);
        tap(row(list, 0));
        SubscribeQualifiedDoubleRecordActivity doubleRecord = next(SubscribeQualifiedDoubleRecordActivity.class);
        tap(doubleRecord.findViewById(R.id.mTvStartDoubleRecord));
        // The start-for-result intent is captured before the recorder opens so the recorder's
        // result can be delivered back to doubleRecord later.
        Intent recordIntent = shadowOf(doubleRecord).getNextStartedActivityForResult().intent;
        RecordVideoActivity recorder = next(RecordVideoActivity.class);

        TextView notice = recorder.findViewById(R.id.mTvRecordVideoContentMsg);
        // The notice first shows the recording rules. Tapping its container swaps in the statement
        // the user reads aloud, which carries the product name.
        waitUntil(() -> text(notice).startsWith("录制须知"));
        tap(recorder.findViewById(R.id.mFlImgNoticeContainer));
        assertTrue(text(notice).startsWith("本人张三，证件类型：身份证，证件号码：310101199001011234，自愿认购" + product.getProduct_name()));

        TextView time = recorder.findViewById(R.id.mTvRecordTime);
        tap(recorder.findViewById(R.id.mTvStartRecord));
        // The time is compared as a string, which orders correctly only because it is zero-padded
        // HH:MM:SS; "00:00:03" sorts after "00:00:02".
        waitUntil(() -> text(time).compareTo("00:00:02") >= 0);
        tap(recorder.findViewById(R.id.mTvComplete));
        View submit = recorder.findViewById(R.id.mTvSubmitReview);
        waitUntil(() -> submit.getVisibility() == View.VISIBLE);
        tap(submit);
        waitUntil(recorder::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // Robolectric does not route the recorder's result on its own here, so its code and intent
        // are handed back to doubleRecord by hand.
        shadowOf(doubleRecord).receiveResult(recordIntent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        TextView result = doubleRecord.findViewById(R.id.mTvDoubleRecordResult);
        assertEquals("审核中", text(result));
        assertTrue(text(doubleRecord.findViewById(R.id.mTvRecordVideoName)).endsWith(".mp4"));
        // The submitted video is also visible on the server side, where this purchase's
        // check_status becomes 3.
        assertEquals(3, purchase(product.getId()).getMain().getCheck_status());

        StubServer.videoPass(phone);
        // The video pass happens on the server only, so doubleRecord must reload before its result
        // can read 审核通过.
        refresh(doubleRecord);
        waitUntil(() -> "审核通过".equals(text(result)));
        assertEquals(View.VISIBLE, doubleRecord.findViewById(R.id.mLlRecordVideoContainer).getVisibility());
    }

    /**
     * Sets up a member whose video has passed, then enters the amount screen from the
     * double-record step and submits two transfers.
     */
    @Test
    public void amountAndTransfer() throws Exception {
        String phone = "13900070004";
        qualifiedMember(phone);
        ProductDetailBean product = product(0);
        applyContract(product.getId());
        StubServer.sign(phone);
        sendVideo(product.getId());
        StubServer.videoPass(phone);
        SubscribeQualifiedDoubleRecordActivity doubleRecord = openStep(product, SubscribeQualifiedDoubleRecordActivity.class);
        assertEquals("审核通过", text(doubleRecord.findViewById(R.id.mTvDoubleRecordResult)));
        tap(doubleRecord.findViewById(R.id.mTvBtnSubscription));
        Intent amountIntent = shadowOf(doubleRecord).getNextStartedActivityForResult().intent;
        SubscribeQualifiedAmountActivity amount = next(SubscribeQualifiedAmountActivity.class);
        RecyclerView trade = amount.findViewById(R.id.mRlvTradeInfoList);
        RecyclerView cards = amount.findViewById(R.id.mRlvAddCardList);
        RecyclerView vouchers = amount.findViewById(R.id.mRlvPaymentVoucher);
        // The amount screen starts with 3 trade-info rows, one card form and one voucher picker
        // tile.
        waitUntil(() -> count(trade) == 3 && count(cards) == 1 && count(vouchers) == 1);

        // Adding a bank card creates the second card row that the following fillCard call fills.
        tap(amount.findViewById(R.id.mTvAddBankCard));
        // The two card amounts, 600000 + 400000 = 1000000, are expected to come back as the
        // purchase total "1000000" and the display "￥1,000,000".
        fillCard(row(cards, 0), "张三", "中国工商银行上海市分行营业部", "6222020200112233", "600000");
        fillCard(row(cards, 1), "张三", "招商银行上海分行", "6225880112345678", "400000");
        EditText bank = row(cards, 0).findViewById(R.id.mEtBankName);
        type(bank, "中国工商银行股份有限公司上海市分行第一营业部浦东新区世纪大道支行营业室");
        // The bank name stops at 30 characters with a toast, while the holder name below stops at
        // 100 with no toast asserted.
        assertEquals(30, bank.length());
        assertEquals("最多输入30个字", toast());
        EditText holder = row(cards, 1).findViewById(R.id.mEtUserName);
        // Builds a string of 120 'a' characters.
        type(holder, new String(new char[120]).replace('\0', 'a'));
        assertEquals(100, holder.length());
        // The holder name is set back to a real name so the submitted form still holds valid data.
        type(holder, "张三");

        tap(row(vouchers, 0));
        answerPicker(amount, "v1.png", "v2.png");
        // Two vouchers plus the picker tile make 3 tiles. The server later records 2 pay proofs.
        waitUntil(() -> count(vouchers) == 3);
        tap(amount.findViewById(R.id.mTvSubmit));
        waitUntil(amount::isFinishing);
        // Forwards whatever result the amount screen set, as for the recorder above.
        shadowOf(doubleRecord).receiveResult(amountIntent, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
        TextView amountResult = doubleRecord.findViewById(R.id.mTvSubscriptionAmountResultMsg);
        assertEquals("审核中", text(amountResult));
        assertEquals("￥1,000,000", text(doubleRecord.findViewById(R.id.mTvSubscriptionAmount)));
        PrrchaseListRes.ListBean sent = purchase(product.getId());
        assertEquals(2, sent.getPay_proof().size());
        assertEquals("1000000", sent.getPurchase_amount());

        // After staff confirm the amount and the screen reloads, Next leads on to the
        // share-confirmation step.
        StubServer.confirmAmount(phone);
        refresh(doubleRecord);
        waitUntil(() -> "金额已确认".equals(text(amountResult)));
        tap(doubleRecord.findViewById(R.id.mTvNext));
        next(SubscribeQualifiedConfirmShareActivity.class);
    }

    /**
     * Sets up a purchase with its amount confirmed and checks that the share details appear only
     * after staff confirm them. A continued purchase then creates a second purchase record.
     */
    @Test
    public void confirmedShareThenContinuePurchase() throws Exception {
        String phone = "13900070005";
        qualifiedMember(phone);
        ProductDetailBean product = product(1);
        applyContract(product.getId());
        StubServer.sign(phone);
        sendVideo(product.getId());
        StubServer.videoPass(phone);
        sendAmount(product.getId(), "500000");
        StubServer.confirmAmount(phone);
        SubscribeQualifiedConfirmShareActivity share = openStep(product, SubscribeQualifiedConfirmShareActivity.class);
        View confirmed = share.findViewById(R.id.mLlConfirmContainer);
        assertEquals(View.VISIBLE, share.findViewById(R.id.mTvConfirmShareMsg).getVisibility());
        assertEquals(View.GONE, confirmed.getVisibility());

        StubServer.confirm(phone, "1.1180", "400000.25");
        refresh(share);
        // Before confirmation only the message is visible. After StubServer.confirm and a refresh,
        // the confirmed container appears.
        waitUntil(() -> confirmed.getVisibility() == View.VISIBLE);
        // The net value "1.1180" is shown as "1.118", with its trailing zero dropped, while the
        // share "400000.25" is shown exactly as given.
        assertEquals("1.118", text(share.findViewById(R.id.mTvNetPurchaseValue)));
        assertEquals("400000.25", text(share.findViewById(R.id.mTvConfirmShare)));

        tap(share.findViewById(R.id.mTvContinuePurchase));
        SubscribeQualifiedDoubleRecordActivity doubleRecord = next(SubscribeQualifiedDoubleRecordActivity.class);
        // The new subscription starts at the double-record step with Next hidden, because its
        // amount is not yet confirmed.
        assertEquals(View.GONE, doubleRecord.findViewById(R.id.mTvNext).getVisibility());
        tap(doubleRecord.findViewById(R.id.mTvBtnSubscription));
        // The pending start-for-result entry is read off the shadow as at 185, but its intent is
        // not kept, since no result is delivered back in this test.
        shadowOf(doubleRecord).getNextStartedActivityForResult();
        SubscribeQualifiedAmountActivity amount = next(SubscribeQualifiedAmountActivity.class);
        RecyclerView cards = amount.findViewById(R.id.mRlvAddCardList);
        fillCard(row(cards, 0), "张三", "招商银行", "6225880112345678", "200000");
        RecyclerView vouchers = amount.findViewById(R.id.mRlvPaymentVoucher);
        tap(row(vouchers, 0));
        answerPicker(amount, "v3.png");
        tap(amount.findViewById(R.id.mTvSubmit));
        waitUntil(amount::isFinishing);
        PrrchaseListRes.ListBean newest = purchase(product.getId());
        assertEquals("200000", newest.getPurchase_amount());
        // The newest purchase holds 200000, and a 100-row page of the purchase list now counts 2
        // purchases for this user.
        assertEquals(2, api().http_purchaseList(new PurchaseListBody(1, 100)).blockingFirst().getData().getCount());
    }

    /**
     * One user has three products at different steps: product 0 awaiting the contract step,
     * product 1 signed, and product 2 with shares confirmed. The same six messages must be
     * reachable from the bell on each step screen.
     */
    @Test
    public void messageBellOnEachStep() {
        String phone = "13900070006";
        qualifiedMember(phone);
        ProductDetailBean signed = product(1);
        ProductDetailBean confirmed = product(2);
        applyContract(signed.getId());
        StubServer.sign(phone);
        applyContract(confirmed.getId());
        StubServer.sign(phone);
        sendVideo(confirmed.getId());
        StubServer.videoPass(phone);
        sendAmount(confirmed.getId(), "300000");
        StubServer.confirmAmount(phone);
        StubServer.confirm(phone, "1.0520", "285171.1");

        tap(openProduct(product(0)).findViewById(R.id.mTvReserve));
        SubscribeQualifiedInvestorsActivity investors = next(SubscribeQualifiedInvestorsActivity.class);
        checkBell(investors);
        TextView result = investors.findViewById(R.id.mTvReviewResults);
        // The user is already qualified, so the review reads 通过 and Next leads straight to the
        // contract step.
        waitUntil(() -> "通过".equals(text(result)));
        tap(investors.findViewById(R.id.mTvNext));
        waitUntil(investors::isFinishing);
        checkBell(next(SubscribeQualifiedSignContractActivity.class));

        RedemptionReviewListActivity records = launch(RedemptionReviewListActivity.class);
        RecyclerView list = records.findViewById(R.id.mRlvList);
        // Tapping Next above applied for product 0's contract, so the list holds three purchases.
        waitUntil(() -> count(list) == 3);
        // Rows are found by product name because the test does not rely on the list's order.
        tap(rowOf(list, signed.getProduct_name()));
        SubscribeQualifiedDoubleRecordActivity doubleRecord = next(SubscribeQualifiedDoubleRecordActivity.class);
        checkBell(doubleRecord);
        tap(doubleRecord.findViewById(R.id.mTvBtnSubscription));
        checkBell(next(SubscribeQualifiedAmountActivity.class));
        // The records list is still open under the amount screen, so its rows can be tapped again.
        tap(rowOf(list, confirmed.getProduct_name()));
        checkBell(next(SubscribeQualifiedConfirmShareActivity.class));
    }

    /** Back from the step to the product screen (kept open), whose reserve button opens it anew. */
    private static SubscribeQualifiedInvestorsActivity reopen(ProductDetailActivity detail, Activity step) {
        step.finish();
        tap(detail.findViewById(R.id.mTvReserve));
        return next(SubscribeQualifiedInvestorsActivity.class);
    }

    /** The bell shows the badge; tapped, it lists the user's six messages, newest first. */
    private static void checkBell(AppCompatActivity step) {
        TextView bell = ((MrytTitleBarView) step.findViewById(R.id.mMtbvTitle)).getRightTextView();
        ViewGroup badged = (ViewGroup) bell.getParent();
        // The badge sits beside the bell at index 1 in its parent, and it may appear only after
        // the messages load, hence the wait.
        waitUntil(() -> badged.getChildAt(1) instanceof QBadgeView && badged.getChildAt(1).getVisibility() == View.VISIBLE);
        tap(bell);
        AppMsgDialogFragment dialog = shown(step, "AppMsgDialogFragment");
        RecyclerView messages = dialog.getView().findViewById(R.id.mRlvOperationRecordList);
        waitUntil(() -> count(messages) == 6);
        // The newest message comes from the last staff action in setup, StubServer.confirm.
        assertEquals("购买份额已确认", text(row(messages, 0).findViewById(R.id.mTvRecordTitle)));
        tap(dialog.getView().findViewById(R.id.mIvClose));
        // Waiting for the dialog to go means the next check starts with no dialog showing.
        waitUntil(() -> shown(step, "AppMsgDialogFragment") == null);
    }

    /**
     * Scans the list rows for the product name. It fails with an AssertionError naming the product
     * if none matches, so a missing row reads clearly in the test output.
     */
    private static View rowOf(RecyclerView list, String productName) {
        for (int i = 0; i < count(list); i++) {
            if (productName.equals(text(row(list, i).findViewById(R.id.mTvProductName)))) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row for " + productName);
    }

    /**
     * Fills one card row's four fields in order: holder name, bank name, card number, then amount.
     */
    private static void fillCard(View row, String name, String bank, String card, String amount) {
        type(row.findViewById(R.id.mEtUserName), name);
        type(row.findViewById(R.id.mEtBankName), bank);
        type(row.findViewById(R.id.mEtBankNum), card);
        type(row.findViewById(R.id.mEtBankPrice), amount);
    }
}
