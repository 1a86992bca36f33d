/*
 * Shows a pickable list of invoice relation rows for one customer: createListRequest supplies the
 * data request, convertItem binds each row, and a picked row's JSON goes out on the event bus
 * before the screen closes.
 */
package com.obnefen.volafox.ui.crm.invoice;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class InvoiceRelationListActivity extends JYRelationListBaseActivity {
    @Override
    protected Observable<String> createListRequest(Map<String, String> map) {
        // Writes customerId into the passed map itself, replacing any earlier customerId entry,
        // before the request is built.
        map.put("customerId", customerId);
        return ApiClient.getService().invoiceRelationDatas(map);
    }

    @Override
    protected void convertItem(ViewHolder holder, JSONObject jsonObject, int position) {
        // optString yields an empty string for a missing key, so an absent field shows as blank
        // instead of throwing.
        holder.setText(R.id.tv_name, jsonObject.optString("name"));
        holder.setText(R.id.tv_money, jsonObject.optString("moneyValue"));
        holder.setText(R.id.tv_time, jsonObject.optString("addTime"));
        holder.setText(R.id.tv_invoice_text, jsonObject.optString("money"));
    }

    @Override
    protected void onItemPicked(JSONObject jsonObject) {
        // The tag carries businessId, e.g. RELATION_NAME_TAG7 for business 7, so only subscribers
        // to that exact tag get the picked row.
        eventBus.post("RELATION_NAME_TAG" + businessId, jsonObject);
        finish();
    }

    @Override
    protected void initViews() {
        itemLayoutRes = R.layout.item_invoice_relation;
    }
}
