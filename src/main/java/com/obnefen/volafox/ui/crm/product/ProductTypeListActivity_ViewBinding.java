/*
 * Butter Knife binding: the constructor finds the tree list and the loading page by id in the
 * given root view and stores them in the activity's fields. unbind nulls both fields and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class ProductTypeListActivity_ViewBinding<T extends ProductTypeListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProductTypeListActivity_ViewBinding(T target, View view) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the expected
    // class; the quoted name is used in that error message.
    target.lvTree = Utils.findRequiredViewAsType(view, R.id.lv_tree, "field 'lvTree'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyView'", CommonLoadingDataPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvTree = null;
    target.emptyView = null;

    this.target = null;
  }
}
