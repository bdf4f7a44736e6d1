/*
 * A step that is met once progress, which AchievementGroup writes, reaches target; with the
 * default target of 0 it is met at once.
 */
package com.solbelor.dragon.achievement;

public final class ThresholdAchievementItem extends AchievementItem {

    public int progress;
    public int target;

    public ThresholdAchievementItem() {
        progress = 0;
        target = 0;
    }

    @Override
    public final boolean isMet() {
        return progress >= target;
    }


}
