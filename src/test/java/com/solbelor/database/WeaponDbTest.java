/*
 * Checks under Robolectric that the first WeaponDb open seeds its row from IntCodec preferences.
 * It also checks that save then load returns gold, castle level and a negative achievement count,
 * and that gold is not stored as plain text.
 */
package com.solbelor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solbelor.common.storage.IntCodec;
import com.solbelor.dragon.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeaponDbTest {

	@Test
	public void firstOpenSeedsTheRowAndSaveLoadRoundTripsEncoded() {
		Context context = RuntimeEnvironment.getApplication();
		GameData.setContext(context);
		GameData.savedGold = 777;
		// 4321 differs from savedGold 777, so the later assertion shows the value came from the
		// preferences, not from GameData.
		IntCodec.putInt(context, "XML_GOLD", 4321);
		IntCodec.putInt(context, "XML_STAGE", 9);
		WeaponDb.open(context);
		WeaponDb.load();
		// the first open fills the row from the preferences
		assertEquals(4321, GameData.savedGold);
		assertEquals(9, GameData.savedStage);

		GameData.savedGold = 123456;
		GameData.savedCastleLevel = 7;
		// A negative value checks that signs survive the round trip.
		GameData.savedAchivementHitArrowNum = -5;
		assertTrue(WeaponDb.save());
		// Zeroing the fields makes the next load the only way the saved values can come back.
		GameData.savedGold = 0;
		GameData.savedCastleLevel = 0;
		GameData.savedAchivementHitArrowNum = 0;
		WeaponDb.load();
		assertEquals(123456, GameData.savedGold);
		assertEquals(7, GameData.savedCastleLevel);
		assertEquals(-5, GameData.savedAchivementHitArrowNum);

		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("dragon.db").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select gold from weapon", null);
		cursor.moveToFirst();
		// The raw column read straight from dragon.db must not equal the plain text 123456.
		assertNotEquals("123456", cursor.getString(0));
		cursor.close();
		db.close();
	}
}
