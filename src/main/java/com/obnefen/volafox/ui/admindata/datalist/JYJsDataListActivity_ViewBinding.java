/*
 * Assigns the activity's two @BindView fields from views found by id under a source view, and
 * clears them on unbind. The constructor throws if either view is missing or has the wrong type.
 * unbind works once: it nulls target, so a second call throws.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class JYJsDataListActivity_ViewBinding<T extends JYJsDataListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JYJsDataListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    target.noDataLlayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'noDataLlayout'", CommonLoadingDataPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views be released once the activity is unbound.
    target.recyclerView = null;
    target.noDataLlayout = null;

    this.target = null;
  }
}
