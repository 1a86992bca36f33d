package com.obnefen.volafox.ui.crm.base;

import rx.functions.Action1;

/**
 * The list's refresh event (AppConfig.getRefreshEventKey), also posted by the filter drawer:
 * reloads CommonListActivity.
 */
final class CommonListCallAction implements Action1<Object> {
    private final CommonListActivity activity;

    private CommonListCallAction(CommonListActivity activity) {
        this.activity = activity;
    }

    public static Action1<Object> create(CommonListActivity activity) {
        return new CommonListCallAction(activity);
    }

    @Override
    public void call(Object bean) {
        CommonListActivity.handleFilterChange(activity, bean);
    }
}
