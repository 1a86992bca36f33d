/*
 * Manages saved common filters passed in through the launching Intent. The user can rename one or
 * make it the default through EditOftenFilterDialogFragment, or delete several at once in edit
 * mode. editMode drives both the title bar menus, through refreshMode, and the look of each row in
 * the adapter, and row taps only toggle selection while it is on. Both server calls send the
 * businessId of the first filter. On success they change the local list, refresh the adapter and
 * post "OFTENFILTERCHANGE" on the event bus.
 */
package com.obnefen.volafox.ui.crm.filter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.OftenFilterBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.EditOftenFilterDialogFragment;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：管理常用筛选
 */

public class OftenFilterActivity extends JYActivity implements EditOftenFilterDialogFragment
        .OnFilterSavedListener {
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage no_data_llayout;
    private CommonAdapter<OftenFilterBean> adapter;
    private List<OftenFilterBean> oftenFilters;
    private int businessId;

    /**
     * When false, rows show an edit button; when true, they show check marks and a tap toggles
     * selection.
     */
    boolean editMode = false;

    /**
     * The right text menu does two jobs: it deletes when any item is selected, and otherwise it
     * leaves edit mode. updateTitle keeps its label ("删除" or "取消") in step with this.
     */
    private void onDeleteOrCancel(View view) {
        int count = countSelected();
        if (count > 0) {
            deleteSelected();
        } else {
            editMode = false;
            refreshMode();
        }
    }

    private void onItemClick(View view, RecyclerView.ViewHolder viewHolder, OftenFilterBean data, int
            position) {
        if (editMode) {
            // The flag lives on the bean itself, so it survives row rebinding. Only the tapped row
            // is redrawn, and the menu label is updated.
            data.setSelect(!data.isSelect());
            updateTitle();
            adapter.notifyItemChanged(position);
        }
    }

    private void onEditClick(OftenFilterBean data, int position) {
        EditOftenFilterDialogFragment.show(getSupportFragmentManager(), data, this);
    }

    private void enterEditMode(View v) {
        editMode = true;
        refreshMode();
    }

    /**
     * Runs after the server accepts a new default and clears the flag on every other entry, so at
     * most one default shows.
     */
    private void clearOtherDefaults(OftenFilterBean defaultFilter) {
        for (OftenFilterBean bean : oftenFilters) {
            if (defaultFilter.getId() != bean.getId()) {
                bean.setDefault(false);
            }
        }
    }

    private void initData() {
        // Null if the extra is missing; initList handles that case.
        oftenFilters = getIntent().getParcelableArrayListExtra("oftenFilterList");
        initList();
    }

    private void initList() {
        setTitleText("管理常用筛选");

        // For a missing or empty list, the empty page is shown and the method returns before the
        // buttons and the adapter are set up, so adapter stays null.
        if (oftenFilters == null || oftenFilters.size() <= 0) {
            //暂无数据
            no_data_llayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        if (oftenFilters.size() > 0) {
            for (OftenFilterBean filter : oftenFilters) {
                // Clears any selection flags carried in through the Intent, so edit mode starts
                // with nothing selected.
                filter.setSelect(false);
            }
            // Every later request uses this businessId, taken from the first entry.
            businessId = oftenFilters.get(0).getBusinessId();
        }
        setRightButton("", R.drawable.icon_del_org, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterEditMode(v);
            }
        });
        setRightButton("取消", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteOrCancel(v);
            }
        });

        // The adapter is still null here, so only the menus are switched.
        refreshMode();

        adapter = new CommonAdapter<OftenFilterBean>(getContext(), R.layout.item_often_filter,
                oftenFilters) {
            @Override
            protected void convert(ViewHolder holder, OftenFilterBean bean, int position) {
                convertItem(holder, bean, position);
            }

            private void convertItem(ViewHolder holder, final OftenFilterBean bean, final int
                    position) {
                //选中时显示勾选标志
                ImageView iv_select = (ImageView) holder.getView(R.id.iv_check);
                TextView tv_title = (TextView) holder.getView(R.id.tv_name);
                TextView tv_default = (TextView) holder.getView(R.id.tv_default);
                ImageButton ib_edit = (ImageButton) holder.getView(R.id.ib_edit);

                tv_title.setText(bean.getName());

                // This runs for every row on each notifyDataSetChanged, so switching modes in
                // refreshMode restyles all rows.
                if (editMode) {
                    iv_select.setVisibility(View.VISIBLE);
                    ib_edit.setVisibility(View.GONE);
                } else {
                    iv_select.setVisibility(View.GONE);
                    ib_edit.setVisibility(View.VISIBLE);
                }

                if (editMode) {
                    if (bean.isSelect()) {
                        iv_select.setImageResource(R.drawable.icon_check_dept);
                    } else {
                        iv_select.setImageResource(R.drawable.icon_uncheck);
                    }
                }

                if (bean.isDefault()) {
                    tv_default.setVisibility(View.VISIBLE);
                } else {
                    tv_default.setVisibility(View.GONE);
                }


                // The listener is set on each bind, so the captured bean and position match the
                // row's current data.
                ib_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEditClick(bean, position);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int
                    position) {
                OftenFilterBean filter = (OftenFilterBean) o;
                OftenFilterActivity.this.onItemClick(view, viewHolder, filter, position);
            }
        });
    }


    private void refreshMode() {
        if (!editMode) {
            setTextMenuVisibility(View.GONE);
            setIconMenuVisibility(View.VISIBLE);
        } else {
            setTextMenuVisibility(View.VISIBLE);
            setIconMenuVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a comma-separated list of selected ids. For example, ids 3 and 7 give "3,7,", and the
     * substring drops the trailing comma to give "3,7". Only onDeleteOrCancel calls this, and only
     * when countSelected is above zero, so at least one comma exists and the substring stays in
     * range.
     */
    private void deleteSelected() {

        if (oftenFilters == null || oftenFilters.size() <= 0) {
            return;
        }

        Iterator iterator = oftenFilters.iterator();
        StringBuffer sb = new StringBuffer();
        while (iterator.hasNext()) {
            OftenFilterBean filter = (OftenFilterBean) iterator.next();
            if (filter.isSelect()) {
                sb.append(filter.getId() + ",");
            }
        }
        final String ids = sb.toString().trim().substring(0, sb.length() - 1);
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("businessId", businessId + "");
        paraMap.put("ids", ids);
        RetrofitHelper.execute(ApiClient.getService().userCommonQueryDelete(paraMap), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.showToastString(getContext(), "删除成功");
                // Local entries are removed only after the server succeeds; on error the selection
                // stays so the user can retry. Removing through the iterator avoids
                // ConcurrentModificationException.
                Iterator iterator = oftenFilters.iterator();
                while (iterator.hasNext()) {
                    OftenFilterBean bean = (OftenFilterBean) iterator.next();
                    if (bean.isSelect()) {
                        iterator.remove();
                    }
                }
                // Switches to the empty page once every entry has been deleted.
                if (oftenFilters.size() <= 0) {
                    no_data_llayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // No selected items remain, so the label goes back to "取消" and edit mode stays on.
                updateTitle();
                // The payload here is the comma-separated id string; onSaved posts the edited bean
                // instead.
                eventBus.post("OFTENFILTERCHANGE", ids);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtils.showToastString(getContext(), "删除失败");
            }
        });


    }

    /**
     * Returns 0 for a null or empty list.
     */
    private int countSelected() {
        int count = 0;
        if (oftenFilters == null || oftenFilters.size() <= 0) {
            return count;
        }
        for (OftenFilterBean filter : oftenFilters) {
            if (filter.isSelect()) {
                count++;
            }
        }
        return count;
    }

    private void updateTitle() {
        if (countSelected() > 0) {
            updateRightMenu("删除", null);
        } else {
            updateRightMenu("取消", null);
        }
    }

    @Override
    public void onSaved(final OftenFilterBean oftenFilterBean) {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("businessId", businessId + "");
        paraMap.put("id", oftenFilterBean.getId() + "");
        paraMap.put("isDefault", (oftenFilterBean.isDefault() ? 1 : 0) + "");
        paraMap.put("queryName", oftenFilterBean.getName());
        RetrofitHelper.execute(ApiClient.getService().userCommonQueryUpdate(paraMap),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtils.showToastString(getContext(), "修改成功");
                        if (oftenFilterBean.isDefault()) {
                            clearOtherDefaults(oftenFilterBean);
                        }
                        adapter.notifyDataSetChanged();
                        eventBus.post("OFTENFILTERCHANGE", oftenFilterBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showToastString(getContext(), "修改失败");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_often_filter);
        initData();
    }
}
