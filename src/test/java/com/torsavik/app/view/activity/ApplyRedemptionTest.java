package com.torsavik.app.view.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.view.fragment.MineFragment;
import com.torsavik.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import static com.torsavik.app.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Redemption: the application from a holding's detail, its signature, and its review by staff. */
public class ApplyRedemptionTest extends AppTestBase {

    @Test
    public void redemptionIsCheckedSignedAppliedAndFollowedThroughReview() throws IOException {
        String phone = "13900008201";
        registerAndLogIn(phone);
        // The last argument is the holding's share count, which the screen reports as the
        // redeemable share count checked just below.
        holdProduct(phone, 2, "11180", "1.1180", "10000");
        MineFragment mine = startAppAtMineTab();
        tap(holdingPage(mine));
        MyEarningDetailActivity detail = next(MyEarningDetailActivity.class);
        tap(detail, R.id.mTvApplyRedemption);

        ApplyRedemptionActivity apply = next(ApplyRedemptionActivity.class);
        assertEquals("您当前可赎回份额为10000份", text(apply, R.id.mTvOwnShare));
        // 20000 is above the 10000 held, so the maximum-share toast is expected before anything
        // else is checked.
        type(apply, R.id.mEtInputApplyShare, "20000");
        tap(apply, R.id.mTvContinuePurchase);
        waitToast("最大赎回份额为10000 份");
        // 3000 is within range, so the next refusal is for the missing signature alone.
        type(apply, R.id.mEtInputApplyShare, "3000");
        tap(apply, R.id.mTvContinuePurchase);
        waitToast("请添加签名");

        sign(apply);
        assertEquals(View.GONE, apply.findViewById(R.id.mTvSignatureNotice).getVisibility());
        tap(apply, R.id.mTvContinuePurchase);
        // The screen closes before the success toast is awaited, so a toast from an earlier step
        // cannot satisfy the wait.
        waitClosed(apply);
        waitToast("申请成功");

        // From the records: staff refuse it, it shows the reason, and "重新申请" applies again.
        pressBack(detail);
        // The review records are opened from the Mine tab, which is still on screen once the
        // detail page is backed out of.
        tap(mine.getView().findViewById(R.id.mTvRedemptionReview));
        RedemptionReviewListActivity records = next(RedemptionReviewListActivity.class);
        ApplyRedemptionActivity review = openUnderReview(records, 2);
        // The 3000 shares applied for earlier are shown with a thousands separator.
        assertEquals("3,000", text(review, R.id.mTvStatusApplyCopy));
        StubServer.deny(phone, "签名与预留不一致");
        refreshUntil(review, "未通过");
        assertEquals("未通过原因:\n签名与预留不一致", text(review, R.id.mTvFailReason));
        // On a refused application the same button reopens the form, so a new share count and
        // signature can be entered.
        tap(review, R.id.mTvContinuePurchase);
        type(review, R.id.mEtInputApplyShare, "2000");
        sign(review);
        tap(review, R.id.mTvContinuePurchase);
        waitClosed(review);
        waitToast("申请成功");

        // Staff pass it, then pay it back.
        ApplyRedemptionActivity second = openUnderReview(records, 3);
        assertEquals("2,000", text(second, R.id.mTvStatusApplyCopy));
        StubServer.check(phone);
        refreshUntil(second, "已通过");
        StubServer.pay(phone);
        refreshUntil(second, "已回款");
    }

    @Test
    public void shareMustBeTypedAndAboveZero() {
        // As MyEarningDetailActivity starts it for a holding of 500 shares.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyRedemptionActivity.class)
                .putExtra("product_id_key", "1").putExtra("purchase_id_key", "9").putExtra("main_id_key", "9")
                .putExtra("comfirm_copy", "500.0").putExtra("can_ransom_copy", "500.0");
        // No server state is needed, since the extras carry the 500-share holding and the checks
        // fail before any request.
        ApplyRedemptionActivity apply = launch(ApplyRedemptionActivity.class, intent);
        tap(apply, R.id.mTvContinuePurchase);
        waitToast("请输入赎回份额");
        type(apply, R.id.mEtInputApplyShare, "0");
        tap(apply, R.id.mTvContinuePurchase);
        waitToast("最小赎回份额应该大于0份");
    }

    /** Draws a stroke in ElectronicSignatureActivity and saves it. */
    private static void sign(ApplyRedemptionActivity apply) throws IOException {
        // The time in the name keeps each signing's picture in its own file, as sign runs twice in
        // the long test.
        mediaStoreKeepsNextPicture(new File(apply.getCacheDir(), "signature-" + SystemClock.uptimeMillis() + ".jpg"));
        tap(apply, R.id.mFlElectronicSignatureContainer);
        ElectronicSignatureActivity signature = next(ElectronicSignatureActivity.class);
        drag(signature.findViewById(R.id.mSignaturePad), 30, 30, 150, 60, true);
        // Save is checked as enabled only after the stroke, then tapped, and the signature screen
        // must be finishing.
        assertTrue(signature.findViewById(R.id.mTvSave).isEnabled());
        tap(signature, R.id.mTvSave);
        assertTrue(signature.isFinishing());
    }

    /**
     * The host's part: the media store keeps the next picture saved to the album in FILE
     * (Robolectric's own refuses the "image/*" type ImageUtils.save2Album inserts with).
     */
    private static void mediaStoreKeepsNextPicture(File file) throws IOException {
        // Registering null for the media authority leaves inserts to the shadow resolver's own
        // handling, which the next steps prepare.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        ShadowContentResolver store = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The album URI follows the storage state: external when mounted, internal otherwise.
        Uri album = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        // With the insert counter set to 0 the next insert is given id 1, so it lands on this row
        // and its stream writes into FILE.
        Uri row = ContentUris.withAppendedId(album, 1);
        store.setNextDatabaseIdForInserts(0);
        store.registerOutputStream(row, new FileOutputStream(file));
        // A query on that row returns one DATA column holding the file's path.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.MediaColumns.DATA));
        cursor.setResults(new Object[][]{{file.getPath()}});
        store.setCursor(row, cursor);
    }

    /** Once the records show ROWS rows, opens the redemption row showing "审核中". */
    private static ApplyRedemptionActivity openUnderReview(RedemptionReviewListActivity records, int rows) {
        RecyclerView list = records.findViewById(R.id.mRlvList);
        // Waiting for the exact count keeps the scan from running on a half-loaded list.
        waitUntil(() -> count(list) == rows);
        for (int i = 0; i < rows; i++) {
            View row = row(list, i);
            // Only rows with a redemption share view count, and the first one whose result reads
            // "审核中" is opened; otherwise an AssertionError is thrown.
            if (row.findViewById(R.id.mTvRedemptionShare) != null && "审核中".equals(text(row, R.id.mTvResultMsg))) {
                tap(row);
                return next(ApplyRedemptionActivity.class);
            }
        }
        throw new AssertionError("no redemption under review");
    }

    private static void refreshUntil(ApplyRedemptionActivity screen, String status) {
        refresh(screen);
        waitUntil(() -> status.equals(text(screen, R.id.mTvReviewStatusMsg)));
    }

}
