package com.torsavik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import com.youth.banner.Banner;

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
import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the Mine tab's tests: the start up to the Mine tab, the host's part around
 * activities, the last toast, and a confirmed purchase set up through the Api and staff steps.
 */
public final class MineSteps {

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

    /** A tap; the main looper then runs what it posted (ButterKnife takes the next tap only then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        destroyFinished();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The Intent the app started last, which must name CLS. */
    public static Intent nextStarted(Class<?> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The host's part: builds the activity last started (of CLS) over the one shown so far. */
    public static <T extends Activity> T startNext(Class<T> cls) {
        Intent next = nextStarted(cls);
        destroyFinished();
        ActivityController<?> below = STARTED.isEmpty() ? null : STARTED.get(STARTED.size() - 1);
        if (below != null) below.pause();
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        if (below != null) below.stop();
        STARTED.add(controller);
        return controller.get();
    }

    /** The host's part: finished activities are destroyed and the one then on top shown again. */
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

    /** Waits for a toast showing TEXT (blankj ToastUtils shows it in a view of its own). */
    public static void waitToast(String text) {
        AppTestBase.waitUntil(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && text.equals(text(toast.getView(), android.R.id.message));
        });
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The Mine tab's holdings banner, once its first page shows. */
    public static View holdingPage(MineFragment mine) {
        Banner<?, ?> banner = mine.getView().findViewById(R.id.mBannerIncome);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        AppTestBase.waitUntil(() -> banner.getVisibility() == View.VISIBLE && pages.getChildCount() > 0);
        return pages.getChildAt(0);
    }

    /** The row at POSITION, scrolled to. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppTestBase.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The logged-in PHONE buys PRODUCT_ID for AMOUNT, confirmed at NET_WORTH as SHARE. */
    public static void buyConfirmed(String phone, int productId, String amount, String netWorth, String share) {
        Api api = RxObservable.createService(Api.class);
        QualifiedApplyBody qualified = new QualifiedApplyBody();
        qualified.setCertificate(Collections.singletonList(AppTestBase.baseUrl() + "img/336699.png"));
        ok(api.http_qualifiedApply(qualified).blockingFirst());
        StubServer.approve(phone);
        ok(api.http_contractApply(new ContractApplyBody(productId)).blockingFirst());
        StubServer.sign(phone);
        PrrchaseListRes.ListBean record = api.http_purchaseList(new PurchaseListBody(1, 1)).blockingFirst().getData().getList().get(0);
        int mainId = record.getMain().getMain_id();
        ok(api.http_purchaseRecord(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("product_id", "" + productId).addFormDataPart("main_id", "" + mainId)
                .addFormDataPart("record_video_time", "30")
                .addFormDataPart("file", "record.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[4]))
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
