/*
 * Shows a list of delivery products passed in through the launching Intent, with a summary of how
 * many distinct products and items it holds. start packs the list and display options into extras;
 * onCreate reads them back and builds a CommonAdapter whose rows show name, quantities, an
 * optional subtotal and optional spec, extended attribute and memo sections. initView then wires
 * that adapter into the LRecyclerView and writes the summary, and tapping a row opens the
 * product's detail screen.
 */
package com.obnefen.volafox.ui.crm.delivery.option;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.DeliveryProductBean;
import com.obnefen.volafox.bean.ProductFieldBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.product.ProductDetailActivity;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public class DeliveryProductListActivity extends JYActivity {

    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.tv_sum_count)
    TextView      tvSumCount;
    @BindView(R.id.tv_sum_price)
    TextView      tvSumPrice;
    private LRecyclerViewAdapter                      recyclerAdapter;
    CommonAdapter<DeliveryProductBean>                adapter;
    /**
     * Replaced in onCreate by the list from the SELECT_LISTS extra; the adapter and the summary
     * both read that instance.
     */
    private ArrayList<DeliveryProductBean> selectedList = new ArrayList<>();
    /**
     * 1 shows each row's subtotal and any other value hides it; the same value is passed on to the
     * product detail screen.
     */
    int showMoney = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_sales_list);
        setTitleText("商品清单");
        // Must be read before the adapter is built, since the adapter is given this list.
        selectedList = (ArrayList) getIntent().getSerializableExtra("SELECT_LISTS");
        // Defaults to 1, showing subtotals, when the extra is absent.
        showMoney = getIntent().getIntExtra("IS_SHOW_MONEY", 1);
        // The total price view is hidden on every launch, whatever showMoney holds.
        tvSumPrice.setVisibility(View.GONE);
        adapter = new CommonAdapter<DeliveryProductBean>(this, R.layout.item_delivery_product_list, selectedList) {
            @Override
            protected void convert(ViewHolder holder, DeliveryProductBean data, int position) {
                bindItem(holder, data, position);
            }

            protected void bindItem(ViewHolder holder, final DeliveryProductBean productBean, int i) {
                // Set when any of the spec, extended attribute or memo sections has content; it
                // decides whether the divider and the info block appear.
                boolean hasSub = false;
                holder.setText(R.id.tv_product_name, productBean.getProductName());

                TextView psum = holder.getView(R.id.tv_item_sum);
                if (showMoney != 1) {
                    psum.setVisibility(View.GONE);
                } else {
                    psum.setVisibility(View.VISIBLE);
                }
                // The subtotal text is set even when its view is hidden.
                psum.setText("￥" + productBean.getSubtotal());
                holder.setText(R.id.tv_count, "数量: " + productBean.getCount());
                holder.setText(R.id.tv_history_count, "历史发货数量" + "  " + productBean.getSentCount());
                ((TextView) holder.getView(R.id.tv_current_count)).setText("本次发货数量" + "  " + productBean.getSendCount());

                LinearLayout layoutInfos = holder.getView(R.id.layout_infos);
                View line = holder.getView(R.id.line);

                //规格信息
                ProductFieldBean specInfo = productBean.getSpecInfo();
                // The spec section shows only when the field exists and has a non-empty value; the
                // memo section below follows the same rule.
                if (specInfo != null && !TextUtils.isEmpty(specInfo.getValue())) {
                    hasSub = true;
                    holder.setVisible(R.id.layout_specinfo, true);
                    holder.setText(R.id.tv_specinfo_name, specInfo.getDisplayName());
                    holder.setText(R.id.tv_specinfo_value, specInfo.getValue());
                } else {
                    holder.setVisible(R.id.layout_specinfo, false);
                }
                //扩展属性
                String attrShowText = productBean.getExtendAttrShowText();
                if (!TextUtils.isEmpty(attrShowText)) {
                    hasSub = true;
                    holder.setVisible(R.id.layout_extend_attr, true);
                    holder.setText(R.id.tv_attr_name, "扩展属性");
                    holder.setText(R.id.tv_attr_value, attrShowText);
                } else {
                    holder.setVisible(R.id.layout_extend_attr, false);
                }
                //备注
                ProductFieldBean me_mo = productBean.getMe_mo();
                if (me_mo != null && !TextUtils.isEmpty(me_mo.getValue())) {
                    hasSub = true;
                    holder.setVisible(R.id.layout_memo, true);
                    holder.setText(R.id.tv_memo_name, me_mo.getDisplayName());
                    holder.setText(R.id.tv_memo, me_mo.getValue());
                } else {
                    holder.setVisible(R.id.layout_memo, false);
                }

                // Every section's visibility is set both ways on each bind, so a reused row never
                // keeps sections from the product it showed before.
                if (hasSub) {
                    line.setVisibility(View.VISIBLE);
                    layoutInfos.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                    layoutInfos.setVisibility(View.GONE);
                }

                // The listener is set on every bind, replacing the one left by the previous
                // product in a reused row.
                holder.getConvertView().setOnClickListener(view -> openProductDetail(productBean, view));
            }

            final void openProductDetail(DeliveryProductBean productBean, View view) {
                // The detail screen gets the product business id from BusinessTables and the same
                // showMoney flag, so it follows this list's money visibility.
                ProductDetailActivity.start(getActivity(), BusinessTables.getBusinessId(JYBusinessType.CRM_PRODUCT), productBean.getProductId(), showMoney);
            }

        };

        initView();
    }

    private void initView() {
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recycle.setAdapter(recyclerAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // Pull to refresh and load more are off because the whole list arrives at once in the
        // Intent.
        recycle.setPullRefreshEnabled(false);
        recycle.setLoadMoreEnabled(false);

        // Distinct products are counted by productId: three lines with ids 5, 5 and 8 give a set
        // of size 2, shown as 2 kinds.
        HashSet<Object> idSet = new HashSet<>();
        for (int i = 0; i < selectedList.size(); i++) {
            idSet.add(selectedList.get(i).getProductId());
        }

        // The item count is not computed here; the caller's COUNT_STR text is inserted as is
        // between the fixed words.
        tvSumCount.setText("共" + idSet.size() + "种" + getIntent().getStringExtra("COUNT_STR") + "件商品");

    }

    /**
     * The list travels as a Serializable extra and is read back with getSerializableExtra under
     * the same SELECT_LISTS key.
     */
    public static void start(Activity activity, ArrayList<DeliveryProductBean> selectedList, String COUNT_STR, String TOTAL_MONEY, String DISCOUNT, String RECEIVE_MONEY, int IS_SHOW_MONEY) {
        Intent intent = new Intent(activity, DeliveryProductListActivity.class);
        intent.putExtra("SELECT_LISTS", selectedList);
        intent.putExtra("COUNT_STR", COUNT_STR);
        intent.putExtra("TOTAL_MONEY", TOTAL_MONEY);
        intent.putExtra("RECEIVE_MONEY", RECEIVE_MONEY);
        intent.putExtra("DISCOUNT", DISCOUNT);
        intent.putExtra("IS_SHOW_MONEY", IS_SHOW_MONEY);
        activity.startActivity(intent);
    }
}
