package com.obnefen.volafox.ui.crm.customer.option;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONObject;

import java.util.Map;

import rx.Observable;

/**
 * Picks a customer for a form's customer relation (SelectRelationField, the visit plan). OWNER_ID
 * limits the list to the customers of that owner. The picked customer ({id, name, ...}) goes back
 * on the bus "RELATION_NAME_TAG" + BUSINESS_ID.
 */
public class CustomerRelationListActivity extends JYRelationListBaseActivity {

    @Override
    protected void initViews() {
        itemLayoutRes = R.layout.item_customer_relation;
    }

    @Override
    protected Observable<String> createListRequest(Map<String, String> map) {
        String ownerId = getIntent().getStringExtra("OWNER_ID");
        map.put("ownerId", ownerId == null ? "" : ownerId);
        return ApiClient.getService().customerRelationDatas(map);
    }

    @Override
    protected void convertItem(ViewHolder holder, JSONObject item, int position) {
        holder.setText(R.id.tv_name, item.optString("name"));
        holder.setText(R.id.tv_linkman, item.optString("linkmanName"));
        holder.setText(R.id.tv_owner, item.optString("ownerName"));
    }

    @Override
    protected void onItemPicked(JSONObject item) {
        eventBus.post("RELATION_NAME_TAG" + businessId, item);
        finish();
    }
}
