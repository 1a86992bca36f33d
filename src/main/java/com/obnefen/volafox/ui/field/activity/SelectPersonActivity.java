/*
 * Chooses colleagues, departments or both, as the select type in the extras says, and keeps the
 * choice in two LinkedHashMaps owned by the activity. The static starters turn id strings into
 * contact or department lists from DBManager and pass them as extras. onCreate seeds the maps from
 * saved state or the intent, then attaches CheckPersonFragment, CheckDeptFragment or both, adding
 * tabs only when both exist. The public query and toggle methods let other code read and change
 * the maps. confirm copies them into sets, posts the set or pair the type asks for on the event
 * bus, and finishes.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.HashAddressBean;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.field.fragment.CheckDeptFragment;
import com.obnefen.volafox.ui.field.fragment.CheckPersonFragment;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Picks colleagues and/or departments from the contact book in the local database, in the tabs
 * 人员 (CheckPersonFragment) and 部门 (CheckDeptFragment). 确定 answers on the bus
 * "ACTION_SELECT_PERSON_TO_FIELD_" + TYPE_FIELD_NAME: a HashSet of JYContact (select type 222), a
 * HashSet of JYDept (234) or a HashAddressBean with both (345). With ON_TO_ACTIVITY the
 * departments go to "ACTION_SELECT_DEPT_TO_ACTIVITY" instead.
 */
public class SelectPersonActivity extends JYActivity {

    /**
     * Values of ADDRESS_SELECT_TYPE; a missing extra is read as TYPE_PERSON.
     */
    public static final int TYPE_PERSON = 222;
    public static final int TYPE_DEPT = 234;
    public static final int TYPE_PERSON_AND_DEPT = 345;

    private int selectType;
    /** ADDRESS_SELECT_PERSON_COUNT: one person (or department) at most. */
    private boolean single;
    /**
     * May be null or empty; confirm then posts on the bare action prefix.
     */
    private String fieldName;

    /** The chosen ones by user id and department id, in the order they were chosen. */
    private final LinkedHashMap<String, JYContact> selectedContacts = new LinkedHashMap<>();
    /**
     * Keyed by getDeptId, so a department chosen twice appears once.
     */
    private final LinkedHashMap<Integer, JYDept> selectedDepts = new LinkedHashMap<>();

    private CheckPersonFragment personFragment;
    private CheckDeptFragment deptFragment;

    /**
     * Picks people. inDeptId limits them to a department and its sub-departments, inContactIds to
     * these user ids (comma-separated); selectedIds are the ones shown chosen. Empty strings limit
     * nothing.
     */
    public static void start(Context context, String tag, boolean single, String inDeptId,
                             String inContactIds, String selectedIds) {
        // The comma-separated ids are resolved to contacts through DBManager, then copied into an
        // ArrayList, the type passed as the extra.
        start(context, tag, single, inDeptId, inContactIds,
                new ArrayList<>(DBManager.queryContactByUserIds(selectedIds)));
    }

    public static void start(Context context, String tag, boolean single, String inDeptId,
                             String inContactIds, ArrayList<JYContact> selected) {
        // Started without a request code: the answer comes back only over the event bus.
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("TYPE_FIELD_NAME", tag);
        intent.putExtra("ADDRESS_SELECT_TYPE", TYPE_PERSON);
        // The person starter passes its department limit under ADDRESS_SELECT_PERSON_INDEPT, which
        // feeds CheckPersonFragment; startForDept uses ADDRESS_SELECT_IN_DEPT, which feeds
        // CheckDeptFragment.
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", single);
        intent.putExtra("ADDRESS_SELECT_PERSON_INDEPT", inDeptId);
        intent.putExtra("ADDRESS_SELECT_IN_CONTACT", inContactIds);
        intent.putExtra("ADDRESS_SELECTED_PERSON", selected);
        context.startActivity(intent);
    }

    /**
     * Picks departments. selectedDeptIds (comma-separated) are shown chosen; inDeptId limits the
     * list to that department and its sub-departments.
     */
    public static void startForDept(Context context, String tag, boolean single, String selectedDeptIds,
                                    String inDeptId) {
        ArrayList<JYDept> selected = new ArrayList<>();
        // selectedDeptIds must not be null, since split is called on it. Matching is by whole id:
        // for 3,12 the departments 3 and 12 match but 1 does not, and an empty string matches
        // none.
        List<String> ids = Arrays.asList(selectedDeptIds.split(","));
        // Walking every department keeps the chosen ones in database order rather than the order
        // of the ids.
        for (JYDept dept : DBManager.queryAllDept()) {
            if (ids.contains(String.valueOf(dept.getDeptId()))) {
                selected.add(dept);
            }
        }
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("TYPE_FIELD_NAME", tag);
        intent.putExtra("ADDRESS_SELECT_TYPE", TYPE_DEPT);
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", single);
        intent.putExtra("ADDRESS_SELECT_IN_DEPT", inDeptId);
        intent.putExtra("ADDRESS_SELECTED_DEPTS", selected);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_person);
        Intent intent = getIntent();
        selectType = intent.getIntExtra("ADDRESS_SELECT_TYPE", TYPE_PERSON);
        single = intent.getBooleanExtra("ADDRESS_SELECT_PERSON_COUNT", false);
        fieldName = intent.getStringExtra("TYPE_FIELD_NAME");

        // Saved state wins over the intent, so ticks made before the activity was recreated
        // survive, instead of the initial selection coming back.
        ArrayList<JYContact> contacts = (ArrayList<JYContact>) (savedInstanceState != null
                ? savedInstanceState.getSerializable("ADDRESS_SELECTED_PERSON")
                : intent.getSerializableExtra("ADDRESS_SELECTED_PERSON"));
        if (contacts != null) {
            for (JYContact contact : contacts) {
                // A repeated user id keeps its first position and takes the later object.
                selectedContacts.put(contact.getUserId(), contact);
            }
        }
        ArrayList<JYDept> depts = (ArrayList<JYDept>) (savedInstanceState != null
                ? savedInstanceState.getSerializable("ADDRESS_SELECTED_DEPTS")
                : intent.getSerializableExtra("ADDRESS_SELECTED_DEPTS"));
        if (depts != null) {
            for (JYDept dept : depts) {
                selectedDepts.put(dept.getDeptId(), dept);
            }
        }

        setTitleText(selectType == TYPE_DEPT ? "选择部门" : selectType == TYPE_PERSON_AND_DEPT ? "选择人员和部门" : "选择人员");
        setRightButton("确定", null, this::confirm);

        // The person list serves every type but TYPE_DEPT, and the department list every type but
        // TYPE_PERSON, so TYPE_PERSON_AND_DEPT gets both.
        if (selectType != TYPE_DEPT) {
            // After recreation the fragment manager has already restored the fragments, so they
            // are found by tag; creating new ones would add a second copy.
            personFragment = savedInstanceState != null
                    ? (CheckPersonFragment) getSupportFragmentManager().findFragmentByTag("person")
                    : CheckPersonFragment.newInstance(intent.getStringExtra("ADDRESS_SELECT_PERSON_INDEPT"),
                    intent.getStringExtra("ADDRESS_SELECT_IN_CONTACT"));
        }
        if (selectType != TYPE_PERSON) {
            deptFragment = savedInstanceState != null
                    ? (CheckDeptFragment) getSupportFragmentManager().findFragmentByTag("dept")
                    : CheckDeptFragment.newInstance(intent.getStringExtra("ADDRESS_SELECT_IN_DEPT"));
        }
        TabLayout tabs = findView(R.id.tl_select_person);
        if (personFragment != null && deptFragment != null) {
            tabs.addTab(tabs.newTab().setText("人员"));
            tabs.addTab(tabs.newTab().setText("部门"));
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showTab(tab.getPosition() == 0 ? personFragment : deptFragment);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // On first creation both are added and the department list hidden, matching tab 0,
            // which TabLayout selects first.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_select_person, personFragment, "person")
                        .add(R.id.fl_select_person, deptFragment, "dept")
                        .hide(deptFragment)
                        .commit();
            } else if (personFragment.isHidden()) {
                tabs.getTabAt(1).select();
            }
        } else {
            // With a single list there is nothing to switch, so the tabs are hidden.
            tabs.setVisibility(View.GONE);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_select_person, personFragment != null ? personFragment : deptFragment,
                                personFragment != null ? "person" : "dept")
                        .commit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the values are saved; onCreate rebuilds the keys from getUserId and getDeptId.
        outState.putSerializable("ADDRESS_SELECTED_PERSON", new ArrayList<>(selectedContacts.values()));
        outState.putSerializable("ADDRESS_SELECTED_DEPTS", new ArrayList<>(selectedDepts.values()));
    }

    /**
     * Hides whichever fragment is not shown, so exactly one is visible; this assumes both exist,
     * which holds only when the tabs were added.
     */
    private void showTab(Fragment shown) {
        hideKeyboard();
        getSupportFragmentManager().beginTransaction()
                .hide(shown == personFragment ? deptFragment : personFragment)
                .show(shown)
                .commit();
    }

    /** The user ids shown ticked; a live view of the choice. */
    public Set<String> getCheckedUserIds() {
        // Changes made by toggleContact show up in the returned set, and changes made through the
        // set change the choice.
        return selectedContacts.keySet();
    }

    public boolean isDeptChecked(JYDept dept) {
        return selectedDepts.containsKey(dept.getDeptId());
    }

    /** Ticks or unticks a colleague; in single mode a new tick replaces the one before. */
    public void toggleContact(JYContact contact) {
        // remove returns the old entry, so a non-null result means the contact was ticked and this
        // tap unticks it. In single mode, with A ticked, tapping B removes nothing, clears A and
        // adds B; tapping B again removes it and leaves none.
        if (selectedContacts.remove(contact.getUserId()) == null) {
            if (single) {
                selectedContacts.clear();
            }
            selectedContacts.put(contact.getUserId(), contact);
        }
    }

    /** Ticks or unticks a department; in single mode a new tick replaces the one before. */
    public void toggleDept(JYDept dept) {
        // Same logic as toggleContact, keyed by department id.
        if (selectedDepts.remove(dept.getDeptId()) == null) {
            if (single) {
                selectedDepts.clear();
            }
            selectedDepts.put(dept.getDeptId(), dept);
        }
    }

    private void confirm(View view) {
        // Copies, so later edits to the maps do not reach the receivers; a HashSet drops the order
        // in which items were chosen.
        HashSet<JYContact> contacts = new HashSet<>(selectedContacts.values());
        HashSet<JYDept> depts = new HashSet<>(selectedDepts.values());
        String action = "ACTION_SELECT_PERSON_TO_FIELD_" + (TextUtils.isEmpty(fieldName) ? "" : fieldName);
        switch (selectType) {
            case TYPE_DEPT:
                // ON_TO_ACTIVITY is read only for TYPE_DEPT; the other types always use the field
                // action.
                if (getIntent().getBooleanExtra("ON_TO_ACTIVITY", false)) {
                    eventBus.post("ACTION_SELECT_DEPT_TO_ACTIVITY", depts);
                } else {
                    eventBus.post(action, depts);
                }
                break;
            case TYPE_PERSON_AND_DEPT:
                eventBus.post(action, new HashAddressBean(contacts, depts));
                break;
            // Covers TYPE_PERSON and any type without a case of its own.
            default:
                eventBus.post(action, contacts);
                break;
        }
        finish();
    }
}
