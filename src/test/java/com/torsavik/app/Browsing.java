package com.torsavik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obmevan.common.mrytNetwork.RxObservable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.QualifiedApplyBody;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.torsavik.app.model.res.UserLoginRes;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.SplashActivity;
import com.torsavik.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the browsing tests share: the app's start up to MainActivity, membership, rows and dialogs. */
public final class Browsing {

    private Browsing() {
    }

    /** Starts the app as Android does (SplashActivity) and follows it to MainActivity; a logged-in user taps "skip". */
    public static MainActivity openMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (UserManager.getInstance().isUserLogin()) {
            splash.findViewById(R.id.mTvJump).performClick();
        }
        return Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup().get();
    }

    /** The tab fragment of class CLS that MAIN shows or keeps hidden. */
    public static <T extends Fragment> T tabFragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The next activity the app started, checked to be CLS. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The logged-in user fills the details that make a member; the stored user is refreshed as the app does. */
    public static void becomeMember() {
        Api api = RxObservable.createService(Api.class);
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setName("王会员");
        body.setSex("1");
        body.setAddress("上海市浦东新区世纪大道1号");
        body.setCommon_phone("13800000000");
        body.setCard_number("310101199001011234");
        api.http_updateUserInfo(body).blockingFirst();
        UserLoginRes stored = UserManager.getInstance().getUserAllInfo();
        stored.setUser(api.http_getUserInfo().blockingFirst().getData().getUserInfo());
        UserManager.getInstance().login(stored);
    }

    /** The user of PHONE has been approved as a qualified investor (a message tells so). */
    public static void qualify(String phone) {
        QualifiedApplyBody apply = new QualifiedApplyBody();
        apply.setCertificate(Collections.singletonList(StubServer.baseUrl() + "img/2C3E50.png"));
        RxObservable.createService(Api.class).http_qualifiedApply(apply).blockingFirst();
        StubServer.approve(phone);
    }

    /** The row at POSITION of a list, scrolled into view as a user would. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The common popup (MrytDialogUtils) shown on ACTIVITY, or null. */
    public static View popup(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MrytPopUpsDialogFragment");
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    /** A tap: the click, then the main looper runs what it posted (ButterKnife re-enables clicks so). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put on TARGET at (X, Y) and moved by (DX, DY), lifted if LIFT. */
    public static void drag(View target, float x, float y, float dx, float dy, boolean lift) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 40, y + dy * i / 40, 0));
        }
        if (lift) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulling LAYOUT down from its top (DIRECTION 1, refresh) or up at its end (-1, load more). */
    public static void pull(SmartRefreshLayout layout, int direction) {
        drag(layout, layout.getWidth() / 2f, direction > 0 ? 100 : layout.getHeight() - 100, 0, direction * 800, true);
    }

    /** The list of the category page CHANNEL_ID among PARENT's pages. */
    public static RecyclerView page(Fragment parent, String channelId) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (channelId.equals(f.getArguments().getString("channelId")) && f.getView() != null) {
                return f.getView().findViewById(R.id.mRlvList);
            }
        }
        throw new AssertionError("no page " + channelId);
    }

    /** A video player's start button: its clickable child other than the full-screen button. */
    public static View startButton(StandardGSYVideoPlayer player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            if (child != player.getFullscreenButton() && child.hasOnClickListeners()) {
                return child;
            }
        }
        throw new AssertionError("no start button");
    }

    /** The text of the latest toast (ToastUtils shows its own view). */
    public static String latestToast() {
        return text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
