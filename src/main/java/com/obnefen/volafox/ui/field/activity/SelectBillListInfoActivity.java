/*
 * Shows the billing entries of one customer, fetched from the server, and lets the user pick one.
 * start() packs customerId and selectId into the intent. onCreate reads them, builds an adapter
 * over billList and calls loadBillList, whose callback refills billList in place and switches
 * between the list and the empty or error page. A row tap marks that entry as default, posts the
 * whole list on the event bus and closes the screen.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectBillListInfoActivity extends JYActivity {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage mEmptyView;

    private String customerId;
    /**
     * Id of the entry drawn with the checked icon; when the caller passes no extra it stays -1, so
     * a row is ticked only if its id is -1.
     */
    private int selectId = -1;

    /**
     * Backing list of the adapter; after onCreate it is only changed in place, so the adapter
     * keeps reading the same object.
     */
    ArrayList<BillInfoBean> billList = new ArrayList<>();
    CommonAdapter<BillInfoBean> adapter;

    public static void start(Context context, String customerId, int selectId) {
        Intent starter = new Intent(context, SelectBillListInfoActivity.class);
        starter.putExtra("customerId", customerId);
        starter.putExtra("selectId", selectId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delivery_info);
        setTitleText("选择开票信息");

        customerId = getIntent().getStringExtra("customerId");
        selectId = getIntent().getIntExtra("selectId", -1);
        // Must be replaced before the adapter is built, because the adapter is handed this exact
        // reference.
        billList = new ArrayList<>();
        // Each row shows the title, and shows the ticket code and tax number only when they are
        // non-empty.
        adapter = new CommonAdapter<BillInfoBean>(SelectBillListInfoActivity.this, R.layout.item_select_bill_info, billList) {
            @Override
            protected void convert(ViewHolder holder, BillInfoBean item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, BillInfoBean item, int position) {
                holder.setText(R.id.tv_bill_name, item.getInvoiceTitle());
                TextView tvTicketCode = (TextView) holder.getView(R.id.tv_ticket_code);
                // Both branches set visibility because a recycled holder may still carry the
                // previous row's state.
                if (!StringUtils.isEmpty(item.getTicketCode())) {
                    tvTicketCode.setVisibility(View.VISIBLE);
                    tvTicketCode.setText("开票代码: " + item.getTicketCode());
                } else {
                    tvTicketCode.setVisibility(View.GONE);
                }

                TextView tvTaxCode = (TextView) holder.getView(R.id.tv_bill_tax);
                if (!StringUtils.isEmpty(item.getTaxNumber())) {
                    tvTaxCode.setVisibility(View.VISIBLE);
                    tvTaxCode.setText("税号: " + item.getTaxNumber());
                } else {
                    tvTaxCode.setVisibility(View.GONE);
                }

                ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
                // The tick follows the selectId from the intent, not isDefault; it never changes
                // here, since a tap closes the screen.
                if (item.getId() == selectId) {
                    ivSelect.setImageResource(R.drawable.icon_check_product);
                } else {
                    ivSelect.setImageResource(R.drawable.icon_uncheck_product);
                }
            }
        };

        adapter.setOnItemClickListener(SelectBillItemClickListener.create(this));
        recycle.setLayoutManager(new LinearLayoutManager(SelectBillListInfoActivity.this));
        recycle.setAdapter(adapter);

        // The load starts only after the adapter is attached, so the success callback only has to
        // notify it.
        loadBillList(customerId);
    }

    /**
     * Sets isDefault to 1 on the tapped position and 0 on all others; for example, three entries
     * with position 1 tapped give 0, 1, 0. The whole list is posted, not just the tapped bean.
     */
    void selectBill(View v, RecyclerView.ViewHolder holder, BillInfoBean data, int position) {
        for (int i = 0; i < billList.size(); i++) {
            if (i == position) {
                billList.get(i).setIsDefault(1);
            } else {
                billList.get(i).setIsDefault(0);
            }
        }
        eventBus.post("ACTION_ALTER_BILL_INFO", billList);
        finish();
    }

    private void loadBillList(String customerId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        RetrofitHelper.execute(ApiClient.getService().customerInvoiceListBills(map), new ResponseCallback<List<BillInfoBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // On failure the list is hidden and the same page widget shows its error state
                // instead.
                recycle.setVisibility(View.GONE);
                mEmptyView.showErrorPage();
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<BillInfoBean> data) {

                // Clearing and adding, rather than assigning a new list, keeps the adapter bound
                // to billList.
                billList.clear();
                billList.addAll(data);
                // An empty result shows the empty page; the adapter is notified only when rows
                // will be visible.
                if (billList.size() > 0) {
                    recycle.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    recycle.setVisibility(View.GONE);
                    mEmptyView.showEmptyPage();
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }

        });
    }

}
