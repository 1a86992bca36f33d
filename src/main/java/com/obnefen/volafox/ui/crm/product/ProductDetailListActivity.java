/*
 * Shows a read-only list of products passed in through the Intent, with summary totals and an
 * optional footer. `start` puts the list and the money strings and flags into extras, and
 * `onCreate` reads them and builds the adapter whose `bindItem` fills each row. `setupView` then
 * attaches the adapter and works out the distinct product count, total quantity and total price.
 * The footer is added only when a discount string was passed. A `showMoney` value other than 1
 * hides row prices, the total price and the footer's total row. `openDetail` opens
 * ProductDetailActivity for one product.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShowProductBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 产品明细集合
 */
public class ProductDetailListActivity extends JYActivity {

    /**
     * Read from the Intent; it is only used to decide whether the footer's total row shows.
     */
    private boolean showTotalMoney;
    /**
     * Controls the footer's discount row, and together with the total row decides whether the
     * footer divider shows.
     */
    private boolean showSpecialMoney;
    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.tv_sum_count)
    TextView tvSumCount;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    /**
     * Wraps adapter so that a footer view can be added after the rows.
     */
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Replaced in onCreate by the list from the Intent.
     */
    private ArrayList<ShowProductBean> selectList = new ArrayList<>();
    CommonAdapter<ShowProductBean> adapter;
    /**
     * 1 shows money; any other value hides it. It defaults to 1 when the extra is missing, and is
     * also passed on to the detail screen.
     */
    int showMoney;

    /**
     * The list travels as a Serializable extra, so its elements must be serializable. The money
     * values are passed as ready-made strings and shown as given.
     */
    public static void start(Context context, ArrayList<ShowProductBean> list, String receiveMoney, String discount, String totalMoney, boolean showTotalMoney, boolean showSpecialMoney, int showMoney) {
        Intent intent = new Intent(context, ProductDetailListActivity.class);
        intent.putExtra("SELECT_LISTS", list);//商品列表
        intent.putExtra("RECEIVE_MONEY", receiveMoney);//应收
        intent.putExtra("DISCOUNT", discount);//优惠率
        intent.putExtra("TOTAL_MONEY", totalMoney);//特价总额
        intent.putExtra("SHOW_TOTAL_MONEY", showTotalMoney);//是否显示特价总额
        intent.putExtra("SHOW_SPECIAL_MONEY", showSpecialMoney);//是否显示优惠率
        intent.putExtra("SHOW_MONEY", showMoney);//是否显示金额
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_list);
        setTitleText(R.string.product_detail_list_title);
        showTotalMoney = getIntent().getBooleanExtra("SHOW_TOTAL_MONEY", false);
        showSpecialMoney = getIntent().getBooleanExtra("SHOW_SPECIAL_MONEY", false);
        showMoney = getIntent().getIntExtra("SHOW_MONEY", 1);//是否显示金额
        // Unchecked cast; it relies on start having put an ArrayList of ShowProductBean under this
        // key.
        selectList = (ArrayList<ShowProductBean>) getIntent().getSerializableExtra("SELECT_LISTS");

        // The adapter must exist before setupView, which wraps it.
        adapter = new CommonAdapter<ShowProductBean>(ProductDetailListActivity.this, R.layout.item_product_detial, selectList) {

            @Override
            protected void convert(final ViewHolder holder, ShowProductBean obj, int position) {
                // bindItem sets both visibility branches for each optional view on every bind,
                // because row holders are reused for other items.
                bindItem(holder, obj, position);
            }

            /**
             * @description 绑定对象
             */
            protected void bindItem(ViewHolder holder, final ShowProductBean item, int position) {
                holder.setText(R.id.tv_product_name, item.getDataName());
                TextView tv_product_price = (TextView) holder.getView(R.id.tv_product_price);
                TextView tv_item_sum = (TextView) holder.getView(R.id.tv_item_sum);
                TextView tv_count = (TextView) holder.getView(R.id.tv_count);
                TextView tv_discount = (TextView) holder.getView(R.id.tv_discount);
                TextView tv_tax_rate = (TextView) holder.getView(R.id.tv_tax_rate);
                // With money hidden, the count gets a label, e.g. "数量   x3"; with money shown it
                // is just "x3" next to the price and subtotal.
                if (showMoney != 1) {
                    tv_product_price.setVisibility(View.GONE);
                    tv_item_sum.setVisibility(View.GONE);
                    tv_count.setText("数量   x" + item.getCount());
                } else {
                    tv_product_price.setText("￥" + item.getSellPrice());
                    tv_item_sum.setText("小计:￥" + item.getItemSum());
                    tv_count.setText("x" + item.getCount());
                }
                // -1 means no discount for this item and hides the row; a discount of 95 shows
                // "折扣(%):95".
                if (item.getDiscount() != -1) {
                    tv_discount.setVisibility(View.VISIBLE);
                    tv_discount.setText("折扣(%):" + item.getDiscount());
                } else {
                    tv_discount.setVisibility(View.GONE);
                }
                // Same -1 rule as the discount: -1 hides the tax row, any other value is shown as
                // given.
                if (item.getTaxRate() != -1) {
                    tv_tax_rate.setVisibility(View.VISIBLE);
                    tv_tax_rate.setText("税率(%):" + item.getTaxRate());
                } else {
                    tv_tax_rate.setVisibility(View.GONE);
                }
                ImageView img_product = (ImageView) holder.getView(R.id.img_product);
                // The image view is hidden when getIm_age is empty or "0", but the image is still
                // loaded below either way.
                if (StringUtils.isEmpty(item.getIm_age()) || "0".equals(item.getIm_age())) {
                    img_product.setVisibility(View.GONE);
                } else {
                    img_product.setVisibility(View.VISIBLE);
                }
                // Without an image URL the default product drawable is shown.
                if (StringUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader.load(img_product, R.drawable.icon_sale_product, null);
                } else {
                    ImageLoader.load(img_product, item.getImageUrl(), null);
                }

                LinearLayout mLayoutInfos = (LinearLayout) holder.getView(R.id.layout_infos);
                View mLine = holder.getView(R.id.line);
                // Becomes true if any of the spec, extension or memo rows has text; it then
                // decides whether the info block and its divider line show. With only a memo, the
                // block shows with just the memo row.
                boolean mShowSpecInfo = false;
                String specInfo = item.getSpecInfoStr();
                if (!TextUtils.isEmpty(specInfo)) {
                    mShowSpecInfo = true;
                    holder.setVisible(R.id.layout_specinfo, true);
                    holder.setText(R.id.tv_specinfo_name, item.getSpecInfoStrName());
                    holder.setText(R.id.tv_specinfo_value, specInfo);
                } else {
                    holder.setVisible(R.id.layout_specinfo, false);
                }
                // 显示产品扩展字段
                String extendAttrText = item.getExtendAttrShowText();
                // Extension attributes reuse the same info block, under the fixed label "扩展属性".
                if (!TextUtils.isEmpty(extendAttrText)) {
                    mShowSpecInfo = true;
                    holder.setVisible(R.id.layout_extend_attr, true);
                    holder.setText(R.id.tv_attr_name, "扩展属性");
                    holder.setText(R.id.tv_attr_value, extendAttrText);
                } else {
                    holder.setVisible(R.id.layout_extend_attr, false);
                }
                String memo = item.getMemo();
                holder.setText(R.id.tv_memo, item.getMemo());
                //备注
                if (!TextUtils.isEmpty(memo)) {
                    // The memo text was already set a few lines up; this branch also sets its
                    // label and makes the row visible.
                    mShowSpecInfo = true;
                    holder.setVisible(R.id.layout_memo, true);
                    holder.setText(R.id.tv_memo_name, "备注");
                    holder.setText(R.id.tv_memo, memo);
                } else {
                    holder.setVisible(R.id.layout_memo, false);
                }

                if (mShowSpecInfo) {
                    mLine.setVisibility(View.VISIBLE);
                    mLayoutInfos.setVisibility(View.VISIBLE);
                } else {
                    mLine.setVisibility(View.GONE);
                    mLayoutInfos.setVisibility(View.GONE);
                }
                // A new listener for this item is set on every bind, so a reused row never opens
                // the previous item.
                holder.getConvertView().setOnClickListener(ProductItemClickListener.create(ProductDetailListActivity.this, item));
            }
        };
        setupView();
    }

    /*产品列表跳转详情*/
    final void openDetail(ShowProductBean item, final View view) {
        // Always uses the CRM product business id and passes showMoney as the detail screen's
        // money flag.
        ProductDetailActivity.start(getActivity(), BusinessTables.getBusinessId(JYBusinessType.CRM_PRODUCT), item.getProductId(), showMoney);
    }

    /**
     * Pull-to-refresh and load-more are off because the list is fixed by the Intent.
     */
    private void setupView() {
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recycle.setAdapter(recyclerAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setPullRefreshEnabled(false);
        recycle.setLoadMoreEnabled(false);

        // Walks every row once. Quantities are summed, each price is added through DecimalUtils,
        // and product ids go into a set. Two rows of the same product with counts 2 and 3 give 1
        // distinct product and a quantity of 5.
        BigDecimal mSumPrice = BigDecimal.valueOf(0);
        HashSet set = new HashSet();
        int mSumCount = 0;
        for (int i = 0; i < selectList.size(); ++i) {
            mSumCount += selectList.get(i).getCount();
            mSumPrice = DecimalUtils.add(String.valueOf(mSumPrice), selectList.get(i).getItemSumFigure());
            set.add(selectList.get(i).getProductId());
        }
        // The format string takes the distinct product count first and then the total quantity.
        String sumStr = getResources().getString(R.string.product_sum_type, "" + set.size(), "" + mSumCount);
        tvSumCount.setText(sumStr);
        // A non-empty RECEIVE_MONEY from the caller wins over the computed sum; otherwise the sum
        // is shown through DecimalUtils.format with 2.
        if (StringUtils.isEmpty(getIntent().getStringExtra("RECEIVE_MONEY"))) {
            tvSumPrice.setText("合计: ￥" + DecimalUtils.format(mSumPrice, 2));
        } else {
            tvSumPrice.setText("合计: ￥" + getIntent().getStringExtra("RECEIVE_MONEY"));
        }
        // The text is set first and then hidden, so the total is never shown when money is hidden.
        if (showMoney != 1) {
            tvSumPrice.setVisibility(View.GONE);
        }

        //添加折后价格、优惠、特价总额
        if (!StringUtils.isEmpty(getIntent().getStringExtra("DISCOUNT"))) {
            // The footer is built only when DISCOUNT is non-empty; otherwise the list has no
            // footer at all.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View bottomView = View.inflate(getActivity(), R.layout.bottom_product_detail_layout, null);
            View line = bottomView.findViewById(R.id.line);
            LinearLayout lin_total = (LinearLayout) bottomView.findViewById(R.id.lin_total);
            LinearLayout lin_discount = (LinearLayout) bottomView.findViewById(R.id.lin_discount);
            TextView tv_total_money = (TextView) bottomView.findViewById(R.id.tv_total_money);
            TextView tv_discount = (TextView) bottomView.findViewById(R.id.tv_discount);
            // The discount string is shown as passed, with "%" added.
            tv_discount.setText(getIntent().getStringExtra("DISCOUNT") + "%");
            tv_total_money.setText("￥" + getIntent().getStringExtra("TOTAL_MONEY"));
            bottomView.setLayoutParams(layoutParams);

            // The total row needs both showTotalMoney and a showMoney of 1.
            if (!showTotalMoney || showMoney != 1) {
                lin_total.setVisibility(View.GONE);
            }

            if (!showSpecialMoney) {
                lin_discount.setVisibility(View.GONE);
            }
            // The divider is hidden when both the total row and the discount row are hidden.
            if ((!showTotalMoney || showMoney != 1) && !showSpecialMoney) {
                line.setVisibility(View.GONE);
            }

            // The footer goes after the last product row.
            recyclerAdapter.addFooterView(bottomView);
        }
    }
}
