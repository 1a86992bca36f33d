/*
 * Shows a paged list of delivery records by giving the CommonListActivity base a refresh callback.
 * That callback binds each DeliveryListBean into an order-list row, either returns the tapped
 * record to the caller or opens it, and fetches each page over Retrofit, handing a result to
 * onDataLoaded or signalling onLoadFailed on error.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.DeliveryListBean;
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
 * 发货单记录
 */
public class DeliveryListActivity extends CommonListActivity<DeliveryListBean> {

    @Override
    public void initViews() {
    }

    @Override
    public void onAddClicked() {
        // Opens the add screen for the same businessId this list was started with.
        AddDeliveryActivity.start(this, businessId);
    }

    @Override
    public String getNoDataText() {
        // The empty-list message wraps the business type name between two string resources, so it
        // follows whichever type name this screen holds.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<DeliveryListBean> getRefreshCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<DeliveryListBean>() {

            @Override
            public void convert(ViewHolder holder, DeliveryListBean data, int i) {

                // With a missing holder or bean no view is touched, so the row keeps whatever it
                // showed before.
                if (holder == null || data == null) {
                    return;
                }
                ImageView  iv_item_icon    = (ImageView) holder.getView(R.id.order_list_iv_icon);
                TextView   tv_item_name    = (TextView) holder.getView(R.id.order_list_tv_name);
                TextView   tv_item_status  = (TextView) holder.getView(R.id.order_list_tv_status);
                TextView   tv_item_number  = (TextView) holder.getView(R.id.order_list_tv_number);
                TextView   tv_item_money_title  = (TextView) holder.getView(R.id.order_list_tv_money_title);
                TextView   tv_item_money   = (TextView) holder.getView(R.id.order_list_tv_money);
                TextView   tv_item_time    = (TextView) holder.getView(R.id.order_list_tv_time);

                // The customer name is shown in the number view; an empty name hides that view
                // with GONE so it takes no space in the row.
                if (!StringUtils.isEmpty(data.getCustomerNameValue())) {
                    tv_item_number.setVisibility(View.VISIBLE);
                    tv_item_number.setText(data.getCustomerNameValue());
                } else {
                    tv_item_number.setVisibility(View.GONE);
                }

                // Only status 3 and status 4 show a badge, green and gray respectively, each with
                // its own fixed label; every other status hides it, so a reused row does not keep
                // an earlier badge.
                if (data.getDeliveryStatus() == 3) {
                    tv_item_status.setBackgroundResource(R.drawable.customer_item_order_status_background_green);
                    tv_item_status.setText("已完成");
                    tv_item_status.setVisibility(View.VISIBLE);
                } else if (data.getDeliveryStatus() == 4) {
                    tv_item_status.setBackgroundResource(R.drawable.customer_item_order_status_background_gray);
                    tv_item_status.setText("已作废");
                    tv_item_status.setVisibility(View.VISIBLE);
                } else {
                    tv_item_status.setVisibility(View.GONE);
                }

                // The label and its colon padding are always written, even when the value is
                // empty, so the row still shows which field it is.
                if (TextUtils.isEmpty(data.getDataNameValue())) {
                    tv_item_name.setText(data.getDataName() + ":   ");
                } else {
                    tv_item_name.setText(data.getDataName() + ":   " + data.getDataNameValue());
                }

                // The money title is cleared when empty, while the amount below is formatted and
                // set in every case.
                if (TextUtils.isEmpty(data.getBackMoney())) {
                    tv_item_money_title.setText("");
                } else {
                    tv_item_money_title.setText(data.getBackMoney() + ":   ");
                }
                tv_item_money.setText(StringUtils.formatMoney(data.getBackMoneyValue()));
                // The display value of the add time is preferred, and the raw add time is the
                // fallback when that value is empty.
                if (TextUtils.isEmpty(data.getAddTimeValue())) {
                    tv_item_time.setText(data.getAddTime());
                } else {
                    tv_item_time.setText(data.getAddTimeValue());
                }
            }

            @Override
            public int getItemLayoutId() {
                // The views looked up in convert must exist in this layout.
                return R.layout.item_order_list;
            }

            @Override
            public void onItemClick(View view, int i, DeliveryListBean delivery) {
                // In select mode the tap ends the screen with businessId, the record id and its
                // display name as the result; otherwise it opens the delivery record by id through
                // the business navigator.
                if (selectMode) {
                    finishWithResult(businessId, delivery.getId(), delivery.getDataNameValue());
                } else {
                    BusinessNavigator.startAddByTypeWithId(getActivity(), JYBusinessType.CRM_DELIVERY, businessId, delivery.getId());
                }
            }

            // The page and the page size are both sent as strings.
            @Override
            public void loadData(int pageNum, int pageSize) {
                // Business id and range id are turned into text the same way, by appending an
                // empty string.
                Map<String, String> parmas = new HashMap<>();
                parmas.put("businessId", businessId + "");
                parmas.put("dataRange", rangeId + "");
                parmas.put("page", pageNum + "");
                parmas.put("pageSize", pageSize + "");
                // putFilterParams receives this same map after the base keys are already in it.
                putFilterParams(parmas);
                RetrofitHelper.execute(ApiClient.getService().deliveryList(parmas), new ResponseCallback<CommonListJsonBean<DeliveryListBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<DeliveryListBean> result) {
                        // A null result calls neither onDataLoaded nor onLoadFailed.
                        if (result != null) {
                            onDataLoaded(result);

                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The list is told about the failure first, then the base callback's own
                        // error handling runs.
                        onLoadFailed();
                        super.onError(error);
                    }
                });
            }

        };
    }
}
