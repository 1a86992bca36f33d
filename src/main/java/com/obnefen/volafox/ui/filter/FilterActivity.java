package com.obnefen.volafox.ui.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;

/**
 * Hosts the filter drawer, whose content starts as a FilterFragment.
 */
public class FilterActivity extends AppCompatActivity {

    private TextView filterButton;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;

    private void closeDrawer(final View view) {
        drawerLayout.h(drawerContent);
    }

    private void bindListeners() {
        filterButton.setOnClickListener(this::closeDrawer);
    }

    private void initViews() {
        filterButton = (TextView) findViewById(R.id.tv_filter);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) findViewById(R.id.drawer_content);
        drawerLayout.setFocusableInTouchMode(false);
        Fragment fragment = new FilterFragment();
        q fm = e();
        Bundle bundle = new Bundle();
        // FilterFragment shows this label in its department row only when it is non-empty.
        bundle.putString("departmentName", "全部部门");
        fragment.setArguments(bundle);
        fm.a().b(R.id.drawer_content, fragment, FilterFragment.class.getName()).b();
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
        // When this check on drawerContent passes, back is always consumed here and never reaches
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.j(drawerContent)) {
            if (!e().c()) {
                drawerLayout.b();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
