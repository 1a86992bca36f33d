/*
 * Lists five repeat choices and edits repeatMap as each one is completed. The map starts as the
 * intent's "repeatMap" extra, or empty. "No repeat" is written directly; days, months and years go
 * through a column picker, and weeks go through PlanRepeatBottomSheetFragment. Each completed
 * choice clears the map before writing, so no keys from an earlier type remain, and then refreshes
 * the summary line. Only the 确定 button sends a result, carrying the map as it stands at that
 * moment.
 */
package com.obnefen.volafox.ui.home.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 重复频率: picks how a plan repeats. The answer ("repeatMap", RESULT_OK) holds repeatType (-1 no
 * repeat, 1 days, 2 weeks, 3 months, 4 years), repeatNum, and weekDays (1-7 from Monday), dayNum
 * or monthNum where the type has them, with showText, its summary. It opens with the map given.
 */
public class SelectPlanRepeatTypeActivity extends JYActivity {

    /** The repeats that pick their numbers on a wheel; weeks pick days on a sheet. */
    enum RepeatType {
        /**
         * These codes are written as repeatType and match the row ids given in onCreate. Weeks (2)
         * have no entry here because they use the sheet.
         */
        DAY(1), MONTH(3), YEAR(4);

        final int code;

        RepeatType(int code) {
            this.code = code;
        }
    }

    /**
     * Index 0 is empty so that a day number 1-7 indexes its name directly, as in onRepeatSelect.
     */
    static final String[] WEEK_NAMES = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private RecyclerView recyclerView;
    private TextView tvCurrent;

    private HashMap<String, String> repeatMap;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_plan_repeat);
        recyclerView = findView(R.id.recycler_view);
        tvCurrent = findView(R.id.tv_repeat_current);
        setTitleText("重复频率");
        setRightButton("确定", null, SelectPlanRepeatTypeClickListener.create(this));
        // The extra is cast without a check. A missing map becomes an empty one, so showCurrent
        // then shows 不重复.
        repeatMap = (HashMap<String, String>) getIntent().getSerializableExtra("repeatMap");
        if (repeatMap == null) {
            repeatMap = new HashMap<>();
        }
        showCurrent();
        ArrayList<LabelBean> types = new ArrayList<>();
        // Each row id is the repeatType code that onRepeatTypeItemClick switches on.
        types.add(new LabelBean(-1, "不重复"));
        types.add(new LabelBean(1, "按天重复"));
        types.add(new LabelBean(2, "按周重复"));
        types.add(new LabelBean(3, "按月重复"));
        types.add(new LabelBean(4, "按年重复"));
        CommonAdapter<LabelBean> adapter = new CommonAdapter<LabelBean>(getContext(), R.layout.item_home_simple, types) {
            @Override
            protected void convert(ViewHolder holder, LabelBean item, int position) {
                holder.setText(R.id.tv_simple_title, item.getName());
                holder.setText(R.id.tv_simple_subtitle, "");
                holder.setText(R.id.tv_simple_right, "");
            }
        };
        adapter.setOnItemClickListener(SelectPlanRepeatTypeItemClickListener.create(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void showCurrent() {
        String text = repeatMap.get("showText");
        tvCurrent.setText(TextUtils.isEmpty(text) ? "不重复" : text);
    }

    final void onRepeatTypeItemClick(View view, RecyclerView.ViewHolder holder, LabelBean type, int position) {
        // Any id not listed here falls through with no effect.
        switch (type.getId()) {
            case -1:
                // "No repeat" keeps only repeatType and showText; no repeatNum is written.
                repeatMap.clear();
                repeatMap.put("repeatType", "-1");
                repeatMap.put("showText", "不重复");
                showCurrent();
                break;
            case 2:
                PlanRepeatBottomSheetFragment sheet = new PlanRepeatBottomSheetFragment();
                // The listener is created with both this activity and the sheet, which fits
                // onRepeatSelect taking the sheet so that it can dismiss it.
                sheet.setOnRepeatSelectListener(PlanRepeatSelectListener.create(this, sheet));
                sheet.show(getSupportFragmentManager(), "repeat_week");
                break;
            case 1:
                // For days, a single column offers every 1 to 30 days.
                showPicker(RepeatType.DAY, numbers(1, 30), null, null);
                break;
            case 3:
                showPicker(RepeatType.MONTH, numbers(1, 12), numbers(1, 31), null);
                break;
            case 4:
                // For years, there are three columns: 1-5 years, month 1-12 and day 1-31.
                showPicker(RepeatType.YEAR, numbers(1, 5), numbers(1, 12), numbers(1, 31));
                break;
        }
    }

    private void showPicker(RepeatType repeatType, ArrayList<String> first, ArrayList<String> second, ArrayList<String> third) {
        OptionsPickerView<String> picker = new OptionsPickerView<>(this);
        picker.setTitle(repeatType == RepeatType.DAY ? "每几天" : repeatType == RepeatType.MONTH ? "每几月的第几天" : "每几年的几月几日");
        // wrap gives the second column as a one-entry list, so the same column appears whatever is
        // chosen first. The third column is wrapped twice, and only when both the second and third
        // are present. For DAY, both are null and the picker has one column.
        picker.setPicker(first, wrap(second), second == null || third == null ? null : wrapTwice(third), false);
        picker.setOnoptionsSelectListener(PlanRepeatOptionsSelectListener.create(this, repeatType, first, second, third));
        picker.show();
    }

    final void onRepeatOptionsSelect(RepeatType repeatType, ArrayList first, ArrayList second, ArrayList third,
                                     int firstIndex, int secondIndex, int thirdIndex) {
        repeatMap.clear();
        // The values are the strings that numbers() made. For example, index 2 of numbers(1, 30)
        // is "3".
        String repeatNum = (String) first.get(firstIndex);
        repeatMap.put("repeatType", repeatType.code + "");
        repeatMap.put("repeatNum", repeatNum);
        switch (repeatType) {
            case DAY:
                repeatMap.put("showText", "每" + repeatNum + "天重复");
                break;
            case MONTH:
                repeatMap.put("dayNum", (String) second.get(secondIndex));
                // For example, MONTH with first index 1 and second index 14 gives repeatNum "2",
                // dayNum "15" and 每2月的第15天重复.
                repeatMap.put("showText", "每" + repeatNum + "月的第" + second.get(secondIndex) + "天重复");
                break;
            case YEAR:
                repeatMap.put("monthNum", (String) second.get(secondIndex));
                repeatMap.put("dayNum", (String) third.get(thirdIndex));
                // For example, YEAR with indexes 0, 2 and 9 gives repeatNum "1", monthNum "3",
                // dayNum "10" and 每1年的第3月的第10天重复.
                repeatMap.put("showText", "每" + repeatNum + "年的第" + second.get(secondIndex) + "月的第" + third.get(thirdIndex) + "天重复");
                break;
        }
        showCurrent();
    }

    /** The week sheet answered: the days (1-7 from Monday), every week. */
    final void onRepeatSelect(PlanRepeatBottomSheetFragment sheet, int type, List dayList) {
        StringBuilder days = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (Object day : dayList) {
            // Separators go in only after the first entry, in list order. The list [1, 3, 5] gives
            // "1,3,5" and 周一、周三、周五.
            days.append(days.length() > 0 ? "," : "").append(day);
            names.append(names.length() > 0 ? "、" : "").append(WEEK_NAMES[(Integer) day]);
        }
        repeatMap.clear();
        repeatMap.put("repeatType", type + "");
        // A weekly repeat always means every 1 week.
        repeatMap.put("repeatNum", "1");
        repeatMap.put("weekDays", days.toString());
        repeatMap.put("showText", "每1周的 " + names + " 重复");
        // The sheet is dismissed first and then the summary line is refreshed.
        sheet.dismiss();
        showCurrent();
    }

    /** 确定: answers with the repeat chosen. */
    final void onRepeatTypeClick(View view) {
        Intent data = new Intent();
        // The map is sent as it stands. If nothing was picked, it is the map the activity opened
        // with, or an empty map.
        data.putExtra("repeatMap", repeatMap);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Both ends are included, so numbers(1, 12) gives "1" through "12".
     */
    private static ArrayList<String> numbers(int from, int to) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private static ArrayList<ArrayList<String>> wrap(ArrayList<String> column) {
        // A null column stays null, so the picker gets no column for it.
        if (column == null) {
            return null;
        }
        ArrayList<ArrayList<String>> wrapped = new ArrayList<>();
        wrapped.add(column);
        return wrapped;
    }

    private static ArrayList<ArrayList<ArrayList<String>>> wrapTwice(ArrayList<String> column) {
        ArrayList<ArrayList<ArrayList<String>>> wrapped = new ArrayList<>();
        wrapped.add(wrap(column));
        return wrapped;
    }
}
