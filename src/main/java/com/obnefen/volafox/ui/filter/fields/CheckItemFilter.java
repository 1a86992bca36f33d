/*
 * Multi-select filter field. Its options are parsed from JSON and shown as a three-column grid of
 * toggleable labels under the field header. Each option's state, 1 for selected and 0 for not, is
 * the source of truth. refreshSummary derives both the header text and a comma-joined id string
 * from those states, and the fill methods write the selected options into request JSON. The grid
 * is created lazily on the first expand, so toggle, reset and collapse have to take into account
 * that it may not exist yet.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckItemFilter extends FilterItem {

    private CommonAdapter<FilterOptionBean> adapter;
    private ArrayList<FilterOptionBean> options;
    private RecyclerView recyclerView;
    /**
     * Comma-joined ids of the selected options, rebuilt by refreshSummary. It stays null until the
     * first refresh, and the fill methods treat null or empty as no selection.
     */
    private StringBuilder selectedIds = null;

    /**
     * The options key must hold the option list as a JSON string. JsonUtils turns it into beans.
     */
    public CheckItemFilter(JSONObject jsonObject) {
        super(jsonObject);
        String optionsString = jsonObject.optString("options");
        options = JsonUtils.parseList(optionsString, FilterOptionBean.class);
    }

    /**
     * Tree-node form: name, parentId and id overwrite the base class's name, fieldType and key,
     * and the options come from children. The int argument only selects this overload.
     */
    public CheckItemFilter(JSONObject jsonObject, int i) {
        super(jsonObject);
        name = jsonObject.optString("name");
        fieldType = jsonObject.optString("parentId");
        key = jsonObject.optString("id");
        String optionsString = jsonObject.optString("children");

        options = JsonUtils.parseList(optionsString, FilterOptionBean.class);
    }

    /**
     * Flips the tapped option between 1 and 0, then rebuilds the summary and ids before redrawing
     * the grid. The view, holder and position are not used.
     */
    final void onOptionClick(View view, RecyclerView.ViewHolder viewHolder, FilterOptionBean option, int position) {
        if (option.getState() == 0) {
            option.setState(1);
        } else {
            option.setState(0);
        }
        // The argument is ignored. The summary is computed from option states.
        refreshSummary("");
        adapter.notifyDataSetChanged();
    }

    private void initRecycler() {
        // The stub layout was set in initLayout. A ViewStub inflates only once, and this runs only
        // while recyclerView is still null.
        viewStub.inflate();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CommonAdapter<FilterOptionBean>(context, R.layout.item_filter_checked_layout, options) {
            @Override
            protected void convert(ViewHolder holder, FilterOptionBean bean, int position) {
                TextView nameView = (TextView) holder.getView(R.id.tv_name);
                nameView.setText(bean.getName());
                // Putting the label into the selected view state lets its styling follow the
                // option state on every rebind.
                if (bean.getState() == 1) {
                    nameView.setSelected(true);
                } else {
                    nameView.setSelected(false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(CheckItemClickListener.create(this));
    }

    @Override
    protected void toggle() {
        // A null grid has never been inflated, so it counts as collapsed and the first click
        // expands it.
        if (recyclerView == null || recyclerView.getVisibility() == View.GONE) {
            expand();
        }else {
            collapse();
        }
    }

    @Override
    protected void initLayout(LinearLayout lin_container) {
        // Only chooses the stub layout here. Inflation waits for expand, so fields that are never
        // opened create no grid.
        viewStub.setLayoutResource(R.layout.filter_checked_filter_layout);
    }

    @Override
    protected void refreshSummary(String val) {
        // Example: A (id 3, selected), B (id 5) and C (id 7, selected) give the summary "A,C" and
        // the ids "3,7", because each builder's trailing comma is removed. With nothing selected,
        // both stay empty.
        selectedIds = new StringBuilder();
        StringBuilder showText = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getState() == 1) {
                showText.append(options.get(i).getName()).append(",");//显示名称
                selectedIds.append(options.get(i).getId()).append(",");//选中的options表中的id
            }
        }
        if (showText.toString().endsWith(",")) {
            showText.deleteCharAt(showText.toString().lastIndexOf(","));
        }
        if (selectedIds.toString().endsWith(",")) {
            selectedIds.deleteCharAt(selectedIds.toString().lastIndexOf(","));
        }
        valueView.setText(showText.toString());
    }


    /**
     * 填充规格数据
     */
    public boolean fillSpecParams(JSONArray jsonArray) {
        // Adds one object with specId and parentSpecId per selected option to the caller's array.
        // Nothing is added when the id string is empty, and false comes back only if building an
        // object fails.
        if (selectedIds != null && !StringUtils.isEmpty(selectedIds.toString())) {
            try {
                for (int i = 0; i < options.size(); i++) {
                    FilterOptionBean fob = options.get(i);
                    if (fob.getState() == 1) {
                        JSONObject jo = new JSONObject();
                        jo.put("specId", fob.getId());
                        jo.put("parentSpecId", fob.getParentId());
                        jsonArray.put(jo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;

    }

    /**
     * 将选中项的id写入参数
     */
    @Override
    public boolean fillParams(JSONObject params) {
        // Writes the ids under this field's key, for example "3,7". With no selection, params is
        // left untouched and true is still returned.
        if (selectedIds != null && !StringUtils.isEmpty(selectedIds.toString())) {
            try {
                params.put(key, selectedIds.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    @Override
    protected void expand() {
        // The first expand builds the grid and its adapter before they are shown.
        if (recyclerView == null) {
            initRecycler();
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_filter_arrow_up);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 填充扩展数据
     */
    public boolean fillExtendParams(JSONArray jsonArray) {
        // Like fillSpecParams, but each selected option becomes an object with empty extendText,
        // type "1", extendId and parentExtendId.
        if (selectedIds != null && !StringUtils.isEmpty(selectedIds.toString())) {
            try {
                for (int i = 0; i < options.size(); i++) {
                    FilterOptionBean fob = options.get(i);
                    if (fob.getState() == 1) {
                        JSONObject jo = new JSONObject();
                        jo.put("extendText","");
                        jo.put("type","1");
                        jo.put("extendId", fob.getId());
                        jo.put("parentExtendId", fob.getParentId());
                        jsonArray.put(jo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;

    }
    @Override
    protected void collapse() {
        // toggle only calls this when the grid exists and is not GONE, so recyclerView is non-null
        // here.
        recyclerView.setVisibility(View.GONE);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_filter_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void reset() {
        valueView.setText("");
        // Option states and ids are cleared only once the grid exists, since option clicks arrive
        // only through it.
        if (recyclerView != null) {
            for (int i = 0; i < options.size(); i++) {
                FilterOptionBean fob = options.get(i);
                fob.setState(0);
            }
            selectedIds = new StringBuilder();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
