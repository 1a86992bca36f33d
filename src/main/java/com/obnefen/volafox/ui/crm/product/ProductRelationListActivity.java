/*
 * A search form with keyword, order number and time range calls workOrderSearchProduct, and each
 * answer replaces the product list. Ticks are kept separately in a map keyed by product, order and
 * delivery ids. They therefore survive new searches, and rows from different searches can be
 * returned together. Searches run on start, when either input loses focus, and when a time range
 * is picked. Each row looks up its key when bound to show its tick, and a tap toggles the key and
 * redraws the list.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.field.callback.FocusListener;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the product lines (a product of an order, and the delivery it went out with) that an
 * after-sales order is about, searched by product, order number and purchase time. The lines the
 * field has ("selectProducts") start ticked; 确定 returns the ticked ones as "productList".
 */
public class ProductRelationListActivity extends JYActivity {

    /**
     * The list index is sent as timeRange. Index 0, the default, means all time.
     */
    private static final ArrayList<String> TIME_RANGES = new ArrayList<>(Arrays.asList("全部时间", "近一个月", "近三个月", "近半年", "近一年"));

    private EditText etKeyword;
    private EditText etOrder;
    private TextView tvTime;
    private CommonLoadingDataPage emptyView;
    /**
     * This indexes into TIME_RANGES. Picking "近三个月" makes it 2, which is sent as "2".
     */
    private int timeRange = 0;
    private final List<ProductBean> products = new ArrayList<>();
    /** The ticked lines by product, order and delivery, in the order ticked. */
    private final LinkedHashMap<String, ProductBean> selected = new LinkedHashMap<>();
    private CommonAdapter<ProductBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_relation_list);
        setTitleText("选择商品");
        setRightButton("确定", null, this::onConfirmClick);
        // This is null when the caller passed no selectProducts, and the loop is then skipped.
        ArrayList<ProductBean> before = (ArrayList<ProductBean>) getIntent().getSerializableExtra("selectProducts");
        if (before != null) {
            for (ProductBean product : before) {
                // Incoming lines that share a key become one entry. The later object replaces the
                // earlier one but keeps the earlier position.
                selected.put(key(product), product);
            }
        }

        etKeyword = findView(R.id.et_product_keyword);
        etOrder = findView(R.id.et_product_order);
        tvTime = findView(R.id.tv_product_time);
        emptyView = findView(R.id.ld_product_empty);
        watchFocus(etKeyword, ProductRelationEditListener.create(this));
        watchFocus(etOrder, ProductRelationEditStateListener.create(this));
        tvTime.setText(TIME_RANGES.get(0));
        tvTime.setOnClickListener(this::showTimeRanges);

        adapter = new CommonAdapter<ProductBean>(getContext(), R.layout.item_product_relation, products) {
            @Override
            protected void convert(ViewHolder holder, ProductBean product, int position) {
                holder.setText(R.id.tv_product_name, product.getProductName());
                // The two getters' texts are joined with no separator, and the order line below is
                // built the same way.
                holder.setText(R.id.tv_product_num, product.getProductModule() + product.getProductNum());
                holder.setText(R.id.tv_product_order, product.getOrderModule() + product.getOrderName());
                holder.setText(R.id.tv_product_delivery, TextUtils.isEmpty(product.getDeliveryNum()) ? ""
                        : product.getDeliveryNumModule() + product.getDeliveryNum());
                // The delivery line is hidden when the row has no delivery number.
                holder.setVisible(R.id.tv_product_delivery, !TextUtils.isEmpty(product.getDeliveryNum()));
                holder.setText(R.id.tv_product_customer, product.getCustomerName());
                ((ImageView) holder.getView(R.id.iv_product_check)).setImageResource(selected.containsKey(key(product))
                        ? R.drawable.icon_check_product : R.drawable.icon_uncheck_product);
            }
        };
        adapter.setOnItemClickListener((view, holder, product, position) -> {
            // remove returns null only when the key was not ticked. One lookup both unticks a
            // ticked row and detects an unticked one, which is then ticked.
            if (selected.remove(key(product)) == null) {
                selected.put(key(product), product);
            }
            // The whole list is refreshed so the tapped row's icon updates.
            adapter.notifyDataSetChanged();
        });
        RecyclerView list = findView(R.id.rv_product_relation);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The first search uses empty inputs and time range 0.
        search();
    }

    private static String key(ProductBean product) {
        // The same product in two orders, or in two deliveries, gets separate keys. Ticks are
        // therefore per line, not per product.
        return product.getProductId() + "/" + product.getOrderId() + "/" + product.getDeliveryId();
    }

    /**
     * The FocusListener receives the EditText itself rather than the plain View.
     */
    private static void watchFocus(final EditText input, final FocusListener listener) {
        input.setOnFocusChangeListener((view, hasFocus) -> listener.onFocusChanged(input, hasFocus));
    }

    /** Leaving the product input searches with what it holds. */
    void onEditFocusChanged(EditText view, boolean focusable) {
        // A search runs when focus leaves the field, not on each keystroke.
        if (!focusable) {
            search();
        }
    }

    /** Leaving the order number input searches with what it holds. */
    void onEditStateChanged(EditText view, boolean focusable) {
        if (!focusable) {
            search();
        }
    }

    private void showTimeRanges(View view) {
        // The keyboard is closed before the picker opens over the form.
        KeyboardUtils.hideKeyboard(etKeyword, getContext());
        OptionsPickerView<String> picker = new OptionsPickerView<>(getContext());
        picker.setTitle("购买时间");
        picker.setPicker(TIME_RANGES, null, null, false);
        // The picker opens on the range currently in use.
        picker.setSelectOptions(timeRange, 0, 0);
        picker.setOnoptionsSelectListener(ProductRelationOptionsSelectListener.create(this, tvTime));
        picker.show();
    }

    void onTimeRangeSelected(TextView view, int option1, int option2, int option3) {
        // Only the first column is used, and option2 and option3 are ignored.
        timeRange = option1;
        view.setText(TIME_RANGES.get(option1));
        search();
    }

    private void search() {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", etKeyword.getText().toString().trim());
        params.put("orderNum", etOrder.getText().toString().trim());
        params.put("timeRange", timeRange + "");
        // The page is made visible again because a previous success may have hidden it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoadingPage();
        RetrofitHelper.execute(ApiClient.getService().workOrderSearchProduct(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The results replace the earlier ones, while ticked lines stay in the selected
                // map.
                products.clear();
                products.addAll(JsonUtils.parseList(data, ProductBean.class));
                adapter.notifyDataSetChanged();
                emptyView.showEmptyPage();
                emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                emptyView.showErrorPage();
            }
        });
    }

    private void onConfirmClick(View view) {
        // At least one line must be ticked.
        if (selected.isEmpty()) {
            ToastUtils.showToastString(getContext(), "请选择商品");
            return;
        }
        Intent data = new Intent();
        // The ticked beans are copied into an ArrayList in the order they were ticked.
        data.putExtra("productList", new ArrayList<>(selected.values()));
        setResult(RESULT_OK, data);
        finish();
    }
}
