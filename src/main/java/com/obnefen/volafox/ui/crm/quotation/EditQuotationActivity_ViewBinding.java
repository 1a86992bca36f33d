/*
 * Connects EditQuotationActivity's four annotated view fields to the layout after the base edit
 * binding has attached its own, and clears them in unbind once the base has unbound.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity_ViewBinding;

public class  EditQuotationActivity_ViewBinding<T extends EditQuotationActivity> extends JYEditCrmBaseActivity_ViewBinding<T> {

    @UiThread
    public EditQuotationActivity_ViewBinding(T target, View source) {
        super(target, source);
         // Each view is required and type-checked, so a missing id or wrong view type fails at
         // binding time.
         target.linPrice = Utils.findRequiredViewAsType(source, R.id.lin_price, "field 'linPrice'", LinearLayout.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.order_money_line, "field 'line'");
    }

    @Override
    public void unbind() {
        // Held locally before super.unbind() runs, then used to null the four fields.
        T target = this.target;
        super.unbind();

        target.linPrice = null;
        target.tvTotalPrice =null;
        target.lin_bottom = null;
        target.line = null;
    }
}
