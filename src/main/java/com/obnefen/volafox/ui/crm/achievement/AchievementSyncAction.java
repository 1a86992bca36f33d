/*
 * An RxJava Action1 that wraps one AchievementActivity and hands each result it receives to that
 * activity. Because the constructor is private, instances come only from create.
 */
package com.obnefen.volafox.ui.crm.achievement;

import rx.functions.Action1;

final class AchievementSyncAction implements Action1 {
  private final AchievementActivity activity;

  private AchievementSyncAction(AchievementActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AchievementActivity activity) {
    return new AchievementSyncAction(activity);
  }

  @Override
  public void call(Object result) {
    // Passes result unchanged to AchievementActivity.onDeptChosen.
    activity.onDeptChosen(result);
  }
}
