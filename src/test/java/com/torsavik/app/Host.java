package com.torsavik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavik.app.manager.UserManager;
import com.torsavik.app.view.activity.MainActivity;
import com.torsavik.app.view.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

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

    /** The next Intent the app started; it must be for CLS. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds the activity the app started next, which must be CLS. */
    public static <T extends Activity> T next(Class<T> cls) {
        return launch(cls, nextStarted(cls));
    }

    public static ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> c : sBuilt) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalArgumentException(activity + " was not built by Host");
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

    /** The text of the latest toast, plain or with the custom view ToastUtils gives it. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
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
