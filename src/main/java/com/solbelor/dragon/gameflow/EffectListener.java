/*
 * Forwards each reported achievement to the manager's AchievementPopup for display; message 3000
 * installs it on every achievement when a new game starts.
 */
package com.solbelor.dragon.gameflow;

import com.solbelor.dragon.achievement.AchievementItem;
import com.solbelor.dragon.achievement.AchievementListener;

final class EffectListener implements AchievementListener {
    final GameManager manager;

    EffectListener(final GameManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAchievement(final AchievementItem item) {
        this.manager.achievements.show(item);
    }
}
