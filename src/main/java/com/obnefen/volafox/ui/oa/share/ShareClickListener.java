package com.obnefen.volafox.ui.oa.share;

import android.view.View;

/**
 * Click listener that hands every click on to ShareDetailActivity.access$4000 with the clicked
 * view.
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
		ShareDetailActivity.access$4000(activity, v);
	}
}
