/*
 * Offers the contact book's people for ticking, narrowed first by the arguments and then by a name
 * search, while SelectPersonActivity holds the ticks. initViews loads allContacts once from the
 * local database, copies them into shownContacts and hands that list to ContactCheckAdapter along
 * with the activity's checked user ids. Typing in the search box rebuilds shownContacts from
 * allContacts in place. A tick goes to the activity's toggleContact, and a touch on the list hides
 * the keyboard.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obnefen.volafox.R;
import com.obnefen.volafox.adapter.ContactCheckAdapter;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.text.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The 人员 tab of SelectPersonActivity: the colleagues of the contact book to tick, with a search
 * by name. The choice itself is kept by the activity.
 */
public class CheckPersonFragment extends JYFragment {

    /**
     * Everything the arguments allow. It is loaded once and never filtered.
     */
    private final List<JYContact> allContacts = new ArrayList<>();
    /**
     * The list the adapter shows. filter clears and refills this same object rather than replacing
     * it, because the adapter was given this instance.
     */
    private final List<JYContact> shownContacts = new ArrayList<>();
    private ContactCheckAdapter adapter;
    private EditText etSearch;

    /**
     * inDeptId: only the department and its sub-departments; inContactIds: only these user ids
     * (comma-separated). Empty means no limit.
     */
    public static CheckPersonFragment newInstance(String inDeptId, String inContactIds) {
        Bundle args = new Bundle();
        args.putString("inDeptId", inDeptId);
        args.putString("inContactIds", inContactIds);
        CheckPersonFragment fragment = new CheckPersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_person;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        String inDeptId = getArguments().getString("inDeptId");
        String inContactIds = getArguments().getString("inContactIds");
        // inContactIds wins when both limits are set. An empty inDeptId, or an inDeptId of "0",
        // with no ids falls back to every contact.
        if (!TextUtils.isEmpty(inContactIds)) {
            allContacts.addAll(DBManager.queryContactByUserIds(inContactIds));
        } else if (!TextUtils.isEmpty(inDeptId) && !"0".equals(inDeptId)) {
            allContacts.addAll(DBManager.queryContactByDeptIds(subDeptIds(inDeptId)));
        } else {
            allContacts.addAll(DBManager.queryAllContact());
        }
        shownContacts.addAll(allContacts);

        adapter = new ContactCheckAdapter(getActivity(), shownContacts,
                ((SelectPersonActivity) getActivity()).getCheckedUserIds());
        adapter.setOnContactCheckListener(CheckPersonClickListener.create(this));
        RecyclerView recycler = findView(view, R.id.rv_check_person);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        recycler.setOnTouchListener(CheckPersonTouchListener.create(this));

        etSearch = findView(view, R.id.et_search_person);
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed, so a query of only spaces shows everyone.
                filter(s.toString().trim());
            }
        });
    }

    /** The department and every department under it, as "id,id,...". */
    private static String subDeptIds(String deptId) {
        StringBuilder ids = new StringBuilder(deptId);
        for (JYDept dept : DBManager.queryAllDept()) {
            // a path lists the ancestors and the department itself: "/0/1/2/"
            if (dept.getDeptId() != Integer.parseInt(deptId) && dept.getPath().contains("/" + deptId + "/")) {
                ids.append(",").append(dept.getDeptId());
            }
        }
        return ids.toString();
    }

    private void filter(String query) {
        shownContacts.clear();
        for (JYContact contact : allContacts) {
            // Matching is a case-sensitive substring test on the user name, and an empty query
            // keeps every contact.
            if (query.isEmpty() || contact.getUserName().contains(query)) {
                shownContacts.add(contact);
            }
        }
        adapter.notifyDataSetChanged();
    }

    void onContactChecked(JYContact contact, int position) {
        ((SelectPersonActivity) getActivity()).toggleContact(contact);
        adapter.notifyDataSetChanged();
    }

    /** A touch on the list puts the search keyboard away and lets the list scroll as usual. */
    boolean onTouch(View view, MotionEvent event) {
        KeyboardUtils.hideKeyboard(etSearch, getActivity());
        // Returning false leaves the event to the RecyclerView, so scrolling and taps still work
        // after the keyboard is hidden.
        return false;
    }
}
