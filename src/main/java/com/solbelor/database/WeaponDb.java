package com.solbelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solbelor.dragon.GameData;
import com.solbelor.codec.StringCodec;
import com.solbelor.codec.number.IntCodec;

import java.io.UnsupportedEncodingException;

/**
 * The saved game lives in a single row of the "weapon" table, mirrored in static fields of
 * GameData.
 */
public final class WeaponDb {
  // Set by DbHelper when the table was just created, so open() inserts the first row.
  static boolean justCreated = false;
  /**
   * This stays null until open() runs, so save() and load() depend on open() having been called
   * first.
   */
  private static SQLiteDatabase database = null;

  /**
   * Only the first call opens the database. Later calls keep that connection and skip the
   * first-row insert.
   */
  public static void open(Context context) {
    if (database == null) {
      database = new DbHelper(context).getWritableDatabase();
      // The flag can only be read after getWritableDatabase(), because that call is what runs
      // DbHelper.onCreate and sets it. The inserted row holds the GameData values that onCreate
      // has just read from XML.
      if (justCreated) {
        ContentValues localContentValues = toValues();
        database.insert("weapon", null, localContentValues);
      }
    }
  }

  /**
   * This writes the row whose _id load() stored in GameData.unusedCounter, so load() must have run
   * first. If no row has that _id, nothing is written.
   */
  public static final boolean save() {
    ContentValues localContentValues = toValues();
    String[] arrayOfString = { "" + GameData.unusedCounter };
    return 1 == database.update("weapon", localContentValues, "_id=?",
        arrayOfString);
  }

  // Every value is stored encoded as text.
  private static ContentValues toValues() {
    // The keys must match the column names in DbHelper's create statement and the names load()
    // reads. Each int is encoded by IntCodec and then by StringCodec, and parseLevel undoes the
    // two in reverse order.
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("castle_level",
        StringCodec.encode(IntCodec.encode(GameData.savedCastleLevel)));
    localContentValues.put("move_level",
        StringCodec.encode(IntCodec.encode(GameData.savedMoveLevel)));
    localContentValues.put("pick_level",
        StringCodec.encode(IntCodec.encode(GameData.savedPickLevel)));
    localContentValues.put("forge_level",
        StringCodec.encode(IntCodec.encode(GameData.savedForgeLevel)));
    localContentValues.put("repair_level",
        StringCodec.encode(IntCodec.encode(GameData.savedRepairLevel)));
    localContentValues.put("dizzy_arrow_cd_level",
        StringCodec.encode(IntCodec.encode(GameData.savedDizzyArrowCdLevel)));
    localContentValues.put("dizzy_arrow_power_level",
        StringCodec.encode(IntCodec.encode(GameData.savedDizzyArrowPowerLevel)));
    localContentValues.put("poison_arrow_cd_level",
        StringCodec.encode(IntCodec.encode(GameData.savedPoisonArrowCdLevel)));
    localContentValues.put("poison_arrow_power_level",
        StringCodec.encode(IntCodec.encode(GameData.savedPoisonArrowPowerLevel)));
    localContentValues.put("build_lab_level",
        StringCodec.encode(IntCodec.encode(GameData.savedBuildLabLevel)));
    localContentValues.put("arrow_power_level",
        StringCodec.encode(IntCodec.encode(GameData.savedArrowPowerLevel)));
    localContentValues.put("arrow_one_num_level",
        StringCodec.encode(IntCodec.encode(GameData.savedArrowOneNumLevel)));
    localContentValues.put("build_arrow_two_level",
        StringCodec.encode(IntCodec.encode(GameData.savedBuildArrowTwoLevel)));
    localContentValues.put("arrow_two_number_level",
        StringCodec.encode(IntCodec.encode(GameData.savedArrowTwoNumLevel)));
    localContentValues.put("build_mage_level",
        StringCodec.encode(IntCodec.encode(GameData.savedBuildMageLevel)));
    localContentValues.put("wind_magic_man_level",
        StringCodec.encode(IntCodec.encode(GameData.savedWindMagicManLevel)));
    localContentValues.put("fire_magic_man_level",
        StringCodec.encode(IntCodec.encode(GameData.savedFireMagicManLevel)));
    localContentValues.put("ice_magic_man_level",
        StringCodec.encode(IntCodec.encode(GameData.savedIceMagicManLevel)));
    localContentValues.put("wind_magic_level",
        StringCodec.encode(IntCodec.encode(GameData.savedWindMagicLevel)));
    localContentValues.put("fire_magic_level",
        StringCodec.encode(IntCodec.encode(GameData.savedFireMagicLevel)));
    localContentValues.put("ice_magic_level",
        StringCodec.encode(IntCodec.encode(GameData.savedIceMagicLevel)));
    localContentValues.put("light_magic_man_level",
        StringCodec.encode(IntCodec.encode(GameData.savedLightMagicManLevel)));
    localContentValues.put("castle_current_hp",
        StringCodec.encode(IntCodec.encode(GameData.savedCastleHp)));
    localContentValues.put("gold",
        StringCodec.encode(IntCodec.encode(GameData.savedGold)));
    localContentValues.put("food",
        StringCodec.encode(IntCodec.encode(GameData.savedFood)));
    localContentValues.put("people",
        StringCodec.encode(IntCodec.encode(GameData.savedPeople)));
    localContentValues.put("score",
        StringCodec.encode(IntCodec.encode(GameData.savedScore)));
    localContentValues.put("stage",
        StringCodec.encode(IntCodec.encode(GameData.savedStage)));
    localContentValues.put("achivement_kill",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementKill)));
    localContentValues.put("achivement_fire",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementFire)));
    localContentValues.put("achivement_ice",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementIce)));
    localContentValues.put("achivement_wind",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementWind)));
    localContentValues.put("achivement_light_save",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementLight)));
    localContentValues.put("achivement_total_arrow_num",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementArrowNum)));
    localContentValues.put("achivement_hit_arrow_num",
        StringCodec.encode(IntCodec.encode(GameData.savedAchivementHitArrowNum)));
    return localContentValues;
  }

  public static void load() {
    Cursor localCursor = null;
    try {
      // Only the first row is read. If the table is empty, getInt throws, the exception is
      // printed, and every GameData field keeps its earlier value.
      localCursor = database.query("weapon", null, null, null, null, null, null);
      if (localCursor != null) {
        localCursor.moveToFirst();
        // This _id is the key that save() later updates by.
        GameData.unusedCounter = localCursor.getInt(localCursor
            .getColumnIndex("_id"));
        GameData.savedCastleLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("castle_level")));
        GameData.savedMoveLevel = parseLevel(localCursor.getString(localCursor
            .getColumnIndex("move_level")));
        GameData.savedPickLevel = parseLevel(localCursor.getString(localCursor
            .getColumnIndex("pick_level")));
        GameData.savedForgeLevel = parseLevel(localCursor.getString(localCursor
            .getColumnIndex("forge_level")));
        GameData.savedRepairLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("repair_level")));
        GameData.savedDizzyArrowCdLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("dizzy_arrow_cd_level")));
        GameData.savedDizzyArrowPowerLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("dizzy_arrow_power_level")));
        GameData.savedPoisonArrowCdLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("poison_arrow_cd_level")));
        GameData.savedPoisonArrowPowerLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("poison_arrow_power_level")));
        GameData.savedBuildLabLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("build_lab_level")));
        GameData.savedArrowPowerLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("arrow_power_level")));
        GameData.savedArrowOneNumLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("arrow_one_num_level")));
        GameData.savedBuildArrowTwoLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("build_arrow_two_level")));
        GameData.savedArrowTwoNumLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("arrow_two_number_level")));
        GameData.savedBuildMageLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("build_mage_level")));
        GameData.savedWindMagicManLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("wind_magic_man_level")));
        GameData.savedFireMagicManLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("fire_magic_man_level")));
        GameData.savedIceMagicManLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("ice_magic_man_level")));
        GameData.savedWindMagicLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("wind_magic_level")));
        GameData.savedFireMagicLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("fire_magic_level")));
        GameData.savedIceMagicLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("ice_magic_level")));
        GameData.savedLightMagicManLevel = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("light_magic_man_level")));
        // Hit points, gold, food, people, score, stage and the achievement counters are all
        // decoded by parseLevel as well.
        GameData.savedCastleHp = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("castle_current_hp")));
        GameData.savedGold = parseLevel(localCursor.getString(localCursor
            .getColumnIndex("gold")));
        GameData.savedFood = parseLevel(localCursor.getString(localCursor
            .getColumnIndex("food")));
        GameData.savedPeople = parseLevel(localCursor.getString(localCursor
            .getColumnIndex("people")));
        GameData.savedScore = parseLevel(localCursor.getString(localCursor
            .getColumnIndex("score")));
        GameData.savedStage = parseLevel(localCursor.getString(localCursor
            .getColumnIndex("stage")));
        GameData.savedAchivementKill = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("achivement_kill")));
        GameData.savedAchivementFire = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("achivement_fire")));
        GameData.savedAchivementIce = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("achivement_ice")));
        GameData.savedAchivementWind = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("achivement_wind")));
        GameData.savedAchivementLight = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("achivement_light_save")));
        GameData.savedAchivementArrowNum = parseLevel(localCursor
            .getString(localCursor
                .getColumnIndex("achivement_total_arrow_num")));
        GameData.savedAchivementHitArrowNum = parseLevel(localCursor
            .getString(localCursor.getColumnIndex("achivement_hit_arrow_num")));
      }
      return;
    } catch (Exception localException) {
      localException.printStackTrace();
    } finally {
      localCursor.close();
    }
  }

  /**
   * This returns 0 when decoding throws UnsupportedEncodingException. Any other exception goes up
   * to load()'s catch, and the fields after it are not loaded.
   */
  private static int parseLevel(String paramString) {
    int i = 0;
    try {
      int j = IntCodec.decode(StringCodec.decode(paramString));
      i = j;
    } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
      localUnsupportedEncodingException.printStackTrace();
    }
    return i;
  }
}
