/*
 * Lists departments from the local database for ticking and keeps their ticks in step with
 * SelectPersonActivity, which owns the choice. initViews filters the departments by the inDeptId
 * argument, marks each one from the activity's isDeptChecked and binds them to SelDeptAdapter. A
 * tick arrives in onDeptChecked, which toggles the department in the activity. It then rereads the
 * state of every listed department, so changes the activity makes to other departments show as
 * well.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYDept;

import java.util.ArrayList;
import java.util.List;

/**
 * The 部门 tab of SelectPersonActivity: the departments to tick, in the order of their paths. A
 * ticked department has state 1; the choice itself is kept by the activity.
 */
public class CheckDeptFragment extends JYFragment {

    private final List<JYDept> depts = new ArrayList<>();
    private SelDeptAdapter adapter;

    /** inDeptId: only that department and its sub-departments; empty or "0" means all. */
    public static CheckDeptFragment newInstance(String inDeptId) {
        Bundle args = new Bundle();
        args.putString("inDeptId", inDeptId);
        CheckDeptFragment fragment = new CheckDeptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_dept;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        String inDeptId = getArguments().getString("inDeptId");
        // The cast means this fragment works only when its host is a SelectPersonActivity.
        SelectPersonActivity activity = (SelectPersonActivity) getActivity();
        for (JYDept dept : DBManager.queryAllDept()) {
            // A department is kept when its path contains /inDeptId/, which covers that department
            // and the ones below it. With inDeptId 3, the path /0/3/7/ matches but /0/13/ does
            // not.
            if (TextUtils.isEmpty(inDeptId) || "0".equals(inDeptId)
                    || dept.getPath().contains("/" + inDeptId + "/")) {
                dept.setState(activity.isDeptChecked(dept) ? 1 : 0);
                depts.add(dept);
            }
        }
        adapter = new SelDeptAdapter(getActivity(), depts);
        adapter.setOnDeptCheckListener(CheckDeptClickListener.create(this));
        RecyclerView recycler = findView(view, R.id.rv_check_dept);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
    }

    void onDeptChecked(JYDept dept, int position) {
        SelectPersonActivity activity = (SelectPersonActivity) getActivity();
        activity.toggleDept(dept);
        // Every department is refreshed, not just the tapped one, because the activity decides the
        // resulting ticks.
        for (JYDept each : depts) {
            each.setState(activity.isDeptChecked(each) ? 1 : 0);
        }
        adapter.notifyDataSetChanged();
    }
}
