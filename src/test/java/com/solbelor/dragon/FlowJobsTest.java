/*
 * Plays the game through whole player journeys in Robolectric with the Play harness. Each test
 * restarts a simulated process up to the menu, then taps screen pixels, clicks views by id and
 * sets GameData or BattleScene statics to skip play. It waits on the engine's scene number and the
 * showing dialog's type. Scene 1 is the menu Play.menu waits for, 2 is the running stage, and 3 is
 * the pause screen reached from it. Because restart resets GameData's statics, any save state a
 * test sets by hand must come after menu().
 */
package com.solbelor.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.solbelor.age.framework.view.GameView;
import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.achievement.AchievementItem;
import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.battle.MenuScreen;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.dialog.DayAddGoldDialog;
import com.solbelor.dragon.dialog.FoodDialog;
import com.solbelor.dragon.dialog.GameOverDialog;
import com.solbelor.dragon.dialog.NewDialog;
import com.solbelor.dragon.dialog.SuccessDialog;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/** The game's flow as a player goes through it, from the launcher (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class FlowJobsTest {
	final Play device = new Play();

	@Before
	public void boot() throws Exception {
		device.boot();
		// Set before any test body, since theDailyBonusAddsAThousandGold saves through GameData
		// before menu() relaunches anything.
		GameData.setContext(device.app);
	}

	/** A new process started from the launcher, up to the menu. */
	void menu() throws Exception {
		// Stops the old render threads, resets the app's statics, relaunches the launcher activity
		// and waits up to Play.LOADING for the menu's first frame.
		device.restart();
	}

	@After
	public void end() throws Exception {
		device.end();
	}

	void play(String... command) throws Exception {
		device.run(command);
	}

	void tap(int x, int y) throws Exception {
		// A down, 60 ms of real time, then an up at the same pixel of the 854x480 screen; when a
		// dialog shows, the point is shifted into the dialog's centred window.
		play("tap", "" + x, "" + y);
	}

	void until(Callable<Boolean> c) throws Exception {
		// Play.until only stops waiting after at most 10 s; the assert makes a timeout fail at
		// this step rather than at a later one.
		device.until(c, 10000);
		assertTrue(c.call());
	}

	ShadowSoundPool effects() throws Exception {
		// The sound pool is a static of SoundPlayer, so its shadow records each effect the game
		// plays until clearPlayed empties it.
		return shadowOf((SoundPool) Play.field(SoundPlayer.class, "soundPool"));
	}

	void newGame() throws Exception {
		// New Game on the menu; once a save exists, the same tap opens NewDialog instead of
		// starting.
		tap(330, 355);
		until(() -> device.scene() == 2);
		// One more second of real time after the switch to play, before the test acts.
		play("wait", "1000");
	}

	/** A save at the stage. */
	void savedAt(int stage) {
		// Only the in-memory flags, not storage; callers run this after menu(), whose
		// GameData.resetAll would otherwise clear them.
		GameData.isFirstTime = false;
		GameData.savedStage = stage;
	}

	void continueGame() throws Exception {
		// the menu's frame sets Continue's visibility (the tests' surface draws nothing)
		MenuScreen.draw(new Canvas());
		tap(330, 290);
		until(() -> device.scene() == 2);
	}

	void bossFalls() throws Exception {
		// Play.set reflects onto the BattleScene static and parses "true" as a boolean because the
		// field is one.
		device.set("battle.BattleScene.stageWon", "true");
	}

	/** The stage's enemies fall: the stage ends after its banner. */
	void winStage() throws Exception {
		// Marks the stage active as well as won; bossFalls sets only the won flag.
		device.set("battle.BattleScene.stageActive", "true");
		device.set("battle.BattleScene.stageWon", "true");
	}

	@Test
	public void startFillsTheLoadingBarAndPlaysTheMenuMusic() throws Exception {
		menu();
		assertEquals(77, (int) BitmapCache.loadStep); // the bar's full length
		MediaPlayer m = (MediaPlayer) Play.field(MusicPlayer.class, "player");
		// The music starts after the menu shows, so the test waits for it before checking that it
		// loops.
		until(() -> m.isPlaying());
		assertTrue(m.isLooping());
	}

	@Test
	public void newGameAsksOnceASaveExistsAndNoKeepsIt() throws Exception {
		menu();
		// After menu(), so the restart's reset does not clear the save again.
		savedAt(5);
		tap(330, 355);
		until(() -> Play.dialog() instanceof NewDialog);
		// No closes the dialog and leaves both the menu and the saved stage as they were.
		play("click", "new_dialog_no_button");
		assertNull(Play.dialog());
		assertEquals(1, device.scene());
		assertEquals(5, GameData.savedStage);

		tap(330, 355);
		// The second tap shows the dialog again; Yes drops the save and starts over at stage 1.
		play("click", "new_dialog_yes_button");
		until(() -> device.scene() == 2);
		assertEquals(1, GameData.stage);
		until(() -> effects().wasResourcePlayed(R.raw.open_music)); // the stage banner
	}

	@Test
	public void theLiteDialogEndsStageSixteenAndOkReturnsToTheMenu() throws Exception {
		menu();
		savedAt(16);
		continueGame();
		tap(760, 430); // close the upgrade panel: stage 16
		until(() -> GameData.gameMode == 1);
		bossFalls();
		until(() -> Play.dialog() instanceof AlertDialog);
		play("button", "positive");
		until(() -> device.scene() == 1);
		// Half a second more, so a dialog shown late after returning to the menu would still fail
		// the assert.
		play("wait", "500");
		assertNull(Play.dialog());
		assertEquals(16, GameData.savedStage);
	}

	@Test
	public void continueAfterQuittingRestoresTheSave() throws Exception {
		menu();
		newGame();
		// Set during play so that the save made after the stage carries these values.
		GameData.gold = 4321;
		GameData.achivementKill = 1;
		GameData.castleLevel = 2;
		winStage();
		until(() -> Play.dialog() != null);
		// Declines the gold offer shown when the stage ends.
		play("click", "facebook_add_gold_dialog_no_button");
		tap(660, 380); // Next
		tap(760, 430); // Close: stage 2 is saved
		until(() -> GameData.stage == 2);
		// Pause, then Quit on the pause screen, back to the menu.
		tap(830, 20);
		tap(487, 280);
		until(() -> device.scene() == 1);
		try {
			// Back on the menu calls System.exit, which Play's security manager turns into
			// Play.Exit; catching it lets the test relaunch.
			play("key", "back");
		} catch (Play.Exit e) {
			// the process ends
		}
		// The relaunch resets every static, so what Continue restores below can only come from
		// storage.
		device.restart();

		continueGame();
		assertEquals(1, GameData.stage); // the upgrade panel of the last stage played
		assertEquals(3, GameData.gameMode);
		assertEquals(4321, GameData.gold);
		assertEquals(585, GameData.food);
		assertEquals(1, GameData.people);
		assertEquals(2, GameData.castleLevel);
		assertEquals(1, GameData.achivementKill);
		// AchievementManager's data was reset by the restart, so an unlocked item here was read
		// back from the save.
		assertTrue(AchievementManager.getAllSteps().stream().anyMatch(i -> ((AchievementItem) i).unlocked));
	}

	@Test
	public void pauseResumeMusicButtonAndQuit() throws Exception {
		menu();
		newGame();
		tap(830, 20);
		until(() -> device.scene() == 3);
		// The same button toggles the effects off and, on the second tap, on again.
		tap(427, 120);
		assertFalse(SoundPlayer.enabled);
		tap(427, 120);
		assertTrue(SoundPlayer.enabled);
		// Resume; Back then switches between play and the pause screen in both directions.
		tap(487, 210);
		until(() -> device.scene() == 2);
		play("key", "back");
		until(() -> device.scene() == 3);
		play("key", "back");
		until(() -> device.scene() == 2);

		GameData.gold = 3456;
		GameData.score = 7;
		tap(830, 20);
		// Quit copies the running gold and score into the saved fields.
		tap(487, 280);
		until(() -> device.scene() == 1);
		assertEquals(3456, GameData.savedGold);
		assertEquals(7, GameData.savedScore);
	}

	@Test
	public void castleOrFoodAtZeroEndsTheGameInTheMenu() throws Exception {
		menu();
		newGame();
		// No input follows: the game notices the empty castle during play and shows the game-over
		// dialog by itself.
		GameData.castleHp = 0;
		until(() -> Play.dialog() instanceof GameOverDialog);
		play("click", "gameover_dialog_button");
		until(() -> device.scene() == 1);

		newGame();
		GameData.food = 10;
		winStage();
		until(() -> Play.dialog() != null);
		play("click", "facebook_add_gold_dialog_no_button");
		// Checked without waiting: declining the gold offer leaves the food dialog already
		// showing.
		assertTrue(Play.dialog() instanceof FoodDialog);
		play("click", "food_dialog_button");
		until(() -> Play.dialog() instanceof GameOverDialog);
		play("click", "gameover_dialog_button");
		until(() -> device.scene() == 1);
	}

	@Test
	public void winningStage128ShowsTheSuccessDialog() throws Exception {
		menu();
		savedAt(128);
		continueGame();
		tap(760, 430);
		until(() -> GameData.gameMode == 1);
		bossFalls();
		until(() -> Play.dialog() instanceof SuccessDialog);
		play("click", "success_dialog_submit_button");
		until(() -> Play.dialog() instanceof AlertDialog); // the name for the high score
		// Negative closes the name prompt without submitting, leaving the success dialog to quit
		// from.
		play("button", "negative");
		play("click", "success_dialog_quit_button");
		until(() -> device.scene() == 1);
		assertTrue(GameData.isGameSuccess);
	}

	@Test
	public void theDailyBonusAddsAThousandGold() throws Exception {
		GameData.isFirstTime = false;
		// Written to storage before menu(), so it survives the statics reset of the restart.
		GameData.saveFirstTime(); // a save exists, the last bonus long ago
		menu();
		until(() -> Play.dialog() instanceof DayAddGoldDialog);
		// Read after the relaunch has loaded the save and before the bonus is taken.
		int saved = GameData.savedGold;
		play("click", "day_add_gold_dialog_button");
		continueGame();
		assertEquals(saved + 1000, GameData.gold);
	}

	@Test
	public void backOnTheMenuEndsTheProcess() throws Exception {
		menu();
		try {
			play("key", "back");
		} catch (Play.Exit e) {
			// the process ends
		}
		// Play's security manager records the status the app passed to System.exit.
		assertEquals(Integer.valueOf(0), Play.exitStatus);
		assertTrue(device.front().isFinishing());
		// rendering ended before the cleanup recycled the bitmaps it draws
		GameView v = (GameView) Play.find(device.front().getWindow().getDecorView(), GameView.class);
		assertFalse(((Thread) Play.field(v, GameView.class, "thread")).isAlive());
	}

	@Test
	public void effectsFollowTheMusicButton() throws Exception {
		menu();
		newGame();
		// Ten moves from (150, 350) to (300, 250), 20 ms apart, which fires a shot.
		play("drag", "150 350", "300 250");
		assertTrue(effects().wasResourcePlayed(R.raw.shoot));
		tap(830, 20);
		tap(427, 120); // effects off
		tap(487, 210);
		// Empties the record so only the second drag counts.
		effects().clearPlayed();
		play("drag", "150 350", "300 250");
		assertFalse(effects().wasResourcePlayed(R.raw.shoot));
		tap(830, 20);
		tap(427, 120); // on again
		// Turning effects back on plays the button sound itself.
		assertTrue(effects().wasResourcePlayed(R.raw.button_pressed));
	}
}
