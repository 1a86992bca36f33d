/*
 * Binds the recycler_view view into the activity's mRecyclerView field when constructed, failing
 * if it is missing or of another type. unbind clears the field and target, so calling it a second
 * time throws IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class CrmCommentListActivity_ViewBinding<T extends CrmCommentListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CrmCommentListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
