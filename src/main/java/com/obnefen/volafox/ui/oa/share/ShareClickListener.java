/*
 * Forwards any click on the view to ShareDetailActivity.showMoreMenu. The constructor is private,
 * so the static create factory is the only way to obtain one.
 */
package com.obnefen.volafox.ui.oa.share;

import android.view.View;

/**
 * Click listener that opens ShareDetailActivity's more menu (撤回, 抄送).
 */
final class ShareClickListener implements View.OnClickListener {
	private final ShareDetailActivity activity;

	private ShareClickListener(ShareDetailActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(ShareDetailActivity activity) {
		return new ShareClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		activity.showMoreMenu();
	}
}
