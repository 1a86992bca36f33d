/*
 * Lists deliveries related to a customer on the shared relation-list base: it names the row
 * layout, adds customerId to the request parameters, fills each row from the JSON name and
 * addTime, and on tap either posts the item on the event bus and closes or opens the delivery.
 */
package com.obnefen.volafox.ui.crm.delivery;

import com.obnefen.volafox.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class DeliveryRelationListActivity extends JYRelationListBaseActivity {

    @Override
    protected void initViews() {
        itemLayoutRes = R.layout.item_delivery_relation;
    }

    @Override
    protected Observable<String> createListRequest(Map<String, String> parmas) {
        parmas.put("customerId", customerId);
        return ApiClient.getService().deliveryRelationDatas(parmas);
    }

    @Override
    protected void convertItem(ViewHolder holder, JSONObject item, int position) {
        holder.setText(R.id.tv_name, item.optString("name"));
        holder.setText(R.id.tv_time, item.optString("addTime"));
    }

    @Override
    protected void onItemPicked(JSONObject item) {
        if (isSelectedMode) {
            // The event tag joins a fixed prefix with businessId, so a listener can tell which
            // business the picked item belongs to.
            eventBus.post("RELATION_NAME_TAG" + businessId, item);
            finish();
        } else {
            // A missing id falls back to an empty string rather than null.
            final String id = item.optString("id", "");
            BusinessNavigator.startAddByTypeWithId(getActivity(), JYBusinessType.CRM_DELIVERY, businessId, id);
        }
    }
}
