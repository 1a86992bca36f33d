/*
 * Supplies the after-sales work order list to CommonListActivity's paging: for each page the
 * refresh manager calls loadData, which sends businessId, rangeId, page, pageSize and the filter
 * values to workOrderList and passes the answer to onDataLoaded or onLoadFailed. convert fills one
 * row from an AfterSalesBean. A row tap and the add button both go through BusinessNavigator with
 * the module's type and businessId; the tap also passes the order's id. businessId, rangeId and
 * businessTypeName are inherited fields, not set here.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.AfterSalesBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 售后工单: the work orders of the chosen data range, a page at a time, each with its state and
 * handling stage. A row opens the work order; the add button opens the add form.
 */
public class AfterSalesListActivity extends CommonListActivity<AfterSalesBean> {

    @Override
    public void initViews() {
    }

    @Override
    public void onAddClicked() {
        BusinessNavigator.startAddByType(getContext(), JYBusinessType.CRM_AFTER_SALES, businessId);
    }

    @Override
    public String getNoDataText() {
        // The three parts are joined with no separator, so any spacing has to come from the two
        // string resources themselves.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<AfterSalesBean> getRefreshCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<AfterSalesBean>() {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_after_sales_list;
            }

            @Override
            public void convert(ViewHolder holder, AfterSalesBean order, int position) {
                holder.setText(R.id.tv_order_name, order.getName());
                holder.setText(R.id.tv_order_status, order.getStatusName());
                holder.setText(R.id.tv_order_customer, order.getCustomerName());
                // after_sales_stage_line is used as a format string, with the current stage name
                // as its one argument.
                holder.setText(R.id.tv_order_stage, getString(R.string.after_sales_stage_line, order.getCurrStageName()));
                // Owner and add time share one view, two spaces apart; a null from either getter
                // shows as the text "null" under Java string concatenation.
                holder.setText(R.id.tv_order_owner, order.getOwnerName() + "  " + order.getAddTime());
            }

            @Override
            public void onItemClick(View view, int position, AfterSalesBean order) {
                // Passes the same values as onAddClicked, plus the tapped order's id.
                BusinessNavigator.startAddByTypeWithId(getContext(), JYBusinessType.CRM_AFTER_SALES, businessId, order.getId());
            }

            @Override
            public void loadData(int page, int pageSize) {
                Map<String, String> params = new HashMap<>();
                // Numbers go as strings through + "", so page 2 is sent as "2".
                params.put("businessId", businessId + "");
                params.put("dataRange", rangeId + "");
                params.put("page", page + "");
                params.put("pageSize", pageSize + "");
                // Filter values are put after the fixed keys, so a filter using one of the same
                // keys would replace that key's value in the HashMap.
                putFilterParams(params);
                RetrofitHelper.execute(ApiClient.getService().workOrderList(params),
                        new ResponseCallback<CommonListJsonBean<AfterSalesBean>>() {
                            @Override
                            public void onSuccess(CommonListJsonBean<AfterSalesBean> result) {
                                onDataLoaded(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The list's failure state is set first, and then the callback's
                                // default error handling runs.
                                onLoadFailed();
                                super.onError(e);
                            }
                        });
            }
        };
    }
}
