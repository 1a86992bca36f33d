/*
 * Drives two picker screens under Robolectric and checks what each one answers through
 * Screens.listen. Each test registers a listener for a tag, opens the screen, waits for its rows
 * to load, acts on them, and then reads the objects posted under that tag. The first test opens
 * the customer relation list from an intent and narrows it with a typed search before tapping a
 * row. The second test opens the type list twice with different mode strings and checks that each
 * answer reaches only the listener for its own mode.
 */
package com.obnefen.volafox.ui.crm.customer.option;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.widget.treeview.Node;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The customer and customer-type pickers that SelectRelationField and CustomerTypeField start. */
public class CustomerPickersTest extends ServerTestBase {

    /**
     * Runs before each test, so every screen here loads as a signed-in user.
     */
    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    @Test
    public void searchesTheOwnersCustomersAndAnswersThePickedOne() throws Exception {
        // The list collects every object posted under this tag, in order; the assertions read only
        // the first one. The tag ends with the same 1001 that is passed as BUSINESS_ID below.
        List<Object> posts = Screens.listen("RELATION_NAME_TAG1001");
        // The screen reads its business id, function id, title and owner from these extras. Note
        // that the owner id is put as a String and not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerRelationListActivity.class)
                .putExtra("BUSINESS_ID", 1001).putExtra("FUN_BUSINESS_ID", -1)
                .putExtra("RELATION_NAME", "客户").putExtra("OWNER_ID", "2");
        // setup() runs create, start and resume, so the screen starts its first load here.
        CustomerRelationListActivity screen = Robolectric.buildActivity(CustomerRelationListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.lrv_relation_list);
        // the refresh header is row 0
        idleUntil(() -> list.getAdapter().getItemCount() == 1 + 2 + 1);

        ((EditText) screen.findViewById(R.id.et_relation_search)).setText("南方");
        // Moves the main looper's clock on by 700 ms, so that work the search box posted with a
        // delay of up to that length runs before the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Compared with the 1 + 2 + 1 rows before the search, the header and the trailing row
        // stay, and only one of the two customers is left.
        idleUntil(() -> list.getAdapter().getItemCount() == 1 + 1 + 1);
        // Tapping the remaining customer should post it as a JSONObject and close the picker.
        Screens.tapRow(list, 1);

        // The answer carries the customer's name and its id as strings. Id "2" is the same value
        // as the OWNER_ID extra.
        assertEquals("南方贸易公司", ((JSONObject) posts.get(0)).getString("name"));
        assertEquals("2", ((JSONObject) posts.get(0)).getString("id"));
    }

    @Test
    public void answersTheChosenTypeForAFilterOrAForm() throws Exception {
        // There is one listener per mode, so the test can check both that each answer arrives and
        // where it does not arrive.
        List<Object> filter = Screens.listen("ACTION_SELECT_CUSTOMER_TYPE_FILTER");
        List<Object> form = Screens.listen("ACTION_SELECT_CUSTOMER_TYPE");
        android.app.Activity host = Screens.host();
        // Opens the type tree in filter mode with the argument 2.
        CustomerTypeListActivity.start(host, "TYPE_FILTER", 2);
        CustomerTypeListActivity screen = Screens.opened(host, CustomerTypeListActivity.class);
        ListView tree = screen.findViewById(R.id.lv_tree);
        // No row is tapped before confirming, so the answer comes only from the state the screen
        // opened in with the arguments above.
        idleUntil(() -> tree.getAdapter().getCount() == 4);
        Screens.tapTitleButton(screen, "确定");
        assertEquals("制造业", ((Node) filter.get(0)).getName());

        // The form mode is opened on the same host, with -1 in place of 2.
        CustomerTypeListActivity.start(host, "TYPE_ADD_OR_EDIT", -1);
        screen = Screens.opened(host, CustomerTypeListActivity.class);
        ListView roots = screen.findViewById(R.id.lv_tree);
        // In this mode only two rows are listed, against four in filter mode.
        idleUntil(() -> roots.getAdapter().getCount() == 2);
        // Clicks position 1 with id 1, using a view built by the adapter itself, which is the
        // second of the two rows.
        roots.performItemClick(roots.getAdapter().getView(1, null, roots), 1, 1);
        Screens.tapTitleButton(screen, "确定");
        assertEquals("个人客户", ((Node) form.get(0)).getName());
        // The filter list still holds one entry, so confirming in form mode posted nothing to the
        // filter tag.
        assertEquals(1, filter.size());
    }
}
