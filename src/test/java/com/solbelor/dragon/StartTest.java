/*
 * Checks the launch path through the Play harness. Boot and restart bring GameActivity to the menu
 * (scene 1), and tapping New Game moves to scene 2 at stage 1 in battle mode. The second test sets
 * a saved stage, puts the game in the background by launching another activity, and reads the
 * home-screen widget's score text.
 */
package com.solbelor.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.widget.DragonWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start as a device runs it, through the Play harness (in the tests' sandbox, so nothing drawn). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	final Play device = new Play();

	void startToMenu() throws Exception {
		device.boot();
		device.restart(); // a fresh process, whatever ran before in this JVM
	}

	@After
	public void end() throws Exception {
		device.end();
	}

	@Test
	public void launcherLoadsIntoTheMenuWhoseNewGameStartsStageOne() throws Exception {
		startToMenu();
		assertTrue(device.front() instanceof GameActivity);
		assertEquals(1, device.scene());

		device.run(new String[] { "tap", "330", "355" });
		device.until(() -> device.scene() == 2, 60000);
		assertEquals(2, device.scene());
		assertEquals(1, GameData.stage);
		assertEquals(1, GameData.gameMode);
	}

	@Test
	public void goingToTheBackgroundSavesTheStageTheWidgetShows() throws Exception {
		startToMenu();
		GameData.savedStage = 5;

		device.launch(new Intent(device.app, AchievementActivity.class));
		// Waits until no service is running or waiting to start, so the save made on leaving the
		// game is done before the widget is read.
		device.until(() -> device.services.isEmpty() && shadowOf(device.app).peekNextStartedService() == null, 60000);

		AppWidgetManager m = AppWidgetManager.getInstance(device.app);
		int id = shadowOf(m).createWidget(DragonWidget.class, R.layout.widget);
		// A saved stage of 5 shows as "L5".
		assertEquals("L5", ((TextView) shadowOf(m).getViewFor(id).findViewById(R.id.score)).getText().toString());
	}
}
