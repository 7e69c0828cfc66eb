package com.torsavik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.ContractApplyBody;
import com.torsavik.app.model.req.PurchaseConfirmBody;
import com.torsavik.app.model.req.PurchaseListBody;
import com.torsavik.app.model.req.QualifiedApplyBody;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.SplashActivity;
import com.torsavik.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The app's start for a logged-in user, and the user's state set up through the stand-in. */
public abstract class BrowsingTestBase extends AppTestBase {

    /** SplashActivity, the user's tap on its skip button, then MainActivity on its home tab. */
    protected static MainActivity startLoggedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.mTvJump).performClick();
        return next(MainActivity.class);
    }

    /** Builds the activity the app started next, which must be of class CLS. */
    protected static <A extends Activity> A next(Class<A> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A user's tap, after the looper has run what the last one left (ButterKnife lets one click through per frame). */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The text of the last toast (blankj's ToastUtils shows its own view). */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The view at adapter position POS of the list, scrolled into sight. */
    protected static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos + " not shown", holder);
        return holder.itemView;
    }

    /** The dialog fragment the app showed under TAG in the activity (or in one of its fragments). */
    protected static <F extends Fragment> F shown(FragmentActivity activity, String tag) {
        Fragment found = activity.getSupportFragmentManager().findFragmentByTag(tag);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (found == null && f.isAdded()) {
                found = f.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        return (F) found;
    }

    /** The logged-in user fills the personal details that make a member (is_authentication 1). */
    protected static void becomeMember() {
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setName("王敏");
        body.setSex("2");
        body.setAddress("上海市徐汇区漕溪北路1号");
        body.setCommon_phone("13800001111");
        body.setCard_number("310101199001011234");
        ok(RxObservable.createService(Api.class).http_updateUserInfo(body).blockingFirst());
    }

    /**
     * The logged-in user PHONE becomes a qualified investor and holds confirmed shares of the
     * product, each step taken by the user (through the Api) or by the staff (StubServer).
     */
    protected static void holdProduct(String phone, int productId) {
        Api api = RxObservable.createService(Api.class);
        QualifiedApplyBody apply = new QualifiedApplyBody();
        apply.setCertificate(Collections.singletonList(baseUrl() + "img/95A5A6.png"));
        ok(api.http_qualifiedApply(apply).blockingFirst());
        StubServer.approve(phone);
        ok(api.http_contractApply(new ContractApplyBody(productId)).blockingFirst());
        int mainId = api.http_purchaseList(new PurchaseListBody(1, 20)).blockingFirst()
                .getData().getList().get(0).getPurchase_main_id();
        PurchaseConfirmBody.CardInfoBean card = new PurchaseConfirmBody.CardInfoBean();
        card.setAmount("1000000");
        card.setBank("招商银行");
        card.setCard("6225880000000000");
        card.setName("王敏");
        PurchaseConfirmBody confirm = new PurchaseConfirmBody();
        confirm.setAmount("1000000");
        confirm.setCard_info(Collections.singletonList(card));
        confirm.setPay_proof(Collections.singletonList(baseUrl() + "img/BDC3C7.png"));
        confirm.setMain_id(mainId);
        ok(api.http_purchaseConfirm(confirm).blockingFirst());
        StubServer.confirmAmount(phone);
        StubServer.confirm(phone, "1.05", "950000");
    }

    private static void ok(MrytBaseResponse<?> response) {
        assertEquals(response.getMsg(), 200, response.getCode());
    }
}
