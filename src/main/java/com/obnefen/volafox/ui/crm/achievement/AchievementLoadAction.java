/*
 * An RxJava Action1 that keeps a single AchievementActivity and forwards every emitted value to
 * it. Instances come only from create, because the constructor is private.
 */
package com.obnefen.volafox.ui.crm.achievement;

import rx.functions.Action1;

final class AchievementLoadAction implements Action1 {
  private final AchievementActivity activity;

  private AchievementLoadAction(AchievementActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AchievementActivity activity) {
    return new AchievementLoadAction(activity);
  }

  @Override
  public void call(Object message) {
    // Passes message unchanged to AchievementActivity.onRecordsChanged.
    activity.onRecordsChanged(message);
  }
}
