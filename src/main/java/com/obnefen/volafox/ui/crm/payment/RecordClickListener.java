package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

/**
 * Stateless apart from its target; every click is passed to
 * PaymentPlanDetailActivity.DetailCallback.onRecordClick with the clicked view.
 */
final class RecordClickListener
    implements View.OnClickListener
{
    private final PaymentPlanDetailActivity.DetailCallback callback;

    private RecordClickListener(PaymentPlanDetailActivity.DetailCallback callback)
    {
        this.callback = callback;
    }

    public static View.OnClickListener create(PaymentPlanDetailActivity.DetailCallback callback)
    {
        return new RecordClickListener(callback);
    }

    @Override
    public void onClick(View view)
    {
        this.callback.onRecordClick(view);
    }
}
