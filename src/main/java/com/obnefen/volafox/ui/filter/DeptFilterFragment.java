/*
 * Builds a department page for the filter drawer, wiring its back button and looking up its
 * department list view. onCreateView inflates the layout and calls initViews. initViews routes the
 * back button through DeptFilterBackClickListener to onBackClick. onBackClick pops the host
 * activity's fragment back stack at once.
 */
package com.obnefen.volafox.ui.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnefen.volafox.R;

/**
 * Department page shown inside the filter drawer; its back button calls the host activity's
 * getSupportFragmentManager().popBackStackImmediate().
 */
public class DeptFilterFragment extends Fragment {

    private ImageView backButton;
    private RecyclerView departmentList;

    private void initViews(View rootView) {
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(DeptFilterBackClickListener.create(this));
        departmentList = (RecyclerView) rootView.findViewById(R.id.lv_department);
    }

    final void onBackClick(View view) {
        // popBackStackImmediate performs the pop before returning instead of scheduling it.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, as in FilterFragment.
        View rootView = inflater.inflate(R.layout.fragment_department_select, null);
        initViews(rootView);
        return rootView;
    }

}
