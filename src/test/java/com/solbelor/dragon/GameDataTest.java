/*
 * Checks GameData's storage through IntCodec under Robolectric's application context. A saved game
 * and its flags must read back after the statics are overwritten, and an out-of-range stored level
 * must reset the saved data.
 */
package com.solbelor.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solbelor.common.storage.IntCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// GameData saves and reads through this context, so it is set before each test.
		GameData.setContext(context);
	}

	@Test
	public void saveToXmlIsReadBackByBothReaders() {
		GameData.savedStage = 12;
		GameData.savedGold = 9876;
		GameData.savedCastleLevel = 3;
		GameData.isFirstTime = false;
		GameData.isGameSuccess = true;
		GameData.saveToXml();
		GameData.lastTime = 42;
		// lastTime is written by its own call; saveToXml leaves it out.
		GameData.saveLastTime();

		// Overwriting every static makes the asserts below prove that the values came from
		// storage.
		GameData.savedStage = 1;
		GameData.savedGold = 0;
		GameData.savedCastleLevel = 0;
		GameData.isFirstTime = true;
		GameData.isGameSuccess = false;
		GameData.lastTime = 0;
		GameData.readFromXml();
		assertEquals(12, GameData.savedStage);
		assertEquals(9876, GameData.savedGold);
		assertEquals(3, GameData.savedCastleLevel);
		// the first read migrates, the second takes the current branch
		assertTrue(IntCodec.getBoolean(context, "ISE", false));
		// With the flag now set, a second read must still give back the saved stage.
		GameData.savedStage = 1;
		GameData.readFromXml();
		assertEquals(12, GameData.savedStage);

		GameData.isFirstTime = true;
		GameData.readFlagsFromXml();
		assertFalse(GameData.isFirstTime);
		assertTrue(GameData.isGameSuccess);
		assertEquals(42, GameData.lastTime);
	}

	@Test
	public void outOfRangeLevelResetsTheData() {
		IntCodec.putInt(context, "XML_GOLD", 5000);
		// A stored castle level of 41 makes readFromXml reset the data.
		IntCodec.putInt(context, "XML_INCREASE_CASTLE_MAX_HP_LEVEL", 41);
		GameData.savedGold = 1;
		GameData.readFromXml();
		assertEquals(0, GameData.savedCastleLevel);
		// The reset gives 3000 gold, ignoring the 5000 stored.
		assertEquals(3000, GameData.savedGold);
		// the reset ends the migration too
		assertTrue(IntCodec.getBoolean(context, "ISE", false));
	}
}
