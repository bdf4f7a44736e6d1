/*
 * Holds the game's achievement groups in static state: one group per tracked count, plus a final
 * group that unlocks when the six others are finished. Each group keeps a live last-unlocked index
 * and a saved copy. loadSavedSteps fills the saved copies from IntCodec storage, loadState copies
 * them to the live fields and rebuilds the groups, and saveState snapshots live values into saved.
 * onProgressAll passes counts to the groups and records their new indexes, while unlocks are
 * queued by queueSave and written only when flushPendingSaves runs. setListenerAll has to follow
 * any rebuild, because new groups start with no listener.
 */
package com.solbelor.dragon.achievement;

import android.content.Context;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.util.Logger;
import com.solbelor.util.StringUtils;
import com.solbelor.common.storage.IntCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class AchievementManager {


    /**
     * Maps a group name to its AchievementGroup; the names double as the IntCodec keys used by
     * loadSavedSteps and flushPendingSaves.
     */
    private static HashMap groups;

    /**
     * Maps a group name to the last unlocked step index waiting for flushPendingSaves; a second
     * unlock in the same group before a flush replaces the earlier value.
     */
    private static HashMap pendingSaves;

    /**
     * Live last-unlocked index per group, -1 when nothing is unlocked; this is the value passed to
     * each AchievementGroup constructor.
     */
    private static int killStep;
    private static int killRateStep;
    private static int fireStep;
    private static int iceStep;
    private static int windStep;
    private static int lightStep;
    private static int allStep;

    /**
     * Snapshot copies of the live indexes; loadSavedSteps fills them from storage and loadState
     * copies them back.
     */
    private static int killStepSaved;
    private static int killRateStepSaved;
    private static int fireStepSaved;
    private static int iceStepSaved;
    private static int windStepSaved;
    private static int lightStepSaved;
    private static int allStepSaved;

    /**
     * Number of groups that have reached finished since the last loadState or resetData;
     * AchievementGroup increments it directly.
     */
    public static int finishCount;

    static {
        groups = new HashMap();
        pendingSaves = new HashMap();
        killStep = -1;
        killRateStep = -1;
        fireStep = -1;
        iceStep = -1;
        windStep = -1;
        lightStep = -1;
        allStep = -1;
        killStepSaved = -1;
        killRateStepSaved = -1;
        fireStepSaved = -1;
        iceStepSaved = -1;
        windStepSaved = -1;
        lightStepSaved = -1;
        allStepSaved = -1;
        finishCount = 0;
    }

    private static void logStates() {
        Logger.logError("=====>", "_killStep = " + killStep + "  _killStep_save = " + killStepSaved);
        Logger.logError("=====>", "_killRateStep = " + killRateStep + " _killRateStep_save = " + killRateStepSaved);
        Logger.logError("=====>", "_fireStep = " + fireStep + " _fireStep_save = " + fireStepSaved);
        Logger.logError("=====>", "_iceStep = " + iceStep + " _iceStep_save = " + iceStepSaved);
        Logger.logError("=====>", "_windStep = " + windStep + " _windStep_save = " + windStepSaved);
        Logger.logError("=====>", "_lightStep = " + lightStep + " _lightStep_save = " + lightStepSaved);
        Logger.logError("=====>", "_allStep = " + allStep + " _allStep_save = " + allStepSaved);
    }

    /**
     * Only copies live values into the snapshot; nothing is written to storage here.
     */
    public static void saveState() {
        Logger.logError("=================>", "************saveState*************");
        killStepSaved = killStep;
        killRateStepSaved = killRateStep;
        fireStepSaved = fireStep;
        iceStepSaved = iceStep;
        windStepSaved = windStep;
        lightStepSaved = lightStep;
        allStepSaved = allStep;
        logStates();
    }

    public static final void loadState(Context context) {
        // Cleared because the rebuilt groups start unfinished, and any group whose saved index is
        // already its last step counts itself again on its next onProgress call.
        finishCount = 0;
        Logger.logError("=================>", "**********loadState**************");
        killStep = killStepSaved;
        killRateStep = killRateStepSaved;
        fireStep = fireStepSaved;
        iceStep = iceStepSaved;
        windStep = windStepSaved;
        lightStep = lightStepSaved;
        allStep = allStepSaved;
        logStates();
        // Rebuilding puts new groups under the same keys, replacing the old groups and their
        // listeners.
        createAchievements(context);
    }

    /**
     * Clears in-memory progress and queued saves, sets every index to -1 and rebuilds all groups
     * with nothing unlocked; stored IntCodec values are not written here.
     */
    public static final void resetData(Context context) {
        Logger.logError("=====>", "*************resetDate***************");
        if (groups != null)
            groups.clear();
        if (pendingSaves != null)
            pendingSaves.clear();
        killStep = -1;
        killStepSaved = -1;
        killRateStep = -1;
        killRateStepSaved = -1;
        fireStep = -1;
        fireStepSaved = -1;
        iceStep = -1;
        iceStepSaved = -1;
        windStep = -1;
        windStepSaved = -1;
        lightStep = -1;
        lightStepSaved = -1;
        allStep = -1;
        allStepSaved = -1;
        finishCount = 0;
        logStates();
        createAchievements(context);
    }

    /**
     * Builds the seven groups from the live indexes. The first argument of each createStep is the
     * count that unlocks it, and steps unlock in the order they are added.
     */
    private static void createAchievements(Context context) {
        // For example, a killStep of 1 marks the first two kill steps unlocked, so this group next
        // waits on the 1300 target.
        AchievementGroup achievementGroup = new AchievementGroup(killStep, "achivement_kill");
        achievementGroup.addStep(createStep(1, R.string.achive_kill_1_title, R.string.achive_kill_1_content, context));
        achievementGroup.addStep(createStep(400, R.string.achive_kill_2_title, R.string.achive_kill_2_content, context));
        achievementGroup.addStep(createStep(1300, R.string.achive_kill_3_title, R.string.achive_kill_3_content, context));
        achievementGroup.addStep(createStep(4300, R.string.achive_kill_4_title, R.string.achive_kill_4_content, context));
        achievementGroup.addStep(createStep(7000, R.string.achive_kill_5_title, R.string.achive_kill_5_content, context));
        groups.put("achivement_kill", achievementGroup);

        AchievementGroup achievementGroup1 = new AchievementGroup(killRateStep, "achivement_kill_rate");
        achievementGroup1.addStep(createStep(1, R.string.achive_kill_rate_1_title, R.string.achive_kill_rate_1_content, context));
        achievementGroup1.addStep(createStep(2, R.string.achive_kill_rate_2_title, R.string.achive_kill_rate_2_content, context));
        achievementGroup1.addStep(createStep(3, R.string.achive_kill_rate_3_title, R.string.achive_kill_rate_3_content, context));
        groups.put("achivement_kill_rate", achievementGroup1);

        AchievementGroup achievementGroup2 = new AchievementGroup(fireStep, "achivement_fire");
        achievementGroup2.addStep(createStep(1, R.string.achive_fire_1_title, R.string.achive_fire_1_content, context));
        achievementGroup2.addStep(createStep(200, R.string.achive_fire_2_title, R.string.achive_fire_2_content, context));
        achievementGroup2.addStep(createStep(400, R.string.achive_fire_3_title, R.string.achive_fire_3_content, context));
        groups.put("achivement_fire", achievementGroup2);

        AchievementGroup achievementGroup3 = new AchievementGroup(iceStep, "achivement_ice");
        achievementGroup3.addStep(createStep(1, R.string.achive_ice_1_title, R.string.achive_ice_1_content, context));
        achievementGroup3.addStep(createStep(200, R.string.achive_ice_2_title, R.string.achive_ice_2_content, context));
        achievementGroup3.addStep(createStep(400, R.string.achive_ice_3_title, R.string.achive_ice_3_content, context));
        groups.put("achivement_ice", achievementGroup3);

        AchievementGroup achievementGroup4 = new AchievementGroup(windStep, "achivement_wind");
        achievementGroup4.addStep(createStep(1, R.string.achive_wind_1_title, R.string.achive_wind_1_content, context));
        achievementGroup4.addStep(createStep(50, R.string.achive_wind_2_title, R.string.achive_wind_2_content, context));
        achievementGroup4.addStep(createStep(100, R.string.achive_wind_3_title, R.string.achive_wind_3_content, context));
        groups.put("achivement_wind", achievementGroup4);

        AchievementGroup achievementGroup5 = new AchievementGroup(lightStep, "achivement_light");
        achievementGroup5.addStep(createStep(1, R.string.achive_light_1_title, R.string.achive_light_1_content, context));
        achievementGroup5.addStep(createStep(10, R.string.achive_light_2_title, R.string.achive_light_2_content, context));
        achievementGroup5.addStep(createStep(25, R.string.achive_light_3_title, R.string.achive_light_3_content, context));
        groups.put("achivement_light", achievementGroup5);

        AchievementGroup achievementGroup6 = new AchievementGroup(allStep, "achivement_all");
        // Its only target is 6, matched against finishCount, which onProgressAll passes in once
        // the six other groups are finished.
        achievementGroup6.addStep(createStep(6, R.string.achive_all_1_title, R.string.achive_all_1_content, context));
        groups.put("achivement_all", achievementGroup6);

    }

    /**
     * The loop body is empty; the update clause fetches each group and sets its listener.
     */
    public static final void setListenerAll(AchievementListener achievementlistener) {
        for (Iterator iterator = groups.keySet().iterator(); iterator.hasNext(); ((AchievementGroup) groups.get(
                (String) iterator.next())).setListener(achievementlistener))
            ;
    }

    /**
     * Reads each stored index, with -1 as the default for a group never saved; loadState must
     * follow for these values to reach the groups.
     */
    public static final void loadSavedSteps(Context context) {
        killStepSaved = IntCodec.getInt(context, "achivement_kill", -1);
        killRateStepSaved = IntCodec.getInt(context, "achivement_kill_rate", -1);
        fireStepSaved = IntCodec.getInt(context, "achivement_fire", -1);
        iceStepSaved = IntCodec.getInt(context, "achivement_ice", -1);
        windStepSaved = IntCodec.getInt(context, "achivement_wind", -1);
        lightStepSaved = IntCodec.getInt(context, "achivement_light", -1);
        allStepSaved = IntCodec.getInt(context, "achivement_all", -1);
    }

    /**
     * Flattens every group's step items into one list. HashMap iteration gives no fixed group
     * order, though each group keeps its own step order.
     */
    public static final ArrayList getAllSteps() {
        ArrayList arraylist = new ArrayList();
        AchievementGroup achievementgroup;
        // addAll in the update clause runs after the body has fetched the group for the current
        // key.
        for (Iterator iterator = groups.keySet().iterator(); iterator.hasNext(); arraylist
                .addAll(achievementgroup.getSteps())) {
            String s = (String) iterator.next();
            achievementgroup = (AchievementGroup) groups.get(s);
        }

        return arraylist;
    }

    /**
     * Each call lets at most one step per group unlock, so several unlocks need several calls.
     */
    public static final void onProgressAll(int killCount, int killRate, int fireCount, int iceCount, int windCount, int lightCount) {
        if (groups.containsKey("achivement_kill")) {
            ((AchievementGroup) groups.get("achivement_kill")).onProgress(killCount);
            // The index is copied back only when it is 0 or more, so a group with nothing unlocked
            // leaves its live field as it was.
            int j2 = ((AchievementGroup) groups.get("achivement_kill")).getCurrentStep();
            if (j2 >= 0)
                killStep = j2;
        } else {
            Logger.logError("----", "ACHIEVEMENT_KILL = null");
        }
        if (groups.containsKey("achivement_kill_rate")) {
            ((AchievementGroup) groups.get("achivement_kill_rate")).onProgress(killRate);
            int i2 = ((AchievementGroup) groups.get("achivement_kill_rate")).getCurrentStep();
            if (i2 >= 0)
                killRateStep = i2;
        } else {
            Logger.logError("----", "ACHIEVEMENT_KILL_RATE = null");
        }
        if (groups.containsKey("achivement_fire")) {
            ((AchievementGroup) groups.get("achivement_fire")).onProgress(fireCount);
            int j3 = ((AchievementGroup) groups.get("achivement_fire")).getCurrentStep();
            if (j3 >= 0)
                fireStep = j3;
        } else {
            Logger.logError("----", "ACHIEVEMENT_FIRE = null");
        }
        if (groups.containsKey("achivement_ice")) {
            ((AchievementGroup) groups.get("achivement_ice")).onProgress(iceCount);
            int k3 = ((AchievementGroup) groups.get("achivement_ice")).getCurrentStep();
            if (k3 >= 0)
                iceStep = k3;
        } else {
            Logger.logError("----", "ACHIEVEMENT_ICE = null");
        }
        if (groups.containsKey("achivement_wind")) {
            ((AchievementGroup) groups.get("achivement_wind")).onProgress(windCount);
            int l3 = ((AchievementGroup) groups.get("achivement_wind")).getCurrentStep();
            if (l3 >= 0)
                windStep = l3;
        } else {
            Logger.logError("----", "ACHIEVEMENT_WIND = null");
        }
        if (groups.containsKey("achivement_light")) {
            ((AchievementGroup) groups.get("achivement_light")).onProgress(lightCount);
            int i4 = ((AchievementGroup) groups.get("achivement_light")).getCurrentStep();
            if (i4 >= 0)
                lightStep = i4;
        } else {
            Logger.logError("----", "ACHIEVEMENT_LIGHT = null");
        }
        // all six other groups are complete
        if (finishCount == 6) {
            Logger.logError("====>", "finishCount = TOTAL_NUM");
            ((AchievementGroup) groups.get("achivement_all")).onProgress(finishCount);
            int j4 = ((AchievementGroup) groups.get("achivement_all")).getCurrentStep();
            if (j4 >= 0)
                allStep = j4;
        }
    }

    /**
     * titleId and contentId are string resource ids.
     */
    private static final ThresholdAchievementItem createStep(int target, int titleId, int contentId, Context context) {
        // target is the count that progress must reach; the title and content strings are resolved
        // here, once per rebuild.
        ThresholdAchievementItem thresholdachievementitem = new ThresholdAchievementItem();
        thresholdachievementitem.target = target;
        thresholdachievementitem.title = context.getString(titleId);
        thresholdachievementitem.content = context.getString(contentId);

        return thresholdachievementitem;
    }

    public static final void queueSave(String name, int step) {
        // Names failing StringUtils.isNotEmpty are dropped; a repeat for the same name overwrites
        // the queued index.
        if (StringUtils.isNotEmpty(name)) pendingSaves.put(name, Integer.valueOf(step));
    }

    /**
     * Writes each queued index under its group name, which loadSavedSteps reads later, then
     * empties the queue so each unlock is written once.
     */
    public static final void flushPendingSaves(Context context) {
        if (pendingSaves.size() > 0) {
            for (Iterator iterator = pendingSaves.keySet().iterator(); iterator.hasNext(); ) {
                String s = (String) iterator.next();
                IntCodec.putInt(context, s, ((Integer) pendingSaves.get(s)).intValue());
            }

            pendingSaves.clear();
        }
    }


}
