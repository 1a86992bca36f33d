/*
 * Tests SelectPersonActivity over a contact book that is rebuilt before each test with three
 * departments and one contact in each. The picker posts on ACTION_SELECT_PERSON_TO_FIELD_ followed
 * by the field name given in the intent. The post is a HashSet of JYContact for people, a HashSet
 * of JYDept for departments, or a HashAddressBean holding both when ADDRESS_SELECT_TYPE is 345.
 * Each test listens on the channel, ticks rows, presses 确定 in the title bar and reads the first
 * post. The tests also check that a recreated picker keeps its ticks and that PersonDetailActivity
 * reads the same contact book.
 */
package com.obnefen.volafox.ui.field.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.HashAddressBean;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs under Robolectric so the activities, the database and the bus work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonPickerTest {

    @Before
    public void seedContactBook() {
        // The path strings put 销售部 (id 2) and 售后部 (id 3) under 总经办 (id 1). A picker limited to
        // department 1 therefore reaches all three people.
        DBManager.saveAllDept(Arrays.asList(new JYDept("总经办", 1, 0, "/0/1/", 0),
                new JYDept("销售部", 2, 1, "/0/1/2/", 0), new JYDept("售后部", 3, 1, "/0/1/3/", 0)));
        Gson gson = new Gson();
        // Gson parses the single-quoted, unquoted-key JSON. The seeded contacts are 张三 (initial Z)
        // in department 1, 李四 (L) in department 2 and 王五 (W) in department 3.
        DBManager.saveAllContact(Arrays.asList(
                gson.fromJson("{userId:'1',userName:'张三',initial:'Z',deptId:'1'}", JYContact.class),
                gson.fromJson("{userId:'2',userName:'李四',initial:'L',deptId:'2'}", JYContact.class),
                gson.fromJson("{userId:'3',userName:'王五',initial:'W',deptId:'3'}", JYContact.class)));
    }

    /**
     * Builds the picker straight from an intent, for extras the start helpers do not set.
     */
    private SelectPersonActivity open(Intent intent) {
        return Robolectric.buildActivity(SelectPersonActivity.class, intent).setup().get();
    }

    /**
     * Casts the post to a HashSet of JYContact, so a post of any other type fails the test with a
     * ClassCastException.
     */
    private static Set<String> names(Object contacts) {
        Set<String> names = new HashSet<>();
        for (JYContact contact : (HashSet<JYContact>) contacts) {
            names.add(contact.getUserName());
        }
        return names;
    }

    @Test
    public void ticksPeopleAndAnswersTheFieldsChannel() {
        List<Object> posts = Screens.listen("ACTION_SELECT_PERSON_TO_FIELD_owner");
        Activity host = Screens.host();
        // The last argument "3" is the userId of 王五, who therefore opens already ticked.
        SelectPersonActivity.start(host, "owner", false, "", "", "3");
        SelectPersonActivity activity = Screens.opened(host, SelectPersonActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_check_person);
        // Rows sort by initial (L, W, Z), so row 0 is 李四.
        Screens.tapRow(list, 0); // 李四 (sorted by initial), 王五 came ticked
        Screens.tapTitleButton(activity, "确定");

        // The answer holds both the tapped contact and the one that came ticked.
        assertEquals(new HashSet<>(Arrays.asList("李四", "王五")), names(posts.get(0)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleChoiceWithinADepartmentKeepsTheLastTick() {
        List<Object> posts = Screens.listen("ACTION_SELECT_PERSON_TO_FIELD_owner");
        // With ADDRESS_SELECT_PERSON_COUNT true the picker allows one person, and
        // ADDRESS_SELECT_PERSON_INDEPT "1" limits the list to department 1 and the departments
        // under it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPersonActivity.class)
                .putExtra("TYPE_FIELD_NAME", "owner")
                .putExtra("ADDRESS_SELECT_PERSON_COUNT", true)
                .putExtra("ADDRESS_SELECT_PERSON_INDEPT", "1");
        SelectPersonActivity activity = open(intent);
        RecyclerView list = activity.findViewById(R.id.rv_check_person);
        assertEquals(3, list.getAdapter().getItemCount());
        Screens.tapRow(list, 0);
        // Row 2 is 张三 in L, W, Z order. Ticking him after 李四 leaves only 张三.
        Screens.tapRow(list, 2);
        Screens.tapTitleButton(activity, "确定");

        assertEquals(new HashSet<>(Arrays.asList("张三")), names(posts.get(0)));
    }

    @Test
    public void departmentsAnswerAsASetOrBesideThePeople() {
        List<Object> depts = Screens.listen("ACTION_SELECT_PERSON_TO_FIELD_DEPTplan");
        Activity host = Screens.host();
        SelectPersonActivity.startForDept(host, "DEPTplan", false, "", "1");
        SelectPersonActivity activity = Screens.opened(host, SelectPersonActivity.class);
        // Row 1 of the department list is expected to be 销售部.
        Screens.tapRow(activity.findViewById(R.id.rv_check_dept), 1);
        Screens.tapTitleButton(activity, "确定");
        JYDept dept = ((HashSet<JYDept>) depts.get(0)).iterator().next();
        assertEquals("销售部", dept.getDeptName());

        List<Object> both = Screens.listen("ACTION_SELECT_PERSON_TO_FIELD_copy");
        activity = open(new Intent(RuntimeEnvironment.getApplication(), SelectPersonActivity.class)
                .putExtra("TYPE_FIELD_NAME", "copy").putExtra("ADDRESS_SELECT_TYPE", 345));
        // Person row 1 is 王五, and department row 2 is expected to be 售后部.
        Screens.tapRow(activity.findViewById(R.id.rv_check_person), 1);
        Screens.tapRow(activity.findViewById(R.id.rv_check_dept), 2);
        Screens.tapTitleButton(activity, "确定");
        HashAddressBean answer = (HashAddressBean) both.get(0);
        assertEquals(new HashSet<>(Arrays.asList("王五")), names(answer.getContactSet()));
        assertEquals("售后部", answer.getDeptSet().iterator().next().getDeptName());
    }

    @Test
    public void aRecreatedPickerKeepsItsTabsAndTicks() {
        List<Object> both = Screens.listen("ACTION_SELECT_PERSON_TO_FIELD_copy");
        // The controller is kept so the same activity can be recreated after the tick.
        ActivityController<SelectPersonActivity> controller = Robolectric.buildActivity(SelectPersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPersonActivity.class)
                        .putExtra("TYPE_FIELD_NAME", "copy").putExtra("ADDRESS_SELECT_TYPE", 345)).setup();
        Screens.tapRow(controller.get().findViewById(R.id.rv_check_person), 0); // 李四
        // Recreating rebuilds the activity from saved state, so the tick on 李四 must survive it.
        SelectPersonActivity activity = controller.recreate().get();

        // Two children in fl_select_person means both tabs are restored.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.fl_select_person)).getChildCount());
        Screens.tapTitleButton(activity, "确定");
        assertEquals(new HashSet<>(Arrays.asList("李四")), names(((HashAddressBean) both.get(0)).getContactSet()));
    }

    @Test
    public void aColleaguesCardShowsTheContactBookEntry() {
        // The card is expected to look up userId 2 in the seeded book and show 李四 with the name of
        // department 2.
        PersonDetailActivity card = Robolectric.buildActivity(PersonDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonDetailActivity.class)
                        .putExtra("KEY_CONTACT_USER_ID", "2")).setup().get();
        assertEquals("李四", ((TextView) card.findViewById(R.id.tv_person_name)).getText().toString());
        assertEquals("销售部", ((TextView) card.findViewById(R.id.tv_person_dept)).getText().toString());
    }
}
