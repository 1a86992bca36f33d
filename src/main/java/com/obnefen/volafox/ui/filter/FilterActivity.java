/*
 * Hosts a screen with a side drawer whose content is a stack of fragments that starts at
 * FilterFragment. onCreate sets the layout before initViews, because initViews looks up the drawer
 * views and places the first fragment into drawer_content with a default department name argument.
 * The back key first unwinds fragments pushed inside the drawer, then closes it.
 */
package com.obnefen.volafox.ui.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;

public class FilterActivity extends AppCompatActivity {

    private TextView filterButton;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;

    /**
     * The view argument is not used; only drawerContent is closed.
     */
    void closeDrawer(final View view) {
        drawerLayout.closeDrawer(drawerContent);
    }

    private void bindListeners() {
        filterButton.setOnClickListener(FilterActivityClickListener.create(this));
    }

    private void initViews() {
        filterButton = (TextView) findViewById(R.id.tv_filter);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) findViewById(R.id.drawer_content);
        drawerLayout.setFocusableInTouchMode(false);
        Fragment fragment = new FilterFragment();
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // FilterFragment reads this key in its initViews to label the department row.
        bundle.putString("departmentName", "全部部门");
        fragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.drawer_content, fragment, FilterFragment.class.getName()).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        initViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(drawerContent)) {
            // Pops a pushed fragment such as DeptFilterFragment when the back stack holds one;
            // only when nothing is popped does the drawer close. Either way the key event is
            // consumed.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                drawerLayout.closeDrawers();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
