package com.obnefen.volafox.ui.visit.record;

import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.VisitRecordBean;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;

/**
 * Passes the result of one page request back to the list activity.
 */
class VisitRecordListActivity$1$1 extends ResponseCallback<CommonListJsonBean<VisitRecordBean>> {
    final VisitRecordListActivity$1 manager;

    VisitRecordListActivity$1$1(VisitRecordListActivity$1 manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onSuccess(CommonListJsonBean<VisitRecordBean> commonListJsonBean) {
        // A null body is dropped, with neither onDataLoaded nor onLoadFailed called.
        if (commonListJsonBean != null) {
            this.manager.activity.onDataLoaded(commonListJsonBean);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The activity is told first, then the superclass handles the error.
        this.manager.activity.onLoadFailed();
        super.onError(throwable);
    }

}
