/*
 * Shows the child entries that AdminDataListActivity passes as JSON text in the CHILD_LIST extra,
 * with the TITLE extra as the screen title. onCreate parses that text into items before it builds
 * the adapter, so the rows exist when the adapter is first attached. Rows are drawn the same way
 * as the parent list. A tap reaches onItemClicked through AdminDataSubListItemClickListener.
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
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckStatisticsActivity;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminDataSubListActivity extends JYActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    private ArrayList<JSONObject> items = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;
    private String[] colors = {"#EF9A9A","#90CAF9","#80DEEA", "#A5D6A7","#E6EE9C","#FFCC80", "#FF8A65","#BCAAA4"};
    String title = "";
    String childList = "";

    /**
     * An entry whose funkey is "statisticAttence" opens CheckStatisticsActivity with admin set to
     * true. Any other entry opens JYWebViewActivity with its businessName, succURL and
     * isShowFilter; optInt gives 0 when isShowFilter is missing or not a number.
     */
    void onItemClicked(View v, RecyclerView.ViewHolder holder, final JSONObject item, int position) {

        if(item.optString("funkey").equals("statisticAttence")){
            Intent intent = new Intent(getContext(), CheckStatisticsActivity.class);
            intent.putExtra("admin",true);
            startActivity(intent);
        }else {
            JYWebViewActivity.start(getContext(),
                    item.optString("businessName"),
                    item.optString("succURL"),
                    item.optInt("isShowFilter"));
        }
    }

    private void initAdapter() {
        adapter = new CommonAdapter<JSONObject>(getContext(), R.layout.item_check_case, items) {

            protected void bindItem(ViewHolder holder, JSONObject item, int position) {
                TextView tv_case_name = holder.getView(R.id.tv_case_name);
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
                // Uses the same 1dp outline as the parent list, with colors repeating every eight
                // rows.
                drawable.setStroke(DensityUtils.dp2px(getContext(), 1.0F),Color.parseColor(colors[position%8]));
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
        adapter.setOnItemClickListener(AdminDataSubListItemClickListener.create(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_admindata_list);
        title = getIntent().getStringExtra("TITLE");
        childList = getIntent().getStringExtra("CHILD_LIST");
        try {
            items.clear();
            // If CHILD_LIST is not valid JSON array text, the constructor throws before any
            // element is added, so items stays empty and the list shows no rows.
            JSONArray jsArray = new JSONArray(childList);

            for(int j=0;j<jsArray.length();j++){
                items.add(jsArray.optJSONObject(j));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTitleText(title);
        initAdapter();
    }
}
