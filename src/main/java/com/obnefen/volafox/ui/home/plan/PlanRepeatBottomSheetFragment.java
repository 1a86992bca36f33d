/*
 * Shows a bottom sheet of the seven weekday tags in multi-select mode and keeps the picked days in
 * days as numbers 1-7. On save it passes a copy of them, with type 2, to the listener. Tag
 * selection, cancel and save each come through their own listener class and back into onTagSelect,
 * onSheetClick and onSaveClick. onSaveClick does not dismiss the sheet, while
 * SelectPlanRepeatTypeActivity.onRepeatSelect dismisses the sheet it is given.
 */
package com.obnefen.volafox.ui.home.plan;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.flowtag.FlowTagLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按周重复: the days of the week as tags; 保存 hands the days picked (1-7 from Monday) to the
 * listener as a weekly repeat (type 2).
 */
public class PlanRepeatBottomSheetFragment extends BottomSheetDialogFragment {

    public interface OnRepeatSelectListener {
        void onRepeatSelect(int type, List dayList);
    }

    private static final int REPEAT_WEEK = 2;

    private OnRepeatSelectListener listener;
    private final List<Integer> days = new ArrayList<>();

    public void setOnRepeatSelectListener(OnRepeatSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_repeat_sheet, container, false);
        FlowTagLayout tags = (FlowTagLayout) view.findViewById(R.id.flow_week_days);
        tags.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        // subList(1, 8) drops the empty first entry of WEEK_NAMES, so tag position 0 is 周一 and
        // position 6 is 周日.
        tags.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_plan_week_tag,
                Arrays.asList(SelectPlanRepeatTypeActivity.WEEK_NAMES).subList(1, 8)));
        tags.setOnTagSelectListener(PlanRepeatTagSelectListener.create(this));
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(PlanRepeatSheetClickListener.create(this));
        view.findViewById(R.id.tv_sheet_save).setOnClickListener(PlanRepeatSheetSaveClickListener.create(this));
        return view;
    }

    /** The tags picked: their positions, Monday first. */
    final void onTagSelect(FlowTagLayout layout, List selectedList) {
        // days is replaced on every call, not appended to, so it mirrors selectedList as given.
        days.clear();
        for (Object position : selectedList) {
            // Converts a tag position to a day number: 0 becomes 1 (Monday) and 6 becomes 7
            // (Sunday).
            days.add((Integer) position + 1);
        }
    }

    final void onSheetClick(View view) {
        dismiss();
    }

    final void onSaveClick(View view) {
        // When no day is picked, a toast is shown and the sheet stays open.
        if (days.isEmpty()) {
            ToastUtils.showToastString(getActivity(), "请选择重复的日子");
            return;
        }
        if (listener == null) {
            // Restored by the system (e.g. the screen turned) without its listener: answer the host.
            listener = PlanRepeatSelectListener.create((SelectPlanRepeatTypeActivity) getActivity(), this);
        }
        // A copy is passed, so later tag changes that rewrite days do not alter the list already
        // handed out.
        listener.onRepeatSelect(REPEAT_WEEK, new ArrayList<>(days));
    }
}
