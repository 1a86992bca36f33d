/*
 * Fills a paged list of quotations: loadData posts the business id, the data range, the page, its
 * size and any filters to the quotation list service, and the result or failure goes back to the
 * base list through onDataLoaded or onLoadFailed. convert draws each row. A tap on a row or the
 * add button hands the inherited businessId to BusinessNavigator, and a row also passes the
 * quotation's id.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.QuotationListBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 报价单: the quotations of the chosen data range, a page at a time. A row opens the quotation;
 * the add button opens the add form.
 */
public class QuotationListActivity extends CommonListActivity<QuotationListBean> {

    @Override
    public void initViews() {
    }

    @Override
    public void onAddClicked() {
        BusinessNavigator.startAddByType(getContext(), JYBusinessType.CRM_QUOTATION, businessId);
    }

    @Override
    public String getNoDataText() {
        // Builds the empty text by putting the inherited business type name between the two string
        // resources.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<QuotationListBean> getRefreshCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<QuotationListBean>() {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_quotation_list;
            }

            @Override
            public void convert(ViewHolder holder, QuotationListBean quotation, int position) {
                holder.setText(R.id.tv_quotation_name, quotation.getName());
                holder.setText(R.id.tv_quotation_money, StringUtils.formatMoney(quotation.getQuotationMoney()));
                holder.setText(R.id.tv_quotation_customer, quotation.getCustomerIdName());
                // Owner and time share one text view, joined by two spaces.
                holder.setText(R.id.tv_quotation_owner, quotation.getOwnerName() + "  " + quotation.getAddTime());
            }

            @Override
            public void onItemClick(View view, int position, QuotationListBean quotation) {
                // Unlike the add button, this also passes the row's quotation id.
                BusinessNavigator.startAddByTypeWithId(getContext(), JYBusinessType.CRM_QUOTATION, businessId, quotation.getId());
            }

            @Override
            public void loadData(int page, int pageSize) {
                Map<String, String> params = new HashMap<>();
                // Numbers go in as strings because the service takes a string map; page and
                // pageSize come from the refresh manager.
                params.put("businessId", businessId + "");
                params.put("dataRange", rangeId + "");
                params.put("page", page + "");
                params.put("pageSize", pageSize + "");
                // Filters are added last, so a filter using one of the keys above replaces that
                // key's value in the map.
                putFilterParams(params);
                RetrofitHelper.execute(ApiClient.getService().quotationList(params),
                        new ResponseCallback<CommonListJsonBean<QuotationListBean>>() {
                            @Override
                            public void onSuccess(CommonListJsonBean<QuotationListBean> result) {
                                onDataLoaded(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The list is told of the failure before the callback's own error
                                // handling runs.
                                onLoadFailed();
                                super.onError(e);
                            }
                        });
            }
        };
    }
}
