package com.torsavik.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.ContractApplyBody;
import com.torsavik.app.model.req.PurchaseConfirmBody;
import com.torsavik.app.model.req.PurchaseListBody;
import com.torsavik.app.model.req.QualifiedApplyBody;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.SplashActivity;
import com.torsavik.app.view.fragment.MineFragment;
import com.torsavik.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import androidx.fragment.app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the tests of the Mine tab share: the app started for a logged-in user up to its Mine tab,
 * the host's part of starting the next activity, the toast shown, and a confirmed purchase set up
 * on the stand-in through the Api and the staff's steps (the subscribe screens are tested
 * elsewhere).
 */
public final class MineSteps {

    private MineSteps() {
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** SplashActivity → "跳过" → MainActivity → the Mine tab; returns its fragment. */
    public static MineFragment startAppAtMineTab() {
        STARTED.clear();
        click(Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.mTvJump));
        MainActivity main = startNext(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.mBnvBottomBar)).setSelectedItemId(R.id.main_mine);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("Mine tab not shown");
    }

    /**
     * A tap: performClick, then the main looper runs what it posted (ButterKnife's click
     * listeners take the next tap only after their own posted reset has run).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        destroyFinished();
    }

    /**
     * The host's part: builds the activity the app started last, which must be of CLS, over the
     * one shown so far (paused and stopped under it).
     */
    public static <T extends Activity> T startNext(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        destroyFinished();
        ActivityController<?> below = STARTED.isEmpty() ? null : STARTED.get(STARTED.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        if (below != null) {
            below.stop();
        }
        STARTED.add(controller);
        return controller.get();
    }

    /**
     * The host's part: activities that have finished are destroyed, and the one then on top is
     * shown again (onRestart, onStart, onResume), as Android does.
     */
    public static void destroyFinished() {
        ActivityController<?> top = STARTED.isEmpty() ? null : STARTED.get(STARTED.size() - 1);
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = STARTED.get(i);
            if (controller.get().isFinishing()) {
                if (controller == top) {
                    controller.pause().stop();
                }
                controller.destroy();
                STARTED.remove(i);
            }
        }
        if (top != null && !STARTED.contains(top) && !STARTED.isEmpty()) {
            STARTED.get(STARTED.size() - 1).restart().resume();
        }
    }

    /** Waits until ACTIVITY finishes; the host then destroys it and shows the one under it. */
    public static void waitClosed(Activity activity) {
        AppTestBase.waitUntil(activity::isFinishing);
        destroyFinished();
    }

    /** The text of the last toast (blankj ToastUtils shows its text in a view of its own). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        View message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : null;
    }

    /**
     * The logged-in user of PHONE buys PRODUCT_ID for AMOUNT through every step, each staff step
     * taken on the stand-in; the share is confirmed at NET_WORTH as SHARE.
     */
    public static void buyConfirmed(String phone, int productId, String amount, String netWorth, String share) {
        Api api = RxObservable.createService(Api.class);
        QualifiedApplyBody qualified = new QualifiedApplyBody();
        qualified.setCertificate(Collections.singletonList(AppTestBase.baseUrl() + "img/336699.png"));
        ok(api.http_qualifiedApply(qualified).blockingFirst());
        StubServer.approve(phone);
        ok(api.http_contractApply(new ContractApplyBody(productId)).blockingFirst());
        StubServer.sign(phone);
        PrrchaseListRes.ListBean record = null;
        for (PrrchaseListRes.ListBean each : api.http_purchaseList(new PurchaseListBody(1, 100)).blockingFirst().getData().getList()) {
            if (each.getProduct_id() == productId) {
                record = each;
            }
        }
        int mainId = record.getMain().getMain_id();
        ok(api.http_purchaseRecord(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("product_id", String.valueOf(productId))
                .addFormDataPart("main_id", String.valueOf(mainId))
                .addFormDataPart("record_video_time", "30")
                .addFormDataPart("file", "record.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 0}))
                .build()).blockingFirst());
        StubServer.videoPass(phone);

        PurchaseConfirmBody confirm = new PurchaseConfirmBody();
        confirm.setAmount(amount);
        PurchaseConfirmBody.CardInfoBean card = new PurchaseConfirmBody.CardInfoBean();
        card.setAmount(amount);
        card.setBank("示例银行");
        card.setCard("6222020000000000000");
        card.setName("测试");
        confirm.setCard_info(Collections.singletonList(card));
        confirm.setPay_proof(Collections.singletonList(AppTestBase.baseUrl() + "img/996633.png"));
        confirm.setMain_id(mainId);
        confirm.setSub_id(record.getSub_id());
        ok(api.http_purchaseConfirm(confirm).blockingFirst());
        StubServer.confirmAmount(phone);
        StubServer.confirm(phone, netWorth, share);
    }

    private static void ok(MrytBaseResponse<?> response) {
        assertEquals(response.getMsg(), 200, response.getCode());
    }
}
