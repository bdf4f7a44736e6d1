/*
 * Works UpgradePanel without a device. It reads the panel's private nodes map by reflection to get
 * each entry's bounds and level, buys by touching an entry and then the upgrade button, and checks
 * gold and levels. A refusal posts a message on GameManager.handler (100 at too little gold, 200
 * without the forge), which the test clears after each check.
 */
package com.solbelor.dragon.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.Play;
import com.solbelor.dragon.gameflow.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpgradePanelTest {
	private UpgradePanel panel;
	private Map nodes;

	@Test
	public void buyingChargesItsCostAndRaisesItsLevelUnlessRefused() throws Exception {
		Play.loadedGame();
		GameData.resetAll();
		// The panel posts its refusals to this handler, so it must exist before any buy.
		GameManager.handler = new Handler(Looper.getMainLooper());
		panel = new UpgradePanel();
		Field field = UpgradePanel.class.getDeclaredField("nodes");
		field.setAccessible(true);
		nodes = (Map) field.get(panel);

		// hauler speed costs 4000 at level 0
		GameData.gold = 3999;
		buy(UpgradeIds.HAULER_SPEED_UP);
		assertRefused(100, UpgradeIds.HAULER_SPEED_UP, 3999);

		GameData.gold = 5000;
		buy(UpgradeIds.HAULER_SPEED_UP);
		// 5000 − 4000 = 1000.
		assertEquals(1000, GameData.gold);
		assertEquals(1, node(UpgradeIds.HAULER_SPEED_UP).level);
		assertEquals(1, GameData.moveLevel);

		// the repairman needs the forge
		GameData.gold = 100000;
		buy(UpgradeIds.RECRUIT_REPAIRMAN);
		assertRefused(200, UpgradeIds.RECRUIT_REPAIRMAN, 100000);

		buy(UpgradeIds.BUILD_FORGE);
		buy(UpgradeIds.BUILD_FORGE);
		// The forge is bought twice, yet gold drops only once: 100000 − 7000 = 93000, and the
		// level stays 1.
		assertEquals(93000, GameData.gold);
		assertEquals(1, node(UpgradeIds.BUILD_FORGE).level);

		// The cost is read from the node, not written into the test.
		int cost = node(UpgradeIds.RECRUIT_REPAIRMAN).costs[0];
		buy(UpgradeIds.RECRUIT_REPAIRMAN);
		assertEquals(93000 - cost, GameData.gold);
		assertEquals(1, node(UpgradeIds.RECRUIT_REPAIRMAN).level);
		// No refusal message is left after the paid buys.
		assertFalse(GameManager.handler.hasMessages(100) || GameManager.handler.hasMessages(200));
	}

	private LabelSprite node(String key) {
		return (LabelSprite) nodes.get(key);
	}

	// select the entry, then press and release the upgrade button
	private void buy(String key) {
		Rect r = node(key).bounds;
		panel.onTouch(r.centerX(), r.centerY());
		panel.onTouchUp();
		panel.onTouch(panel.upgradeHitRect.centerX(), panel.upgradeHitRect.centerY());
		panel.onTouchUp();
	}

	private void assertRefused(int message, String key, int gold) {
		assertTrue(GameManager.handler.hasMessages(message));
		// Removing the message lets the next check start with an empty queue.
		GameManager.handler.removeMessages(message);
		assertEquals(0, node(key).level);
		assertEquals(gold, GameData.gold);
	}
}
