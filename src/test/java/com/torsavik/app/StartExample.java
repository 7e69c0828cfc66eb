package com.torsavik.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torsavik.app.view.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as Android would run it, against the API server stand-in: JYRQApplication,
 * the launcher activity, then each activity the app starts next. Saves a picture of every screen
 * reached under target/screens/ and prints where. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("API server stand-in at " + baseUrl());
        Activity screen = Host.launch(SplashActivity.class);
        for (int step = 0; screen != null && step < 5; step++) {
            // let the screen load what it shows from the server
            long until = System.currentTimeMillis() + 3000;
            waitUntil(() -> System.currentTimeMillis() > until);
            // the screen is drawn once and refreshed after a while, as a display would, so that
            // images fading in (Glide's cross-fade starts on the first draw) have finished
            drawDecor(screen);
            long fadedIn = System.currentTimeMillis() + 500;
            waitUntil(() -> System.currentTimeMillis() > fadedIn);
            save(screen, step);
            Intent next = shadowOf(app).getNextStartedActivity();
            screen = next == null ? null : Host.launch(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        }
    }

    private static Bitmap drawDecor(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(Activity activity, int step) throws Exception {
        Bitmap bitmap = drawDecor(activity);
        File file = new File("target/screens/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " saved to " + file.getAbsolutePath());
    }
}
