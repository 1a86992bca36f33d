/*
 * A shared, stateless dialog click listener: getInstance always returns the one instance, and each
 * click forwards the dialog and button index to
 * PaymentPlanDetailActivity.DetailCallback.onDismissDialog.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.DialogInterface;

final class CancelClickListener
    implements DialogInterface.OnClickListener
{
    private static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener()
    {
    }

    public static DialogInterface.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PaymentPlanDetailActivity.DetailCallback.onDismissDialog(dialog, which);
    }
}
