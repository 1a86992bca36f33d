/*
 * Shows the first page inside FilterActivity's drawer and pushes the department page on top of it.
 * onCreateView inflates the layout, then initViews reads the "departmentName" argument and looks
 * up the activity's drawer views, and bindListeners wires the two clicks. The fragment therefore
 * needs arguments set and a host activity whose layout contains drawer_layout and drawer_content.
 */
package com.obnefen.volafox.ui.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;

/**
 * First page of the filter drawer: a department row that opens DeptFilterFragment, and a back
 * button.
 */
public class FilterFragment extends Fragment {

    private RelativeLayout departmentLayout;
    private TextView departmentText;
    private ImageView backButton;
    /**
     * Taken from the host activity rather than this fragment's layout, so the back button can
     * close the whole drawer.
     */
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;

    private void bindListeners() {
        departmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondFragment();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(drawerContent);
            }
        });
    }

    private void initViews(View rootView) {
        // getArguments must be non-null here; FilterActivity supplies a Bundle with this key
        // before committing the fragment.
        String departmentName = getArguments().getString("departmentName");
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
        departmentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_department);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        departmentText = (TextView) rootView.findViewById(R.id.department_selected);
        // With an empty or missing name, the layout's own text for the row stays in place.
        if (!TextUtils.isEmpty(departmentName)) {
            departmentText.setText(departmentName);
        }
    }

    private void showSecondFragment() {
        // Opens DeptFilterFragment in the same drawer_content container, using the right_in,
        // left_out, left_in and right_out animations.
        Fragment fragment = new DeptFilterFragment();
        FragmentTransaction fragmemTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmemTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        fragmemTransaction.replace(R.id.drawer_content, fragment);
        // Putting the transaction on the back stack lets FilterActivity's back-key handling return
        // to this page instead of closing the drawer.
        fragmemTransaction.addToBackStack((String) null);
        fragmemTransaction.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_patrol_filter, null);
        initViews(rootView);
        bindListeners();
        return rootView;
    }

}
