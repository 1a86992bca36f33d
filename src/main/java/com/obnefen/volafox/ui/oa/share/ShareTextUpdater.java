/*
 * Implements the raw Action1 type, so each emitted value arrives as a plain Object and reaches
 * onLoveCountChanged uncast. Any type checking of the emitted values is left to the activity.
 */
package com.obnefen.volafox.ui.oa.share;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Rx action that passes each emitted value, with the bound TextView, to
 * ShareDetailActivity.onLoveCountChanged.
 */
final class ShareTextUpdater implements Action1 {
	private final ShareDetailActivity activity;
	private final TextView textView;

	private ShareTextUpdater(ShareDetailActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	public static Action1 create(ShareDetailActivity activity, TextView textView) {
		return new ShareTextUpdater(activity, textView);
	}

	@Override
	public void call(Object result) {
		activity.onLoveCountChanged(textView, result);
	}
}
