/*
 * Shows and edits a list of products tied to orders and deliveries on a form. render builds the
 * row from a layout, parses the stored JSON array into ProductBean objects and binds them to a
 * RecyclerView. Rows can be removed after a confirm dialog, and addProducts appends a batch whose
 * first item sets the customer. checkValues writes the list back as a JSON array under
 * "productOption". The adapter and all these methods share one products list, so changes must go
 * through it and be followed by an adapter notify.
 */
package com.obnefen.volafox.ui.field.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.ui.crm.product.ProductRelationListActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.view.SwipeMenuView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListField extends BaseFieldView {
    private TextView nameView;
    /**
     * Each row overwrites this as it is bound, so it refers to the swipe menu of the most recently
     * bound row.
     */
    SwipeMenuView swipeMenuView;

    private CommonAdapter<ProductBean> mAdapter;
    private RecyclerView recycleView;
    private View emptyLine;
    private ArrayList<ProductBean> products = null;
    private String customerId = "";
    /**
     * Null until set, so products parsed in render get a null customer name unless setCustomerName
     * runs first.
     */
    private String customerName;

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void render(LinearLayout container, Context context, int position) {
        this.context = context;
        view = View.inflate(context, R.layout.item_product_list_data, null);
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        LinearLayout llSelProduct = (LinearLayout) view.findViewById(R.id.ll_sel_product);
        emptyLine = view.findViewById(R.id.line);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(field.getDisplayName());
        // A fresh list on each render; the adapter created in setupRecycler holds this same list.
        products = new ArrayList<>();

        String productStr = field.getFieldValue();
        if (!StringUtils.isEmpty(productStr)) {
            try {
                JSONArray array = new JSONArray(productStr);
                if (array != null && array.length() > 0) {
                    // Hidden when the array has entries; removeProduct shows it again once the
                    // list becomes empty.
                    emptyLine.setVisibility(View.GONE);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        ProductBean bean = new ProductBean();
                        // Each bean gets the customer id and name held at this moment, which are
                        // "" and null unless the setters ran earlier.
                        bean.setCustomerId(customerId);
                        bean.setCustomerName(customerName);
                        bean.setProductNum(obj.optString("productNum"));
                        bean.setOrderName(obj.optString("orderName"));
                        // A missing orderBusinessId becomes -1, while a missing deliveryBusinessId
                        // below becomes optInt's 0.
                        bean.setOrderBusinessId(obj.optInt("orderBusinessId", -1));
                        bean.setProductName(obj.optString("productName"));
                        bean.setOrderId(obj.optString("orderId"));
                        bean.setProductId(obj.optString("productId"));
                        bean.setProductModule(obj.optString("productModule"));
                        bean.setOrderModule(obj.optString("orderModule"));
                        bean.setAddTime(obj.optString("addTime"));
                        bean.setDeliveryNumModule(obj.optString("deliveryNumModule"));
                        bean.setDeliveryNum(obj.optString("deliveryNum"));
                        bean.setDeliveryTime(obj.optString("deliveryTime"));
                        bean.setDeliveryBusinessId(obj.optInt("deliveryBusinessId"));
                        bean.setDeliveryId(obj.optString("deliveryId"));
                        bean.setAddTimeModule(obj.optString("addTimeModule"));
                        bean.setDeliveryTimeModule(obj.optString("deliveryTimeModule"));

                        products.add(bean);
                    }
                }
            } catch (JSONException e) {
                // Only the JSONArray constructor throws here, so a malformed string is just logged
                // and leaves the list empty.
                e.printStackTrace();
            }
        }


        llSelProduct.setOnClickListener(ClickDelegate.create(this));
        setupRecycler();

        // A negative position appends the row; any other position inserts it at that index of the
        // container.
        if (position < 0) {
            container.addView(view);
        } else {
            container.addView(view, position);
        }
    }

    void openProductSelect(View v) {
            // Nothing opens when the field is not editable. The current list goes along as
            // "selectProducts", and the result returns to the activity's onActivityResult with
            // request code 3.
            if (isEditable()) {
                Intent intent = new Intent(context, ProductRelationListActivity.class);
                intent.putExtra("selectProducts", products);
                ((Activity) context).startActivityForResult(intent, 3);
            }
    }

    private void setupRecycler() {
        recycleView.setNestedScrollingEnabled(false);
        // The adapter is built over products itself, so additions and removals show after a notify
        // without handing the adapter a new list.
        mAdapter = new CommonAdapter<ProductBean>(context, R.layout.item_sel_product_layout, products) {
            @Override
            protected void convert(ViewHolder holder, ProductBean item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder viewHolder, ProductBean data, int position) {
                swipeMenuView = (SwipeMenuView) viewHolder.getView(R.id.swipe_menu_view);
                Button btnDelete = viewHolder.getView(R.id.btn_delete);

                TextView textName = viewHolder.getView(R.id.tv_data_name);
                final ImageButton ibDel = viewHolder.getView(R.id.ib_del);
                TextView textTop = viewHolder.getView(R.id.tv_text_top);
                TextView textBottom = (TextView) viewHolder.getView(R.id.tv_text_bottom);
                TextView tvDeliveryNum = (TextView) viewHolder.getView(R.id.tv_delivery_num);

                swipeMenuView.setSwipeEnable(true);

                textName.setText(data.getProductName());
                // Each module value is concatenated directly in front of its value, with no
                // separator.
                textTop.setText(data.getProductModule() + data.getProductNum());
                textBottom.setText(data.getOrderModule() + data.getOrderName());

                if (!TextUtils.isEmpty(data.getDeliveryNum())) {
                    tvDeliveryNum.setVisibility(View.VISIBLE);
                    tvDeliveryNum.setText(data.getDeliveryNumModule() + data.getDeliveryNum());
                } else {
                    tvDeliveryNum.setVisibility(View.GONE);
                }

                // Both the icon and the swipe button capture the position at bind time;
                // removeProduct's range notify rebinds the later rows so their captured positions
                // stay current.
                ibDel.setOnClickListener(DeleteIconClickListener.create(ProductListField.this, position));

                btnDelete.setOnClickListener(DeleteButtonClickListener.create(ProductListField.this, position));
            }
        };
        mAdapter.setOnItemClickListener(ItemClickDelegate.create(this));

        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setAdapter(mAdapter);
    }

    final void onDeleteIconClick(int position, View view) {
        confirmRemove(position);
    }

    final void onDeleteButtonClick(int position, View view) {
        confirmRemove(position);
    }

    /**
     * Removal waits for the confirm dialog; the index passed here is held by that dialog's
     * listener.
     */
    private void confirmRemove(int remove) {
        DialogUtils.showConfirmDialog(context, "提示", "确定删除当前商品？",
                DialogClickDelegate.create(this, remove));
    }

    /**
     * Returns false when there are no products; otherwise it closes the last bound row's menu and
     * returns what close reports.
     */
    private boolean closeSwipeMenu() {
        if (products != null && products.size() > 0) {
            return swipeMenuView.close();
        } else {
            return false;
        }
    }

    /**
     * A row tap only tries to close an open swipe menu; the result is not used further.
     */
    void onItemClick(View v, RecyclerView.ViewHolder holder, ProductBean data, int position) {
        if (closeSwipeMenu()) {
        }
    }

    void removeProduct(int index, DialogInterface v, int which) {
        // index must be a current position. After removal, the range notify rebinds the rows from
        // index onward so their delete listeners get the shifted positions; for example, removing
        // index 1 of 3 moves the old index 2 to 1.
        products.remove(index);
        mAdapter.notifyItemRemoved(index);
        mAdapter.notifyItemRangeChanged(index, mAdapter.getItemCount());
        if (products.size() == 0) {
            // Once the list is empty, the separator shows again and "PRODUCT_CUSTOMER_CHANGE" is
            // posted on the activity's bus, which requires the context to be a JYActivity.
            emptyLine.setVisibility(View.VISIBLE);
            ((JYActivity) context).eventBus.post("PRODUCT_CUSTOMER_CHANGE", "");
        }
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Call this after render, since emptyLine and mAdapter are only set there. An empty batch
     * changes nothing; otherwise its first product replaces the held customer id and name, and the
     * batch is appended after the existing products.
     */
    public void addProducts(ArrayList<ProductBean> products) {
        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        if (products.size() > 0) {
            customerId = products.get(0).getCustomerId();
            customerName = products.get(0).getCustomerName();
            emptyLine.setVisibility(View.GONE);
            this.products.addAll(products);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean checkValues(Map<String, String> params) {
        // hasProducts shows a toast when the list is empty, so a failed check both warns the user
        // and returns false.
        if(hasProducts()) {
            JSONArray array;
            try {
                array = new JSONArray();
                for (int i = 0; i < products.size(); i++) {
                    ProductBean bean = products.get(i);
                    JSONObject object = new JSONObject();
                    object.put("productId", bean.getProductId());
                    object.put("productName", bean.getProductName());
                    object.put("productNum", bean.getProductNum());
                    object.put("orderId", bean.getOrderId());
                    object.put("orderName", bean.getOrderName());
                    // orderBusinessId is sent as a string, while deliveryBusinessId below stays a
                    // number.
                    object.put("orderBusinessId", bean.getOrderBusinessId() + "");
                    object.put("addTime", bean.getAddTime());
                    object.put("deliveryId", bean.getDeliveryId());
                    object.put("deliveryNum", bean.getDeliveryNum());
                    object.put("deliveryTime", bean.getDeliveryTime());
                    object.put("deliveryBusinessId", bean.getDeliveryBusinessId());

                    array.put(object);
                }

                // The key is always "productOption", not the field's own name.
                params.put("productOption", array.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Also reached after a JSON error, in which case nothing was put in params.
            return true;


        }

        return false;
    }


    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }


    /**
     * This check has a side effect: an empty or null list shows a toast before the method returns
     * false.
     */
    public boolean hasProducts() {
        if (products != null && products.size() > 0) {
            return true;
        }

        ToastUtils.showToastString(context, "您还没有选择商品");

        return false;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Returns the live list that the adapter shows, not a copy.
     */
    public ArrayList<ProductBean> getProducts() {
        return products;
    }
}
