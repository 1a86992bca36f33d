package com.obnefen.volafox.ui.crm.base;

import rx.functions.Action1;

/**
 * Rx text callback that holds CommonListActivity and feeds each emitted value to
 * handleSearchTextChange.
 */
final class CommonListTextConsumer implements Action1 {
    private final CommonListActivity activity;

    private CommonListTextConsumer(final CommonListActivity listActivity) {
        activity = listActivity;
    }

    public static Action1 create(final CommonListActivity listActivity) {
        return new CommonListTextConsumer(listActivity);
    }

    /**
     * Any non-null value must be a CharSequence; anything else throws ClassCastException before
     * handleSearchTextChange runs.
     */
    public void call(Object obj) {
        CommonListActivity.handleSearchTextChange(activity, (CharSequence) obj);

    }
}
