package com.obnefen.volafox.ui.home.todo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.home.bean.HomeTodoBean;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

/**
 * Draws and opens to-dos wherever they are listed. An open to-do's row offers 通过, 驳回 and
 * 转交, each on DealTodoActivity; a tap on the row opens the record it asks about.
 */
public class TodoNavigator {

    /** The deal types of DealTodoActivity. */
    public static final int DEAL_PASS = 323;
    public static final int DEAL_REJECT = 325;
    public static final int DEAL_TRANSFER = 327;

    private static final int DEAL_STATUS_OPEN = 1;

    /**
     * Opens the to-dos for a push about one (type 1, a new to-do; type 4, a reminder): the list
     * of open to-dos, where the to-do rowId is.
     */
    public static void open(Activity activity, int type, int rowId, boolean isSelectMode) {
        BusinessNavigator.startList(activity, JYBusinessType.OA_TODO.getBusinessType(),
                BusinessTables.getBusinessId(JYBusinessType.OA_TODO), isSelectMode, "");
    }

    public static int getItemLayoutId() {
        return R.layout.item_home_todo;
    }

    public static void convert(ViewHolder holder, final HomeTodoBean item, int position) {
        holder.setText(R.id.tv_todo_title, item.getTitle());
        holder.setText(R.id.tv_todo_type, item.getBusinessName());
        holder.setText(R.id.tv_todo_user, item.getUserName());
        holder.setText(R.id.tv_todo_time, item.getAddTime());
        boolean isOpen = item.getDealStatus() == DEAL_STATUS_OPEN;
        holder.setVisible(R.id.layout_todo_actions, isOpen);
        holder.setVisible(R.id.tv_todo_result, !isOpen);
        holder.setText(R.id.tv_todo_result, item.getDealResult());
        final Context context = holder.getConvertView().getContext();
        holder.getView(R.id.btn_todo_pass).setOnClickListener(v -> startDeal(context, item, DEAL_PASS));
        holder.getView(R.id.btn_todo_reject).setOnClickListener(v -> startDeal(context, item, DEAL_REJECT));
        holder.getView(R.id.btn_todo_transfer).setOnClickListener(v -> startDeal(context, item, DEAL_TRANSFER));
    }

    /** Opens the record the to-do asks about, with the to-do's row. */
    public static void onItemClick(Context context, View view, int position, HomeTodoBean item, boolean isSelectMode) {
        BusinessNavigator.startDetailsWithKeys(context, item.getBusinessType(), item.getBusinessId(),
                item.getBusinessDataId(), item.getRowId(), 0);
    }

    private static void startDeal(Context context, HomeTodoBean item, int dealType) {
        Intent intent = new Intent(context, DealTodoActivity.class);
        intent.putExtra("key_deal_type", dealType);
        intent.putExtra("businessId", item.getBusinessId());
        intent.putExtra("rowId", item.getRowId());
        intent.putExtra("businessDataId", item.getBusinessDataId());
        context.startActivity(intent);
    }
}
