/*
 * Shows a paged, filterable list of customers inside the shared CommonListActivity frame and
 * supplies the callbacks that frame drives. getRefreshCallback builds one IJYListRefreshManager.
 * Its loadData requests a page from the customerList endpoint and feeds the result to onDataLoaded
 * or onLoadFailed. Its convert binds each row, and its onItemClick either returns the tapped
 * customer or opens the add-by-type screen with that customer's id. The inherited businessId,
 * rangeId, selectMode and businessTypeName steer the request, the click branch and the empty-list
 * text.
 */
package com.obnefen.volafox.ui.crm.customer.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.CustomerListBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * CustomerListBean fixes the row type, so the raw callback's Object rows are cast to it in
 * onItemClick and convert.
 */
public class CustomerListActivity extends CommonListActivity<CustomerListBean> {

    /**
     * Left empty, so this screen sets up no views of its own here.
     */
    @Override
    public void initViews() {

    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<CustomerListBean> getRefreshCallback() {
        // Declared raw, so its methods take Object and cast. Returning it as the typed interface
        // is an unchecked conversion.
        JYListRefreshManager.IJYListRefreshManager mRefreshCallback = new JYListRefreshManager.IJYListRefreshManager() {

            @Override
            public void onItemClick(View view, int pos, Object o) {
                handleItemClick(view, pos, (CustomerListBean) o);
            }

            public void handleItemClick(View view, int pos, CustomerListBean dataInfo) {
                // In select mode, a tap ends the screen and hands back the business id, customer
                // id and name through finishWithResult, skipping navigation.
                if (selectMode) {
                    finishWithResult(businessId, dataInfo.getId(), dataInfo.getDataName());
                    return;
                }
                BusinessNavigator.startAddByTypeWithId(getContext(), JYBusinessType.CRM_CUSTOMER, businessId, dataInfo.getId());
            }


            public void bindItemView(ViewHolder holder, CustomerListBean data, int postion) {
                // Binding is skipped when the holder or the row is null, which leaves the recycled
                // view showing whatever it last held.
                if (holder == null || data == null) {
                    return;
                }
                ImageView headIcon = (ImageView) holder.getView(R.id.customer_iv_icon);
                TextView mTvCompanyName = (TextView) holder.getView(R.id.customer_tv_company_name);
                TextView dealStatusTextHint = (TextView) holder.getView(R.id.customer_tv_order_status);
                TextView mTvContactName = (TextView) holder.getView(R.id.customer_tv_contact);

                TextView followupDate = (TextView) holder.getView(R.id.customer_tv_follow_status);
                TextView backMoneyText = (TextView) holder.getView(R.id.customer_tv_back_money);
                RelativeLayout mRlay = (RelativeLayout) holder.getView(R.id.customer_rlayout_second);


                // customerType 1 takes the company icon and shows the linkman name. Any other
                // value, including 0 or an unknown code, takes the personal icon and shows the
                // phone. Each branch falls back to a fixed placeholder text when its field is
                // empty.
                if (data.getCustomerType() == 1) {
                    // 企业
                    headIcon.setImageResource(R.drawable.customer_list_company_icon);
                    if (!TextUtils.isEmpty(data.getLinkmanName())) {
                        mTvContactName.setText(data.getLinkmanName());
                    } else {
                        mTvContactName.setText("联系人");
                    }
                } else {
                    // 个人
                    headIcon.setImageResource(R.drawable.customer_list_personal_icon);
                    if (!TextUtils.isEmpty(data.getPhone())) {
                        mTvContactName.setText(data.getPhone());
                    } else {
                        mTvContactName.setText("联系电话:未填写");
                    }
                }


                mTvCompanyName.setText(data.getDataName());

                // The badge shows only for a non-empty dealStatus other than "0". For example, "1"
                // and "2" both show it, while null, "" and "0" hide it.
                if (!TextUtils.isEmpty(data.getDealStatus())) {
                    if (data.getDealStatus().equals("0")) {
                        dealStatusTextHint.setVisibility(View.GONE);
                    } else {
                        dealStatusTextHint.setVisibility(View.VISIBLE);
                        dealStatusTextHint.setText("已成交");
                    }
                } else {
                    dealStatusTextHint.setVisibility(View.GONE);
                }

                String rest = data.getRestMoney();
                // The outstanding-money row appears when restMoney is not numerically zero.
                // compareTo ignores scale, so "0.00" hides the row just as "0" does, while "12.50"
                // or "-5" shows the formatted amount.
                if (BigDecimal.ZERO.compareTo(StringUtils.toBigDecimal(rest)) != 0) {
                    // 有款未收的情况
                    mRlay.setVisibility(View.VISIBLE);
                    backMoneyText.setText(StringUtils.formatMoney(data.getRestMoney()));
                } else {
                    mRlay.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.getFollowupTime())) {
                    followupDate.setVisibility(View.VISIBLE);
                    // The follow-up time is shown as received, with no reformatting.
                    followupDate.setText(data.getFollowupTime());
                } else {
                    // don't show follow up time
                    followupDate.setVisibility(View.GONE);
                }
            }

            @Override
            public void convert(ViewHolder holder, Object data, int postion) {
                // The unchecked cast assumes every row the adapter holds is a CustomerListBean.
                CustomerListBean bean = (CustomerListBean) data;
                bindItemView(holder, bean, postion);
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.customer_list_item_layout;
            }

            @Override
            public void loadData(int offset, int pageSize) {
                Map<String, String> params = new HashMap<>();
                // The parameter map holds only strings, so numbers are turned into text by
                // concatenation.
                params.put("businessId", businessId + "");
                params.put("dataRange", rangeId + "");
                // offset goes out as the page parameter unchanged. For example, offset 2 with
                // pageSize 20 sends page=2 and pageSize=20.
                params.put("page", offset + "");
                params.put("pageSize", pageSize + "");
                // Filters are added after the fixed keys, so a same-named key put by
                // putFilterParams replaces the fixed value.
                putFilterParams(params);
                // targetUserId is added only when the launching intent carries a non-empty
                // OWNER_USER_ID extra. Because it goes in last, it overrides any targetUserId set
                // by the filters.
                if (!StringUtils.isEmpty(getIntent().getStringExtra("OWNER_USER_ID"))) {
                    params.put("targetUserId", getIntent().getStringExtra("OWNER_USER_ID"));
                }
                RetrofitHelper.execute(ApiClient.getService().customerList(params), new ResponseCallback<CommonListJsonBean<CustomerListBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<CustomerListBean> customerListJsonBean) {
                        // A null body is dropped without calling onDataLoaded or onLoadFailed, so
                        // the list gets no completion signal for that page.
                        if (customerListJsonBean != null) {
                            onDataLoaded(customerListJsonBean);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        // onLoadFailed runs before the superclass callback's own error handling.
                        onLoadFailed();
                        super.onError(th);
                    }
                });
            }
        };


        return mRefreshCallback;
    }

    @Override
    public void onAddClicked() {
        // Opens the add screen for this business with no customer id, unlike an item click, which
        // passes the tapped customer's id.
        BusinessNavigator.startAddByType(getContext(), JYBusinessType.CRM_CUSTOMER, businessId);

    }

    @Override
    public String getNoDataText() {
        // The empty-list text is built from two string resources placed around the business type
        // name.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }
}
