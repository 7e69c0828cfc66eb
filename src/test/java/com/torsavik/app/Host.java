package com.torsavik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import com.torsavik.app.manager.UserManager;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.SplashActivity;
import com.torsavik.app.view.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.torsavik.app.AppTestBase.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the account tests: building the activities the app starts, tapping as a
 * finger would (only shown, enabled views), reading toasts. Destroys what it built when a test
 * ends, so no screen of one test stays subscribed (EventBus) into the next.
 */
public final class Host {

    private static final List<ActivityController<?>> sBuilt = new ArrayList<>();

    private Host() {
    }

    /** The app from its launcher to MainActivity (a logged-in user skips the splash pages). */
    public static MainActivity startApp() {
        SplashActivity splash = launch(SplashActivity.class);
        if (UserManager.getInstance().isUserLogin()) {
            tap(splash.findViewById(R.id.mTvJump));
        }
        return next(MainActivity.class);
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

    /** Builds and shows the activity, as Android does for a launcher or another app's Intent. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        sBuilt.add(controller);
        controller.setup();
        destroyFinished();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next Intent the app started (waiting for it, as after a server's answer); it must be for CLS. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds the activity the app started next, which must be CLS. */
    public static <T extends Activity> T next(Class<T> cls) {
        return launch(cls, nextStarted(cls));
    }

    /** A tap: only on a shown, enabled view; then the main looper runs what the tap posted. */
    public static void tap(View view) {
        ShadowView.clickOn(view);
        shadowOf(Looper.getMainLooper()).idle();
        destroyFinished();
    }

    /** Android destroys the activities that finished. */
    public static void destroyFinished() {
        for (ActivityController<?> c : sBuilt) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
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

    public static void type(TextView field, String text) {
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the SMS code box by box, as a thumb would. */
    public static void typeCode(ViewGroup codeInput, String code) {
        for (int i = 0; i < code.length(); i++) {
            type((TextView) codeInput.getChildAt(i), code.substring(i, i + 1));
        }
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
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

    /** The user leaves the app (Home): its activities pause and stop. */
    public static void leaveApp() {
        for (ActivityController<?> c : sBuilt) {
            if (c.get().isDestroyed()) {
                continue;
            }
            Lifecycle.State state = ((ComponentActivity) c.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                c.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                c.stop();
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

    /** Ends every activity built since the last call (a test's end). */
    public static void destroyAll() {
        for (ActivityController<?> c : sBuilt) {
            try {
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException notRunning) {
                // already paused or stopped by the test
            }
        }
        sBuilt.clear();
    }
}
