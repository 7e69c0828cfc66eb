package com.torsavik.app;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.req.ContractApplyBody;
import com.torsavik.app.model.req.LoginPwdReqBody;
import com.torsavik.app.model.req.PurchaseConfirmBody;
import com.torsavik.app.model.req.PurchaseListBody;
import com.torsavik.app.model.req.QualifiedApplyBody;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.torsavik.app.model.req.UserRegisterBody;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.model.res.UserLoginRes;
import com.torsavik.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in once in this JVM and points the app at it through the
 * environment setting (NETWORK_URL_KEY), as a user would pick it; grants the run-time
 * permissions as the user would. Brings a user to the state a test starts from, each step taken
 * by the user (through the Api) or by the staff (the stand-in's console steps on StubServer).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    private static String sBaseUrl;

    @Before
    public void pointAppAtStubServer() throws Exception {
        if (sBaseUrl == null) {
            sBaseUrl = StubServer.start(0);
        }
        SPUtils.getInstance().put("NETWORK_URL_KEY", sBaseUrl, true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
    }

    /**
     * Ends the screens the test built (so none stays subscribed, through EventBus, into the next
     * test). blankj's SPUtils keeps its store, the stored login with it, across tests in one JVM:
     * emptied after each test, so the next one starts on a fresh install with no one logged in
     * (whose Application start writes into it first).
     */
    @After
    public void uninstall() {
        Host.destroyAll();
        SPUtils.getInstance().clear(true);
    }

    protected static final String PASSWORD = "abc12345";

    protected static Api api() {
        return RxObservable.createService(Api.class);
    }

    /**
     * Registers PHONE with the stand-in (SMS code, password PASSWORD) and stores the login as the
     * app does after a successful login (UserManager.login).
     */
    protected static UserLoginRes registerAndLogIn(String phone) {
        api().http_sendCode(phone).blockingFirst();
        UserRegisterBody register = new UserRegisterBody();
        register.setMobile(phone);
        register.setSms_code(StubServer.smsCode(phone));
        register.setPassword(PASSWORD);
        api().http_register(register).blockingFirst();
        return relogIn(phone);
    }

    /** A registered user, logged out on this device. */
    protected static void registeredAndLoggedOut(String phone) {
        registerAndLogIn(phone);
        UserManager.getInstance().logOut();
    }

    /** Logs in with PASSWORD and stores the login as the app does, so the stored user is the server's current one. */
    protected static UserLoginRes relogIn(String phone) {
        LoginPwdReqBody login = new LoginPwdReqBody();
        login.setPhone(phone);
        login.setPassword(PASSWORD);
        UserLoginRes user = api().http_loginByPassword(login).blockingFirst().getData();
        UserManager.getInstance().login(user);
        return user;
    }

    protected static String baseUrl() {
        return sBaseUrl;
    }

    /** An image the stand-in serves, standing for an uploaded proof. */
    protected static String proof() {
        return baseUrl() + "img/2E6FBF.png";
    }

    /** Lets the main looper run, as time passes, until the condition holds (network answers arrive on it). */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // time passes on the main looper too, so animations and delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The logged-in user fills the personal details that make a member (is_authentication 1):
     * name, sex, address, common phone (their own) and card number; the stored user is refreshed.
     */
    protected static void becomeMember() {
        String phone = UserManager.getInstance().getPhone();
        UpdateUserInfoBody info = new UpdateUserInfoBody();
        info.setName("张三");
        info.setSex("1");
        info.setAddress("上海市浦东新区世纪大道100号");
        info.setCommon_phone(phone);
        info.setCard_number("310101199001011234");
        ok(api().http_updateUserInfo(info).blockingFirst());
        relogIn(phone);
    }

    /** The logged-in user applies to be a qualified investor, with a proof of assets. */
    protected static void applyQualified() {
        QualifiedApplyBody body = new QualifiedApplyBody();
        body.setCertificate(Collections.singletonList(proof()));
        ok(api().http_qualifiedApply(body).blockingFirst());
    }

    /** The logged-in PHONE is approved by the staff as a qualified investor (a message tells so); the stored user is refreshed. */
    protected static void qualify(String phone) {
        applyQualified();
        StubServer.approve(phone);
        relogIn(phone);
    }

    /** A registered, logged-in member whom the staff approved as a qualified investor. */
    protected static void qualifiedMember(String phone) {
        registerAndLogIn(phone);
        becomeMember();
        qualify(phone);
    }

    protected static void applyContract(int productId) {
        ok(api().http_contractApply(new ContractApplyBody(productId)).blockingFirst());
    }

    /** The user's newest sub-purchase of the product. */
    protected static PrrchaseListRes.ListBean purchase(int productId) {
        for (PrrchaseListRes.ListBean p : api().http_purchaseList(new PurchaseListBody(1, 100)).blockingFirst().getData().getList()) {
            if (p.getProduct_id() == productId) {
                return p;
            }
        }
        return null;
    }

    /** Sends a double-record video for the product's purchase. */
    protected static void sendVideo(int productId) {
        PrrchaseListRes.ListBean p = purchase(productId);
        ok(api().http_purchaseRecord(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("product_id", String.valueOf(productId))
                .addFormDataPart("main_id", String.valueOf(p.getPurchase_main_id()))
                .addFormDataPart("record_video_time", "12")
                .addFormDataPart("file", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 8}))
                .build()).blockingFirst());
    }

    /** Sends the transfer of AMOUNT for the product's purchase. */
    protected static void sendAmount(int productId, String amount) {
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
        ok(api().http_purchaseConfirm(body).blockingFirst());
    }

    /**
     * The logged-in PHONE becomes a qualified investor and holds shares of PRODUCT_ID bought for
     * AMOUNT, confirmed at NET_WORTH as SHARE: every subscribe step, the user's and the staff's.
     */
    protected static void holdProduct(String phone, int productId, String amount, String netWorth, String share) {
        qualify(phone);
        applyContract(productId);
        StubServer.sign(phone);
        sendVideo(productId);
        StubServer.videoPass(phone);
        sendAmount(productId, amount);
        StubServer.confirmAmount(phone);
        StubServer.confirm(phone, netWorth, share);
    }

    /** The product at INDEX of the product list's first page. */
    protected static ProductDetailBean product(int index) {
        return api().http_getProductList(1, 10).blockingFirst().getData().getList().get(index);
    }

    private static void ok(MrytBaseResponse<?> response) {
        assertEquals(response.getMsg(), 200, response.getCode());
    }
}
