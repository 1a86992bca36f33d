/*
 * An RxJava Action1 bound to one AchievementActivity. It has no state of its own beyond that
 * reference, and create is the only way to build it because the constructor is private.
 */
package com.obnefen.volafox.ui.crm.achievement;

import rx.functions.Action1;

final class AchievementFilterAction implements Action1 {
  private final AchievementActivity activity;

  private AchievementFilterAction(AchievementActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AchievementActivity activity) {
    return new AchievementFilterAction(activity);
  }

  @Override
  public void call(Object message) {
    // Passes message unchanged to AchievementActivity.onPersonChosen.
    activity.onPersonChosen(message);
  }
}
