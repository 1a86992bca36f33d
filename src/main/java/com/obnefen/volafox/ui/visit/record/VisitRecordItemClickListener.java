/*
 * Ties one list row's VisitRecordBean to a click, so that clicking calls startSignOut on the
 * RefreshCallback with that bean and the clicked view.
 */
package com.obnefen.volafox.ui.visit.record;

import android.view.View;

import com.obnefen.volafox.bean.VisitRecordBean;

final class VisitRecordItemClickListener implements View.OnClickListener {
    private final VisitRecordListActivity.RefreshCallback owner;

    /**
     * Fixed per row at bind time; bindItem creates a new listener on every bind, so a reused row
     * never keeps an earlier record.
     */
    private final VisitRecordBean bean;

    private VisitRecordItemClickListener(VisitRecordListActivity.RefreshCallback owner, VisitRecordBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public static View.OnClickListener create(VisitRecordListActivity.RefreshCallback owner, VisitRecordBean bean) {
        return new VisitRecordItemClickListener(owner, bean);
    }

    @Override
    public void onClick(View v) {
        owner.startSignOut(bean, v);
    }

}
