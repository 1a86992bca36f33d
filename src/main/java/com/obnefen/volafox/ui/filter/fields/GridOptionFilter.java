/*
 * Shows a filter's options as a three-column grid and turns the chosen option into a request
 * parameter; each click leaves at most one option chosen. initLayout only points the view stub at
 * the grid layout. The first expand inflates the stub and builds the adapter, and toggle switches
 * between expand and collapse by the grid's visibility. A click goes through GridItemClickListener
 * to onOptionClick, which changes the state flags that the options list shares with the adapter,
 * rebuilds the summary and selectedIds, and redraws the grid. fillParams then reads selectedIds.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.filter.bean.FilterOptionBean;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网格选项过滤器
 */

public class GridOptionFilter extends FilterItem {

    private RecyclerView recyclerView;
    private ArrayList<FilterOptionBean> options;
    /**
     * Holds the comma-joined ids of options in state 1. It stays null until refreshSummary first
     * runs, and fillParams treats null and empty the same way.
     */
    private StringBuilder selectedIds = null;

    public GridOptionFilter(JSONObject option) {
        super(option);
        options = JsonUtils.parseList(option.optString("options"),
                FilterOptionBean.class);
    }

    /**
     * Created together with the recycler on the first expand. It is null before that, which is why
     * reset checks it.
     */
    private CommonAdapter<FilterOptionBean> adapter;

    @Override
    protected void toggle() {
        // A grid that has not been inflated yet counts as hidden, so the first toggle expands.
        if ((recyclerView != null && recyclerView.getVisibility() != View.GONE)) {
            collapse();
        } else {
            expand();
        }
    }

    @Override
    protected void initLayout(LinearLayout root) {
        viewStub.setLayoutResource(R.layout.filter_checked_filter_layout);
    }

    @Override
    protected void refreshSummary(String selection) {
        // Both strings are rebuilt from the state flags on every call, and the selection argument
        // is not used. Example: options with ids 4 and 7, both in state 1, give "4,7,", which
        // becomes "4,7" once the trailing comma is cut; names are built the same way.
        selectedIds = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (FilterOptionBean option : options) {
            if (option.getState() == 1) {
                names.append(option.getName()).append(",");
                selectedIds.append(option.getId()).append(",");
            }
        }
        // 去除 逗号
        if (names.toString().endsWith(",")) {
            names.deleteCharAt(names.toString().lastIndexOf(","));
        }
        if (selectedIds.toString().endsWith(",")) {
            selectedIds.deleteCharAt(selectedIds.toString().lastIndexOf(","));
        }
        valueView.setText(names.toString());
    }

    @Override
    public boolean fillParams(JSONObject data) {
        // When no option is chosen, nothing is added under key, so the request leaves this filter
        // out. False comes only from a caught JSONException.
        if (selectedIds == null || StringUtils.isEmpty(selectedIds
                .toString())) {
            return true;
        }
        try {
            data.put(key, selectedIds.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void expand() {
        // A ViewStub can be inflated only once, so the recycler is built on the first expand and
        // reused after that.
        if (recyclerView == null) {
            initRecycler();
        }
        Drawable drawable = context
                .getResources()
                .getDrawable(R.drawable.icon_filter_arrow_up);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first. The up arrow marks the open state.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void initRecycler() {
        viewStub.inflate();
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recycle);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter shares the options list, so state changes made in onOptionClick and reset
        // appear after notifyDataSetChanged.
        adapter = new CommonAdapter<FilterOptionBean>(context,
                R.layout.item_filter_checked_layout, options) {
            @Override
            protected void convert(ViewHolder holder,
                                   FilterOptionBean option, int position) {
                bindItem(holder, option, position);
            }

            protected void bindItem(ViewHolder holder, FilterOptionBean option,
                                    int position) {
                TextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(option.getName());
                // Selection is set in both directions because recycled item views can still carry
                // an earlier option's selected state.
                if (option.getState() == 1) {
                    tvName.setSelected(true);
                } else {
                    tvName.setSelected(false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(
                GridItemClickListener.create(this));
    }

    /**
     * The clicked option's state is read before every option is cleared, so clicking the chosen
     * option leaves nothing chosen. Example: A is in state 1 and B in state 0. Clicking B clears
     * both and sets B to 1; clicking B again clears both and leaves B at 0. The summary is rebuilt
     * before the grid redraws.
     */
    final void onOptionClick(View view, RecyclerView.ViewHolder viewHolder, FilterOptionBean option, int position) {
        int state = option.getState();
        // 只能单选
        for (FilterOptionBean splitOption : options) {
            splitOption.setState(0);
        }
        if (state == 0) {
            option.setState(1);
        } else {
            option.setState(0);
        }
        refreshSummary("");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void collapse() {
        // Needs recyclerView to exist, as it does when reached through toggle, which collapses
        // only a grid that is built and visible.
        recyclerView.setVisibility(View.GONE);
        Drawable drawable = context
                .getResources()
                .getDrawable(R.drawable.icon_filter_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void reset() {
        // The summary text is cleared in every case. States, selectedIds and the grid are reset
        // only once the grid has been built.
        valueView.setText("");
        if (recyclerView != null) {
            for (FilterOptionBean option : options) {
                option.setState(0);
            }
            selectedIds = new StringBuilder();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
