/*
 * Plays the game through the Play harness as a player would. Each test boots to the menu, taps
 * fixed screen points, and checks the static GameData, WaveResultScreen and stored values the game
 * leaves behind. winStageOne is shared: it strengthens the arrows and cuts the enemy count, so
 * stage 1 ends in a few volleys and leaves the game on the result screen (gameMode 2). The taps
 * are fixed coordinates, so they rely on the layout the drawn surface gives.
 */
package com.solbelor.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solbelor.common.storage.IntCodec;
import com.solbelor.database.WeaponDb;
import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.achievement.AchievementItem;
import com.solbelor.dragon.achievement.AchievementPopup;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.dialog.FacebookAddGoldDialog;
import com.solbelor.dragon.dialog.UpgradeConditionDialog;
import com.solbelor.dragon.dialog.UpgradeFoodDialog;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.wave.WaveResultScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Stage result, upgrades and achievements as a player reaches them, through the Play harness. */
@RunWith(RobolectricTestRunner.class)
public class StageJobsTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own harness.
	 */
	final Play device = new Play();

	@After
	public void end() throws Exception {
		// Runs after every test, pass or fail, so what the harness started is always ended.
		device.end();
	}

	/** To the menu of a fresh process, its surface drawn as on a device (sprites take their bounds in draw). */
	void toMenu() throws Exception {
		device.boot();
		// Ends any stage BattleScene still holds statically, before the restart brings up a fresh
		// process.
		BattleScene.endStage();
		device.restart();
		device.drawnSurface();
	}

	void tap(int x, int y) throws Exception {
		// The harness takes commands as strings, so the coordinates are turned into text.
		device.run(new String[] { "tap", "" + x, "" + y });
	}

	BattleScene battle() throws Exception {
		return device.battle();
	}

	/** New game; stage 1 is cut to one enemy, shot with a one-hit volley of 12 arrows. */
	void winStageOne() throws Exception {
		toMenu();
		// The New Game point, the same one StartTest uses.
		tap(330, 355);
		// Waits until the battle has spawned enemies, so the cut of enemiesLeft below acts on a
		// running stage.
		device.until(() -> battle().waveState.enemiesLeft > 0, 10000);
		// With power 1000 and 12 arrows, one volley kills anything it reaches.
		GameData.arrowPower = 1000;
		GameData.arrowOneNum = 12;
		// With one enemy left, the next kill ends the stage.
		battle().waveState.enemiesLeft = 1;
		// Loops while the battle runs (gameMode 1), capped at 60 s of wall time. Each pass drags
		// to shoot and then pumps 1000 ms so the arrows can fly.
		for (long end = System.currentTimeMillis() + 60000; GameData.gameMode == 1 && System.currentTimeMillis() < end;) {
			device.run(new String[] { "drag", "300", "250 500 240" });
			device.pump(1000);
		}
	}

	@Test
	public void stageResultShowsGoldAndUpkeepAndItsButtonsShareSubmitAndGoOn() throws Exception {
		winStageOne();
		assertEquals(2, GameData.gameMode);
		assertTrue(WaveResultScreen.topLeftValue >= 100);
		// Gold is 3000 plus the reward shown top left, e.g. 3150 for a reward of 150.
		assertEquals(3000 + WaveResultScreen.topLeftValue, GameData.gold);
		assertEquals(15, WaveResultScreen.topRightValue);
		assertEquals(750, WaveResultScreen.bottomRightValue);
		assertEquals(585, GameData.food);

		// The add-gold dialog comes up first and is dismissed with its no button, so the result
		// buttons can be tapped.
		assertTrue(Play.dialog() instanceof FacebookAddGoldDialog);
		device.run(new String[] { "click", "facebook_add_gold_dialog_no_button" });
		tap(195, 385);
		// The log may arrive late, so this waits up to 3 s before reading the first SocialNetwork
		// entry.
		device.until(() -> !ShadowLog.getLogsForTag("SocialNetwork").isEmpty(), 3000);
		assertTrue(ShadowLog.getLogsForTag("SocialNetwork").get(0).msg.contains("passed level 1 "));

		// This button opens a dialog with an input field, which the negative button dismisses.
		tap(545, 385);
		assertNotNull(Play.dialog().findViewById(R.id.input));
		device.run(new String[] { "button", "negative" });
		tap(700, 385);
		// Going on moves to the upgrade panel, gameMode 3.
		assertEquals(3, GameData.gameMode);
	}

	void buy(int x, int y) throws Exception {
		tap(x, y);
		// Selects the entry, then presses the upgrade button.
		tap(600, 445);
	}

	@Test
	public void upgradePanelBuysAlongTheTreeAndClosingStartsAndSavesTheNextStage() throws Exception {
		toMenu();
		GameData.resetAll(); // no upgrades saved by an earlier test
		// This saved game continues into the upgrade panel with 12000 gold, with stage still 1
		// until the panel is closed.
		GameData.isFirstTime = false;
		GameData.savedStage = 2;
		GameData.savedGold = 12000;
		tap(370, 295);
		device.until(() -> GameData.gameMode == 3, 10000);
		assertEquals(1, GameData.stage);

		// the repairman before the forge; castle HP 2000; forge 7000 unlocks the repairman 1000
		buy(272, 141);
		assertTrue(Play.dialog() instanceof UpgradeConditionDialog);
		device.run(new String[] { "click", "upgrade_dialog_condition_button" });
		buy(99, 88);
		assertEquals(1, GameData.castleLevel);
		assertEquals(1200, GameData.castleMaxHp);
		buy(99, 141);
		buy(272, 141);
		assertEquals(1, GameData.repairLevel);
		// 12000 − 2000 castle − 7000 forge − 1000 repairman = 2000.
		assertEquals(2000, GameData.gold);
		// repair 1000 (+100 HP), food 500 (+10); hauler speed 4000 is too dear
		buy(790, 88);
		buy(790, 141);
		buy(272, 88);
		assertTrue(Play.dialog() instanceof UpgradeFoodDialog);
		device.run(new String[] { "click", "upgrade_dialog_food_button" });
		assertEquals(0, GameData.moveLevel);
		assertEquals(500, GameData.gold);
		// Gold is 2000 − 1000 − 500 = 500. castleHp goes from 1000 to 1100 and food from 600 to
		// 610.
		assertEquals(1100, GameData.castleHp);
		assertEquals(610, GameData.food);

		tap(775, 280);
		// The count covers every toast since the test began, so none of the buys above may have
		// shown one.
		assertEquals(1, ShadowToast.shownToastCount());

		// Closing the panel starts stage 2 and saves.
		tap(780, 440);
		assertEquals(1, GameData.gameMode);
		assertEquals(2, GameData.stage);
		// The saved fields are zeroed first, so the values checked next can only come from what
		// WeaponDb.load reads back.
		GameData.savedCastleLevel = GameData.savedGold = GameData.savedStage = 0;
		WeaponDb.load();
		assertEquals(1, GameData.savedCastleLevel);
		assertEquals(500, GameData.savedGold);
		assertEquals(2, GameData.savedStage);
	}

	@Test
	public void firstKillShowsItsPopupIsKeptAndIsListedMarked() throws Exception {
		winStageOne();
		// The popup is read from private fields by reflection.
		AchievementPopup popup = (AchievementPopup) Play.field(device.manager(), GameManager.class, "achievements");
		assertEquals(device.app.getString(R.string.achive_kill_1_title), Play.field(popup, AchievementPopup.class, "text"));

		// no share, next, close the panel; pause, quit, Cups
		device.run(new String[] { "click", "facebook_add_gold_dialog_no_button" });
		tap(700, 385);
		tap(780, 440);
		device.run(new String[] { "key", "back" });
		tap(487, 280);
		tap(720, 408);
		// Waits until the achievements screen is in front and no service is still running.
		device.until(() -> device.front() instanceof AchievementActivity && device.services.isEmpty(), 5000);
		// The first kill step is stored as 0. AchievementManagerTest finds 1 after the second.
		assertEquals(0, IntCodec.getInt(device.app, "achivement_kill", -1));

		ListView list = ((AchievementActivity) device.front()).getListView();
		ListAdapter a = list.getAdapter();
		assertEquals(21, a.getCount());
		// Keeps the last flag bitmap seen for a locked row and for an unlocked row, so the two can
		// be compared below.
		Object locked = null, unlocked = null;
		int n = 0;
		for (int i = 0; i < a.getCount(); i++) {
			ImageView flag = (ImageView) a.getView(i, null, list).findViewById(R.id.flag);
			Object icon = ((BitmapDrawable) flag.getDrawable()).getBitmap();
			if (((AchievementItem) a.getItem(i)).unlocked) {
				n++;
				unlocked = icon;
				assertEquals(device.app.getString(R.string.achive_kill_1_title), ((AchievementItem) a.getItem(i)).title);
			} else {
				locked = icon;
			}
		}
		assertEquals(1, n);
		// Exactly one row is unlocked, and its flag differs from a locked one.
		assertNotEquals(locked, unlocked);
	}
}
