package com.obnefen.volafox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnefen.volafox.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * README's start command (not part of the test suite): starts the server stand-in, runs the app
 * from the manifest's launcher screen and follows the screens it opens, signing in on the sign-in
 * screen as a user would when given an account. Prints each screen with its visible texts and
 * saves a picture of it under target/start/.
 *
 * mvn -q test -Dtest=StartApp -Dstart.account=zhangsan -Dstart.password=123456
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final File PICTURES = new File("target/start");
    private int screens;

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        System.setProperty(AppConfig.KEY_SERVER_URL, "http://127.0.0.1:" + server.start(0) + "/");
        String account = System.getProperty("start.account", "");
        String password = System.getProperty("start.password", "");
        PICTURES.mkdirs();
        // frames as often as a screen draws them, so animations take as many frames as on a phone
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            boolean signedIn = false;
            while (intent != null && screens < 8) {
                Activity screen = open(intent);
                if (!signedIn && !account.isEmpty() && hasView(screen, "username")) {
                    signedIn = true;
                    signIn(screen, account, password);
                }
                intent = waitForNextScreen(screen);
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // let its first server calls answer
        idle(Duration.ofSeconds(1));
        show(screen);
        return screen;
    }

    /** Taps 登录, waits out the entrance animations, types the account and password, taps sign in. */
    private void signIn(Activity screen, String account, String password) throws Exception {
        view(screen, "login").performClick();
        idle(Duration.ofMillis(1500));
        ((EditText) view(screen, "username")).setText(account);
        ((EditText) view(screen, "password")).setText(password);
        idle(Duration.ofMillis(500));
        show(screen);
        view(screen, "sign_in_button").performClick();
        idle(Duration.ofSeconds(1));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("  toast: " + toast);
        }
    }

    /** The screen the given one starts within a few seconds (the splash waits 2 s), or null. */
    private Intent waitForNextScreen(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            idle(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper, and its clock, for a while of real and looper time. */
    private static void idle(Duration time) throws InterruptedException {
        long end = System.currentTimeMillis() + time.toMillis();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void show(Activity screen) throws Exception {
        screens++;
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = screen.getClass().getSimpleName();
        System.out.println("[" + screens + "] " + name + ": " + String.join(" | ", texts));
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File(PICTURES, String.format("%02d-%s.png", screens, name));
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    picture: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 || text.getHint() == null ? text.getText() : text.getHint();
            if (shown.length() > 0) {
                texts.add(view instanceof EditText && ((EditText) view).getInputType() % 256 == 0x81 ? "••••••" : shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static boolean hasView(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        return id != 0 && screen.findViewById(id) != null;
    }

    private static View view(Activity screen, String idName) {
        return screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
    }
}
