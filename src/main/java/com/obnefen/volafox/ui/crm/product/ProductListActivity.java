/*
 * Lists products as a page of the shared CommonListActivity, with no add button and the data range
 * fixed to 0. The refresh callback returned here supplies the row layout, binds image, name and
 * price, loads each page from the product list API and handles taps. In select mode a tap returns
 * the product's id and name to the caller; otherwise it opens the product by business type and id.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.ProductListBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ProductListActivity extends CommonListActivity<ProductListBean> {

    @Override
    public void initViews() {

        mTvTitle.setText("商品");
        mFab.setVisibility(View.GONE);
        // rangeId is sent as queryId with every page request.
        rangeId = 0;
    }


    /**
     * Left empty; the add button is hidden in initViews.
     */
    @Override
    public void onAddClicked() {

    }

    @Override
    public String getNoDataText() {
        // The empty-list text wraps businessTypeName between two string resources.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }


    @Override
    public JYListRefreshManager.IJYListRefreshManager<ProductListBean> getRefreshCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<ProductListBean>() {

            @Override
            public void convert(ViewHolder holder, ProductListBean entity, int position) {
                bindItemView(holder, entity, position);
            }

            protected void bindItemView(ViewHolder holder, ProductListBean entity, int position) {
                // Null holder or entity leaves the row as it was.
                if (holder == null || entity == null) return;

                ImageView icon = holder.getView(R.id.commodity_list_iv_icon);
                TextView title = holder.getView(R.id.commodity_list_tv_name);
                TextView content = holder.getView(R.id.commodity_list_tv_price);

                if (!StringUtils.isEmpty(entity.getImageUrl())) {
                    ImageLoader.load(icon, entity.getImageUrl(), null);
                } else {
                    ImageLoader.load(icon, R.drawable.icon_sale_product, null);
                }

                title.setText(entity.getDataName());
                content.setText(StringUtils.formatMoney(entity.getSellPrice()));
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_commodity_list;
            }

            @Override
            public void onItemClick(View view, int position, ProductListBean entity) {
                onItemTapped(view, position, entity);
            }

            void onItemTapped(View view, int position, ProductListBean entity) {
                // selectMode and businessId come from the base list activity and pick between
                // returning a result and opening the product.
                if (selectMode) {
                    finishWithResult(businessId, entity.getProductId(), entity.getDataName());
                } else {
                    BusinessNavigator.startAddByTypeWithId(ProductListActivity.this.getContext(), JYBusinessType.CRM_PRODUCT,
                            businessId, entity.getProductId());
                }
            }

            @Override
            public void loadData(int page, int pageSize) {
                // Every value is sent as a string; filter entries from the base class are added
                // after the fixed ones.
                Map<String, String> params = new HashMap<>();
                params.put("page", page + "");
                params.put("pageSize", pageSize + "");
                params.put("businessId", businessId + "");
                params.put("queryId", rangeId + "");
                params.put("dataRange", 0 + "");
                putFilterParams(params);

                RetrofitHelper.execute(ApiClient.getService().productList(params),
                        new ResponseCallback<CommonListJsonBean<ProductListBean>>() {
                            @Override
                            public void onSuccess(CommonListJsonBean<ProductListBean> result) {
                                // A null result calls neither onDataLoaded nor onLoadFailed.
                                if (result != null) {
                                    onDataLoaded(result);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The list is told of the failure before the base callback handles
                                // the error.
                                onLoadFailed();
                                super.onError(e);
                            }
                        });
            }
        };
    }
}
