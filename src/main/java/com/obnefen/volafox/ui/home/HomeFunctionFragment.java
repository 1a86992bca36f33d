/*
 * Builds a grouped function grid for the home screen. After the views are bound, `initViews` sets
 * up a 4-column `GridLayoutManager` over the shared `items` list and calls `loadFunctionItems`.
 * That method refills `items` from the four `BusinessTables` groups, putting a state-222 header
 * row before each group that is not empty. The span lookup reads the same list to choose full-row
 * or single-cell width.
 */
package com.obnefen.volafox.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.adapter.HomeFunctionAdapter;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.ui.base.BusinessItem;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.utils.number.DensityUtils;

import java.util.ArrayList;

public class HomeFunctionFragment extends JYFragment {
    @BindView(R.id.tb_toolbar)
    TextView tbToolbar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Owned by this fragment and handed to both the adapter and the span lookup. Both must see the
     * same instance, so it is cleared and refilled in place, never reassigned after `initViews`.
     */
    private ArrayList<BusinessItem> items;
    HomeFunctionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_function;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        items = new ArrayList<>();
        recycle.setHasFixedSize(true);
        // With 4 spans per row, a cell of span 1 is a quarter of the width and a cell of span 4
        // fills the row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Headers added in `loadFunctionItems` have state 222, so each takes all 4 columns.
            // For example, a header followed by five functions lays out as one full row, then a
            // row of 4 cells and a row of 1.
            @Override
            public int getSpanSize(int position) {
                // state 111 is a single function cell, anything else spans the whole row
                return items.get(position).getState() == 111 ? 1 : 4;
            }
        });
        recycle.setLayoutManager(mGridLayoutManager);
        adapter = new HomeFunctionAdapter(getActivity(), items);
        recycle.setAdapter(adapter);
        // Only on API 21 and above is the toolbar given a fixed 79dp height with 16dp left and
        // 23dp top padding; older versions keep the layout's own sizing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(79));
            tbToolbar.setPadding(DensityUtils.dp2px(16), DensityUtils.dp2px(23), 0, 0);
            tbToolbar.setLayoutParams(layoutParams);
        }
        // Called last so that `adapter` is already set when `loadFunctionItems` notifies it.
        loadFunctionItems();
    }

    /**
     * Reloads the tables and then rebuilds `items` in a fixed order: office, CRM, visits,
     * statistics. A group with zero entries adds neither header nor rows. For example, with 3
     * office and 0 CRM entries the list becomes: header, 3 office items, then the next non-empty
     * group.
     */
    public void loadFunctionItems() {
        BusinessTables.loadTables();
        // Clearing first keeps repeated calls from appending duplicate groups.
        items.clear();
        if (BusinessTables.getOaTables().size() > 0) {
            BusinessItem businessItem = new BusinessItem();
            businessItem.setState(222);
            businessItem.setBusinessName("协同办公");
            items.add(businessItem);
            items.addAll(BusinessTables.getOaTables());
        }
        if (BusinessTables.getCrmTables().size() > 0) {
            BusinessItem businessItem = new BusinessItem();
            businessItem.setState(222);
            businessItem.setBusinessName("客户管理");
            items.add(businessItem);
            items.addAll(BusinessTables.getCrmTables());
        }
        if (BusinessTables.getOutsideTables().size() > 0) {
            BusinessItem businessItem = new BusinessItem();
            businessItem.setState(222);
            businessItem.setBusinessName("客户拜访");
            items.add(businessItem);
            items.addAll(BusinessTables.getOutsideTables());
        }
        if (BusinessTables.getStatisticTables().size() > 0) {
            BusinessItem businessItem = new BusinessItem();
            businessItem.setState(222);
            businessItem.setBusinessName("数据分析");
            items.add(businessItem);
            items.addAll(BusinessTables.getStatisticTables());
        }
        // A single full refresh after the rebuild, because positions of every later row may shift
        // when a group appears or disappears.
        adapter.notifyDataSetChanged();
    }

}
