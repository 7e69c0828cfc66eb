package com.torsavik.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.ProductDetailActivity;
import com.torsavik.app.view.activity.SplashActivity;
import com.torsavik.app.view.activity.login.LoginActivity;
import com.torsavik.app.view.fragment.MineFragment;
import com.youth.banner.Banner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.torsavik.app.AppTestBase.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests, as Android and the user would do it: building the activities the
 * app starts over the one shown (which pauses), destroying the ones that finished and resuming
 * the one then on top, tapping (only shown, enabled views), typing, answering another app's
 * screen, reading toasts, rows and dialogs. Ends what it built when a test ends.
 */
public final class Host {

    /** The activities built, in the order they were shown: the last one not destroyed is on top. */
    private static final List<ActivityController<?>> sBuilt = new ArrayList<>();

    private Host() {
    }

    /** The app from its launcher to MainActivity (a logged-in user taps the splash's skip button). */
    public static MainActivity startApp() {
        SplashActivity splash = launch(SplashActivity.class);
        if (UserManager.getInstance().isUserLogin()) {
            tap(splash.findViewById(R.id.mTvJump));
        }
        return next(MainActivity.class);
    }

    /** The app started, then its Mine tab; returns the tab's fragment. */
    public static MineFragment startAppAtMineTab() {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_mine));
        return tabFragment(main, MineFragment.class);
    }

    public static LoginActivity loginFromMineTab() {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.main_mine));
        return next(LoginActivity.class);
    }

    /** Tries the password on the login screen; true when it logs in (MainActivity opens). */
    public static boolean logsIn(LoginActivity login, String phone, String password) {
        type(login.findViewById(R.id.mEtLoginPhoneNum), phone);
        type(login.findViewById(R.id.mEtLoginPwd), password);
        ShadowToast.reset();
        tap(login.findViewById(R.id.mTvLogin));
        waitUntil(() -> "登陆成功".equals(toast()) || "密码错误".equals(toast()));
        if ("密码错误".equals(toast())) {
            return false;
        }
        next(MainActivity.class);
        return phone.equals(UserManager.getInstance().getPhone());
    }

    /**
     * Builds and shows the activity, as Android does for a launcher, the app's or another app's
     * Intent: the one shown so far pauses (it is not stopped: the app's answers still arriving
     * for it may show dialogs on it), and resumes when the new one is destroyed.
     */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        destroyFinished();
        ActivityController<?> below = top();
        if (below != null && stage(below) == Stage.RESUMED) {
            below.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        sBuilt.add(controller);
        controller.setup();
        destroyFinished();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The Intent the app started last (waiting for one, as after a server's answer). */
    public static Intent nextIntent() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    /** The Intent the app started last; it must be for CLS. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        Intent next = nextIntent();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds the activity the app started last, which must be CLS, over the one shown. */
    public static <T extends Activity> T next(Class<T> cls) {
        return launch(cls, nextStarted(cls));
    }

    /** A tap: only on a shown, enabled view that answers it; then the main looper runs what the tap posted. */
    public static void tap(View view) {
        assertTrue("the tap is not answered", ShadowView.clickOn(view));
        shadowOf(Looper.getMainLooper()).idle();
        destroyFinished();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The user presses Back on ACTIVITY; what finished is destroyed and the one then on top shown again. */
    public static void pressBack(Activity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        destroyFinished();
    }

    /** Waits until ACTIVITY finishes; it is then destroyed and the one under it shown again. */
    public static void waitClosed(Activity activity) {
        waitUntil(activity::isFinishing);
        destroyFinished();
    }

    /** The activities that finished are destroyed; the one then on top resumes. */
    public static void destroyFinished() {
        ActivityController<?> top = top();
        for (ActivityController<?> c : sBuilt) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                stop(c);
                c.destroy();
            }
        }
        ActivityController<?> shown = top();
        if (top != null && shown != null && shown != top) {
            if (stage(shown) == Stage.STOPPED) {
                shown.restart();
            }
            if (stage(shown) != Stage.RESUMED) {
                shown.resume();
            }
        }
    }

    /** The user leaves the app (Home): its activities pause and stop. */
    public static void leaveApp() {
        for (ActivityController<?> c : sBuilt) {
            if (!c.get().isDestroyed()) {
                stop(c);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user comes back to the app, on the screen left on top. */
    public static void returnTo(Activity top) {
        for (ActivityController<?> c : sBuilt) {
            if (c.get() == top) {
                c.restart().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends every activity built since the last call (a test's end), the top one first. */
    public static void destroyAll() {
        for (int i = sBuilt.size() - 1; i >= 0; i--) {
            ActivityController<?> c = sBuilt.get(i);
            try {
                if (!c.get().isDestroyed()) {
                    stop(c);
                    c.destroy();
                }
            } catch (RuntimeException notRunning) {
                // a state the test left it in that it cannot leave so
            }
        }
        sBuilt.clear();
    }

    private static ActivityController<?> top() {
        for (int i = sBuilt.size() - 1; i >= 0; i--) {
            if (!sBuilt.get(i).get().isDestroyed()) {
                return sBuilt.get(i);
            }
        }
        return null;
    }

    private static Stage stage(ActivityController<?> c) {
        return ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(c.get());
    }

    /** Pauses the activity if resumed, then stops it if started. */
    private static void stop(ActivityController<?> c) {
        if (stage(c) == Stage.RESUMED) {
            c.pause();
        }
        if (stage(c) == Stage.PAUSED) {
            c.stop();
        }
    }

    /**
     * The state a new app process starts with, for the one thing Robolectric carries over from
     * earlier tests that matters here: blankj's record of started activities and app-status
     * listeners (a static singleton), which decides when the app goes to the background.
     */
    public static void newProcess() {
        Object lifecycle = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(Host.class.getClassLoader(), "com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE");
        ReflectionHelpers.setField(lifecycle, "mForegroundCount", 0);
        ReflectionHelpers.setField(lifecycle, "mConfigCount", 0);
        ReflectionHelpers.setField(lifecycle, "mIsBackground", false);
        ((List<?>) ReflectionHelpers.getField(lifecycle, "mStatusListeners")).clear();
    }

    /** The device has WeChat installed, signed with the certificate its SDK checks for. */
    public static void installWeChat() {
        String certificate = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(Host.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(certificate)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** A finger put down and lifted on the middle of the view: the window routes it. */
    public static void touch(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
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
            lift(target, x + dx, y + dy);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The finger on TARGET lifted at (X, Y). */
    public static void lift(View target, float x, float y) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Pulling LAYOUT down from its top (DIRECTION 1, refresh) or up at its end (-1, load more),
     * once it is idle (SmartRefreshLayout takes no pull while it still shows the last one).
     */
    public static void pull(SmartRefreshLayout layout, int direction) {
        waitUntil(() -> layout.getState() == RefreshState.None);
        drag(layout, layout.getWidth() / 2f, direction > 0 ? 100 : layout.getHeight() - 100, 0, direction * 800, true);
    }

    /** The user's pull on the screen's refresh layout, once it is idle. */
    public static void refresh(Activity activity) {
        SmartRefreshLayout layout = activity.findViewById(R.id.mSrlRefreshContainer);
        waitUntil(() -> layout.getState() == RefreshState.None);
        layout.autoRefresh();
    }

    public static void type(TextView field, String text) {
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        type((TextView) activity.findViewById(id), text);
    }

    /** Types the SMS code box by box, as a thumb would. */
    public static void typeCode(ViewGroup codeInput, String code) {
        for (int i = 0; i < code.length(); i++) {
            type((TextView) codeInput.getChildAt(i), code.substring(i, i + 1));
        }
    }

    /**
     * Answers the picker ACTIVITY opened with the given images, as PictureSelector hands them
     * back (each a 64x64 PNG in the app's cache). ACTIVITY pauses while the picker is shown and,
     * as on Android, gets the result just before it resumes.
     */
    public static void answerPicker(Activity activity, String... names) throws IOException {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        nextStarted(PictureSelectorActivity.class);
        List<LocalMedia> media = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia m = new LocalMedia();
            m.setPath(file.getAbsolutePath());
            m.setMimeType("image/png");
            media.add(m);
        }
        ActivityController<?> shown = top();
        shown.pause();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        shown.resume();
    }

    /** The latest toast's text, or null (blankj's ToastUtils shows it in a view of its own). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        CharSequence shown = ShadowToast.getTextOfLatestToast();
        return shown != null ? shown.toString() : text(toast.getView(), android.R.id.message);
    }

    /** Waits for a toast showing TEXT. */
    public static void waitToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    public static String text(TextView view) {
        return view.getText().toString();
    }

    public static String text(View root, int id) {
        return text((TextView) root.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text((TextView) activity.findViewById(id));
    }

    /** The row at POSITION of a list, scrolled into view as a user would, once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many rows the list has (none before its adapter is set). */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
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

    /** The list of the category page CHANNEL_ID among PARENT's pages. */
    public static RecyclerView page(Fragment parent, String channelId) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (channelId.equals(f.getArguments().getString("channelId")) && f.getView() != null) {
                return f.getView().findViewById(R.id.mRlvList);
            }
        }
        throw new AssertionError("no page " + channelId);
    }

    /** The Mine tab's holdings banner, once its first page shows. */
    public static View holdingPage(MineFragment mine) {
        Banner<?, ?> banner = mine.getView().findViewById(R.id.mBannerIncome);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE && pages.getChildCount() > 0);
        return pages.getChildAt(0);
    }

    /** The dialog fragment the app showed under TAG in the activity (or in one of its fragments), or null. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F shown(FragmentActivity activity, String tag) {
        Fragment found = activity.getSupportFragmentManager().findFragmentByTag(tag);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (found == null && f.isAdded()) {
                found = f.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        return (F) found;
    }

    /** The common popup (MrytDialogUtils) shown on ACTIVITY, or null. */
    public static View popup(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = shown(activity, "MrytPopUpsDialogFragment");
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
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

    /** The product's detail screen, opened from the product list as the app opens it. */
    public static ProductDetailActivity openProduct(ProductDetailBean product) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("product_detail_key", product);
        return launch(ProductDetailActivity.class, intent);
    }

    /**
     * Opens the product's detail screen and taps "继续申购" once the purchase is loaded; the app
     * routes to the step the purchase is at (RedemptionReviewManager), which is built.
     */
    public static <T extends Activity> T openStep(ProductDetailBean product, Class<T> step) {
        TextView reserve = openProduct(product).findViewById(R.id.mTvReserve);
        waitUntil(() -> "继续申购".equals(text(reserve)));
        tap(reserve);
        return next(step);
    }
}
