package com.torsavik.app.view.activity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.MineSteps;
import com.torsavik.app.R;
import com.torsavik.app.model.itembean.RedemptionReviewItemBean;
import com.torsavik.app.model.res.RansomListRes;
import com.torsavik.app.view.adapter.recy.RedemptionReviewRecyAdapter;
import com.torsavik.app.view.fragment.MineFragment;
import com.torsavik.stubserver.StubServer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Redemption: the application from a holding's detail, its signature, and its review by staff. */
public class ApplyRedemptionTest extends AppTestBase {

    @Test
    public void redemptionIsCheckedSignedAppliedAndFollowedThroughReview() {
        String phone = "13900008201";
        registerAndLogIn(phone);
        MineSteps.buyConfirmed(phone, 2, "11180", "1.1180", "10000");
        MineFragment mine = MineSteps.startAppAtMineTab();
        Banner<?, ?> banner = mine.getView().findViewById(R.id.mBannerIncome);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE && pages.getChildCount() > 0);
        MineSteps.click(pages.getChildAt(0));
        MyEarningDetailActivity detail = MineSteps.startNext(MyEarningDetailActivity.class);
        MineSteps.click(detail.findViewById(R.id.mTvApplyRedemption));

        ApplyRedemptionActivity apply = MineSteps.startNext(ApplyRedemptionActivity.class);
        assertEquals("您当前可赎回份额为10000份", text(apply, R.id.mTvOwnShare));
        EditText share = apply.findViewById(R.id.mEtInputApplyShare);
        share.setText("20000");
        MineSteps.click(apply.findViewById(R.id.mTvContinuePurchase));
        waitUntil(() -> "最大赎回份额为10000 份".equals(MineSteps.latestToast()));
        share.setText("3000");
        MineSteps.click(apply.findViewById(R.id.mTvContinuePurchase));
        waitUntil(() -> "请添加签名".equals(MineSteps.latestToast()));

        sign(apply);
        assertEquals(View.GONE, apply.findViewById(R.id.mTvSignatureNotice).getVisibility());
        MineSteps.click(apply.findViewById(R.id.mTvContinuePurchase));
        waitUntil(apply::isFinishing);
        waitUntil(() -> "申请成功".equals(MineSteps.latestToast()));

        // Staff refuse it: the record shows the reason, and "重新申请" applies again.
        ApplyRedemptionActivity review = openRedemptionUnderReview(mine);
        assertEquals("3,000", text(review, R.id.mTvStatusApplyCopy));
        StubServer.deny(phone, "签名与预留不一致");
        refreshUntil(review, "未通过");
        assertEquals("未通过原因:\n签名与预留不一致", text(review, R.id.mTvFailReason));
        MineSteps.click(review.findViewById(R.id.mTvContinuePurchase));
        assertEquals(View.VISIBLE, review.findViewById(R.id.mLlRedemptionApplicationContainer).getVisibility());
        ((EditText) review.findViewById(R.id.mEtInputApplyShare)).setText("2000");
        sign(review);
        MineSteps.click(review.findViewById(R.id.mTvContinuePurchase));
        waitUntil(review::isFinishing);
        waitUntil(() -> "申请成功".equals(MineSteps.latestToast()));

        // Staff pass it, then pay it back.
        ApplyRedemptionActivity second = openRedemptionUnderReview(mine);
        assertEquals("2,000", text(second, R.id.mTvStatusApplyCopy));
        StubServer.check(phone);
        refreshUntil(second, "已通过");
        StubServer.pay(phone);
        refreshUntil(second, "已回款");
        assertEquals(View.GONE, second.findViewById(R.id.mTvContinuePurchase).getVisibility());
    }

    /** Draws a stroke in ElectronicSignatureActivity and saves it. */
    private static void sign(ApplyRedemptionActivity apply) {
        mediaStoreKeepsNextPicture(new File(apply.getCacheDir(), "signature-" + SystemClock.uptimeMillis() + ".jpg"));
        MineSteps.click(apply.findViewById(R.id.mFlElectronicSignatureContainer));
        ElectronicSignatureActivity signature = MineSteps.startNext(ElectronicSignatureActivity.class);
        View pad = signature.findViewById(R.id.mSignaturePad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 30, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 30 + i * 15, 30 + i * 6, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 180, 90, 0));
        assertTrue(signature.findViewById(R.id.mTvSave).isEnabled());
        MineSteps.click(signature.findViewById(R.id.mTvSave));
        assertTrue(signature.isFinishing());
    }

    /**
     * The host's part: the device's media store takes the next picture saved to the album (the
     * signature is saved there before its upload) as row 1, kept in FILE. Robolectric's own media
     * provider refuses the "image/*" type that ImageUtils.save2Album inserts with, so it is set
     * aside.
     */
    private static void mediaStoreKeepsNextPicture(File file) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        ShadowContentResolver store = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        Uri album = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        Uri row = ContentUris.withAppendedId(album, 1);
        store.setNextDatabaseIdForInserts(0);
        store.registerOutputStreamSupplier(row, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.MediaColumns.DATA));
        cursor.setResults(new Object[][]{{file.getPath()}});
        store.setCursor(row, cursor);
    }

    /** Mine → 认购/赎回记录 → the redemption row under review. */
    private static ApplyRedemptionActivity openRedemptionUnderReview(MineFragment mine) {
        MineSteps.click(mine.getView().findViewById(R.id.mTvRedemptionReview));
        RedemptionReviewListActivity records = MineSteps.startNext(RedemptionReviewListActivity.class);
        RecyclerView list = records.findViewById(R.id.mRlvList);
        RedemptionReviewRecyAdapter adapter = (RedemptionReviewRecyAdapter) list.getAdapter();
        waitUntil(() -> rowUnderReview(adapter) >= 0);
        int position = rowUnderReview(adapter);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("审核中", ((TextView) row.findViewById(R.id.mTvResultMsg)).getText().toString());
        MineSteps.click(row);
        return MineSteps.startNext(ApplyRedemptionActivity.class);
    }

    /** The position of the redemption row under review (check_status 0), or -1. */
    private static int rowUnderReview(RedemptionReviewRecyAdapter adapter) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            RedemptionReviewItemBean item = adapter.getData().get(i);
            if (item.getItemType() == RedemptionReviewRecyAdapter.REDEMPTION_TYPE
                    && ((RansomListRes.ListBean) item.getData()).getCheck_status() == 0) {
                return i;
            }
        }
        return -1;
    }

    private static void refreshUntil(ApplyRedemptionActivity screen, String status) {
        ((SmartRefreshLayout) screen.findViewById(R.id.mSrlRefreshContainer)).autoRefresh();
        waitUntil(() -> status.equals(text(screen, R.id.mTvReviewStatusMsg)));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
