/*
 * Shows departments whose state decides the chosen look, and reports taps to up to two listeners
 * without changing any state itself. The owner decides whether a tap picks one department or
 * toggles several. It writes the states and notifies the change, and the next bind redraws the
 * row.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

/**
 * A list of departments to pick from; a department whose state is 1 shows as chosen. A tap goes
 * to the OnDeptSelectListener (pick one, e.g. to filter the contact book) and to the
 * OnDeptCheckListener (tick several), whichever the owner set; the owner changes the states.
 */
public class SelDeptAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context context;
    private final List<JYDept> depts;
    private OnDeptSelectListener onDeptSelectListener;
    private OnDeptCheckListener onDeptCheckListener;

    public SelDeptAdapter(Context context, List<JYDept> depts) {
        this.context = context;
        this.depts = depts;
    }

    public void setOnDeptSelectListener(OnDeptSelectListener onDeptSelectListener) {
        this.onDeptSelectListener = onDeptSelectListener;
    }

    public void setOnDeptCheckListener(OnDeptCheckListener onDeptCheckListener) {
        this.onDeptCheckListener = onDeptCheckListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(context, parent, R.layout.item_dept_select);
        // The listener is attached once per holder, so the row is found by getAdapterPosition when
        // tapped, not by the position at creation.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                JYDept dept = depts.get(position);
                // Both listeners may be set; the select listener then hears the tap before the
                // check listener. With neither set, the tap does nothing.
                if (onDeptSelectListener != null) {
                    onDeptSelectListener.onDeptSelect(dept, position);
                }
                if (onDeptCheckListener != null) {
                    onDeptCheckListener.onDeptCheck(dept, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JYDept dept = depts.get(position);
        holder.setText(R.id.tv_dept_name, dept.getDeptName());
        // Only state 1 counts as chosen. Any other value clears both the selected name and the
        // tick, which also resets a row recycled from a chosen department.
        holder.getView(R.id.tv_dept_name).setSelected(dept.getState() == 1);
        holder.setVisible(R.id.iv_dept_check, dept.getState() == 1);
    }

    @Override
    public int getItemCount() {
        return depts.size();
    }

    public interface OnDeptSelectListener {
        void onDeptSelect(JYDept dept, int position);
    }

    public interface OnDeptCheckListener {
        void onDeptCheck(JYDept dept, int position);
    }
}
