/*
 * Tracks an ordered chain of steps in which only the step at index step can unlock next.
 * onProgress gives that step a count and, when it unlocks, queues its index through
 * AchievementManager, tells the listener and advances. Once every step is unlocked, a later call
 * marks the group finished and bumps the shared finishCount.
 */
package com.solbelor.dragon.achievement;

import com.solbelor.dragon.util.Logger;

import java.util.ArrayList;

public final class AchievementGroup {

    /**
     * Index of the next step to unlock; it equals steps.size() once all steps are unlocked.
     */
    private int step;
    public boolean finished;
    private String preferenceName;
    private ArrayList steps;
    private AchievementListener listener;

    public AchievementGroup(int lastUnlocked, String name) {
        step = 0;
        finished = false;
        preferenceName = "";
        steps = new ArrayList();
        listener = null;
        // lastUnlocked is the index of the last unlocked step, -1 when none
        step = lastUnlocked + 1;
        preferenceName = name;
        Logger.logError("====>", "achivement group: preferenceName = " + name + "  step = " + step);

    }

    public final void setListener(AchievementListener achievementlistener) {
        listener = achievementlistener;
    }

    /**
     * Steps added at an index below step are unlocked at once; lastUnlocked = 1 gives step 2, so
     * the first two added steps start unlocked.
     */
    public final void addStep(AchievementItem achievementitem) {
        steps.add(achievementitem);
        if (steps.size() <= step) {
            achievementitem.unlocked = true;
        }
    }

    public final void onProgress(int progress) {
        // With 3 steps, the call that unlocks index 2 leaves finished false; the following call
        // sets it and adds 1 to finishCount, and only once.
        if (step == steps.size() && !finished) {
            finished = true;
            AchievementManager.finishCount = AchievementManager.finishCount + 1;
            Logger.logError("====>", "finishCount = " + AchievementManager.finishCount);
        } else if (!finished) {
            AchievementItem achievementitem = (AchievementItem) steps.get(step);
            if (achievementitem instanceof ThresholdAchievementItem)
                ((ThresholdAchievementItem) achievementitem).progress = progress;
            // At most one step unlocks per call, even if the count already meets later targets
            // too.
            achievementitem.unlocked = achievementitem.isMet();
            if (achievementitem.unlocked) {
                // Queues the index just unlocked, which is the lastUnlocked form the constructor
                // expects back.
                AchievementManager.queueSave(preferenceName, step);
                if (listener != null) listener.onAchievement(achievementitem);
                step = step + 1;
            }
        }
    }

    public final ArrayList getSteps() {
        return steps;
    }

    public final int getCurrentStep() {
        int i = step - 1;
        if (i < -1) i = -1;
        return i;
    }


}
