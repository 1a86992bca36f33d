/*
 * Drives an advanced-filter panel for one business id: a grid of saved filters and a column of
 * filter fields built from a JSON array of field definitions. initViews reads the newInstance
 * arguments and sets up the saved-filter area before building the fields, so the save row can go
 * beneath them. The current condition lives in filterJson, filled from the fields on the filter
 * button or from a tapped saved filter, and read by the host through hasFilter, getFilterJson and
 * isFilterChanged. Saved-filter edits arrive as events, and a new saved filter is posted to the
 * server and added locally on success.
 */
package com.obnefen.volafox.ui.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.OftenFilterBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.ui.crm.filter.OftenFilterActivity;
import com.obnefen.volafox.ui.filter.fields.FilterItem;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.EditOftenFilterDialogFragment;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideFilterFragment extends JYFragment implements EditOftenFilterDialogFragment.OnFilterSavedListener {


    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.iv_setting_filter)
    ImageView ivSettingFilter;
    @BindView(R.id.recycle_frequently)
    RecyclerView recycleFrequently;
    @BindView(R.id.ll_often_filter)
    LinearLayout llOftenFilter;

    @BindView(R.id.lin_filter)
    LinearLayout linFilter;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_filter)
    Button btnFilter;
    @BindView(R.id.tv_often_filter_tips)
    TextView oftenFilterTips;

    /**
     * 初始为true,重置、筛选或点击常用筛选后置为false
     */
    private boolean filterChanged = true;
    /**
     * Null or an object with no keys means no condition; hasFilter treats both as no filter.
     */
    private JSONObject filterJson;

    /**
     * Keys the filter event posted by onFilterClick and removeOftenFilters, and is sent when
     * saving a filter.
     */
    private int businessId;
    private String filterData;

    /**
     * 高级筛选的field View
     **/
    private ArrayList<FilterItem> filterItems = new ArrayList<>();

    /**
     * Null when the caller passes no list, in which case the saved-filter area is hidden and its
     * adapter is never created.
     */
    private  ArrayList<OftenFilterBean> oftenFilters;
    private CommonAdapter<OftenFilterBean> oftenAdapter;

    /**
     * Row appended under the fields that saves the current conditions; it exists only when
     * oftenFilters is non-null.
     */
    View saveFilterView;

    /**
     * The three values go into the argument Bundle, and initViews reads them back under the same
     * keys.
     */
    public static SlideFilterFragment newInstance(int businessId, String filterJson, ArrayList<OftenFilterBean> list) {

        Bundle args = new Bundle();
        args.putInt("BUSINESS_ID", businessId);
        args.putString("FILTER_DATA", filterJson);
        args.putParcelableArrayList("FILTER_COMM_DATA", list);

        SlideFilterFragment fragment = new SlideFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_filter_layout;
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        businessId = getArguments().getInt("BUSINESS_ID");
        filterData = getArguments().getString("FILTER_DATA");
        oftenFilters = getArguments().getParcelableArrayList("FILTER_COMM_DATA");

        // Must run before buildFilters, which appends saveFilterView only if this call has created
        // it.
        initOftenFilter();

        buildFilters(filterData);

        this.btnReset.setOnClickListener(SlideFilterResetClickListener.create(this));
        this.btnFilter.setOnClickListener(SlideFilterActionClickListener.create(this));
    }

    /**
     * Clears every field and leaves filterJson as an empty object, which hasFilter reports as no
     * filter.
     */
    final void onResetClick(View view) {
        filterChanged = false;
        filterJson = new JSONObject();
        for (FilterItem filterItem : filterItems) {
            filterItem.reset();
        }
    }

    /**
     * 开启过滤
     */
    void onFilterClick(View view) {
        filterChanged = false;

        filterJson = new JSONObject();
        // Each item writes its own keys into the fresh object; the first item returning false
        // stops the loop, leaving filterJson partly filled and posting no event.
        for (FilterItem filterItem : filterItems) {
            if (!filterItem.fillParams(filterJson)) {  //是否全填
                return;
            }
        }

        //发送广播到列表界面
        ((JYActivity) getActivity()).eventBus.post(AppConfig.getFilterEventKey(businessId), "");
    }

    /**
     * 保存当前筛选条件为常用筛选,没有选择任何条件时提示
     */
    void onSaveFilterClick(View view) {
        // A separate object is filled so that checking for conditions does not change filterJson.
        JSONObject filter = new JSONObject();
        for (FilterItem filterItem : filterItems) {
            filterItem.fillParams(filter);
        }
        // An object with no keys prints as "{}", so the save dialog opens only when at least one
        // field wrote a value.
        if (!TextUtils.isEmpty(filter.toString()) && !filter.toString().equals("{}")) {
            showSaveDialog();
        } else {
            ToastUtils.showToastString(getActivity(), "请选择筛选条件后再保存");
        }
    }

    /**
     * 打开常用筛选列表界面
     */
    void openOftenFilterList(View view) {
        Intent intent = new Intent(getActivity(), OftenFilterActivity.class);
        // The current list is handed to the next screen as a parcelable extra.
        intent.putParcelableArrayListExtra("oftenFilterList", oftenFilters);
        getActivity().startActivity(intent);
    }


    private void initOftenFilter() {
        if (oftenFilters == null) {
            llOftenFilter.setVisibility(View.GONE);
            return;
        }

        llOftenFilter.setVisibility(View.VISIBLE);
        initOftenAdapter();

        saveFilterView = View.inflate(getActivity(), R.layout.filter_save_ofter_layout, null);

        ivSettingFilter.setOnClickListener(SlideFilterFragmentClickListener.create(this));

        ((JYActivity) getActivity()).eventBus.register("OFTENFILTERCHANGE", SlideFilterActionListener.create(this));

        saveFilterView.setOnClickListener(SlideFilterConfirmClickListener.create(this));
    }

    /**
     * 处理来自常用筛选列表界面发回的更新请求
     */
    void onEvent(Object o) {
        // A bean carries a new name or default flag, a String carries comma-separated ids to
        // delete, and any other object is only logged.
        if (o instanceof OftenFilterBean) {
            updateOftenFilter((OftenFilterBean) o);
        } else if (o instanceof String) {
            removeOftenFilters(String.valueOf(o));
        } else {
            Logger.log("SlideFilterFragment on event = OFTENFILTERCHANGE 未知类型" + o);
        }
    }

    /**
     * 在OftenFilterList中删除数据以后刷新Fragment里面的adapter
     *
     * @param idList 要删除数据的Id集合
     */
    private void removeOftenFilters(String idList) {
        // Removing through the iterator allows entries to be dropped while the list is being
        // walked without a ConcurrentModificationException.
        Iterator<OftenFilterBean> iterator = oftenFilters.iterator();
        while (iterator.hasNext()) {
            OftenFilterBean bean = iterator.next();
            if (containsId(bean.getId(), idList)) {
                iterator.remove();

                //如果删除的是当前选中的Item,需要切换一下全部条件
                if (bean.isSelect()) {
                    // The deleted entry's condition was the active one, so filterJson is cleared
                    // before the event is posted with true; deleting ids "3,5" while entry 5 is
                    // selected reaches this once.
                    filterJson = null;
                    ((CommonListActivity) getActivity())
                            .eventBus
                            .post(AppConfig.getFilterEventKey(businessId), true);
                }
            }
        }
        // Visibility is rechecked after removal, so deleting the last entry switches to the
        // empty-state tip.
        refreshOftenVisibility();
        oftenAdapter.notifyDataSetChanged();
    }


    /**
     * 更新常用筛选的名称和默认项
     */
    private void updateOftenFilter(OftenFilterBean bean) {
        // When the update marks an entry as default, every entry loses its default flag and only
        // the entry with the matching id gets the new one, so at most that entry stays default.
        for (OftenFilterBean filters : oftenFilters) {
            if (bean.isDefault()) {
                filters.setDefault(false);
            }
            if (bean.getId() == filters.getId()) {
                filters.setName(bean.getName());
                filters.setDefault(bean.isDefault());
            }
        }
        oftenAdapter.notifyDataSetChanged();
    }

    /**
     * 只保留当前条目的选中状态,其他取消选中
     */
    private void selectOnly(OftenFilterBean filter) {
        for (OftenFilterBean bean : oftenFilters) {
            // The clicked entry keeps the state onOftenItemClick gave it, so after toggling it off
            // no entry is selected.
            if (filter.getId() != bean.getId()) {
                bean.setSelect(false);
            }
        }

        //刷新列表
        oftenAdapter.notifyDataSetChanged();
    }

    private void refreshOftenVisibility() {
        // The grid and settings icon show for a non-empty list; the tip text shows for an empty
        // one.
        if (oftenFilters.size() > 0) {
            recycleFrequently.setVisibility(View.VISIBLE);//真正展示常用筛选的区域
            ivSettingFilter.setVisibility(View.VISIBLE);  //"常用筛选"五个字的右侧"筛选按钮"
            oftenFilterTips.setVisibility(View.GONE);     //常用筛选区域为空状态
        } else {
            recycleFrequently.setVisibility(View.GONE);
            ivSettingFilter.setVisibility(View.GONE);
            oftenFilterTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断id集合字符串是否包含指定id
     *
     * @param id      单个id
     * @param idArray id集合的字符串, "8,9,10"这种格式
     * @return true if idArray包含id.
     */
    private boolean containsId(int id, String idArray) {
        // Each piece must be a plain integer: for id 9 and "8,9,10" the second piece matches,
        // while a piece such as " 9" or an empty string makes Integer.parseInt throw
        // NumberFormatException.
        String[] ids = idArray.split(",");
        if (ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                if (id == Integer.parseInt(ids[i]))
                    return true;
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * 高级筛选里面的常用筛选区域的CommonAdapter
     */
    private void initOftenAdapter() {
        //初始化Adapter之前
        refreshOftenVisibility();

        // convert binds each bean's name and sets the text view's selected state from the bean, so
        // the chosen entry is drawn differently.
        oftenAdapter = new CommonAdapter<OftenFilterBean>(getActivity(), R.layout.item_recycler_often_filter, oftenFilters) {
            @Override
            protected void convert(ViewHolder holder, OftenFilterBean bean, int i) {
                TextView textView = (TextView) holder.getView(R.id.tv_name);
                textView.setText(bean.getName());
                textView.setSelected(bean.isSelect());
            }
        };
        // Entries are laid out three per row.
        recycleFrequently.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycleFrequently.setAdapter(oftenAdapter);

        oftenAdapter.setOnItemClickListener(SlideFilterItemClickListener.create(this));
    }

    /**
     * 点击条目的时候.需要使背景色发生改变,其他的未选中
     *
     * @param view         ViewHolder中的View
     * @param holder       Holder
     * @param oftenFilter  条目的数据Bean
     * @param position     holder的位置
     */
    final void onOftenItemClick(View view, RecyclerView.ViewHolder holder, OftenFilterBean oftenFilter, int position) {
        filterChanged = false;

        //切换这个条目的选中状态
        boolean isSelect = !oftenFilter.isSelect();
        oftenFilter.setSelect(isSelect);

        /**
         * 更新condition,如果没有选中,那么重置一下
         */
        if (isSelect) {
            try {
                // If the stored JSON fails to parse, the exception is only printed and filterJson
                // keeps its previous value.
                filterJson = new JSONObject(oftenFilter.getFilterJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Deselecting removes the condition entirely, so hasFilter returns false.
            filterJson = null;
        }

        /**
         *  选中当前.重置其他
         */
        selectOnly(oftenFilter);

        ((CommonListActivity) getActivity()).reloadData();

    }

    private void showSaveDialog() {
        EditOftenFilterDialogFragment.show(getActivity().getSupportFragmentManager(), null, (EditOftenFilterDialogFragment.OnFilterSavedListener) this);
    }


    /**
     * 创建FilterItem View
     *
     * @param filterData 筛选字段的json数据
     */
    private void buildFilters(String filterData) {
        try {
            // A parse failure here skips every field and the save row, leaving filterItems as it
            // was before the call.
            JSONArray filters = new JSONArray(filterData);
            filterItems = FilterItemParser.parseFields(filters);
            for (FilterItem filterItem : filterItems) {
                // Each item adds its own views to linFilter in array order.
                filterItem.attach(linFilter, getActivity());
            }
            if (saveFilterView != null){
                // Added last so the save row sits under all fields.
                linFilter.addView(saveFilterView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaved(final OftenFilterBean saveFilter) {
        HashMap<String, String> params = new HashMap<>();
        // With no fields, the request carries no "filters" entry, only the id, default flag and
        // name.
        if (filterItems != null && filterItems.size() > 0) {
            // 保存筛选结果
            JSONObject filter = new JSONObject();
            for (FilterItem filterItem : filterItems) {
                filterItem.fillParams(filter);
            }
            // 添加提交结果
            params.put("filters", filter.toString());

        }
        params.put("businessId", String.valueOf(businessId));
        // The default flag is sent as "1" or "0".
        params.put("isDefault", saveFilter.isDefault() ? "1" : "0");
        params.put("queryName", saveFilter.getName());
        RetrofitHelper.execute(ApiClient.getService().userCommonQueryAdd(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // 添加到常用筛选界面的列表数据并更新
                ToastUtils.showToastString(getActivity(), "新增成功");
                try {
                    // The server's reply is parsed into the new bean; a reply that is not a JSON
                    // object is only printed, and the local list stays unchanged.
                    JSONObject object = new JSONObject(data);

                    // 如果新增的是默认过滤,处理一下
                    if (saveFilter.isDefault()) {
                        // A new default entry clears the flag on every existing entry first, so
                        // only the new one is default.
                        for (OftenFilterBean bean : oftenFilters) {
                            bean.setDefault(false);
                        }
                    }

                    oftenFilters.add(OftenFilterBean.JsonToBean(object));
                    refreshOftenVisibility();
                    oftenAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToastString(getActivity(), "新增失败");
            }
        });
    }

    public boolean hasFilter() {
        // Null, empty text and the empty object "{}" all count as no filter.
        return filterJson != null && !StringUtils.isEmpty(filterJson.toString()) && !"{}".equals(filterJson.toString());
    }

    public String getFilterJson() {
        // Returns an empty string rather than null when there is no filter.
        return hasFilter() ? filterJson.toString() : "";
    }

    /**
     * True from creation until the first reset, filter click or saved-filter tap; nothing in this
     * class sets it back to true.
     */
    public boolean isFilterChanged() {
        return filterChanged;
    }
}
