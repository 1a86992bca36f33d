/*
 * Builds a module's filter items, as the server lists them, on a plain Robolectric screen, then
 * reads and drives them as a test would. of() fetches the module's list answer and parses its
 * "filters" text into FilterItems. It attaches each item to one vertical LinearLayout on the host
 * activity, so the children keep the server's order. collect() and reset() then walk the same item
 * list in that order. The lookup helpers find an item view by its tv_title text among the children
 * of items, and tap, type, choose and summary all go through that lookup. signIn stores the
 * session id from a login answer on the application instance.
 */
package com.obnefen.volafox.ui.filter;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.filter.fields.FilterItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A module's filter items from the server on a plain screen, built, attached, collected and reset
 * as the side filter does it; with steps to tap, type and pick on them.
 */
class FilterForm {

    /**
     * Built through create, start and resume when the form is constructed, so each form,
     * SideFilter included, owns a fresh activity whose fragment manager and started intents the
     * helpers read.
     */
    final JYActivity host = Robolectric.buildActivity(JYActivity.class).setup().get();
    /**
     * Children are the item views that item() searches by title; of() fills it, while SideFilter
     * points it at the fragment's lin_filter instead.
     */
    LinearLayout items;
    /**
     * Set only by of(); collect and reset use it, in the same order the items were attached.
     */
    private ArrayList<FilterItem> fields;

    /**
     * Sets the LinearLayout as content before attaching items, so each attached view already sits
     * in a live window when the tests tap it.
     */
    static FilterForm of(int businessId) throws Exception {
        FilterForm form = new FilterForm();
        form.items = new LinearLayout(form.host);
        form.items.setOrientation(LinearLayout.VERTICAL);
        form.host.setContentView(form.items);
        // The server sends the filters as a JSON string inside data, so the array is parsed again
        // from that text.
        form.fields = FilterItemParser.parseFields(new JSONArray(list(businessId).optString("filters")));
        for (FilterItem field : form.fields) {
            field.attach(form.items, form.host);
        }
        return form;
    }

    /** The condition the items give, each in turn; null when one refuses. */
    JSONObject collect() {
        // Each item writes its own keys into this shared object; an item left untouched adds
        // nothing, so an empty form yields an empty object rather than null.
        JSONObject condition = new JSONObject();
        for (FilterItem field : fields) {
            // The first item that returns false ends the loop, so the items after it are not asked
            // and the partly filled condition is dropped; the refusing item's toast is what the
            // tests then read.
            if (!field.fillParams(condition)) {
                return null;
            }
        }
        return condition;
    }

    void reset() {
        for (FilterItem field : fields) {
            field.reset();
        }
    }

    /**
     * Fixed test credentials; toBlocking().first() waits for the single answer, and getJSONObject
     * throws when data or sessionId is missing, so a failed login fails the test here.
     */
    static void signIn() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", "zhangsan");
        params.put("password", "123456");
        String answer = ApiClient.getService().loginClientLogin(params).toBlocking().first();
        JYApplication.getInstance().sessionId = new JSONObject(answer).getJSONObject("data").getString("sessionId");
    }

    /** What /userCommonQueryApi/list answers for the module. */
    static JSONObject list(int businessId) throws Exception {
        // Blocks on the request the same way signIn does; the returned data holds "filters" as
        // text and, for SideFilter, the "commonQuerys" array.
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        String answer = ApiClient.getService().userCommonQueryList(params).toBlocking().first();
        return new JSONObject(answer).getJSONObject("data");
    }

    /** The item titled name. */
    View item(String name) {
        // Views without a tv_title, such as the side filter's save row, give null and are skipped;
        // the first exact title match wins.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = items.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && name.contentEquals(title.getText())) {
                return items.getChildAt(i);
            }
        }
        // Thrown instead of returning null, so a misspelt or missing title fails at the lookup
        // with the name.
        throw new AssertionError("no item " + name);
    }

    /** Taps the item's header (expands it, or opens its picker). */
    View tap(String name) {
        View item = item(name);
        // lin_top is the header row; the idle afterwards runs the queued main-thread work, so the
        // expanded grid or the opened picker exists when the caller looks.
        item.findViewById(R.id.lin_top).performClick();
        Screens.idle();
        return item;
    }

    /**
     * Reads the header's summary text, for example "C级" after a single-choice pick, or "" once the
     * item is reset.
     */
    String summary(String name) {
        return ((TextView) item(name).findViewById(R.id.tv_top_value)).getText().toString();
    }

    /**
     * The input is a view id inside the item, such as R.id.et_min or R.id.tv_input_view; the text
     * is set directly, with no idle afterwards.
     */
    void type(String name, int input, String text) {
        ((TextView) item(name).findViewById(input)).setText(text);
    }

    /** Taps the item's choices at these positions (the item is expanded first). */
    void choose(String name, int... positions) {
        // The header is tapped again on every call, so the grid belongs to the freshly tapped
        // item.
        RecyclerView grid = tap(name).findViewById(R.id.recycle);
        // Positions are tapped in the given order: on a single-choice item, 1 then 2 leaves only
        // position 2 chosen, while a multi-choice item keeps both.
        for (int position : positions) {
            Screens.tapRow(grid, position);
        }
    }

    /** On the date picker an item opened: picks the date (month 0-based), then 确定. */
    void pickDate(int year, int month, int day) {
        // Idles first so the transaction that showed the picker has run before the tag lookup.
        Screens.idle();
        // The picker is found under the "datePicker" tag in the host's support fragment manager.
        DialogFragment picker = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("datePicker");
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) picker.getDialog();
        // Months count from 0, so (2024, 4, 10) becomes 2024-05-10 in the collected condition.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    Intent started() {
        // Robolectric hands back the next queued start and removes it, so consecutive calls see
        // consecutive starts.
        return shadowOf(host).getNextStartedActivity();
    }

    static void layout(RecyclerView list) {
        // Measures and lays out at a fixed 480 by 2000 pixels so the RecyclerView binds row views;
        // without it, getChildCount and findViewHolderForAdapterPosition find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }
}
