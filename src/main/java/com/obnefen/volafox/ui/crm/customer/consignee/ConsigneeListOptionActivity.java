/*
 * Lists a customer's consignees from the server and keeps that list current while the screen is
 * open. start puts customerId in the intent, and onCreate reads it, wires the add button and the
 * adapter, registers for the refresh event and makes the first request. Each response in
 * loadConsignees replaces the shared consignees list that the adapter reads. Leaving by the title
 * back or the hardware back key posts the details refresh first.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货信息 of a customer (customerId), from the customer summary: its consignees, the default one
 * marked; + adds one, and the list loads again once added (ACTION_REFRESH_CONSIGNEE_LIST_INFO).
 * Leaving tells the details to show again (ACTION_REFRESH_DETAILS_ACTIVITYS).
 */
public class ConsigneeListOptionActivity extends JYActivity {

    /**
     * The activity owns this backing list and hands it to the adapter, which reads it directly;
     * loadConsignees replaces its contents wholesale.
     */
    private final List<ConsigneesBean> consignees = new ArrayList<>();
    private CommonAdapter<ConsigneesBean> adapter;
    private String customerId;

    public static void start(Activity from, String customerId) {
        Intent intent = new Intent(from, ConsigneeListOptionActivity.class);
        intent.putExtra("customerId", customerId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list_option);
        setTitleText("收货信息");
        customerId = getIntent().getStringExtra("customerId");
        setRightButton(null, R.drawable.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddConsigneeActivity.start(getActivity(), customerId);
            }
        });
        adapter = new CommonAdapter<ConsigneesBean>(this, R.layout.item_consignee_option, consignees) {
            @Override
            protected void convert(ViewHolder holder, ConsigneesBean item, int position) {
                // Receiver and phone share one text view, joined by two spaces.
                holder.setText(R.id.tv_consignee_receiver, item.getReceiver() + "  " + item.getPhone());
                holder.setText(R.id.tv_consignee_address, item.getAddress());
                // Only an isDefault value of exactly 1 shows the default tag; 0 or any other
                // number hides it.
                holder.setVisible(R.id.tv_consignee_default, item.getIsDefault() == 1);
            }
        };
        RecyclerView list = findView(R.id.recycle);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The payload is ignored, and each event sends a fresh request with the same customerId.
        eventBus.register("ACTION_REFRESH_CONSIGNEE_LIST_INFO", new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                loadConsignees();
            }
        });
        loadConsignees();
    }

    private void loadConsignees() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        RetrofitHelper.execute(ApiClient.getService().customerConsigneeListAll(params), new ResponseCallback<List<ConsigneesBean>>() {
            @Override
            public void onSuccess(List<ConsigneesBean> data) {
                // Clearing and then calling addAll makes repeated reloads replace rows rather than
                // append them. Only the success path touches the list, so a failed request leaves
                // the previous rows in place.
                consignees.clear();
                consignees.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through goBack so the details refresh is posted on that path
        // too. Returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void goBack() {
        // The payload is empty; the event name alone is what listeners receive.
        eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        super.goBack();
    }
}
