/*
 * Shows the products of a delivery order as a list where the user enters how many of each to send
 * this time, then hands the edited list back. start packs the list and its totals into an Intent
 * and launches this screen for a result. onCreate reads the list and the money flag back, builds
 * the row adapter over that same list and wires it into the recycler. Each row's count field
 * writes into its bean as the user types and calls updateSummary to recount the footer. The
 * confirm button runs submit, which checks every row before posting the list on the event bus and
 * finishing.
 */
package com.obnefen.volafox.ui.field.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.plusreduce.MineTextWatcher;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 发货单-商品清单界面
 */
public class DeliverySalesListActivity extends JYActivity {

    @BindView(R.id.recycle)
    LRecyclerView recycle;

    @BindView(R.id.tv_sum_count)
    TextView tvSumCount;

    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;

    /**
     * Wraps the row adapter so LRecyclerView can host it; it is built in initView, which onCreate
     * calls only after adapter has been assigned.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    CommonAdapter<DeliveryProductBean> adapter;
    /**
     * Starts empty but is replaced in onCreate by the list from the Intent; the adapter,
     * updateSummary and submit all work on this one list, so counts typed into rows are what
     * submit posts.
     */
    ArrayList<DeliveryProductBean> selectedProducts = new ArrayList<>();
    /**
     * 0 hides row subtotals, and the value is passed on to the product detail screen; it is 1 when
     * the caller gave no flag.
     */
    int showMoney = 1;

    public static void start(Activity activity, ArrayList<DeliveryProductBean> selectedProducts,
                             String sumCount, String sumPrice, String discount, String receivablePrice,
                             int showMoney) {
        // The products must be Serializable because onCreate reads them back with
        // getSerializableExtra; request code 200 is what the caller receives in onActivityResult,
        // and sumCount is the footer text until the first edit.
        Intent intent = new Intent(activity, DeliverySalesListActivity.class);
        intent.putExtra("SELECT_LISTS", selectedProducts);
        intent.putExtra("COUNT_STR", sumCount);
        intent.putExtra("TOTAL_MONEY", sumPrice);
        intent.putExtra("RECEIVE_MONEY", receivablePrice);
        intent.putExtra("DISCOUNT", discount);
        intent.putExtra("IS_SHOW_MONEY", showMoney);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * 发货处理-每个商品的本次发货数量不能超出应发数量
     */
    private void submit(final View view) {
        // The remaining count is the ordered count minus the count already sent; e.g. ordered 10
        // and sent 4 allows up to 6, so entering 7 shows a toast naming the product and returns
        // without posting or finishing; checking stops at the first row that fails.
        for (int i=0; i<selectedProducts.size(); i++) {
            int sendCount = selectedProducts.get(i).getSendCount();
            int unSendCount = selectedProducts.get(i).getCount() - selectedProducts.get(i).getSentCount();
            if (sendCount > unSendCount) {
                ToastUtils.showToastString(getActivity(), selectedProducts.get(i).getProductName()+"的本次发货数量超出了应发货数量");
                return;
            }
        }

        // 返回页面,刷新页面信息
        eventBus.post("ACTION_REFRESH_INFO_DELIVERY_PRODUCT", selectedProducts);
        // No result Intent is set, so the edited list reaches the caller only through the event
        // bus post above.
        finish();
    }

    /**
     * 修改总数量: 本次发货的商品种数及件数
     */
    private void updateSummary(ArrayList<DeliveryProductBean> products) {
        //本次多少种,以及需要发货多少件商品
        HashSet<String> productIds = new HashSet<>();
        // Rows with a send count of 0 or less are skipped, and the set counts distinct product
        // ids, so two rows for the same product count as one kind; e.g. rows A:3, A:2 and B:0 give
        // 1 kind and 5 pieces.
        int needSendCount = 0;

        for (int i=0; i<products.size(); i++) {
            DeliveryProductBean productBean = products.get(i);
            int count = productBean.getSendCount();
            if (count > 0) {
                needSendCount += count;
                productIds.add(productBean.getProductId() );
            }
        }

        tvSumCount.setText("本次应发货共"+productIds.size()+"种"+needSendCount+"件");
    }

    private void initView() {
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recycle.setAdapter(wrapperAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setPullRefreshEnabled(false); // 禁止下拉刷新
        recycle.setLoadMoreEnabled(false); // 禁止上拉加载
        // Shows the caller's prepared summary until the first edit makes updateSummary replace it.
        tvSumCount.setText(getIntent().getStringExtra("COUNT_STR"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_sales_list);
        setTitleText("商品清单");
        setRightButton("确定", null, v -> submit(v));

        // The total price view stays hidden on this screen whatever showMoney holds.
        tvSumPrice.setVisibility(View.GONE);
        showMoney = getIntent().getIntExtra("IS_SHOW_MONEY", 1);

        // Must run before the adapter is created, because the adapter's constructor takes the
        // selectedProducts reference as it is at that moment.
        selectedProducts = (ArrayList<DeliveryProductBean>) getIntent().getSerializableExtra("SELECT_LISTS");

        adapter = new DeliverySalesAdapter();

        initView();
    }

    /**
     * The rows: a product with its counts and infos, and the input of this delivery's count.
     */
    final class DeliverySalesAdapter extends CommonAdapter<DeliveryProductBean> {
        DeliverySalesAdapter() {
            // Hands the activity's list itself to the base adapter, so rows and the activity read
            // and write the same beans.
            super(DeliverySalesListActivity.this, R.layout.item_delivery_sales, selectedProducts);
        }

        /**
         * Called for each bound row through convert; rows are recycled, so every optional block
         * sets its visibility both ways to clear what a previous product left behind.
         */
        protected void bindItem(ViewHolder holder, final DeliveryProductBean bean, int position) {
            holder.setText(R.id.tv_product_name, bean.getProductName());
            TextView tvCount = holder.getView(R.id.tv_count); //数量
            TextView tvSum = holder.getView(R.id.tv_item_sum); // 小计

            // 数量为空时隐藏数量
            if (bean.getCo_unt() == null) {
                tvCount.setVisibility(View.GONE);
            } else {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText("数量: " + bean.getCount());
            }

            // 小计为空或不显示金额时隐藏
            if (bean.getSub_total() == null || showMoney == 0) {
                tvSum.setVisibility(View.GONE);
            } else {
                tvSum.setVisibility(View.VISIBLE);
                tvSum.setText("￥" + bean.getSubtotal());
            }

            // Set by any of the spec, extended attribute or memo blocks that has text; when none
            // has any, the info container and its dashed divider are collapsed.
            boolean hasInfoField = false;
            LinearLayout layoutInfosCotainer = holder.getView(R.id.layout_infos);
            View line = holder.getView(R.id.line);

            ProductFieldBean fieldBean = bean.getSpecInfoField();
            if (fieldBean == null || TextUtils.isEmpty(fieldBean.getValue())) {
                holder.setVisible(R.id.layout_specinfo, false);
            } else {
                hasInfoField = true;
                holder.setVisible(R.id.layout_specinfo, true);
                holder.setText(R.id.tv_specinfo_name, fieldBean.getDisplayName());
                holder.setText(R.id.tv_specinfo_value, fieldBean.getValue());
            }

            String extendAttrText = bean.getExtendAttrShowText();
            if (TextUtils.isEmpty(extendAttrText)) {
                holder.setVisible(R.id.layout_extend_attr, false);
            } else {
                hasInfoField = true;
                holder.setVisible(R.id.layout_extend_attr, true);
                holder.setText(R.id.tv_attr_name, "扩展属性");
                holder.setText(R.id.tv_attr_value, extendAttrText);
            }

            fieldBean = bean.getMe_mo();
            if (fieldBean == null || TextUtils.isEmpty(fieldBean.getValue())) {
                holder.setVisible(R.id.layout_memo, false);
            } else {
                hasInfoField = true;
                holder.setVisible(R.id.layout_memo, true);
                holder.setText(R.id.tv_memo_name, fieldBean.getDisplayName());
                holder.setText(R.id.tv_memo, fieldBean.getValue());
            }

            //如果没有数据则隐藏虚线
            if (hasInfoField) {
                line.setVisibility(View.VISIBLE);
                layoutInfosCotainer.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
                layoutInfosCotainer.setVisibility(View.GONE);
            }

            // 历史发货数量
            holder.setText(R.id.tv_history_count, "历史发货数量  " + bean.getSentCount());

            // 本次发货数量
            final EditText etCurrentCount = holder.getView(R.id.et_current_count);

            // Acts only while the field has focus, so the setText during binding changes no bean
            // and does not recount. Empty text sets 0; text that Integer.parseInt cannot read,
            // such as a number beyond int range, leaves the previous send count. Every accepted
            // change recounts the footer over the whole list.
            final MineTextWatcher textWatcher = new MineTextWatcher(etCurrentCount) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // 本次发货数量编辑触发,更改自然数
                    if (etCurrentCount.hasFocus()) {
                        if (!StringUtils.isEmpty(etCurrentCount.getText().toString())) {
                            try {
                                bean.setSendCount(Integer.parseInt(etCurrentCount.getText().toString()));
                            } catch (NumberFormatException e) {
                                // 超出范围的数量不写入,保留原值
                            }
                        } else {
                            bean.setSendCount(0);
                        }
                        updateSummary(selectedProducts); // 改变本次应发货数量
                    }
                }
            };

            // The watcher is attached when the field gains focus and detached when it loses it, so
            // typing only reaches the bean of the row being edited.
            etCurrentCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        etCurrentCount.addTextChangedListener(textWatcher);
                    } else {
                        etCurrentCount.removeTextChangedListener(textWatcher);
                    }
                }
            });

            // Shows the bean's current send count; with no focus yet, the watcher is not attached
            // and nothing is written back.
            etCurrentCount.setText("" + bean.getSendCount());

            // 没有待发货数量时本次发货数量不可调整
            if (bean.getCount() - bean.getSentCount() <= 0) {
                etCurrentCount.setFocusable(false);
                etCurrentCount.setClickable(false);
                etCurrentCount.setFocusableInTouchMode(false);
            } else {
                etCurrentCount.setFocusable(true);
                etCurrentCount.setClickable(true);
                etCurrentCount.setFocusableInTouchMode(true);
                etCurrentCount.setSelection(etCurrentCount.getText().length());
            }

            // Tapping the row itself is handled by a listener built from this adapter and the
            // row's bean.
            holder.getConvertView().setOnClickListener(DeliverySalesItemClickListener.create(this, bean));
        }

        final void openProductDetail(DeliveryProductBean bean, View view) {
            // Opens the detail of the row's product under the CRM product business id, passing
            // showMoney so that screen follows the same money flag.
            ProductDetailActivity.start(getActivity(), BusinessTables.getBusinessId(JYBusinessType.CRM_PRODUCT),
                    bean.getProductId(), showMoney);
        }

        @Override
        protected void convert(ViewHolder holder, DeliveryProductBean t, int position) {
            bindItem(holder, t, position);
        }

    }
}
