/*
 * Butter Knife view binding for AddConsigneeActivity. The constructor finds the required confirm
 * button in the source view and sends its clicks, through a debouncing listener, to
 * target.onClick. unbind removes that listener and drops both references.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class AddConsigneeActivity_ViewBinding<T extends AddConsigneeActivity> implements Unbinder {
    protected T target;
    private View sureView;

    @UiThread
    public AddConsigneeActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView fails at once if btn_sure is missing from the layout, so the binding
        // never holds a null button.
        View view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
        this.sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind sets target to null as its last step, so a second call throws here instead of
        // touching a released view.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.sureView.setOnClickListener(null);
        this.sureView = null;
        this.target = null;
    }
}
