/*
 * Binds PaymentPlanBean rows for JYAddListField, working on that field's own plans list and
 * adapter rather than on state of its own. The add row shows the field's display name and cannot
 * be swiped; real plans show name, money, type and time and can be swiped to reveal a delete
 * button. Every bind also stores its row's SwipeMenuView on the field.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.PaymentPlanBean;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.view.SwipeMenuView;

import java.util.List;

class PaymentPlanListAdapter extends CommonAdapter {
  final JYAddListField field;

  PaymentPlanListAdapter(JYAddListField field, Context context, int layoutId, List data) {
    super(context, layoutId, data);
    this.field = field;
  }

  @Override
  protected void convert(ViewHolder holder, Object data, int position) {
    bindPlanItem(holder, (PaymentPlanBean) data, position);
  }

  /**
   * Removes the plan from the field's list, then notifies a removal and a change from that
   * position on. The range change rebinds later rows so their delete buttons get their new
   * positions; without it, a later delete would use a stale index.
   */
  final void removeItem(int adapterPosition, View v) {
    field.plans.remove(adapterPosition);
    field.adapter.notifyItemRemoved(adapterPosition);
    field.adapter.notifyItemRangeChanged(adapterPosition, field.adapter.getItemCount());
  }

  protected void bindPlanItem(ViewHolder holder, PaymentPlanBean data, int position) {
    // This is overwritten on every bind, so the field sees only the most recently bound row's
    // menu.
    field.swipeMenuView = (SwipeMenuView) holder.getView(R.id.swipe_menu_view);
    Button btnDel = (Button) holder.getView(R.id.btn_delete);
    LinearLayout llAdd = (LinearLayout) holder.getView(R.id.ll_add);
    LinearLayout llDate = (LinearLayout) holder.getView(R.id.ll_data);
    ImageView iv_data = (ImageView) holder.getView(R.id.iv_data);
    TextView tvDataName = (TextView) holder.getView(R.id.tv_data_name);
    TextView tvDataMoney = (TextView) holder.getView(R.id.tv_data_money);
    TextView tvExpect = (TextView) holder.getView(R.id.tv_text_top);
    TextView tvReturnDate = (TextView) holder.getView(R.id.tv_text_bottom);
    TextView tvAddPlan = (TextView) holder.getView(R.id.tv_add_plan);

    iv_data.setImageResource(R.drawable.payment_no_icon);

    // Swipe stays off for the add row so it cannot be deleted and remains last in the list.
    if (data.isAdd()) {
      field.swipeMenuView.setSwipeEnable(false);
      llDate.setVisibility(View.GONE);
      llAdd.setVisibility(View.VISIBLE);
      tvAddPlan.setText(field.getField().getDisplayName());
    } else {
      field.swipeMenuView.setSwipeEnable(true);
      llDate.setVisibility(View.VISIBLE);
      llAdd.setVisibility(View.GONE);

      tvDataName.setText(data.getName());
      tvDataMoney.setText(data.getMoney());
      tvExpect.setText(data.getType());
      tvReturnDate.setText(data.getTime());

      // The delete listener captures this bind's position, which is why removeItem has to refresh
      // the positions that follow.
      btnDel.setOnClickListener(AddListButtonClickListener.create(this, position));

    }

  }
}
