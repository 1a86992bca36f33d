/*
 * Connects the btn_sure view of AddBillInfoActivity to its onClick method and undoes that link on
 * unbind. The constructor requires the view to exist under the source, and the quoted text names
 * the binding in the failure message. Clicks pass through a DebouncingOnClickListener, so rapid
 * repeat taps are dropped. unbind clears the listener and both references, and a second call
 * throws IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class AddBillInfoActivity_ViewBinding<T extends AddBillInfoActivity> implements Unbinder {
    protected T target;
    private View submitButtonView;

    @UiThread
    public AddBillInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;
        submitButtonView =Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
        submitButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        submitButtonView.setOnClickListener(null);
        submitButtonView =null;
        this.target = null;
    }
}
