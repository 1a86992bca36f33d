/*
 * Shows a customer's invoice entries in a RecyclerView and lets the user add, edit, delete or mark
 * one as default. onCreate reads customerId from the intent, builds the row adapter over billList,
 * fetches the list and registers for the "ACTION_REFRESH_BILL_LIST_INFO" event. deleteBill and
 * setDefaultBill post that same event after a successful request instead of changing billList
 * themselves. Delete and set-default each pass through a confirmation dialog first, and leaving
 * the screen posts "ACTION_REFRESH_DETAILS_ACTIVITYS".
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：开票信息列表(可进行操作)
 */

public class BillListOptionActivity extends JYActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    CommonAdapter<BillInfoBean> adapter;
    ArrayList<BillInfoBean> billList = new ArrayList<>();
    /**
     * Filled from the "customerId" extra in onCreate and sent with every list, delete and
     * set-default request, and passed on to the add and edit screens.
     */
    String customerId = "";

    public static void start(Activity from, String customerId){
        Intent intent = new Intent(from,BillListOptionActivity.class);
        intent.putExtra("customerId",customerId);
        from.startActivity(intent);
    }


    void onAddClick(View view) {
        AddBillInfoActivity.start(getActivity(), customerId);
    }

    /**
     * Only entries whose type is 1 open the detail screen; a tap on an entry of any other type
     * does nothing.
     */
    void onItemClick(View view, RecyclerView.ViewHolder holder, final BillInfoBean itemData, int position) {

        if(itemData.getType() == 1){
            BillInfoDetailActivity.start(getActivity(),itemData);
        }

    }


    /**
     * The result argument is ignored; any call simply refetches the whole list from the server.
     */
    void onRefresh(Object result) {
        loadBills();
    }

    /**
     * Only shows the confirmation dialog and sends nothing; its listener is created with this
     * activity and billId, so the id is still known after the user confirms.
     */
    private void confirmSetDefault(String billId) {
        DialogUtils.showConfirmDialog(getActivity(), "提示", "确定设置为默认开票信息？", BillListDialogConfirmListener.create(this, billId));
    }

    // 设置默认开票信息
    void setDefaultBill(String billId, DialogInterface dialog1, int which1) {
        Map<String, String> req = new HashMap<>();
        req.put("customerId", customerId);
        req.put("id", billId);

        RetrofitHelper.execute(ApiClient.getService().customerInvoiceDefaultSet(req), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String mRes) {
                // 刷新列表
                eventBus.post("ACTION_REFRESH_BILL_LIST_INFO", "");
            }
        });

    }

    private void confirmDelete(String billId) {
        DialogUtils.showConfirmDialog(getActivity(), "提示", "确定删除开票信息？", BillListDialogClickListener.create(this, billId));
    }

    // 删除开票信息
    void deleteBill(String billId, DialogInterface dialog, int which) {
        Map<String, String> req = new HashMap<>();
        req.put("customerId", customerId);
        req.put("id", billId);

        RetrofitHelper.execute(ApiClient.getService().customerInvoiceDelete(req), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String ignored) {
                ToastUtils.showToastString(getActivity(), "删除成功");

                // 刷新列表
                eventBus.post("ACTION_REFRESH_BILL_LIST_INFO", "");
            }
        });
    }


    final void onEditClick(BillInfoBean data, View v) {
        EditBillInfoActivity.start(getActivity(), customerId, data);
    }

    final void onDeleteClick(BillInfoBean data, View v) {
        // Appending "" turns the id into the string form that the request map needs.
        confirmDelete(data.getId() + "");
    }

    final void onSelectDefaultClick(BillInfoBean data, View v) {
        confirmSetDefault(data.getId() + "");
    }

    final void onSetDefaultClick(BillInfoBean data, View v) {
        confirmSetDefault(data.getId() + "");
    }


    // 查询开票信息
    private void loadBills() {
        // Only customerId is sent; the response string is parsed as a JSON list of BillInfoBean.
        Map<String, String> req = new HashMap<>();
        req.put("customerId", customerId);

        RetrofitHelper.execute(ApiClient.getService().customerInvoiceList(req),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String resData) {
                        // 更新列表
                        billList.clear();
                        // billList was cleared just before, so the parsed entries replace the old
                        // ones instead of being appended; the same list object is refilled and
                        // then the adapter is notified.
                        billList.addAll(JsonUtils.parseList(resData, BillInfoBean.class));
                        adapter.notifyDataSetChanged();

                    }

                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list_option);

        // Read before any request is built; if the extra is absent, getStringExtra returns null
        // and customerId becomes null.
        customerId = getIntent().getStringExtra("customerId");

        setTitleText("开票信息");
        // Assigned before the adapter is created, so the adapter is given this list.
        billList = new ArrayList<>();

        setRightButton(null, R.drawable.icon_add, BillListOptionClickListener.create(this));

        adapter = new CommonAdapter<BillInfoBean>(this, R.layout.item_bill_option_layout, billList) {

            @Override
            protected void convert(ViewHolder viewHolder, BillInfoBean item, int position) {
                bindItem( viewHolder, item, position);
            }

            protected void bindItem(final ViewHolder holder, final BillInfoBean data, int pos) {

                holder.setText(R.id.tv_bill_header, data.getInvoiceTitle());

                TextView textView1 = holder.getView(R.id.tv_tax_num);
                TextView textView2 = holder.getView(R.id.tv_ticketCode_num);

                // The ticket code and tax number lines are hidden when empty and explicitly made
                // visible otherwise, because a recycled row may still be hidden from an earlier
                // item.
                if (StringUtils.isEmpty(data.getTicketCode())) {
                    textView2.setVisibility(View.GONE);
                } else {
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText("开票代码: " + data.getTicketCode());
                }

                if (StringUtils.isEmpty(data.getTaxNumber())) {
                    textView1.setVisibility(View.GONE);
                } else {
                    textView1.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_tax_num, "税号: " + data.getTaxNumber());
                }

                ImageView imageView = holder.getView(R.id.iv_select);
                // Only isDefault == 1 shows the checked icon; every other value shows the
                // unchecked one.
                if (data.getIsDefault() == 1) {
                    imageView.setImageResource(R.drawable.icon_crm_checked);
                } else {
                    imageView.setImageResource(R.drawable.icon_crm_uncheck);
                }

                // 编辑，删除，设置为默认
                TextView tvEdit = holder.getView(R.id.tv_edit);
                TextView tvDel = holder.getView(R.id.tv_delete);
                TextView tvSetDefault = holder.getView(R.id.tv_set_default);

                // These listeners are set on every bind, not once per holder, so the buttons of a
                // recycled row act on the item it currently shows.
                tvEdit.setOnClickListener(BillListEditClickListener.create(BillListOptionActivity.this, data));
                tvDel.setOnClickListener(BillListDeleteClickListener.create(BillListOptionActivity.this, data));
                imageView.setOnClickListener(BillListSelectDefaultClickListener.create(BillListOptionActivity.this, data));
                tvSetDefault.setOnClickListener(BillListSetDefaultClickListener.create(BillListOptionActivity.this, data));

            }
        };

        adapter.setOnItemClickListener(BillListItemClickListener.create(this));

        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);

        // Fetches the list once on creation; later fetches follow the refresh event registered on
        // the next line.
        loadBills();
        eventBus.register("ACTION_REFRESH_BILL_LIST_INFO", BillListResultAction.create(this));

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed through goBack so the details refresh event gets posted; returning true
        // keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void goBack() {

        // 刷新详情界面
        eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");

        super.goBack();
    }


}
