/*
 * Checks the app's start paths against the test server: where the splash goes with and without a
 * saved login, that a wrong password leaves the user signed out, and what a good sign-in stores.
 * It also checks that the main screen's tabs show one page at a time and back does not finish it,
 * and that a push intent opens the message it carries. Last, an expired session sent back to
 * MainActivity opens sign-in, clears the login and finishes the screen.
 */
package com.obnefen.volafox.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.home.msg.HomeMsgTextActivity;
import com.obnefen.volafox.ui.mine.UserLoginActivity;
import com.obnefen.volafox.utils.prefs.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The start: splash, sign-in, and the main screen's tabs, back, pushes and expiry. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensSignInWhenSignedOutAndMainWhenSignedIn() throws Exception {
        // With no saved login, the splash starts sign-in and finishes itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(UserLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Marking the login as saved is enough to send a new splash to MainActivity instead.
        AppSettings.saveLogin(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void signInKeepsTheSessionAndAWrongPasswordStays() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.username, "lisi");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.sign_in_button).performClick();
        // The login answer arrives asynchronously, so the test waits for its toast before
        // asserting.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The refused login starts no screen and leaves the saved login flag false.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AppSettings.isLogin());

        signIn("lisi", "654321");
        assertTrue(AppSettings.isLogin());
        assertEquals("lisi", AppSettings.getLoginUserCode());
        assertEquals("李四", AppSettings.getUserInfo().getName());
        // The session id is kept both in the settings and on the application instance, and the two
        // must match.
        assertEquals(AppSettings.getSessionId(), JYApplication.getInstance().sessionId);
        assertFalse(AppSettings.getSessionId().isEmpty());
    }

    @Test
    public void tabsShowTheirPagesAndBackKeepsTheScreen() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        // Pairs of tab button and the container of its page; the work tab comes last, so the index
        // page is the one shown at the end.
        int[][] tabs = {{R.id.rb_share, R.id.fm_share}, {R.id.rb_application, R.id.fm_function},
                {R.id.rb_address, R.id.fm_address}, {R.id.rb_work, R.id.fm_main}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            idle();
            for (int[] other : tabs) {
                Fragment page = main.getSupportFragmentManager().findFragmentById(other[1]);
                // After each tap, only the tapped tab's page is visible and every other page is
                // hidden.
                assertEquals(other == tab, !page.isHidden());
            }
        }
        // Back is consumed, returning true, and the main screen is not finished.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aPushOpensWhatItNames() throws Exception {
        signIn("zhangsan", "123456");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        push.putExtra("PUSH_SERVICE_ACTION", true);
        push.putExtra("msgData", "{\"t\":1,\"o\":1,\"m\":1}");
        push.putExtra("PUSH_TEXT_CONTENT", "欢迎使用移动CRM");
        // The push extras are passed to MainActivity as its launch intent, and it starts
        // HomeMsgTextActivity with the text as content.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent opened = nextStarted(main);
        assertEquals(HomeMsgTextActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("欢迎使用移动CRM", opened.getStringExtra("content"));
    }

    @Test
    public void anExpiredSessionGoesBackToSignIn() throws Exception {
        signIn("wangwu", "111111");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // the server forgets the session; the next call is refused as expired
        ApiClient.getService().loginClientLoginOut(Collections.singletonMap("sessionId", AppSettings.getSessionId()))
                .toBlocking().first();
        // This call is refused as expired, so the app starts MainActivity with KEY_IS_AUTH_EXPIRE
        // set.
        AppConfig.refreshMessageCount();
        Intent expired = nextStarted(controller.get());
        assertTrue(expired.getBooleanExtra("KEY_IS_AUTH_EXPIRE", false));
        // Delivering that intent to the running main screen makes it open sign-in, clear the saved
        // login and finish.
        controller.newIntent(expired);
        assertEquals(UserLoginActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
        assertFalse(AppSettings.isLogin());
        assertTrue(controller.get().isFinishing());
    }
}
