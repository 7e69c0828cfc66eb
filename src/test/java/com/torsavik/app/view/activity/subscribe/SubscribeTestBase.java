package com.torsavik.app.view.activity.subscribe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavik.app.AppTestBase;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.req.ContractApplyBody;
import com.torsavik.app.model.req.LoginPwdReqBody;
import com.torsavik.app.model.req.PurchaseConfirmBody;
import com.torsavik.app.model.req.PurchaseListBody;
import com.torsavik.app.model.req.QualifiedApplyBody;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.view.activity.ProductDetailActivity;
import com.torsavik.stubserver.StubServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Brings a user to the state a subscribe step starts from, as earlier steps and the staff would
 * have left it (through the API and the stand-in's console steps), and the host's parts the
 * subscribe tests share: the screens the app starts, the picker's answer, the toast.
 */
abstract class SubscribeTestBase extends AppTestBase {

    /** The stored login outlives the test (SPUtils keeps its store in this JVM): log out. */
    @After
    public void logOut() {
        UserManager.getInstance().logOut();
    }

    /** An image the stand-in serves, standing for an uploaded proof. */
    static String proof() {
        return baseUrl() + "img/2E6FBF.png";
    }

    static Api api() {
        return RxObservable.createService(Api.class);
    }

    /** A logged-in member: name, sex, address, common phone and card number filled in. */
    static void member(String phone) {
        registerAndLogIn(phone);
        UpdateUserInfoBody info = new UpdateUserInfoBody();
        info.setName("张三");
        info.setSex("1");
        info.setAddress("上海市浦东新区世纪大道100号");
        info.setCommon_phone(phone);
        info.setCard_number("310101199001011234");
        api().http_updateUserInfo(info).blockingFirst();
        relogIn(phone);
    }

    /** Logs in again, so the stored user is the server's current one. */
    static void relogIn(String phone) {
        LoginPwdReqBody login = new LoginPwdReqBody();
        login.setPhone(phone);
        login.setPassword(PASSWORD);
        UserManager.getInstance().login(api().http_loginByPassword(login).blockingFirst().getData());
    }

    /** A member whose qualified-investor application the staff approved. */
    static void qualified(String phone) {
        member(phone);
        QualifiedApplyBody body = new QualifiedApplyBody();
        body.setCertificate(Collections.singletonList(proof()));
        api().http_qualifiedApply(body).blockingFirst();
        StubServer.approve(phone);
        relogIn(phone);
    }

    static void applyContract(int productId) {
        assertEquals(200, api().http_contractApply(new ContractApplyBody(productId)).blockingFirst().getCode());
    }

    /** The user's newest sub-purchase of the product. */
    static PrrchaseListRes.ListBean purchase(int productId) {
        for (PrrchaseListRes.ListBean p : api().http_purchaseList(new PurchaseListBody(1, 100)).blockingFirst().getData().getList()) {
            if (p.getProduct_id() == productId) {
                return p;
            }
        }
        return null;
    }

    /** Sends a double-record video for the product's purchase. */
    static void sendVideo(int productId) {
        PrrchaseListRes.ListBean p = purchase(productId);
        api().http_purchaseRecord(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("product_id", String.valueOf(productId))
                .addFormDataPart("main_id", String.valueOf(p.getPurchase_main_id()))
                .addFormDataPart("record_video_time", "12")
                .addFormDataPart("file", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 8}))
                .build()).blockingFirst();
    }

    /** Sends the transfer of AMOUNT for the product's purchase. */
    static void sendAmount(int productId, String amount) {
        PrrchaseListRes.ListBean p = purchase(productId);
        PurchaseConfirmBody body = new PurchaseConfirmBody();
        PurchaseConfirmBody.CardInfoBean card = new PurchaseConfirmBody.CardInfoBean();
        card.setAmount(amount);
        card.setBank("招商银行");
        card.setCard("6225880112345678");
        card.setName("张三");
        body.setAmount(amount);
        body.setCard_info(Collections.singletonList(card));
        body.setPay_proof(Collections.singletonList(proof()));
        body.setMain_id(p.getPurchase_main_id());
        body.setSub_id(p.getSub_id());
        assertEquals(200, api().http_purchaseConfirm(body).blockingFirst().getCode());
    }

    static ProductDetailBean product(int index) {
        return api().http_getProductList(1, 10).blockingFirst().getData().getList().get(index);
    }

    /** The product's detail screen, opened from the product list as the app opens it. */
    static ProductDetailActivity openProduct(ProductDetailBean product) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("product_detail_key", product);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    /**
     * Opens the product's detail screen and taps "继续申购" once the purchase is loaded; the app
     * routes to the step the purchase is at (RedemptionReviewManager), which is built.
     */
    static <T extends Activity> T openStep(ProductDetailBean product, Class<T> step) {
        TextView reserve = openProduct(product).findViewById(R.id.mTvReserve);
        waitUntil(() -> "继续申购".equals(text(reserve)));
        click(reserve);
        return next(step);
    }

    /** The user's pull on the screen's refresh layout. */
    static void refresh(Activity activity) {
        ((SmartRefreshLayout) activity.findViewById(R.id.mSrlRefreshContainer)).autoRefresh();
    }

    /** Builds the activity the app started last, checking it is of that class. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent nextIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        return intent;
    }

    /** A tap; the main looper then runs the frame (ButterKnife takes one click per frame). */
    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the picker ACTIVITY opened with the given images, as PictureSelector hands them back. */
    static void answerPicker(Activity activity, String... names) throws IOException {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        nextIntent();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pickedImages(names));
    }

    private static Intent pickedImages(String... names) throws IOException {
        List<LocalMedia> media = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            }
            LocalMedia m = new LocalMedia();
            m.setPath(file.getAbsolutePath());
            m.setMimeType("image/png");
            media.add(m);
        }
        return PictureSelector.putIntentResult(media);
    }

    /** The row at POSITION, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** The text of the latest toast (blankj's ToastUtils shows it in a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        CharSequence shown = ShadowToast.getTextOfLatestToast();
        return shown != null ? shown.toString() : text(toast.getView().findViewById(android.R.id.message));
    }
}
