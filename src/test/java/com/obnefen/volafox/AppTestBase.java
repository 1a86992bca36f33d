package com.obnefen.volafox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.mine.UserLoginActivity;
import com.obnefen.volafox.utils.prefs.AppPrefs;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Drives the app's screens against the server stand-in: signs in on the sign-in screen, opens
 * the screens that others start, and waits for them. A tall screen, so that lists show all
 * their rows.
 */
@Config(qualifiers = "w360dp-h1280dp")
public abstract class AppTestBase extends ServerTestBase {

    private Intent started;

    /** Signs in on the sign-in screen as a user would and opens the main screen it starts. */
    protected MainActivity signIn(String account, String password) throws Exception {
        AppPrefs.init(); // as the splash does before
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.username, account);
        type(login, R.id.password, password);
        login.findViewById(R.id.sign_in_button).performClick();
        return open(MainActivity.class, nextStarted(login));
    }

    /** The next screen the activity starts, waiting for it. */
    protected Intent nextStarted(Activity from) throws Exception {
        started = null;
        idleUntil(() -> (started = shadowOf(from).getNextStartedActivity()) != null);
        return started;
    }

    /** Opens a screen with the intent that started it. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        if (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent.getComponent() + ", not " + screen.getName());
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper for a while, so that server calls made on the way can answer. */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 600;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The shown view under root whose text is the given one; null when there is none. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /** The row of a list that holds the view. */
    protected static View row(View inRow) {
        while (!(inRow.getParent() instanceof RecyclerView)) {
            inRow = (View) inRow.getParent();
        }
        return inRow;
    }

    /** What a web view gets for the page it loaded: its address fetched with its headers. */
    protected static String loadedPage(ShadowWebView page) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(page.getLastLoadedUrl()).openConnection();
        page.getLastAdditionalHttpHeaders().forEach(http::setRequestProperty);
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps 确定 on the dialog on top. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
