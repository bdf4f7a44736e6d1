/*
 * Drives AchievementManager directly. After resetData and a listener on all achievements,
 * onProgressAll reports counts, and each step whose threshold is crossed is told to the listener
 * once. flushPendingSaves then writes the step reached to storage.
 */
package com.solbelor.dragon.achievement;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solbelor.common.storage.IntCodec;
import com.solbelor.dr.fhp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

	@Test
	public void stepUnlocksAtItsThresholdAndTellsTheListener() {
		Context context = RuntimeEnvironment.getApplication();
		final List<AchievementItem> told = new ArrayList<AchievementItem>();
		AchievementManager.resetData(context);
		AchievementManager.setListenerAll(new AchievementListener() {
			@Override
			public void onAchievement(AchievementItem item) {
				told.add(item);
			}
		});

		// first kill step (1) unlocks; the second needs 400
		AchievementManager.onProgressAll(399, 0, 0, 0, 0, 0);
		// Reporting 399 again tells nothing new, so a step is told only once. 399 is still below
		// the second step's 400.
		AchievementManager.onProgressAll(399, 0, 0, 0, 0, 0);
		assertEquals(1, told.size());
		AchievementManager.onProgressAll(400, 0, 0, 0, 0, 0);
		assertEquals(2, told.size());
		assertEquals(context.getString(R.string.achive_kill_2_title), told.get(1).title);

		AchievementManager.flushPendingSaves(context);
		// The stored value is the index of the last step reached: 1 here, after the second step.
		assertEquals(1, IntCodec.getInt(context, "achivement_kill", -1));
	}
}
