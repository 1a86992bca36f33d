/*
 * Shows a list of payment plans inside a form, with a fixed "add" row kept last, and turns the
 * list into a JSON array when the form is checked. render inflates the layout, registers a
 * callback on the activity's event bus and builds the list. Tapping a row goes through
 * openPlanEditor, which stores in planType whether an add or a modify was started. handlePlanEvent
 * later reads planType to insert or update the plan it is given, so it relies on openPlanEditor
 * having run first. The plans list, adapter and swipeMenuView are shared with
 * PaymentPlanListAdapter.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.PaymentPlanBean;
import com.obnefen.volafox.ui.crm.payment.AddPaymentPlanActivity;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.view.SwipeMenuView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JYAddListField extends BaseFieldView {

    private RecyclerView mRecyclerView;

    public JYAddListField() {
    }

    @Override
    public void render(LinearLayout parent, Context context, int index) {

        this.context = context;
        view = View.inflate(context, R.layout.item_add_list_data, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

        // The context must be a JYActivity, or this cast throws; the event bus lives on that
        // activity.
        JYActivity activity = (JYActivity) this.context;
        activity.eventBus.register("ACTION_REFRESH_PAYMENT_ADD_ACTIVITY", AddListFieldCallback.create(this));

        setupRecycler();

        // A negative index appends the view to the end of the parent; any other index inserts it
        // at that position.
        if (index < 0) {
            parent.addView(view);
        } else {
            parent.addView(view, index);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public boolean checkValues(Map<String, String> resultmap) {

        JSONArray jsonArray = new JSONArray();
        // Only real plans are written: the add row is skipped. A plan whose JSON fails to parse
        // ends the loop, and the plans parsed before it are still written; the method returns true
        // in every case, with "[]" when there are no real plans.
        if (plans != null && plans.size() > 0) {
            try {
                for (int i = 0; i < plans.size(); i++) {
                    PaymentPlanBean plan = plans.get(i);
                    if (!plan.isAdd()) {
                        jsonArray.put(new JSONObject(plan.getPlanJson()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        resultmap.put(field.getFiledName(), jsonArray.toString());

        return true;
    }

    private enum PLAN_TYPE {
        PLAN_ADD, PLAN_MODIFY
    }

    /**
     * Set on each openPlanEditor call and read by the next handlePlanEvent; it starts as PLAN_ADD.
     */
    private PLAN_TYPE planType = PLAN_TYPE.PLAN_ADD; // 表明是添加计划还是修改计划
    private String fieldsJson;
    ArrayList<PaymentPlanBean> plans;
    CommonAdapter<PaymentPlanBean> adapter;
    SwipeMenuView swipeMenuView;

    public void setFieldsJson(String fieldsJson) {
        this.fieldsJson = fieldsJson;
    }

    /**
     * 打开添加或修改回款计划的页面
     */
    final void openPlanEditor(View view, RecyclerView.ViewHolder holder, PaymentPlanBean data, int position) {
        // A tap while a swipe menu is open only closes the menu and opens no editor.
        if (isSwipeOpen()) {
            return;
        } else {
            Intent intent = new Intent(context, AddPaymentPlanActivity.class);
            intent.putExtra("isAddPaymentOrder", true);
            // The add row opens an empty editor with this field's fieldsJson; a real plan opens
            // with its own planId and field JSON, so the edited result can later be matched back
            // by id.
            if (data.isAdd()) {
                planType = PLAN_TYPE.PLAN_ADD;
                intent.putExtra("isAdd", true);
                intent.putExtra("fieldJson", fieldsJson);
            } else {
                planType = PLAN_TYPE.PLAN_MODIFY;
                intent.putExtra("planId", data.getPlanId());
                intent.putExtra("isAdd", false);
                intent.putExtra("fieldJson", data.getFieldsJSON());
            }
            context.startActivity(intent);
        }
    }

    /**
     * The event must be a PaymentPlanBean or the cast throws.
     */
    final void handlePlanEvent(Object event) {
        PaymentPlanBean plan = (PaymentPlanBean) event;
        if (planType == PLAN_TYPE.PLAN_ADD) {
            Logger.debug("测试回款单回款计划添加：" + plan.getMoney() + " " + plan.getType());
            addPlan((PaymentPlanBean) event);
        } else {
            Logger.debug("测试回款单回款计划更新：" + plan.getMoney() + " " + plan.getType());
            updatePlan((PaymentPlanBean) event);
        }
    }

    /**
     * The placeholder row: only isAdd is set. setupRecycler puts it in the list first, so it stays
     * last and every real plan is inserted before it.
     */
    private PaymentPlanBean createAddItem() {
        PaymentPlanBean plan = new PaymentPlanBean();
        plan.setAdd(true);
        return plan;
    }

// --------------------------------RecycleView相关逻辑-----------------------------------------------------------

    private void setupRecycler() {
        // Nested scrolling is turned off so the list scrolls together with its parent form.
        mRecyclerView.setNestedScrollingEnabled(false);
        plans = new ArrayList<>();
        plans.add(createAddItem());
        adapter = new PaymentPlanListAdapter(this, context, R.layout.item_add_data_layout, plans);
// --------------------------------recycleView点击事件-----------------------------------------------------------
        adapter.setOnItemClickListener(AddListItemClickListener.create(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * 更新计划
     */
    private void updatePlan(PaymentPlanBean plan) {
        // The match is by planId; the matching entry is changed in place, so the adapter keeps the
        // same object. If no entry matches, nothing changes, but the list is still redrawn.
        if (plans != null && plans.size() > 0) {
            for (int i = 0; i < plans.size(); i++) {
                PaymentPlanBean data = plans.get(i);
                if (data.getPlanId().equals(plan.getPlanId())) {
                    data.setName(plan.getName());
                    data.setMoney(plan.getMoney());
                    data.setType(plan.getType());
                    data.setTime(plan.getTime());
                    data.setFieldArr(plan.getFieldArr());
                    data.setFieldsJSON(plan.getFieldsJSON());
                    data.setPlanJson(plan.getPlanJson());
                    break;
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加计划
     */
    private void addPlan(PaymentPlanBean plan) {
        // The new plan's id is the index it takes, just before the add row. With two plans plus
        // the add row, the size is 3, so the id is "2", the plan goes in at index 2 and the add
        // row moves to index 3. Ids of later deletions are not renumbered.
        if (plans != null && plans.size() > 0) {
            plan.setPlanId((plans.size() - 1) + "");
            plans.add(plans.size() - 1, plan);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 侧滑菜单打开时将其关闭并返回true
     */
    private boolean isSwipeOpen() {
        // swipeMenuView is whichever row view the adapter bound last. close() reports whether it
        // closed an open menu, and that result decides whether the tap is swallowed.
        if (plans != null && plans.size() > 0) {
            if (swipeMenuView.close()) {
                return true;
            }
            return false;
        }
        return false;
    }
}
