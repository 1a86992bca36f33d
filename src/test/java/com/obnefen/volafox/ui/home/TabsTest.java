/*
 * Drives the signed-in main screen through three of its bottom tabs: the function grid, the shares
 * feed and the address book. Each test signs in, switches tab through tab, and waits with
 * idleUntil for the list to fill. It then clicks rows and checks either the adapter's contents or
 * the Intent the activity started next. Rows are found by their visible text, and row lifts a
 * found text view to the clickable row around it.
 */
package com.obnefen.volafox.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.adapter.ContactAdapter;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.todo.HomeTodoListActivity;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The function grid, the shares and the address book tabs. */
public class TabsTest extends AppTestBase {

    /**
     * Clicks the tab's radio button by id and runs idle so the tab switch has happened before the
     * caller looks up views. It returns the same activity so it can wrap signIn directly.
     */
    private static MainActivity tab(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        idle();
        return main;
    }

    @Test
    public void theFunctionGridOpensAModulesList() throws Exception {
        MainActivity main = tab(signIn("zhangsan", "123456"), R.id.rb_application);
        // The grid entry is waited for before clicking its row. The Intent it starts must name the
        // to-do list screen, carry business id 2001 and pass the entry's own title as the type
        // name.
        idleUntil(() -> find(main.findViewById(R.id.recycle), "待办") != null);
        row(find(main.findViewById(R.id.recycle), "待办")).performClick();
        Intent list = nextStarted(main);
        assertEquals(HomeTodoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2001, list.getIntExtra("BUSINESS_ID", 0));
        assertEquals("待办", list.getStringExtra("BUSINESS_TYPE_NAME"));
    }

    @Test
    public void theSharesTabListsTheShares() throws Exception {
        MainActivity main = tab(signIn("zhangsan", "123456"), R.id.rb_share);
        // Both texts are looked up from the window's root, reached through the share fragment's
        // view, not only inside that fragment.
        View shares = main.findViewById(R.id.fm_share).getRootView();
        idleUntil(() -> find(shares, "年底冲刺，大家加油！") != null);
        idleUntil(() -> find(shares, "今天拜访了三家新客户，反馈都不错。") != null);
    }

    @Test
    public void theAddressBookSyncsSearchesAndFiltersByDepartment() throws Exception {
        MainActivity main = tab(signIn("zhangsan", "123456"), R.id.rb_address);
        HomeAddressListFragment book = (HomeAddressListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fm_address);
        ContactAdapter contacts = book.contactAdapter;
        // Three contacts are expected once the address book has loaded, and the later counts of 1
        // and 3 are read against this.
        idleUntil(() -> contacts.getItemCount() == 3);

        // The toolbar's image buttons are collected in child order. The first opens the search and
        // the second the department filter, so this test depends on their order in the layout.
        List<ImageButton> buttons = new ArrayList<>();
        ViewGroup toolbar = book.getView().findViewById(R.id.tb_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                buttons.add((ImageButton) toolbar.getChildAt(i));
            }
        }
        buttons.get(0).performClick();
        // A one-character name fragment leaves one match. A full phone number then finds a
        // different contact, so the search covers numbers as well as names.
        type(main, R.id.et_search, "李");
        assertEquals("李四", contacts.getData().get(0).getUserName());
        assertEquals(1, contacts.getItemCount());
        type(main, R.id.et_search, "13800000003");
        assertEquals("王五", contacts.getData().get(0).getUserName());
        // Cancelling the search brings back all three contacts.
        main.findViewById(R.id.search_cancel).performClick();
        assertEquals(3, contacts.getItemCount());

        buttons.get(1).performClick();
        idle();
        // The department list is a PopupWindow, not part of the activity's view tree, so it is
        // reached through the shadow of the application.
        PopupWindow departments = org.robolectric.Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        View sales = find(departments.getContentView(), "销售部");
        row(sales).performClick();
        idle();
        // Filtering to the sales department leaves a single contact.
        assertEquals(1, contacts.getItemCount());
        JYContact lisi = contacts.getData().get(0);
        assertEquals("李四", lisi.getUserName());

        row(find(main.findViewById(R.id.recycler), "李四")).performClick();
        Intent person = nextStarted(main);
        assertEquals(PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        // The detail screen receives the whole contact as a Serializable extra, and its user id
        // "2" ties it to the filtered row.
        assertEquals("2", ((JYContact) person.getSerializableExtra("KEY_CONTACT_BEAN")).getUserId());
    }
}
