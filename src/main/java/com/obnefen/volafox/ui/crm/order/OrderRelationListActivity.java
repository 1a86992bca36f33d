/*
 * Fills in the order-specific parts of a relation picker: the row layout, the request with the
 * customer added, the row's name and time, and what picking does. A picked JSON row is posted on
 * the bus under a tag that includes businessId, and the screen closes.
 */
package com.obnefen.volafox.ui.crm.order;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

/**
 * Lists the orders of a customer and hands the picked row back to the caller over the event bus.
 */
public class OrderRelationListActivity extends JYRelationListBaseActivity {

    @Override
    protected void initViews() {
        itemLayoutRes = R.layout.item_delivery_relation;
    }

    @Override
    protected Observable<String> createListRequest(Map<String, String> map) {
        // This is added to the map the base class passes in, so it overwrites any customerId
        // already there.
        map.put("customerId", customerId);
        return ApiClient.getService().orderRelationDatas(map);
    }

    @Override
    protected void convertItem(ViewHolder holder, JSONObject item, int position) {
        holder.setText(R.id.tv_name, item.optString("name"));
        holder.setText(R.id.tv_time, item.optString("addTime"));
    }

    @Override
    protected void onItemPicked(JSONObject item) {
        // With businessId 5 the tag is "RELATION_NAME_TAG5". A receiver must register under that
        // exact combined tag.
        eventBus.post("RELATION_NAME_TAG" + businessId, item);
        finish();
    }
}
