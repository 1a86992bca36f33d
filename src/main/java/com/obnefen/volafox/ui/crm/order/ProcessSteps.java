package com.obnefen.volafox.ui.crm.order;

import android.text.TextUtils;
import android.widget.ImageView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

/**
 * A row of a step list (business process, quotation stages): the step's dot by its status (0 not
 * reached, 1 current, 2 done, 3 ended there), its name, who and when, and the line to the next.
 */
public class ProcessSteps {

    public static void bind(ViewHolder holder, String name, int status, String userName, String time,
                            String remark, boolean last) {
        int dot;
        switch (status) {
            case 2:
                dot = R.drawable.icon_process_done;
                break;
            case 1:
                dot = R.drawable.icon_process_doing;
                break;
            case 3:
                dot = R.drawable.icon_process_end;
                break;
            default:
                dot = R.drawable.icon_process_undo;
                break;
        }
        ((ImageView) holder.getView(R.id.iv_step_dot)).setImageResource(dot);
        holder.setText(R.id.tv_step_name, name);
        holder.setText(R.id.tv_step_user, TextUtils.isEmpty(userName) ? "" : userName);
        holder.setText(R.id.tv_step_time, TextUtils.isEmpty(time) ? "" : time);
        holder.setText(R.id.tv_step_remark, TextUtils.isEmpty(remark) ? "" : remark);
        holder.setVisible(R.id.tv_step_remark, !TextUtils.isEmpty(remark));
        holder.setVisible(R.id.v_step_line, !last);
    }
}
