/*
 * Fills seven TextView fields of BillInfoDetailActivity from views found by id under the source
 * view, and clears them on unbind. Each lookup is required and typed: a missing id, or a view that
 * is not a TextView, fails with a message naming the field. The target's fields are assigned
 * directly, so they must be visible to this package.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class BillInfoDetailActivity_ViewBinding<T extends BillInfoDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BillInfoDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.tvTicketCode = Utils.findRequiredViewAsType(source, R.id.tv_ticket_code, "field 'tvTicketCode'", TextView.class);
        target.tvTaxNum = Utils.findRequiredViewAsType(source, R.id.tv_tax_num, "field 'tvTaxNum'", TextView.class);
        target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tvBankAccount'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
        target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the null check and the field clearing act on the same instance.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvHeader = null;
        target.tvTicketCode = null;
        target.tvTaxNum = null;
        target.tvBankAccount = null;
        target.tvBankName = null;
        target.tvCompanyAddress = null;
        target.tvCompanyPhone = null;

        // Clearing target last is what makes a later unbind throw IllegalStateException instead of
        // clearing the fields again.
        this.target = null;
    }
}
