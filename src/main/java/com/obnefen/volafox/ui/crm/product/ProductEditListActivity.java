/*
 * Shows the products picked for an order as an editable list, keeps a count line and a price total
 * in step with it, and hands the result back over the event bus. The launcher passes the list, a
 * discount percent and price, a decimal digit count and a business id in the intent; onCreate
 * reads them, fills both totals and wires the adapter. Deleting a row, editing one in a bottom
 * sheet or adding more from the check-list screen each change selectedProducts in place, recompute
 * both totals from it and set discountPercent back to "100". The price text view also serves as
 * state: several methods read the current total back from it by dropping the leading currency sign
 * and removing commas.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ProductFieldBean;
import com.obnefen.volafox.bean.ProductListsResult;
import com.obnefen.volafox.bean.TotalProductBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Unchecked warnings are silenced for the casts of serializable extras back into product lists.
 */
@SuppressWarnings("unchecked")
public class ProductEditListActivity extends JYActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.tv_sum_count)
    TextView tvSumCount;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Working list shared with the adapter by reference, so removals, replacements and additions
     * made here show up once the adapter is notified.
     */
    ArrayList<ProductListsResult.ProductBean> selectedProducts = new ArrayList<>();
    CommonAdapter<ProductListsResult.ProductBean> adapter;

    /**
     * Kept as a string; "100" means no discount, and it decides whether onCreate shows the
     * computed sum or discountPrice.
     */
    String discountPercent = "100"; //折扣百分比

    /**
     * Number of decimal places used by every money format on this screen; the intent default is 2.
     */
    int digit; //保留几位小数

    private String discountPrice = "0"; //折扣价格
    /**
     * Set only from the first product's Special_Money; when false, the discount dialog never opens
     * and the price view loses its drawables.
     */
    private boolean hasSpecialMoney = false;

    /**
     * Extra keys here must match the ones read in onCreate and openCheckList; the list goes in as
     * a Serializable, which is why it is typed as ArrayList.
     */
    public static void start(Context context,
                             ArrayList<ProductListsResult.ProductBean> check_lists,
                             String discountPercent, String discountPrice,
                             int digit, int BUSINESS_ID) {

        Intent intent = new Intent(context, ProductEditListActivity.class);
        intent.putExtra("SELECT_LISTS", check_lists);
        intent.putExtra("DISCOUNT_PERCENT", discountPercent);
        intent.putExtra("DISCOUNT_PRICE", discountPrice);
        intent.putExtra("DIGIT", digit);
        intent.putExtra("BUSINESS_ID", BUSINESS_ID);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_edit_list);

        setTitleText(R.string.product_edit_list_title);
        setRightButton(null, R.drawable.icon_add, ProductEditCheckListClickListener.create(this));

        // May be null when the extra is absent; the size check below guards only the special-money
        // test.
        selectedProducts = (ArrayList<ProductListsResult.ProductBean>) getIntent().getSerializableExtra("SELECT_LISTS");

        digit = getIntent().getIntExtra("DIGIT", 2);

        if (selectedProducts != null && selectedProducts.size() > 0) {

            hasSpecialMoney = selectedProducts.get(0).getSpecial_Money() != null;
            if (hasSpecialMoney == false) {

                tvSumPrice.setCompoundDrawables(null, null, null, null);
            }
        }


        // Empty or missing extras leave the defaults "100" and "0" in place.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("DISCOUNT_PERCENT"))) {

            discountPercent = getIntent().getStringExtra("DISCOUNT_PERCENT");
        }

        if (!StringUtils.isEmpty(getIntent().getStringExtra("DISCOUNT_PRICE"))) {

            discountPrice = getIntent().getStringExtra("DISCOUNT_PRICE");
        }

        tvSumCount.setText(buildSumCountText(selectedProducts));

        // With percent "100" the total is summed from the items; otherwise the passed price is
        // shown as is, e.g. percent "90" and price "90.00" give "￥90.00".
        if ("100".equals(discountPercent)) {

            tvSumPrice.setText(buildSumPriceText(selectedProducts));
        } else {

            tvSumPrice.setText("￥" + discountPrice);
        }

        adapter = new CommonAdapter<ProductListsResult.ProductBean>(ProductEditListActivity.this, R.layout.item_edit_product_list, selectedProducts) {
            @Override
            protected void convert(ViewHolder viewHolder, ProductListsResult.ProductBean productBean, int i) {

                bindItemView(viewHolder, productBean, i);
            }

            // position is final so the delete listener created below can capture it for this bind.
            protected void bindItemView(ViewHolder viewHolder, ProductListsResult.ProductBean productBean, final int position) {

                ImageView icon = viewHolder.getView(R.id.img_product);
                viewHolder.setText(R.id.tv_product_name, productBean.getDataName());
                viewHolder.setText(R.id.tv_product_price, StringUtils.formatMoney(productBean.getSellPrice()));
                viewHolder.setText(R.id.tv_count, "x" + productBean.getCount());

                TextView tvMemo = viewHolder.getView(R.id.tv_memo);
                View line = viewHolder.getView(R.id.line);

                TextView tvItemSum = viewHolder.getView(R.id.tv_item_sum);

                ImageView iv_delete = viewHolder.getView(R.id.iv_delete);

                LinearLayout layoutAttr = viewHolder.getView(R.id.layout_infos);

                tvItemSum.setText(String.format(getResources().getString(R.string.product_item_sum),
                        productBean.getItemSum()));

                // A bundled product icon stands in when the item has no image URL.
                if (StringUtils.isEmpty(productBean.getImageUrl())) {

                    ImageLoader.load(icon, R.drawable.icon_sale_product, null);
                } else {

                    ImageLoader.load(icon, productBean.getImageUrl(), null);
                }

                // Records whether any of the spec, extend-attribute or memo rows is shown; the
                // divider and the info container are hidden when none is.
                boolean hasInfo = false;
                // 规格信息
                ProductFieldBean specInfoField = productBean.getSpecInfoField();
                if (specInfoField != null && !TextUtils.isEmpty(specInfoField.getValue())) {

                    hasInfo = true;
                    viewHolder.setVisible(R.id.layout_specinfo, true);
                    viewHolder.setText(R.id.tv_specinfo_name, specInfoField.getDisplayName());
                    viewHolder.setText(R.id.tv_specinfo_value, specInfoField.getValue());
                } else {

                    viewHolder.setVisible(R.id.layout_specinfo, false);
                }

                // 自定义辅助属性
                String attrValue = productBean.getExtendAttrShowText();
                if (!TextUtils.isEmpty(attrValue)) {

                    hasInfo = true;
                    viewHolder.setVisible(R.id.layout_extend_attr, true);
                    // getExtend_attr is only called when the attribute text is non-empty.
                    viewHolder.setText(R.id.tv_attr_name, productBean.getExtend_attr().getDisplayName());
                    viewHolder.setText(R.id.tv_attr_value, attrValue);
                } else {

                    viewHolder.setVisible(R.id.layout_extend_attr, false);
                }

                String value = productBean.getMemo();
                tvMemo.setText(value);

                if (!TextUtils.isEmpty(value)) {

                    hasInfo = true;
                    viewHolder.setVisible(R.id.layout_memo, true);
                    viewHolder.setText(R.id.tv_memo_name, "备注");
                    viewHolder.setText(R.id.tv_memo, value);
                } else {

                    viewHolder.setVisible(R.id.layout_memo, false);
                }

                if (hasInfo) {

                    line.setVisibility(View.VISIBLE);
                    layoutAttr.setVisibility(View.VISIBLE);
                } else {

                    line.setVisibility(View.GONE);
                    layoutAttr.setVisibility(View.GONE);
                }

                // A new listener is set on every bind, replacing the one from the row this view
                // held before, so the captured position matches the current item.
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showDeleteConfirm(position, v);
                    }
                });
            }

            // Deletion runs only from the dialog's positive button.
            final void showDeleteConfirm(final int position, final View v) {
                DialogUtils.showConfirmDialog(ProductEditListActivity.this.getContext(), "提示", "确定删除当前商品？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteItem(position, v);
                    }
                });
            }

            // Removes by index, then notifyDataSetChanged rebinds every row so later rows get
            // their shifted positions; the total shown becomes the plain sum and the discount
            // percent returns to "100".
            private void deleteItem(int position, View v) {
                selectedProducts.remove(position);
                adapter.notifyDataSetChanged();


                tvSumPrice.setText(buildSumPriceText(selectedProducts));
                discountPercent = "100";
                tvSumCount.setText(buildSumCountText(selectedProducts));


            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int i) {

                showEditDialog(view, holder, (ProductListsResult.ProductBean) o, i);
            }

            void showEditDialog(View view, RecyclerView.ViewHolder holder,
                                ProductListsResult.ProductBean bean, int i) {
                // The sheet is opened on the list entry at i rather than the bean passed in.
                BottomEditProductFragment fragment = BottomEditProductFragment.newInstance(selectedProducts.get(i), digit);
                fragment.show(getSupportFragmentManager(), "TAG");

                fragment.setProductEditListener(new EditItemSelectListener(i));
            }

            // Holds the row index so the bean returned by the sheet replaces exactly that slot.
            final class EditItemSelectListener implements BottomEditProductFragment.ProductEditListener {

                final int i;
                EditItemSelectListener(int i) {
                    this.i = i;
                }
                @Override
                public void onProductEdited(ProductListsResult.ProductBean bean) {
                    replaceItem(i, bean);
                }
                /**
                 * The list is updated first because both totals are recomputed from it.
                 */
                final void replaceItem(int i, ProductListsResult.ProductBean bean) {
                    selectedProducts.set(i, bean);
                    adapter.notifyDataSetChanged();
                    tvSumCount.setText(buildSumCountText(selectedProducts));
                    tvSumPrice.setText(buildSumPriceText(selectedProducts));
                    discountPercent = "100";
                }
            }

        });

        initRecyclerView();

        tvSumPrice.setOnClickListener(ProductEditActionClickListener.create(this));
    }

    /**
     * Opens the discount sheet with the undiscounted sum and the total currently shown, both as
     * plain numbers; e.g. "￥1,234.50" becomes "1234.50" by dropping the first character and the
     * commas.
     */
    void showDiscountDialog(View v) {

        if (hasSpecialMoney == false) {
            return;
        }

        String sumPrice = buildSumPriceText(selectedProducts).replace(",", "").substring(1);

        String totalPrice = tvSumPrice.getText().toString().substring(1).replace(",", "");
        BottomDiscountFragment fragment =
                BottomDiscountFragment.newInstance(discountPercent, totalPrice, sumPrice, digit);
        fragment.show(getSupportFragmentManager(), "TAG");

        // The sheet's result is delivered to a callback built around this activity.
        fragment.setListener(ProductDiscountCallback.create(this));
    }

    /**
     * Shows the new price rounded to digit places but stores the raw strings; a price that is not
     * a number makes parseDouble throw NumberFormatException.
     */
    void updateDiscount(String discountPercent, String discountPrice) {

        tvSumPrice.setText("￥" + DecimalUtils.format(Double.parseDouble(discountPrice), digit));
        this.discountPrice = discountPrice;
        this.discountPercent = discountPercent;
    }

    void openCheckList(View v) {

        // Falls back to -1 when no business id was passed in.
        ProductCheckListActivity.startSelectMore(this, getIntent().getIntExtra("BUSINESS_ID", -1));
    }

    private void initRecyclerView() {

        recycle.setAdapter(adapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Sums the quantities and counts distinct product ids with a set; e.g. rows A x2, A x1, B x3
     * give 2 kinds and 6 pieces.
     */
    public String buildSumCountText(ArrayList<ProductListsResult.ProductBean> productBeen) {

        int sumCount = 0;
        HashSet<Object> set = new HashSet<>();
        for (int i = 0; i < productBeen.size(); i++) {
            sumCount += productBeen.get(i).getCount();

            set.add(productBeen.get(i).getProductId());
        }
        return String.format(getResources().getString(R.string.product_sum_type_text), "" + set.size(), "" + sumCount);
    }

    /**
     * Adds each item's sum figure to a running BigDecimal through DecimalUtils, passing the total
     * as a string each time, then formats to digit places with a "￥" prefix; an empty list yields
     * the formatted zero.
     */
    public String buildSumPriceText(ArrayList<ProductListsResult.ProductBean> productBeen) {
        BigDecimal sumPrice = BigDecimal.valueOf(0);

        for (int i = 0; i < productBeen.size(); i++) {
            ProductListsResult.ProductBean bean = productBeen.get(i);

            sumPrice = DecimalUtils.add(String.valueOf(sumPrice),
                    bean.getItemSumFigure());
        }
        return "￥" + DecimalUtils.format(sumPrice, digit);
    }

    /**
     * Subtracts the summed cost (count times cost price per item) from the total shown on screen,
     * so an applied discount lowers the result; e.g. shown ￥100.00 and one item of 3 at cost 20
     * gives 40. Commas are removed from the output.
     */
    public String buildProfitText(ArrayList<ProductListsResult.ProductBean> productBeen) {
        BigDecimal profit = BigDecimal.valueOf(0);
        for (int i = 0; i < productBeen.size(); i++) {
            ProductListsResult.ProductBean bean = productBeen.get(i);
            profit = DecimalUtils.add(String.valueOf(profit),
                    String.valueOf(DecimalUtils.multiply(
                            String.valueOf(bean.getCount()),
                            bean.getCostPrice())));
        }

        return DecimalUtils.format(DecimalUtils.subtract(tvSumPrice.getText().toString().substring(1).replace(",", ""),
                String.valueOf(profit)), digit).replace(",", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 with RESULT_OK is handled; a null data intent is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            if (data != null) {

                List<ProductListsResult.ProductBean> check_lists =
                        (List<ProductListsResult.ProductBean>) data.getSerializableExtra("SELECT_LISTS");

                // New picks are appended, so a product already in the list can appear twice; the
                // count text then counts its id once as a kind.
                selectedProducts.addAll(check_lists);
                adapter.notifyDataSetChanged(); //刷新

                tvSumCount.setText(buildSumCountText(selectedProducts));
                tvSumPrice.setText(buildSumPriceText(selectedProducts));

                discountPercent = "100"; //还原折扣百分比
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Bound to btn_sure; refuses an empty list, then refuses a displayed total of zero or less
     * before publishing anything.
     */
    @OnClick(R.id.btn_sure)
    public void onClick() {

        if (selectedProducts.size() < 1) {

            ToastUtils.showToastString(getContext(), "请选择商品");

            return;
        }

        if (Double.parseDouble(tvSumPrice.getText().toString().substring(1).replace(",", "")) <= 0) {

            ToastUtils.showToastString(getContext(), "总金额不能小于0");
            return;
        }

        // The list, discount price and percent go out together under "PRODUCT_RESULT", followed by
        // the shown price text and the profit figure, then the screen closes.
        TotalProductBean totalProductBean = new TotalProductBean();
        totalProductBean.setDatas(selectedProducts);
        totalProductBean.setDisTotalPrice(discountPrice);
        totalProductBean.setDisPercent(discountPercent);
        eventBus.post("PRODUCT_RESULT", totalProductBean);
        eventBus.post("PRICE_ACTION", tvSumPrice.getText().toString());
        eventBus.post("MAO_LI_ACTION", buildProfitText(selectedProducts));

        finish();
    }

}
