package com.obnefen.volafox.ui.crm.base;

import rx.functions.Action1;

/**
 * Rx text callback for JYRelationListBaseActivity; any non-null value must be a CharSequence
 * before reaching onSearchTextChanged.
 */
final class JYRelationListTextConsumer implements Action1 {
    private final JYRelationListBaseActivity activity;

    private JYRelationListTextConsumer(final JYRelationListBaseActivity relationActivity) {
        activity = relationActivity;
    }

    public static Action1 create(final JYRelationListBaseActivity relationActivity) {
        return new JYRelationListTextConsumer(relationActivity);
    }

    public void call(Object obj) {
        activity.onSearchTextChanged((CharSequence) obj);

    }
}
