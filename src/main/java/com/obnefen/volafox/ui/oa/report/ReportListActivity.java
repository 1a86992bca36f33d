/*
 * Shows the report list through CommonListActivity. This class supplies the row layout, the row
 * binding, the row tap and the request for one page. loadData sends businessId, the data range,
 * the page number, the page size and the base class's filter values. It then hands the result to
 * onDataLoaded, or calls onLoadFailed when the request fails. Both the add button and a row tap go
 * through BusinessNavigator with the OA_REPORT type and this screen's businessId.
 */
package com.obnefen.volafox.ui.oa.report;

import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.ReportListItemBean;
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
 * 报告: the reports of the chosen data range, a page at a time. A row opens the report; the add
 * button picks a report type first when the module has several.
 */
public class ReportListActivity extends CommonListActivity<ReportListItemBean> {

    /**
     * Left empty: this list needs no views beyond those the base class builds.
     */
    @Override
    public void initViews() {
    }

    @Override
    public void onAddClicked() {
        BusinessNavigator.startAddByType(getContext(), JYBusinessType.OA_REPORT, businessId);
    }

    @Override
    public String getNoDataText() {
        // The empty-list text is made of three parts: the crm_no string, the module's
        // businessTypeName, then the crm_data string.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<ReportListItemBean> getRefreshCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<ReportListItemBean>() {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_report_list;
            }

            @Override
            public void convert(ViewHolder holder, ReportListItemBean report, int position) {
                holder.setText(R.id.tv_report_type, report.getReportTypeName());
                holder.setText(R.id.tv_report_user, report.getUserName());
                holder.setText(R.id.tv_report_time, report.getAddTime());
                holder.setText(R.id.tv_report_content, report.getContent());
            }

            @Override
            public void onItemClick(View view, int position, ReportListItemBean report) {
                // Opening a report uses the same navigator call as adding one, with the report's
                // id added.
                BusinessNavigator.startAddByTypeWithId(getContext(), JYBusinessType.OA_REPORT, businessId, report.getId());
            }

            @Override
            public void loadData(int page, int pageSize) {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", businessId + "");
                // The data range comes from the base class's rangeId.
                params.put("dataRange", rangeId + "");
                params.put("page", page + "");
                params.put("pageSize", pageSize + "");
                // The base class's filter values are added to the same map after the paging
                // values, just before the request is sent.
                putFilterParams(params);
                RetrofitHelper.execute(ApiClient.getService().reportList(params),
                        new ResponseCallback<CommonListJsonBean<ReportListItemBean>>() {
                            @Override
                            public void onSuccess(CommonListJsonBean<ReportListItemBean> result) {
                                onDataLoaded(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // onLoadFailed runs before super.onError so that the list's
                                // loading state is updated first.
                                onLoadFailed();
                                super.onError(e);
                            }
                        });
            }
        };
    }
}
