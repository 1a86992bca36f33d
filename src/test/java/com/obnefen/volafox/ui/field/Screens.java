package com.obnefen.volafox.ui.field;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.core.http.ApiClient;

import org.json.JSONObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Small steps the screen tests share: listen on the bus, tap a row or a title-bar button. */
public final class Screens {

    private Screens() {
    }

    /** Everything posted on the action from now on. */
    public static List<Object> listen(String action) {
        List<Object> posts = new ArrayList<>();
        new ActionBus().register(action, posts::add);
        return posts;
    }

    /** Signs in at the server stand-in as zhangsan; the app's calls then carry the session. */
    public static void signIn() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", "zhangsan");
        params.put("password", "123456");
        String envelope = ApiClient.getService().loginClientLogin(params).toBlocking().first();
        JYApplication.getInstance().sessionId = new JSONObject(envelope).getJSONObject("data").getString("sessionId");
    }

    /** A screen to start others from, as the fields do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the host started last, set up and shown. */
    public static <T extends Activity> T opened(Activity host, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and gives its row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Taps the title bar's right button that reads text. */
    public static void tapTitleButton(Activity activity, String text) {
        ViewGroup buttons = activity.findViewById(R.id.jy_title_right);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (text.contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                buttons.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
