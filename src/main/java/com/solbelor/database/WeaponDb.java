/*
 * Keeps GameData's saved* ints in one row of the weapon table, storing each as text produced by
 * IntCodec and then StringCodec. open() must run before load() or save(): it opens the database
 * once into a static field and, when DbHelper has just created the table, inserts a first row
 * built from GameData. load() copies the first row of the table back into GameData, including its
 * _id, and save() overwrites the row with that _id from the current GameData values. The codec
 * calls in toValues() and decode() must stay mirror images or stored values read back as different
 * numbers.
 */
package com.solbelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solbelor.dragon.GameData;
import com.solbelor.codec.StringCodec;
import com.solbelor.codec.number.IntCodec;

import java.io.UnsupportedEncodingException;

public final class WeaponDb {
  // Set by DbHelper when the table was just created, so open() inserts the first row.
  static boolean justCreated = false;
  /**
   * Null until the first open(); later open() calls return at once, so their Context is unused.
   * load() and save() call methods on this field directly and so depend on open() having run.
   */
  private static SQLiteDatabase database = null;

  /**
   * getWritableDatabase() is where SQLiteOpenHelper runs DbHelper.onCreate() for a new database
   * file, which sets justCreated before the check below, so the first row is inserted in the same
   * call that created the table. For an existing file onCreate() does not run and nothing is
   * inserted.
   */
  public static void open(Context context) {
    if (database == null) {
      database = new DbHelper(context).getWritableDatabase();
      if (justCreated) {
        // The row's _id comes from the AUTOINCREMENT key; load() reads it into GameData.savedRowId
        // so save() can target this row.
        database.insert("weapon", null, toValues());
      }
    }
  }

  /**
   * This writes the row whose _id load() stored in GameData.savedRowId, so load() must have run
   * first. If no row has that _id, nothing is written.
   */
  public static final boolean save() {
    // update() returns the number of rows changed; since _id is the primary key at most one row
    // matches, so the result is true only when that row exists. String concatenation turns the int
    // id into the text bound to the ? placeholder, for example 1 becomes "1".
    return 1 == database.update("weapon", toValues(), "_id=?",
        new String[] { "" + GameData.savedRowId });
  }

  // Every value is stored encoded as text.
  private static ContentValues toValues() {
    // The keys must match the column names in DbHelper's create statement and the names load()
    // reads. Each int is encoded by IntCodec and then by StringCodec, and decode undoes the
    // two in reverse order.
    ContentValues values = new ContentValues();
    values.put("castle_level",
        StringCodec.encode(IntCodec.encode(GameData.savedCastleLevel)));
    values.put("move_level",
        StringCodec.encode(IntCodec.encode(GameData.savedMoveLevel)));
    values.put("pick_level",
        StringCodec.encode(IntCodec.encode(GameData.savedPickLevel)));
    values.put("forge_level",
        StringCodec.encode(IntCodec.encode(GameData.savedForgeLevel)));
    values.put("repair_level",
        StringCodec.encode(IntCodec.encode(GameData.savedRepairLevel)));
    values.put("dizzy_arrow_cd_level",
        StringCodec.encode(IntCodec.encode(GameData.savedDizzyArrowCdLevel)));
    values.put("dizzy_arrow_power_level",
        StringCodec.encode(IntCodec.encode(GameData.savedDizzyArrowPowerLevel)));
    values.put("poison_arrow_cd_level",
        StringCodec.encode(IntCodec.encode(GameData.savedPoisonArrowCdLevel)));
    values.put("poison_arrow_power_level",
        StringCodec.encode(IntCodec.encode(GameData.savedPoisonArrowPowerLevel)));
    values.put("build_lab_level",
        StringCodec.encode(IntCodec.encode(GameData.savedBuildLabLevel)));
    values.put("arrow_power_level",
        StringCodec.encode(IntCodec.encode(GameData.savedArrowPowerLevel)));
    values.put("arrow_one_num_level",
        StringCodec.encode(IntCodec.encode(GameData.savedArrowOneNumLevel)));
    values.put("build_arrow_two_level",
        StringCodec.encode(IntCodec.encode(GameData.savedBuildArrowTwoLevel)));
    values.put("arrow_two_number_level",
        StringCodec.encode(IntCodec.encode(GameData.savedArrowTwoNumLevel)));
    values.put("build_mage_level",
        StringCodec.encode(IntCodec.encode(GameData.savedBuildMageLevel)));
    values.put("wind_magic_man_level",
        StringCodec.encode(IntCodec.encode(GameData.savedWindMagicManLevel)));
    values.put("fire_magic_man_level",
        StringCodec.encode(IntCodec.encode(GameData.savedFireMagicManLevel)));
    values.put("ice_magic_man_level",
        StringCodec.encode(IntCodec.encode(GameData.savedIceMagicManLevel)));
    values.put("wind_magic_level",
        StringCodec.encode(IntCodec.encode(GameData.savedWindMagicLevel)));
    values.put("fire_magic_level",
        StringCodec.encode(IntCodec.encode(GameData.savedFireMagicLevel)));
    values.put("ice_magic_level",
        StringCodec.encode(IntCodec.encode(GameData.savedIceMagicLevel)));
    values.put("light_magic_man_level",
        StringCodec.encode(IntCodec.encode(GameData.savedLightMagicManLevel)));
    values.put("castle_current_hp",
        StringCodec.encode(IntCodec.encode(GameData.savedCastleHp)));
    values.put("gold",
        StringCodec.encode(IntCodec.encode(GameData.savedGold)));
    values.put("food",
        StringCodec.encode(IntCodec.encode(GameData.savedFood)));
    values.put("people",
        StringCodec.encode(IntCodec.encode(GameData.savedPeople)));
    values.put("score",
        StringCodec.encode(IntCodec.encode(GameData.savedScore)));
    values.put("stage",
        StringCodec.encode(IntCodec.encode(GameData.savedStage)));
    values.put("achivement_kill",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementKill)));
    values.put("achivement_fire",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementFire)));
    values.put("achivement_ice",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementIce)));
    values.put("achivement_wind",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementWind)));
    values.put("achivement_light_save",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementLight)));
    values.put("achivement_total_arrow_num",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementArrowNum)));
    values.put("achivement_hit_arrow_num",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementHitArrowNum)));
    return values;
  }

  /**
   * Queries with no selection or ordering and uses only the first row the cursor returns; with the
   * single row open() inserts, that is the saved game. If the table is empty, moveToFirst() leaves
   * the cursor before the first row, the getInt() call throws, and the catch below reports it with
   * GameData unchanged.
   */
  public static void load() {
    Cursor cursor = null;
    try {
      cursor = database.query("weapon", null, null, null, null, null, null);
      if (cursor != null) {
        cursor.moveToFirst();
        // Stored first so save() updates this same row. Every later read relies on the column
        // names matching DbHelper's schema, since getColumnIndex() returns -1 for an unknown name
        // and reading index -1 throws, ending the load at that field.
        GameData.savedRowId = cursor.getInt(cursor
            .getColumnIndex("_id"));
        // Each field goes through decode(), which reverses toValues()'s encoding; fields are
        // assigned in order, so a failure partway leaves earlier fields loaded and later ones at
        // their old values.
        GameData.savedCastleLevel = decode(cursor
            .getString(cursor.getColumnIndex("castle_level")));
        GameData.savedMoveLevel = decode(cursor.getString(cursor
            .getColumnIndex("move_level")));
        GameData.savedPickLevel = decode(cursor.getString(cursor
            .getColumnIndex("pick_level")));
        GameData.savedForgeLevel = decode(cursor.getString(cursor
            .getColumnIndex("forge_level")));
        GameData.savedRepairLevel = decode(cursor
            .getString(cursor.getColumnIndex("repair_level")));
        GameData.savedDizzyArrowCdLevel = decode(cursor
            .getString(cursor.getColumnIndex("dizzy_arrow_cd_level")));
        GameData.savedDizzyArrowPowerLevel = decode(cursor
            .getString(cursor.getColumnIndex("dizzy_arrow_power_level")));
        GameData.savedPoisonArrowCdLevel = decode(cursor
            .getString(cursor.getColumnIndex("poison_arrow_cd_level")));
        GameData.savedPoisonArrowPowerLevel = decode(cursor
            .getString(cursor.getColumnIndex("poison_arrow_power_level")));
        GameData.savedBuildLabLevel = decode(cursor
            .getString(cursor.getColumnIndex("build_lab_level")));
        GameData.savedArrowPowerLevel = decode(cursor
            .getString(cursor.getColumnIndex("arrow_power_level")));
        GameData.savedArrowOneNumLevel = decode(cursor
            .getString(cursor.getColumnIndex("arrow_one_num_level")));
        GameData.savedBuildArrowTwoLevel = decode(cursor
            .getString(cursor.getColumnIndex("build_arrow_two_level")));
        GameData.savedArrowTwoNumLevel = decode(cursor
            .getString(cursor.getColumnIndex("arrow_two_number_level")));
        GameData.savedBuildMageLevel = decode(cursor
            .getString(cursor.getColumnIndex("build_mage_level")));
        GameData.savedWindMagicManLevel = decode(cursor
            .getString(cursor.getColumnIndex("wind_magic_man_level")));
        GameData.savedFireMagicManLevel = decode(cursor
            .getString(cursor.getColumnIndex("fire_magic_man_level")));
        GameData.savedIceMagicManLevel = decode(cursor
            .getString(cursor.getColumnIndex("ice_magic_man_level")));
        GameData.savedWindMagicLevel = decode(cursor
            .getString(cursor.getColumnIndex("wind_magic_level")));
        GameData.savedFireMagicLevel = decode(cursor
            .getString(cursor.getColumnIndex("fire_magic_level")));
        GameData.savedIceMagicLevel = decode(cursor
            .getString(cursor.getColumnIndex("ice_magic_level")));
        GameData.savedLightMagicManLevel = decode(cursor
            .getString(cursor.getColumnIndex("light_magic_man_level")));
        GameData.savedCastleHp = decode(cursor
            .getString(cursor.getColumnIndex("castle_current_hp")));
        GameData.savedGold = decode(cursor.getString(cursor
            .getColumnIndex("gold")));
        GameData.savedFood = decode(cursor.getString(cursor
            .getColumnIndex("food")));
        GameData.savedPeople = decode(cursor.getString(cursor
            .getColumnIndex("people")));
        GameData.savedScore = decode(cursor.getString(cursor
            .getColumnIndex("score")));
        GameData.savedStage = decode(cursor.getString(cursor
            .getColumnIndex("stage")));
        GameData.savedAchivementKill = decode(cursor
            .getString(cursor.getColumnIndex("achivement_kill")));
        GameData.savedAchivementFire = decode(cursor
            .getString(cursor.getColumnIndex("achivement_fire")));
        GameData.savedAchivementIce = decode(cursor
            .getString(cursor.getColumnIndex("achivement_ice")));
        GameData.savedAchivementWind = decode(cursor
            .getString(cursor.getColumnIndex("achivement_wind")));
        GameData.savedAchivementLight = decode(cursor
            .getString(cursor.getColumnIndex("achivement_light_save")));
        GameData.savedAchivementArrowNum = decode(cursor
            .getString(cursor
                .getColumnIndex("achivement_total_arrow_num")));
        GameData.savedAchivementHitArrowNum = decode(cursor
            .getString(cursor.getColumnIndex("achivement_hit_arrow_num")));
      }
      // Returning inside try still runs the finally block, so the cursor is closed on success as
      // well as after an exception.
      return;
    } catch (Exception e) {
      // Any failure while reading is printed and not rethrown, so callers of load() cannot tell a
      // failed load from a successful one.
      e.printStackTrace();
    } finally {
      cursor.close();
    }
  }

  /**
   * Undoes toValues(): StringCodec.decode() first, then IntCodec.decode(). If either throws
   * UnsupportedEncodingException the stack trace is printed and 0 is returned, so the field loads
   * as 0; any other exception reaches load()'s catch instead.
   */
  private static int decode(String text) {
    int value = 0;
    try {
      value = IntCodec.decode(StringCodec.decode(text));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return value;
  }
}
