/*
 * Adapts AdapterView item clicks to ShareDetailActivity.onMenuItemClick. It passes the
 * JYMenuPopWindow captured at creation along with the click's parent, view, position and id.
 * Instances come only from the static create factory, because the constructor is private.
 */
package com.obnefen.volafox.ui.oa.share;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
	private final ShareDetailActivity activity;
	private final JYMenuPopWindow window;

	private ShareItemClickListener(ShareDetailActivity activity, JYMenuPopWindow window) {
		this.activity = activity;
		this.window = window;
	}

	public static AdapterView.OnItemClickListener create(ShareDetailActivity activity, JYMenuPopWindow window) {
		return new ShareItemClickListener(activity, window);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onMenuItemClick(this.window, parent, view, position, id);
	}
}
