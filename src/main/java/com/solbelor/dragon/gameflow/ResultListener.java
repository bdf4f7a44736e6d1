/*
 * Shows each reported achievement in the manager's AchievementPopup; message 2000 installs it when
 * a saved game is restored, while 3000 installs EffectListener instead.
 */
package com.solbelor.dragon.gameflow;

import com.solbelor.dragon.achievement.AchievementItem;
import com.solbelor.dragon.achievement.AchievementListener;

final class ResultListener implements AchievementListener {
    final GameManager manager;

    ResultListener(final GameManager manager) {

        this.manager = manager;
    }

    @Override
    public final void onAchievement(final AchievementItem item) {
        this.manager.achievements.show(item);
    }
}
