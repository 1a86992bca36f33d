/*
 * Tests the editable choice fields that Fields.add builds from a bean and JSON: radio, checkbox,
 * owner and person. Fields.submit gives a map from fieldName to the submitted value, or null when
 * a required field is empty, and Fields.toast returns the message shown then. The owner and person
 * fields open SelectPersonActivity and take the answer posted on ActionBus under
 * ACTION_SELECT_PERSON_TO_FIELD_ plus the fieldName. Each test posts that answer directly instead
 * of running the picker.
 */
package com.obnefen.volafox.ui.field.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.bean.JYSelectCheckBoxBean;
import com.obnefen.volafox.ui.field.bean.JYSelectOwnerBean;
import com.obnefen.volafox.ui.field.bean.JYSelectPersonBean;
import com.obnefen.volafox.ui.field.bean.JYSelectRadioBean;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * Runs under Robolectric so the fields, the sheet fragment and started intents work without a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceFieldsTest {

    /**
     * Three options with ids 1 to 3. Only A类 is a default, so the fields start with id 1 chosen.
     */
    private static final String OPTIONS = "fieldValue:[{id:1,name:'A类',textColor:'#EF9A9A',isDefault:1},"
            + "{id:2,name:'B类'},{id:3,name:'C类',textColor:'#A5D6A7'}]";

    /**
     * Each test gets its own form and host, since JUnit creates a new instance per method.
     */
    private final Fields form = new Fields();

    /** Opens the field's option sheet, taps the tags and confirms. */
    private void choose(SelectField field, int... tags) {
        // The tap shows the sheet under the tag "TAG". The idle lets the fragment commit so its
        // view exists.
        field.view.performClick();
        Screens.idle();
        View sheet = ((DialogFragment) form.host.getSupportFragmentManager().findFragmentByTag("TAG")).getView();
        ViewGroup tagLayout = sheet.findViewById(R.id.ftl_sheet_options);
        for (int tag : tags) {
            tagLayout.getChildAt(tag).performClick();
        }
        sheet.findViewById(R.id.tv_sheet_confirm).performClick();
        Screens.idle();
    }

    @Test
    public void singleChoiceSubmitsTheChosenId() throws Exception {
        // The radio starts on the default A类.
        RadioSelectView level = form.add(new JYSelectRadioBean(), "{fieldType:'fieldRadio',fieldName:'level',displayName:'级别'," + OPTIONS + "}");
        assertEquals("A类", level.selectView.getText().toString());
        // Tapping tag 2 selects C类, so the submitted value is its id "3".
        choose(level, 2);
        assertEquals("C类", level.selectView.getText().toString());
        assertEquals("3", Fields.submit(level).get("level"));
    }

    @Test
    public void multipleChoiceSubmitsTheIdsJoined() throws Exception {
        CheckBoxField tags = form.add(new JYSelectCheckBoxBean(), "{fieldType:'fieldCheckBox',fieldName:'tags',displayName:'标签',isRequired:1," + OPTIONS + "}");
        // A类 is the default, so tapping tag 2 adds C类. The ids are joined with commas: "1,3".
        choose(tags, 2);
        assertEquals("A类C类", tags.selectView.getText().toString());
        assertEquals("1,3", Fields.submit(tags).get("tags"));

        // Tapping 0 and 2 unticks both, leaving nothing chosen. Because isRequired is 1, submit
        // returns null and the toast reads 请选择 followed by the display name.
        choose(tags, 0, 2);
        assertNull(Fields.submit(tags));
        assertEquals("请选择标签", Fields.toast());
    }

    @Test
    public void theOwnerIsTheUserUntilThePickerAnswersOnTheBus() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId("1");
        user.setName("张三");
        // The saved user is expected as the owner's default when the field has no fieldValue.
        AppSettings.saveUserInfo(user);
        // With dataLever 3 the owner is editable, and a tap starts the picker for the field name
        // ownerId.
        OwnerField owner = form.add(new JYSelectOwnerBean(), "{fieldType:'fieldOwnerPerson',fieldName:'ownerId',displayName:'负责人',dataLever:3}");
        assertEquals("张三", owner.selectView.getText().toString());

        owner.view.performClick();
        Intent picker = shadowOf(form.host).getNextStartedActivity();
        assertEquals(SelectPersonActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("ownerId", picker.getStringExtra("TYPE_FIELD_NAME"));

        JYContact li = new JYContact();
        li.setUserId("2");
        li.setUserName("李四");
        // Posting on the field's channel stands in for the picker's answer, and the field shows
        // and submits 李四.
        new ActionBus().post("ACTION_SELECT_PERSON_TO_FIELD_ownerId", new HashSet<>(Arrays.asList(li)));
        assertEquals("李四", owner.selectView.getText().toString());
        assertEquals("2", Fields.submit(owner).get("ownerId"));
    }

    @Test
    public void peopleArePickedAddedAndTappedAway() throws Exception {
        PersonSelectView people = form.add(new JYSelectPersonBean(), "{fieldType:'fieldPerson',fieldName:'userIds',displayName:'参与人',"
                + "fieldValue:[{id:'1',name:'张三'}]}");
        // The add button opens the picker in TYPE_PERSON mode for the field name userIds.
        people.view.findViewById(R.id.tv_add_person).performClick();
        Intent picker = shadowOf(form.host).getNextStartedActivity();
        assertEquals(SelectPersonActivity.TYPE_PERSON, picker.getIntExtra("ADDRESS_SELECT_TYPE", 0));
        assertEquals("userIds", picker.getStringExtra("TYPE_FIELD_NAME"));

        JYContact li = new JYContact();
        li.setUserId("2");
        li.setUserName("李四");
        // The posted set replaces the preset 张三 rather than adding to it, so only id "2" is
        // submitted.
        new ActionBus().post("ACTION_SELECT_PERSON_TO_FIELD_userIds", new HashSet<>(Arrays.asList(li)));
        assertEquals("2", Fields.submit(people).get("userIds"));

        RecyclerView chips = people.view.findViewById(R.id.recycle_person);
        // Tapping the only chip removes it. The field is not required, so submit gives an empty
        // map, not null.
        Screens.tapRow(chips, 0);
        assertEquals(0, chips.getAdapter().getItemCount());
        assertEquals(Collections.emptyMap(), Fields.submit(people));
    }

    @Test
    public void aPersonalOwnerIsLocked() throws Exception {
        // With dataLever 1 the preset owner 赵六 is locked: a tap starts nothing and id "5" is
        // submitted.
        OwnerField owner = form.add(new JYSelectOwnerBean(), "{fieldType:'fieldOwnerPerson',fieldName:'ownerId',displayName:'负责人',dataLever:1,"
                + "fieldValue:[{id:'5',name:'赵六'}]}");
        owner.view.performClick();
        assertNull(shadowOf(form.host).getNextStartedActivity());
        assertEquals("5", Fields.submit(owner).get("ownerId"));
    }
}
