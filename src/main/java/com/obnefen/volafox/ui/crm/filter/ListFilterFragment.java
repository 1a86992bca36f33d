/*
 * Shows filter categories as the groups of an ExpandableListView, each with its own child options,
 * and records the chosen option for each category in selectedFilters, keyed by the group's id.
 * Tapping a child stores it under its group's id and collapses the group. The adapter reads
 * selectedFilters to show the chosen name beside each group title and to colour the chosen child.
 * The group with id "777" opens CustomerTypeListActivity, and its choice comes back through the
 * host JYActivity's event bus. Both buttons ask the host to reload, so the host must be a
 * CommonListActivity.
 */
package com.obnefen.volafox.ui.crm.filter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.FilterBean;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.ui.crm.customer.option.CustomerTypeListActivity;
import com.obnefen.volafox.widget.treeview.Node;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * @desc 列表筛选
 */

public class ListFilterFragment extends JYFragment {

    /**
     * Filled in by ListFilterFragment_ViewBinding and set back to null by its unbind, so it is
     * usable only between binding and unbinding.
     */
    @BindView(R.id.expand_filter)
    ExpandableListView expandFilter;

    //父项
    public ArrayList<FilterBean> filterGroups = new ArrayList<FilterBean>();
    //子项
    public ArrayList<ArrayList<FilterBean>> filterChildren = new ArrayList<ArrayList<FilterBean>>();
    //筛选出的Id
    public HashMap<String, FilterBean> selectedFilters = new HashMap<String, FilterBean>();

    /**
     * Reads filterGroups and filterChildren directly, so the two lists must stay parallel:
     * filterChildren.get(i) is the option list for filterGroups.get(i). A group with no matching
     * list makes getChildrenCount throw IndexOutOfBoundsException. After changing either list or
     * selectedFilters, notifyDataSetChanged is needed for rows to redraw.
     */
    private BaseExpandableListAdapter adapter = new BaseExpandableListAdapter() {
        // 父项布局
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Rows are recycled, so a layout is inflated only when none is passed in. Every branch
            // below resets the text and the drawable, so a reused row keeps no stale state.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.filter_list_item_parent_layout, parent, false);
            }
            TextView text1 = (TextView) findView(convertView, R.id.filter_title);

            text1.setText(filterGroups.get(groupPosition).getName());

            TextView value = (TextView) findView(convertView, R.id.filter_value);
            // The lookup is by group id. For example, if selectedFilters maps "888" to an option
            // named X, group "888" shows X; with no entry the text is cleared.
            FilterBean selectedFilter = selectedFilters.get(filterGroups.get(groupPosition).getId());
            if (selectedFilter != null) {
                value.setText(selectedFilter.getName());
            } else {
                value.setText("");
            }

            if (isExpanded) {
                value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_icon_expanded, 0);
            } else {
                value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_icon_collapsed, 0);
            }

            // This is set after the expanded or collapsed icon, so group "777" always shows the
            // right-arrow icon in place of either one.
            if (filterGroups.get(groupPosition).getId().equals("777")) {
                value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_select_item_right, 0);
            }

            return convertView;
        }

        // 子项布局
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.filter_list_item_child_layout, parent, false);
            }

            TextView text1 = (TextView) findView(convertView, R.id.text1);
            FilterBean childFilter = filterChildren.get(groupPosition).get(childPosition);
            FilterBean parentFilter = filterGroups.get(groupPosition);
            FilterBean selectedFilter = selectedFilters.get(parentFilter.getId());
            // The child is highlighted when its id equals the id of the option stored for its
            // group. The match is by id, so a new FilterBean with the same id, such as
            // onNodeSelected creates, still counts as selected.
            if (selectedFilter != null && selectedFilter.getId().equals(childFilter.getId())) {
                text1.setTextColor(getResources().getColor(R.color.font_color_org));
            } else {
                text1.setTextColor(getResources().getColor(R.color.font_color_black));
            }
            String content = filterChildren.get(groupPosition).get(childPosition).getName();
            ((TextView) findView(convertView, R.id.text1)).setText(content);
            return convertView;
        }

        public boolean isChildSelectable(int groupPosition,
                                         int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            // Returns false because the ids below are plain positions, which shift whenever the
            // lists change.
            return false;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return filterGroups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return filterGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return filterChildren.get(groupPosition).size();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return filterChildren.get(groupPosition).get(childPosition);
        }
    };

    /**
     * @desc 其他组收起
     */
    private void collapseOtherGroups(int groupPosition) {
        // Called on every group expansion so that at most one group stays open. Expanding group
        // "777" returns early and leaves the other groups as they are.
        if ("777".equals(filterGroups.get(groupPosition).getId())) {
            return;
        }

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                expandFilter.collapseGroup(i);
            }
        }
    }

    /**
     * Always returns false, so the list still runs its default expand and collapse after the
     * click. For "777" it also starts CustomerTypeListActivity, passing the stored choice's id as
     * an int, or -1 when there is none. parseInt throws NumberFormatException if that id is not a
     * decimal integer.
     */
    final boolean onGroupClick(final ExpandableListView parent, final View v, int groupPosition, final long id) {
        String parentId = filterGroups.get(groupPosition).getId();
        if (("777".equals(parentId))) {
            //客户类型
            int customerTypeId = selectedFilters.get("777") != null ?
                    Integer.parseInt(selectedFilters.get("777").getId()) : -1;
            CustomerTypeListActivity.start(getActivity(), "TYPE_FILTER", customerTypeId);
            return false;
        }
        return false;
    }

    /**
     * Handles the customer type choice posted on the bus. The payload is cast to Node, so any
     * other payload throws ClassCastException. The "777" entry is replaced with a new FilterBean
     * made from the node's id as a string and its name, and the rows are refreshed so the group
     * shows the new value.
     */
    private void onNodeSelected(Object obj) {
        Node node = (Node) obj;
        selectedFilters.put("777"
                , new FilterBean(node.getId() + "", node.getName()));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.filter_fragment_layout;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        expandFilter.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                String parentId = filterGroups.get(groupPosition).getId();
                // Groups "444" and "666" exclude each other: a choice in one drops the other's
                // entry. For example, {"666": a} becomes {"444": b} after tapping child b in
                // "444".
                if (parentId.equals("444")) {
                    //页签筛选和标签筛选不能同时使用
                    selectedFilters.remove("666");
                }
                if (parentId.equals("666")) {
                    //页签筛选和标签筛选不能同时使用
                    selectedFilters.remove("444");
                }

                // put replaces any earlier choice for this group, so each group holds at most one
                // option.
                selectedFilters.put(parentId, filterChildren.get(groupPosition).get(childPosition));

                // Collapsing redraws the group row, which then shows the option just stored.
                expandFilter.collapseGroup(groupPosition);
                return false;
            }
        });

        expandFilter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return ListFilterFragment.this.onGroupClick(parent, v, groupPosition, id);
            }
        });

        expandFilter.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Also fires for the expandGroup calls made during reset.
                collapseOtherGroups(groupPosition);
            }
        });

        //去掉ExpandableListView自带的indicator(小箭头图标)
        expandFilter.setGroupIndicator(null);
        //设置适配器
        expandFilter.setAdapter(adapter);

        ((JYActivity) getActivity()).eventBus.register("ACTION_SELECT_CUSTOMER_TYPE_FILTER", new Action1() {
            @Override
            public void call(Object obj) {
                // Registered on the host's event bus under "ACTION_SELECT_CUSTOMER_TYPE_FILTER".
                // The cast above throws ClassCastException if the host is not a JYActivity.
                ListFilterFragment.this.onNodeSelected(obj);
            }
        });
    }

    /**
     * The view binding wires both buttons to this method through debouncing listeners.
     */
    @OnClick({R.id.btn_filter, R.id.btn_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                //重置
                selectedFilters = new HashMap<>();
                // selectedFilters is replaced rather than cleared, so code still holding the old
                // map keeps seeing the old entries. Expanding and then collapsing each group
                // redraws every group row against the empty map and leaves all groups closed.
                for (int i = 0; i < filterGroups.size(); i++) {
                    expandFilter.expandGroup(i);
                    expandFilter.collapseGroup(i);
                }
                ((CommonListActivity) getActivity()).reloadData();
                break;

            // Leaves selectedFilters as chosen and reloads the host list with that selection in
            // place.
            case R.id.btn_filter:
                StringBuffer msg = new StringBuffer();
                FilterBean ffilter = selectedFilters.get("444");
                if (ffilter != null) {
                    msg.append("--常用---" + ffilter.getName());
                }
                FilterBean frfilter = selectedFilters.get("666");
                if (frfilter != null) {
                    msg.append("--标签---" + frfilter.getName());
                }
                FilterBean friend = selectedFilters.get("888");
                if (friend != null) {
                    msg.append("--分组---" + friend.getName());
                }
                FilterBean visible = selectedFilters.get("999");
                if (visible != null) {
                    msg.append("--售后类型---" + visible.getName());
                }
                FilterBean visible1 = selectedFilters.get("1099");
                if (visible1 != null) {
                    msg.append("--工单阶段---" + visible1.getName());
                }

                ((CommonListActivity) getActivity()).reloadData();
                break;
        }
    }


}
