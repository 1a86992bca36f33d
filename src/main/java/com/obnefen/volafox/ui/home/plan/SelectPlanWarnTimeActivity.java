/*
 * Shows seven fixed reminder choices and finishes as soon as one is tapped, with no confirm step.
 * Each row's id is the number of minutes, which goes back as warnTime, and its label goes back as
 * warnText. Taps reach onWarnTimeItemClick through SelectPlanWarnTimeItemClickListener.
 */
package com.obnefen.volafox.ui.home.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

/**
 * 提醒: picks when a plan reminds, in minutes before it (-1 none). Answers with "warnTime" and
 * "warnText" (RESULT_OK).
 */
public class SelectPlanWarnTimeActivity extends JYActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recycler);
        recyclerView = findView(R.id.recycler_view);
        setTitleText("提醒");
        ArrayList<LabelBean> times = new ArrayList<>();
        // Ids are minutes before the plan: -1 means none, 0 means at the time, and 1440 = 24 × 60
        // is one day.
        times.add(new LabelBean(-1, "不提醒"));
        times.add(new LabelBean(0, "准时提醒"));
        times.add(new LabelBean(5, "提前5分钟"));
        times.add(new LabelBean(15, "提前15分钟"));
        times.add(new LabelBean(30, "提前30分钟"));
        times.add(new LabelBean(60, "提前1小时"));
        times.add(new LabelBean(1440, "提前1天"));
        CommonAdapter<LabelBean> adapter = new CommonAdapter<LabelBean>(getContext(), R.layout.item_home_simple, times) {
            @Override
            protected void convert(ViewHolder holder, LabelBean item, int position) {
                holder.setText(R.id.tv_simple_title, item.getName());
                holder.setText(R.id.tv_simple_subtitle, "");
                holder.setText(R.id.tv_simple_right, "");
            }
        };
        adapter.setOnItemClickListener(SelectPlanWarnTimeItemClickListener.create(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    final void onWarnTimeItemClick(View view, RecyclerView.ViewHolder holder, LabelBean time, int position) {
        Intent data = new Intent();
        // The row's id and label go back together, so 提前1小时 answers warnTime 60 with warnText
        // 提前1小时.
        data.putExtra("warnTime", time.getId());
        data.putExtra("warnText", time.getName());
        setResult(RESULT_OK, data);
        // Finishes right after setting the result, so one tap both chooses and closes.
        finish();
    }
}
