/*
 * Forwards each row click from the adapter to AdminDataListActivity.openItem, casting the clicked
 * item to JSONObject. The listener keeps a reference to its activity, so the activity stays
 * reachable for as long as the adapter holds the listener.
 */
package com.obnefen.volafox.ui.admindata;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

import org.json.JSONObject;

final class AdminDataListItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final AdminDataListActivity activity;

    private AdminDataListItemClickListener(AdminDataListActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(AdminDataListActivity activity) {
        return new AdminDataListItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        activity.openItem(view, holder, (JSONObject) o, position);
    }
}
