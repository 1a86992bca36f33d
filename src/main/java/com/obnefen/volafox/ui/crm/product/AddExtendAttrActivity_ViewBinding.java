/*
 * Wires AddExtendAttrActivity's view fields and its sure-button click to the layout: the
 * constructor looks up each required view in source and assigns it to the target, and unbind
 * clears those fields and removes the click listener. Each binding can be unbound once; the
 * constructor must run against a layout that contains all three ids.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class AddExtendAttrActivity_ViewBinding<T extends AddExtendAttrActivity>
    implements Unbinder
{
    protected T target;
    private View btnSureView;

    @UiThread
    public AddExtendAttrActivity_ViewBinding(final T target, View source)
    {
        this.target = target;
        target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'linContainer'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        // Kept so unbind can remove the click listener it sets here.
        this.btnSureView = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick();
            }
        });
        target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'mLayoutNoData'", CommonLoadingDataPage.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.linContainer = null;
        target.btnSure = null;
        target.mLayoutNoData = null;
        this.btnSureView.setOnClickListener(null);
        this.btnSureView = null;
        this.target = null;
    }
}
