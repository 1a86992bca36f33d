/*
 * Lists the shifts handed over as a JSON string in the caseList extra and marks the one whose id
 * equals the caseId extra with 当前. A row tap posts that CaseBean as ACTION_CHECK_CASE_RESULT and
 * closes the screen. CheckSettingActivity registers for that event and takes the shift's id and
 * name from it.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CaseBean;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

/**
 * 考勤班次: the shifts CheckSettingActivity was given (extra caseList, the current one caseId); a
 * tap sends the chosen one back to it.
 */
public class CheckCaseListActivity extends JYActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_case_list);
        setTitleText("考勤班次");
        // Defaults to 0 when the extra is absent, and then only a shift whose id is 0 is marked
        // current.
        final int caseId = getIntent().getIntExtra("caseId", 0);
        List<CaseBean> cases = JsonUtils.parseList(getIntent().getStringExtra("caseList"), CaseBean.class);
        CommonAdapter<CaseBean> adapter = new CommonAdapter<CaseBean>(this, R.layout.item_home_simple, cases) {
            @Override
            protected void convert(ViewHolder holder, CaseBean shift, int position) {
                holder.setText(R.id.tv_simple_title, shift.getCaseName());
                holder.setText(R.id.tv_simple_subtitle, "上班 " + shift.getWorkTime() + " - 下班 " + shift.getOffTime());
                // Other rows get empty text, so a reused holder does not keep a 当前 from an earlier
                // row.
                holder.setText(R.id.tv_simple_right, shift.getCaseId() == caseId ? "当前" : "");
            }
        };
        adapter.setOnItemClickListener(CheckCaseItemClickListener.create(this));
        RecyclerView list = findView(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Only the shift is used; the view, holder and position come with the item-click signature.
     */
    final void onCaseClick(View view, RecyclerView.ViewHolder holder, CaseBean shift, int position) {
        eventBus.post("ACTION_CHECK_CASE_RESULT", shift);
        finish();
    }
}
