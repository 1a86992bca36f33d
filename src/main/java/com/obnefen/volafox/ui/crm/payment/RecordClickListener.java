package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

/**
 * Stateless apart from its target; every click is passed to
 * PaymentPlanDetailActivity.DetailCallback.onRecordClick with the clicked view.
 */
final class RecordClickListener
    implements View.OnClickListener
{
    private final PaymentPlanDetailActivity.DetailCallback activity;

    private RecordClickListener(PaymentPlanDetailActivity.DetailCallback activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(PaymentPlanDetailActivity.DetailCallback activity)
    {
        return new RecordClickListener(activity);
    }

    @Override
    public void onClick(View view)
    {
        this.activity.onRecordClick(view);
    }
}
