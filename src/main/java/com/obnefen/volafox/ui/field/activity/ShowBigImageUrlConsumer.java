/*
 * A stateless raw RxJava Action1 that hands each emitted String to the static
 * ShowBigImageActivity.invokeDownLoad.
 */
package com.obnefen.volafox.ui.field.activity;

import rx.functions.Action1;

/**
 * ShowBigImageActivity 图片地址回调
 */
final class ShowBigImageUrlConsumer implements Action1 {

    /**
     * One shared instance suffices because the class has no fields.
     */
    private static final ShowBigImageUrlConsumer instance = new ShowBigImageUrlConsumer();

    private ShowBigImageUrlConsumer() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ShowBigImageActivity.invokeDownLoad((String) o);
    }
}
