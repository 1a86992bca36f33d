/*
 * Carries a JYSyncBean captured at creation into an RxJava Action1: when a value arrives it is
 * cast to List and passed with that bean to the SyncSubscriber's onContactsSynced. Create one
 * instance per bean.
 */
package com.obnefen.volafox.ui.home;

import com.obnefen.volafox.ui.home.mock.JYSyncBean;

import java.util.List;

import rx.functions.Action1;

final class AddressSyncCallback implements Action1 {
  private final HomeAddressListFragment.SyncSubscriber subscriber;

  private final JYSyncBean bean;

  private AddressSyncCallback(HomeAddressListFragment.SyncSubscriber subscriber, JYSyncBean bean) {
    this.subscriber = subscriber;
    this.bean = bean;
  }

  @Override public void call(Object data) {
    subscriber.onContactsSynced(bean, (List) data);
  }

  public static Action1 create(HomeAddressListFragment.SyncSubscriber subscriber,
      JYSyncBean bean) {
    return new AddressSyncCallback(subscriber, bean);
  }
}
