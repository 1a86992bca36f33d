/*
 * Shows JSON entries fetched by indexStatisticList as rows, each with its businessName and a
 * colored outlined icon. onCreate sends the request and sets up the adapter. The response callback
 * refills the shared items list and notifies the adapter. A tap goes through
 * AdminDataListItemClickListener to openItem, which opens AdminDataSubListActivity with the
 * entry's childList JSON text and businessName.
 */
package com.obnefen.volafox.ui.admindata;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminDataListActivity extends JYActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    private ArrayList<JSONObject> items = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;
    /**
     * Eight stroke colors chosen by row position modulo 8; for example, row 10 uses index 2,
     * "#80DEEA".
     */
    private String[] colors = {"#EF9A9A","#90CAF9","#80DEEA", "#A5D6A7","#E6EE9C","#FFCC80", "#FF8A65","#BCAAA4"};

    void openItem(View v, RecyclerView.ViewHolder holder, final JSONObject item, int position) {

        Intent intent = new Intent(this, AdminDataSubListActivity.class);
        // childList is passed on as raw JSON text for the sub-list to parse; optString gives an
        // empty string when the key is absent.
        intent.putExtra("CHILD_LIST", item.optString("childList"));
        intent.putExtra("TITLE", item.optString("businessName"));
        startActivity(intent);
    }

    private void initAdapter() {
        adapter = new CommonAdapter<JSONObject>(getContext(), R.layout.item_check_case, items) {

            protected void bindItem(ViewHolder holder, JSONObject item, int position) {
                TextView tv_case_name = holder.getView(R.id.tv_case_name);
                // mutate gives this row its own drawable state, so changing the stroke and fill
                // here leaves other rows that use the same resource unchanged.
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
                // The stroke is 1dp converted to pixels.
                drawable.setStroke(DensityUtils.dp2px(getContext(), 1.0F), Color.parseColor(colors[position%8]));
                drawable.setColor(Color.parseColor("#ffffff"));
                tv_case_name.setCompoundDrawablesWithIntrinsicBounds(drawable,null,getResources().getDrawable(R.drawable.icon_select_item_right),null);
                tv_case_name.setText(item.optString("businessName"));
            }

            @Override
            protected void convert(ViewHolder holder, JSONObject jsonObject, int position) {
                bindItem(holder, jsonObject, position);
            }
        };

        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(AdminDataListItemClickListener.create(this));
    }

    private void loadData() {
        BusinessTables.loadTables();
        // The request is sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<String, String>();

        RetrofitHelper.execute(ApiClient.getService().indexStatisticList(map), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    // items is cleared before parsing, so a JSONException leaves the list empty
                    // and only prints the stack trace.
                    items.clear();
                    JSONArray jsArray = new JSONArray(result);

                    for(int j=0;j<jsArray.length();j++){
                        // optJSONObject returns null for an element that is not an object, and
                        // that null is still added.
                        items.add(jsArray.optJSONObject(j));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_admindata_list);
        setTitleText("数据分析");
        loadData();
        initAdapter();
    }
}
