package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

/**
 * Stateless apart from its target; every click is passed to
 * PaymentPlanDetailActivity$1.access$4000 along with the clicked view.
 */
final class ActivityClickListener
    implements View.OnClickListener
{
    private final PaymentPlanDetailActivity$1 activity;

    private ActivityClickListener(PaymentPlanDetailActivity$1 activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(PaymentPlanDetailActivity$1 activity)
    {
        return new ActivityClickListener(activity);
    }

    @Override
    public void onClick(View paramView)
    {
        PaymentPlanDetailActivity$1.access$4000(this.activity, paramView);
    }
}
