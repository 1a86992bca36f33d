/*
 * Receives values from an RxJava stream as a raw Action1 and hands each one to the download task's
 * onProgress.
 */
package com.obnefen.volafox.ui.field.activity;

import rx.functions.Action1;

/**
 * DownLoadFileActivity 数值回调
 */
final class DownLoadFileProgressConsumer implements Action1 {

    private final DownLoadFileActivity.DownloadTask owner;

    private DownLoadFileProgressConsumer(DownLoadFileActivity.DownloadTask owner) {
        this.owner = owner;
    }

    public static Action1 create(DownLoadFileActivity.DownloadTask owner) {
        return new DownLoadFileProgressConsumer(owner);
    }

    @Override
    public void call(Object o) {
        // Each emitted value must be an Integer; any other type fails here with
        // ClassCastException.
        owner.onProgress(((Integer) o));
    }
}
