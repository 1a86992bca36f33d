/*
 * Connects AddQuotationActivity's annotated view fields to the inflated layout: the constructor
 * lets the base binding attach its views first, then looks up the five views by id, and unbind
 * clears them after the base unbinding.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity_ViewBinding;

public class  AddQuotationActivity_ViewBinding<T extends AddQuotationActivity> extends JYAddCrmBaseActivity_ViewBinding<T> {

    @UiThread
    public AddQuotationActivity_ViewBinding(T target, View source) {
        super(target, source);
         // Each lookup is required, so a missing id or a view of another type fails here instead
         // of leaving a null field.
         target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.order_money_line, "field 'line'");
        target.linPrice = Utils.findRequiredViewAsType(source, R.id.lin_price, "field 'linPrice'", LinearLayout.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tvMoneyTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taken before super.unbind() runs, so the fields below can still be cleared through it.
        T target = this.target;

        super.unbind();

        target.linBottom = null;
        target.line = null;
        target.linPrice = null;
        target.tvTotalPrice = null;
        target.tvMoneyTitle =null;
    }
}
