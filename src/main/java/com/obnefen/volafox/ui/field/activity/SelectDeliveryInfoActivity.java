/*
 * Shows the delivery contacts of one customer, fetched from the server, with receiver, phone and
 * address, and a tick on the entry whose id equals selectId. onCreate reads the intent extras,
 * builds the adapter over consigneeList and starts loadConsigneeList. Its callback refills the
 * list in place or shows the empty or error page. Tapping a row posts just that bean on the event
 * bus and closes the screen.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDeliveryInfoActivity extends JYActivity {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage mEmptyView;

    private String customerId;
    /**
     * Id of the entry drawn ticked; without the extra it is -1, so a row is ticked only if its id
     * is -1.
     */
    private int selectId = -1;

    ArrayList<ConsigneesBean> consigneeList = new ArrayList<>();
    CommonAdapter<ConsigneesBean> adapter;

    public static void start(Context context, String customerId, int selectId) {
        Intent starter = new Intent(context, SelectDeliveryInfoActivity.class);
        starter.putExtra("customerId", customerId);
        starter.putExtra("selectId", selectId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delivery_info);
        setTitleText("选择收货信息");

        customerId = getIntent().getStringExtra("customerId");
        selectId = getIntent().getIntExtra("selectId", -1);

        // Replaced before the adapter is built, since the adapter keeps this reference; later
        // loads only clear and refill it.
        consigneeList = new ArrayList<>();
        adapter = new CommonAdapter<ConsigneesBean>(SelectDeliveryInfoActivity.this, R.layout.item_select_delivery_info, consigneeList) {
            @Override
            protected void convert(ViewHolder holder, ConsigneesBean item, int position) {

                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, ConsigneesBean item, int position) {
                holder.setText(R.id.tv_delivery_name, item.getReceiver());
                holder.setText(R.id.tv_delivery_phone, item.getPhone());
                holder.setText(R.id.tv_delivery_address, item.getAddress());

                ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
                // The tick compares ids with the value from the intent; it does not change while
                // the screen is open.
                if (item.getId() == selectId) {
                    ivSelect.setImageResource(R.drawable.icon_check_product);
                } else {
                    ivSelect.setImageResource(R.drawable.icon_uncheck_product);
                }
            }
        };

        adapter.setOnItemClickListener(SelectDeliveryItemClickListener.create(this));
        recycle.setLayoutManager(new LinearLayoutManager(SelectDeliveryInfoActivity.this));
        recycle.setAdapter(adapter);

        // Called last, so the views and adapter exist before the callback touches them.
        loadConsigneeList(customerId);
    }

    /**
     * Posts only the tapped bean and leaves the list unchanged; v, holder and position are not
     * used.
     */
    void selectConsignee(View v, RecyclerView.ViewHolder holder, ConsigneesBean data, int position) {
        eventBus.post("ACTION_ALTER_CONSIGNEE_INFO", data);
        finish();
    }

    private void loadConsigneeList(String customerId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        // The request carries a single customerId parameter; the callback methods update the views
        // directly.
        RetrofitHelper.execute(ApiClient.getService().customerConsigneeListAll(map), new ResponseCallback<List<ConsigneesBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // On failure the list is hidden and the page widget shows its error state.
                recycle.setVisibility(View.GONE);
                mEmptyView.showErrorPage();
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<ConsigneesBean> data) {
                // Refilling in place keeps the adapter's reference to consigneeList valid.
                consigneeList.clear();
                consigneeList.addAll(data);
                // An empty result shows the empty page; the adapter is notified only when rows
                // will be shown.
                if (consigneeList.size() > 0) {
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
