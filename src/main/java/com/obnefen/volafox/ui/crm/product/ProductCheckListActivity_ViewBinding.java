/*
 * Binds the activity's view fields to views in the layout and sends clicks on three of them to its
 * onClick; unbind undoes this. The constructor finds each required view by id, casts it and
 * assigns it to the target. btn_sure, empty_error and search_cancel each get a
 * DebouncingOnClickListener that forwards to target.onClick, and those views are kept so unbind
 * can detach the listeners. unbind works once: afterwards target is null, and another call throws
 * IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class ProductCheckListActivity_ViewBinding<T extends ProductCheckListActivity> implements Unbinder {
    protected T target;
    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View btnSureView;
    private View emptyErrorView;
    private View searchCancelView;

    @UiThread
    public ProductCheckListActivity_ViewBinding(T target, View view) {
        this.target = target;
        // The required lookups fail with an error that names the field when the layout lacks the
        // id or the view has the wrong type.
        target.recycle = Utils.findRequiredViewAsType(view, R.id.recycle, "field 'recycle'", LRecyclerView.class);
        View btnSureRaw = Utils.findRequiredView(view, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(btnSureRaw, R.id.btn_sure, "field 'btnSure'", Button.class);
        this.btnSureView = btnSureRaw;
        // The debouncing listener collapses rapid repeated clicks into one call to onClick.
        btnSureRaw.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View emptyErrorRaw = Utils.findRequiredView(view, R.id.empty_error, "field 'mEmptyView' and method 'onClick'");
        target.mEmptyView = Utils.castView(emptyErrorRaw, R.id.empty_error, "field 'mEmptyView'", CommonLoadingDataPage.class);
        this.emptyErrorView = emptyErrorRaw;
        emptyErrorRaw.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These views have only fields bound, with no click handlers.
        target.filterLayout = Utils.findRequiredViewAsType(view, R.id.product_right_filter, "field 'filterLayout'", FrameLayout.class);
        target.productDrawerLayout = Utils.findRequiredViewAsType(view, R.id.product_drawer_layout, "field 'productDrawerLayout'", DrawerLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        View searchCancelRaw = Utils.findRequiredView(view, R.id.search_cancel, "field 'searchCancel' and method 'onClick'");
        target.searchCancel = Utils.castView(searchCancelRaw, R.id.search_cancel, "field 'searchCancel'", TextView.class);
        this.searchCancelView = searchCancelRaw;
        searchCancelRaw.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local so the null check and the clearing below use the same
        // reference.
        T target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.recycle = null;
            target.btnSure = null;
            target.mEmptyView = null;
            target.filterLayout = null;
            target.productDrawerLayout = null;
            target.etSearch = null;
            target.searchCancel = null;
            // Each listener is removed before its view reference is dropped, so the views no
            // longer reach the activity through a click.
            this.btnSureView.setOnClickListener(null);
            this.btnSureView = null;
            this.emptyErrorView.setOnClickListener(null);
            this.emptyErrorView = null;
            this.searchCancelView.setOnClickListener(null);
            this.searchCancelView = null;
            this.target = null;
        }
    }
}
