package com.obnefen.volafox.ui.visit.record;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.VisitRecordBean;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

/**
 * List of visit records for one business. Rows are bound and paged by VisitRecordListActivity$1,
 * and any refresh broadcast reloads the list.
 */
public class VisitRecordListActivity extends CommonListActivity<VisitRecordBean> {

    // 供 VisitRecordListAction 调用
    static void dispatchFilterChanged(VisitRecordListActivity activity, Object x) {
        // Lets VisitRecordListAction reach the private handler. The payload is passed on but never
        // read.
        activity.onFilterChanged(x);
    }

    @Override
    public void initViews() {
        // 监听数据刷新
        eventBus.register("ACTION_REFRESH_VISIT_RECORD_LIST", VisitRecordListAction.create(this));

        // Locked closed, so the side drawer cannot be swiped open on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    // 监听数据刷新action
    private void onFilterChanged(Object x) {
        // Any event, whatever its payload, triggers a full reload.
        reloadData();
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<VisitRecordBean> getRefreshCallback() {
        // Returns a new callback object on every call.
        return new VisitRecordListActivity$1(this);
    }

    @Override
    public void onAddClicked() {
        Intent intent = new Intent(getContext(), AddSignInActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        startActivity(intent);
    }

    @Override
    public String getNoDataText() {
        // businessTypeName sits between the two strings. If it is null, string concatenation
        // inserts the text "null".
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }
}
