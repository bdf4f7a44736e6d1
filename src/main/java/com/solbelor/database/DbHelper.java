/*
 * Creates and opens the dragon.db SQLite database at version 1, with one weapon table made of an
 * integer _id key and TEXT columns that WeaponDb fills with encoded values. On creation it also
 * calls GameData.readFromXml() and raises WeaponDb.justCreated so open() inserts a first row;
 * upgrades do nothing.
 */
package com.solbelor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbelor.dragon.GameData;

final class DbHelper extends SQLiteOpenHelper
{
  public DbHelper(Context context)
  {
    super(context, "dragon.db", null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    db
        .execSQL("create table weapon (_id INTEGER PRIMARY KEY AUTOINCREMENT,castle_level TEXT,move_level TEXT,pick_level TEXT,forge_level TEXT,repair_level TEXT,dizzy_arrow_cd_level TEXT,dizzy_arrow_power_level TEXT,poison_arrow_cd_level TEXT,poison_arrow_power_level TEXT,build_lab_level TEXT,arrow_power_level TEXT,arrow_one_num_level TEXT,build_arrow_two_level TEXT,arrow_two_number_level TEXT,build_mage_level TEXT,wind_magic_man_level TEXT,fire_magic_man_level TEXT,ice_magic_man_level TEXT,wind_magic_level TEXT,fire_magic_level TEXT,ice_magic_level TEXT,light_magic_man_level TEXT,castle_current_hp TEXT,gold TEXT,food TEXT,people TEXT,score TEXT,stage TEXT,achivement_kill TEXT,achivement_fire TEXT,achivement_ice TEXT,achivement_wind TEXT,achivement_light_save TEXT,achivement_total_arrow_num TEXT,achivement_hit_arrow_num TEXT )");
    // onCreate() runs inside WeaponDb.open()'s getWritableDatabase() call, before open() checks
    // the flag and builds the first row from GameData, so this call comes before that insert.
    GameData.readFromXml();
    WeaponDb.justCreated = true;
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion,
      int newVersion)
  {
  }
}
