/*
 * Shows the read-only base details of a related business record. onCreate reads the business id,
 * type and data id from the launching Intent and requests the detail from the server. When the
 * response arrives, it sets the title and binds one detail item per returned field into
 * layout_fields.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.detail.FieldBase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关关联的详情
 *
 */
public class CrmRelationDetailsActivity extends JYActivity {


    @BindView(R.id.layout_fields)
    LinearLayout layout_fields;//字段详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_relation_details_activity_layout);
        setTitleText("基本资料");
        // Missing int extras become 0, and a missing dataId is put into the request map as null.
        int businessId = getIntent().getIntExtra("BUSINESS_ID", 0);
        int businessType = getIntent().getIntExtra("BUSINESS_TYPE", 0);
        String dataId = getIntent().getStringExtra("dataId");

        HashMap<String, String> map = new HashMap<>();
        map.put("businessId", "" + businessId);
        map.put("businessType", "" + businessType);
        map.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().undoneBusinessBaseDetail(map), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String title = json.optString("title");
                    // An empty or missing title keeps the default title set above.
                    if (!TextUtils.isEmpty(title)) {
                        setTitleText(title);
                    }
                    JSONArray fieldsJson = json.optJSONArray("fields");
                    // parseFieldItems turns every field into a read-only FieldBase regardless of
                    // its "readonly" flag. A missing "fields" array gives an empty list, so the
                    // layout stays empty.
                    ArrayList<FieldBase> items = FieldFactory.parseFieldItems(fieldsJson);
                    for (int i = 0; i < items.size(); i++) {
                        // Items bind into layout_fields one by one in the list's order, which
                        // follows the server's field order.
                        items.get(i).bindView(layout_fields, getActivity());
                    }

                } catch (JSONException e) {
                    // A response that is not a JSON object is only printed, leaving the screen
                    // with its default title and no fields.
                    e.printStackTrace();
                }
            }
        });

    }

}
