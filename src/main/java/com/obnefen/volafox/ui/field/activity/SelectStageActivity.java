/*
 * Shows the stages passed in as a JSON string and returns the tapped one. onCreate parses the
 * string once into stages, ticking the entries whose id equals SELECT_TYPE_DEFAULT, and the
 * adapter draws each with or without a check image. A tap posts that JYStageBean on the event bus
 * and finishes, so ticks never change while the screen is open.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.field.bean.JYStageBean;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Picks the handling stage of a work order from the stages the caller passes ("stage": a JSON
 * array of {id, name}); SELECT_TYPE_DEFAULT is the id shown ticked. A tap answers the JYStageBean
 * on the bus "ACTION_SELECT_STAGE_TO_ACTIVITY" and closes.
 */
public class SelectStageActivity extends JYActivity {

    /**
     * Filled once in onCreate and handed to the adapter; nothing changes it afterwards.
     */
    private final ArrayList<JYStageBean> stages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stage);
        setTitleText("选择处理阶段");

        // With the default of -1, nothing is ticked unless some stage has the id -1.
        int selectedId = getIntent().getIntExtra("SELECT_TYPE_DEFAULT", -1);
        try {
            // If the string cannot be parsed or an element is not an object, the exception ends
            // parsing; stages added before that point stay and are shown.
            JSONArray array = new JSONArray(getIntent().getStringExtra("stage"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject stage = array.getJSONObject(i);
                // A missing id reads as 0 and a missing name as an empty string, so a default of 0
                // ticks stages that have no id. Several stages sharing the selected id are all
                // ticked.
                stages.add(new JYStageBean(stage.optInt("id"), stage.optString("name"), stage.optInt("id") == selectedId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonAdapter<JYStageBean> adapter = new CommonAdapter<JYStageBean>(getContext(), R.layout.item_select_date, stages) {
            @Override
            protected void convert(ViewHolder holder, JYStageBean item, int position) {
                holder.setText(R.id.tv_name, item.getName());
                ImageView ivSelect = holder.getView(R.id.iv_select);
                // Ticks come only from the flag set while parsing.
                if (item.isCheck()) {
                    ivSelect.setImageResource(R.drawable.home_plan_add_checked);
                } else {
                    ivSelect.setImageDrawable(null);
                }
            }
        };
        adapter.setOnItemClickListener(this::onStageClick);
        RecyclerView recycle = findView(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
    }

    /**
     * The bean is posted as parsed, carrying its check flag from load time.
     */
    private void onStageClick(View view, RecyclerView.ViewHolder holder, JYStageBean item, int position) {
        eventBus.post("ACTION_SELECT_STAGE_TO_ACTIVITY", item);
        finish();
    }
}
