/*
 * Base achievement step whose unlocked flag AchievementGroup sets from isMet.
 */
package com.solbelor.dragon.achievement;

public abstract class AchievementItem {
    public String title;
    public String content;
    public boolean unlocked;

    public AchievementItem() {
        unlocked = false;
    }

    public abstract boolean isMet();
}
