/*
 * A raw RxJava Func1 that maps each emitted String through the activity's toUrl and emits whatever
 * toUrl returns.
 */
package com.obnefen.volafox.ui.field.activity;

import rx.functions.Func1;

/**
 * ShowBigImageActivity 图片地址映射
 */
final class ShowBigImageUrlMapper implements Func1 {

    private final ShowBigImageActivity activity;

    private ShowBigImageUrlMapper(ShowBigImageActivity instance) {
        activity = instance;
    }

    public static Func1 create(ShowBigImageActivity instance) {
        return new ShowBigImageUrlMapper(instance);
    }

    @Override
    public Object call(Object o) {
        // A non-String value throws ClassCastException here.
        return activity.toUrl((String) o);
    }
}
