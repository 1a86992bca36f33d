/*
 * Forwards each row click from the adapter to AdminDataSubListActivity.onItemClicked, casting the
 * clicked item to JSONObject. The listener keeps a reference to the activity it was created with,
 * so the activity stays reachable while the adapter holds the listener.
 */
package com.obnefen.volafox.ui.admindata;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

import org.json.JSONObject;

final class AdminDataSubListItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final AdminDataSubListActivity activity;

    private AdminDataSubListItemClickListener(AdminDataSubListActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(AdminDataSubListActivity activity) {
        return new AdminDataSubListItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        activity.onItemClicked(view, holder, (JSONObject) o, position);
    }
}
