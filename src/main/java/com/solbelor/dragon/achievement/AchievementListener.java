package com.solbelor.dragon.achievement;

/**
 * Told when a step of an AchievementGroup unlocks.
 */
public interface AchievementListener {
    void onAchievement(AchievementItem item);
}
