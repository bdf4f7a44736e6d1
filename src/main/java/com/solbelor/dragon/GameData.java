/*
 * Holds the game's whole state in static fields and moves it between three places: live play
 * values, a checkpoint copy in the saved* fields, and entries written and read through IntCodec
 * under fixed string keys. Loading goes readFromXml (entries into saved*, with range checks on
 * every upgrade level) and then restoreSavedToCurrent (saved* into live levels, then
 * recalculateDerived). Saving goes backupCurrentToSaved (live into saved*) and then saveToXml
 * (saved* into entries); a few flags and lastTime also have their own single-entry save methods.
 * The level fields are the source of truth, and stats such as castleMaxHp, arrowPower and the
 * cooldown times are rebuilt from them. setContext must run before any read or save, since every
 * IntCodec call passes the shared context.
 */
package com.solbelor.dragon;

import android.content.Context;

import com.solbelor.common.storage.IntCodec;
import com.solbelor.dragon.util.Logger;

public final class GameData {


	/**
	 * Shared by every IntCodec read and write in this class; it stays null until setContext is
	 * called.
	 */
	public static Context context;

	public static int savedRowId = 0;

	/**
	 * Read by readFromXml and readFlagsFromXml and written by saveFirstPostFacebook; resetData
	 * sets it back to true, but none of the level or resource paths depend on it.
	 */
	public static boolean isFirstPostFacebook = true;
	/**
	 * Written only by savePostDialogShown, under the misspelled key "XML_IS_POST_DIALONG_SHOW";
	 * reads must use that exact spelling.
	 */
	public static boolean isPostDialogShown = true;
	public static boolean isDebugMode = false;
	/**
	 * Stored as a long and written only by saveLastTime; saveToXml does not write it, and
	 * resetData leaves it unchanged.
	 */
	public static long lastTime = 0;
	public static boolean isTutorialActive = false;
	/**
	 * Written both by saveToXml and by saveFirstTime under the same key; resetData leaves it
	 * unchanged.
	 */
	public static boolean isFirstTime = true;
	public static boolean isInPlay = true;
	/**
	 * Kept under the key "V1.05_SUCCESS" by saveToXml and saveGameSuccess; the key string must
	 * stay as is, or stored values are no longer found.
	 */
	public static boolean isGameSuccess = false;

	public static int gameMode = 1;


	public static boolean isSoundOn = true;
	public static boolean isGameOver = false;
	public static boolean isAwayFromGame = false;

	/**
	 * Live upgrade level; recalculateDerived turns it into castleMaxHp, and readFromXml accepts 0
	 * to 40 for its saved copy.
	 */
	public static int castleLevel = 0;
	/**
	 * Derived: recalculateDerived sets it to 1000 + 200 * castleLevel, so level 0 gives the 1000
	 * shown here.
	 */
	public static int castleMaxHp = 1000;
	/**
	 * Live castle health; it is checkpointed through savedCastleHp and is not recomputed when
	 * castleMaxHp changes.
	 */
	public static int castleHp = 1000;
	/**
	 * Starting resources; resetData restores exactly these values (3000 gold, 600 food, 1 person,
	 * score 0, stage 1), and readFromXml uses the same numbers as defaults when an entry is
	 * absent.
	 */
	public static int gold = 3000;
	public static int food = 600;
	public static int score = 0;
	public static int people = 1;
	public static int stage = 1;

	public static boolean isLoadingGame = false;

	/**
	 * Level 0 to 25 on load; arrowPower is derived as 50 + 8 * level, so level 0 gives the 50
	 * shown.
	 */
	public static int arrowPowerLevel = 0;
	public static int arrowPower = 50;

	public static int arrowOneNumLevel = 0;
	/**
	 * Level 0 to 2 on load; arrowOneNum becomes 1 + level, giving 1 to 3.
	 */
	public static int arrowOneNum = 1;

	public static int buildArrowTwoLevel = 0;
	/**
	 * Set to true by recalculateDerived when buildArrowTwoLevel is above 0, cleared only by
	 * resetFlags.
	 */
	public static boolean hasArrowTwo = false;

	public static int arrowTwoNumLevel = 0;
	/**
	 * Level 0 to 3 on load; arrowTwoNum equals the level directly.
	 */
	public static int arrowTwoNum = 0;

	/**
	 * Only resetFlags assigns this, setting it back to 1; no level feeds it here.
	 */
	public static int pickCount = 1;
	public static boolean hasPoisonArrow = false;

	public static boolean hasDizzyArrow = false;
	public static int dizzyArrowCdLevel = 0;
	/**
	 * Derived as 10000 - 1000 * dizzyArrowCdLevel; the load range 0 to 5 keeps it between 10000
	 * and 5000.
	 */
	public static int dizzyArrowCdTime = 10000;
	public static int dizzyArrowPowerLevel = 0;
	/**
	 * Derived as 25 * dizzyArrowPowerLevel, so 0 to 125 over the accepted levels.
	 */
	public static int dizzyArrowPower = 0;

	public static int poisonArrowCdLevel = 0;
	/**
	 * Same formula as the dizzy cooldown: 10000 - 1000 * poisonArrowCdLevel.
	 */
	public static int poisonArrowCdTime = 10000;
	public static int poisonArrowPowerLevel = 0;
	/**
	 * Derived as 10 * poisonArrowPowerLevel, 0 to 50 over levels 0 to 5.
	 */
	public static int poisonArrowPower = 0;

	public static int pickLevel = 0;
	/**
	 * Derived as 200 - 18 * pickLevel; for example pickLevel 5 gives 200 - 90 = 110.
	 */
	public static int pickTime = 200;

	public static int moveLevel = 0;
	/**
	 * Derived as 5 - moveLevel; the load range 0 to 5 keeps it between 5 and 0.
	 */
	public static int moveTime = 5;

	/**
	 * Only resetFlags assigns this (to false); recalculateDerived does not set it.
	 */
	public static boolean hasPickBonus = false;
	public static boolean hasRepairBonus = false;

	public static int forgeLevel = 0;
	/**
	 * Set together with hasForgeUpgrade and hasForgeBuilt when forgeLevel is above 0; forgeLevel
	 * is limited to 0 or 1 on load.
	 */
	public static boolean hasForge = false;

	/**
	 * Derived as 3 * repairLevel; repairLevel 10 gives 30, and the load cap of 40 gives 120.
	 */
	public static int repairSpeed = 0;
	public static int repairLevel = 0;

	public static boolean hasForgeUpgrade = false;
	public static boolean hasForgeBuilt = false;

	public static boolean hasBuildLab = false;

	/**
	 * Magic levels are accepted in 0 to 5 on load; all three at exactly 5 is what unlocks the
	 * light magic flags.
	 */
	public static int fireMagicLevel = 0;
	public static int iceMagicLevel = 0;
	public static int windMagicLevel = 0;

	/**
	 * Derived: fire is 100 per level, ice 50 per level, wind 4 + 4 per level, so only wind has a
	 * nonzero base.
	 */
	public static int fireMagicPower = 0;
	public static int iceMagicPower = 0;
	public static int windMagicPower = 4;

	/**
	 * Mage levels, 0 to 10 on load, drive the cooldowns below; the light one is 0 or 1.
	 */
	public static int fireMagicManLevel = 0;
	public static int iceMagicManLevel = 0;
	public static int windMagicManLevel = 0;
	public static int lightMagicManLevel = 0;

	public static boolean hasFireMagicMan = false;
	public static boolean hasWindMagicMan = false;
	public static boolean hasIceMagicMan = false;
	public static boolean hasLightMagic = false;

	/**
	 * Base cooldowns; each of the three elemental ones is recomputed as 30000 - 2500 * its mage
	 * level, while lightMagicCdTime is only ever reset to 60000.
	 */
	public static int fireMagicCdTime = 30000;
	public static int iceMagicCdTime = 30000;
	public static int windMagicCdTime = 30000;
	public static int lightMagicCdTime = 60000;

	public static boolean hasFireMagic = false;
	public static boolean hasIceMagic = false;
	public static boolean hasWindMagic = false;

	public static boolean hasLightMagicMan = false;

	/**
	 * Cleared only by resetFlags; nothing shown sets them to true.
	 */
	public static boolean isFireMagicActive = false;
	public static boolean isIceMagicActive = false;
	public static boolean isWindMagicActive = false;
	public static boolean isLightMagicActive = false;

	/**
	 * resetFlags sets all three back to 1; no other shown method reads or writes them.
	 */
	public static int spareSlotA = 1;
	public static int spareSlotB = 1;
	public static int spareSlotC = 1;

	/**
	 * The has*Upgrade and has*Build flags below are set to true by recalculateDerived when the
	 * matching level is above 0, and only resetFlags sets them back to false.
	 */
	public static boolean hasCastleUpgrade = false;
	public static boolean hasMoveUpgrade = false;

	public static boolean hasRepairUpgrade = false;

	public static boolean hasDizzyUpgrade = false;
	public static boolean hasPoisonUpgrade = false;
	public static boolean hasBuildLabUpgrade = false;
	public static boolean hasArrowTwoUpgrade = false;
	public static boolean hasArrowTwoBuild = false;

	public static boolean hasBuildMageUpgrade = false;
	public static boolean hasWindMageUpgrade = false;
	public static boolean hasFireMageUpgrade = false;
	public static boolean hasIceMageUpgrade = false;
	/**
	 * True only when fire, ice and wind magic levels are all exactly 5; it gates hasLightMagic and
	 * hasLightMagicMan.
	 */
	public static boolean hasAllMagesMax = false;

	/**
	 * Two live levels share one declaration; both are limited to 0 or 1 on load.
	 */
	public static int buildLabLevel = 0, buildMageLevel = 0;
	/**
	 * The saved* fields are a checkpoint of the live fields: saveToXml writes only these,
	 * readFromXml fills only these, and backupCurrentToSaved and restoreSavedToCurrent copy
	 * between them and the live fields.
	 */
	public static int savedCastleLevel = 0;
	public static int savedMoveLevel = 0;
	public static int savedPickLevel = 0;
	public static int savedForgeLevel = 0;
	public static int savedRepairLevel = 0;
	public static int savedDizzyArrowCdLevel = 0;
	public static int savedDizzyArrowPowerLevel = 0;
	public static int savedPoisonArrowCdLevel = 0;
	public static int savedPoisonArrowPowerLevel = 0;
	public static int savedBuildLabLevel = 0;
	public static int savedArrowPowerLevel = 0;
	public static int savedArrowOneNumLevel = 0;
	public static int savedBuildArrowTwoLevel = 0;
	public static int savedArrowTwoNumLevel = 0;
	public static int savedBuildMageLevel = 0;
	public static int savedWindMagicManLevel = 0;
	public static int savedFireMagicManLevel = 0;
	public static int savedIceMagicManLevel = 0;
	public static int savedWindMagicLevel = 0;
	public static int savedFireMagicLevel = 0;
	public static int savedIceMagicLevel = 0;
	public static int savedLightMagicManLevel = 0;
	/**
	 * Has no initializer, so it reads 0 until readFromXml or resetData assigns it; resetData sets
	 * it to 1000.
	 */
	public static int savedCastleHp;
	public static int savedGold = 3000;
	public static int savedFood = 600;
	public static int savedPeople = 1;
	public static int savedScore = 0;
	public static int savedStage = 1;

	/**
	 * Live play counters; no derived value depends on them, but they are checkpointed and stored
	 * like the upgrade levels.
	 */
	public static int achivementKill = 0;
	public static int achivementFire = 0;
	public static int achivementIce = 0;
	public static int achivementWind = 0;
	public static int achivementLight = 0;
	public static int achivementTotalArrowNum = 0;
	public static int achivementHitArrowNum = 0;

	public static int savedAchivementKill = 0;
	public static int savedAchivementFire = 0;
	public static int savedAchivementIce = 0;
	public static int savedAchivementWind = 0;
	public static int savedAchivementLight = 0;
	/**
	 * Pairs with achivementTotalArrowNum despite the shorter name; backup and restore copy between
	 * those two.
	 */
	public static int savedAchivementArrowNum = 0;
	public static int savedAchivementHitArrowNum = 0;

	/**
	 * Writes the checkpoint (saved*) fields plus isFirstTime and isGameSuccess, so live progress
	 * is kept only if backupCurrentToSaved ran first. lastTime and the two post-dialog flags are
	 * not written here and need their own save methods. Each entry uses the current-format
	 * IntCodec writers, so after this a later readFromXml on the "ISE" branch finds everything it
	 * reads.
	 */
	public static void saveToXml() {
		Logger.logError("dev",
				"saveToXML:BEGIN****************************************************");
		// Every key here must match, character for character, the key readFromXml reads, or that
		// value falls back to its default on the next load.
		IntCodec.putInt(context, "XML_INCREASE_CASTLE_MAX_HP_LEVEL", savedCastleLevel);
		IntCodec.putInt(context, "XML_HAULER_SPEED_UP_LEVEL", savedMoveLevel);
		IntCodec.putInt(context, "XML_RECRUIT_HAULER_CREW_LEVEL", savedPickLevel);
		IntCodec.putInt(context, "XML_BUILD_FORGE_LEVEL", savedForgeLevel);
		IntCodec.putInt(context, "XML_RECRUIT_REPAIRMAN_LEVEL", savedRepairLevel);
		IntCodec.putInt(context, "XML_DEVELOP_PARALYSIS_ARROW_LEVEL",
				savedDizzyArrowCdLevel);
		IntCodec.putInt(context, "XML_UPGRADE_PARALYSIS_ARROW_LEVEL",
				savedDizzyArrowPowerLevel);
		IntCodec.putInt(context, "XML_DEVELOP_POISON_ARROW_LEVEL",
				savedPoisonArrowCdLevel);
		IntCodec.putInt(context, "XML_UPGRADE_POISON_ARROW_LEVEL",
				savedPoisonArrowPowerLevel);
		IntCodec.putInt(context, "XML_BUILD_LABORATORY_LEVEL", savedBuildLabLevel);
		IntCodec.putInt(context, "XML_INCREASE_ARROW_POWER_LEVEL",
				savedArrowPowerLevel);
		IntCodec.putInt(context, "XML_ADD_ARROW_LEVEL", savedArrowOneNumLevel);
		IntCodec.putInt(context, "XML_ADD_2ND_BALLISTA_LEVEL",
				savedBuildArrowTwoLevel);
		IntCodec.putInt(context, "XML_ADD_ARROW_2_LEVEL", savedArrowTwoNumLevel);
		IntCodec.putInt(context, "XML_BUILD_MAGE_GUILD_LEVEL", savedBuildMageLevel);
		IntCodec.putInt(context, "XML_RECRUIT_WIND_MAGE_LEVEL",
				savedWindMagicManLevel);
		IntCodec.putInt(context, "XML_RECRUIT_FIRE_MAGE_LEVEL",
				savedFireMagicManLevel);
		IntCodec.putInt(context, "XML_RECRUIT_ICE_MAGE_LEVEL",
				savedIceMagicManLevel);
		IntCodec.putInt(context, "XML_UPGRADE_WIND_MAGIC_LEVEL", savedWindMagicLevel);
		IntCodec.putInt(context, "XML_UPGRADE_FIRE_MAGIC_LEVEL", savedFireMagicLevel);
		IntCodec.putInt(context, "XML_UPGRADE_ICE_MAGIC_LEVEL", savedIceMagicLevel);
		IntCodec.putInt(context, "XML_BUILD_ALTAR_OF_DARK_MAGE_LEVEL",
				savedLightMagicManLevel);
		IntCodec.putInt(context, "XML_CASTLE_CURRENT_HP", savedCastleHp);
		IntCodec.putInt(context, "XML_GOLD", savedGold);
		IntCodec.putInt(context, "XML_FOOD", savedFood);
		IntCodec.putInt(context, "XML_PEOPLE", savedPeople);
		IntCodec.putInt(context, "XML_SCORE", savedScore);
		IntCodec.putInt(context, "XML_STAGE", savedStage);


		IntCodec.putInt(context, "XML_ACHIVEMENT_KILL", savedAchivementKill);
		IntCodec.putInt(context, "XML_ACHIVEMENT_FIRE", savedAchivementFire);
		IntCodec.putInt(context, "XML_ACHIVEMENT_ICE", savedAchivementIce);
		IntCodec.putInt(context, "XML_ACHIVEMENT_WIND", savedAchivementWind);
		IntCodec.putInt(context, "XML_ACHIVEMENT_LIGHT", savedAchivementLight);
		IntCodec.putInt(context, "XML_ACHIVEMENT_ARROW_NUM", savedAchivementArrowNum);
		IntCodec.putInt(context, "XML_ACHIVEMENT_ARROW_HIT_NUM",
				savedAchivementHitArrowNum);
		// These two flags are written from their live values, not from a saved copy, because they
		// have no saved* counterpart.
		IntCodec.putBoolean(context, "XML_IS_FIRST_TIME", isFirstTime);
		IntCodec.putBoolean(context, "V1.05_SUCCESS", isGameSuccess);
		Logger.logError("======>", "isFirstTime = " + isFirstTime);
		Logger.logError("======>", "isGameSuccess = " + isGameSuccess);
		// Logs the same saved* values just written, so the log shows what the entries now hold.
		logSavedData();
		Logger.logError("dev",
				"saveToXML:END****************************************************");
	}

	/**
	 * Rebuilds every derived stat and unlock flag from the live level fields, never from saved*.
	 * Flags are only ever set to true here, never cleared, so a caller that may lower a level must
	 * run resetFlags first or a flag from a higher level stays on. Number fields are always
	 * overwritten, so they follow the levels whatever their prior value.
	 */
	private static void recalculateDerived() {
		if (castleLevel > 0)
			hasCastleUpgrade = true;
		// Example: castleLevel 3 gives 1000 + 3 * 200 = 1600.
		castleMaxHp = 1000 + castleLevel * 200;
		Logger.logError("cal", "castle_max_hp = " + castleMaxHp);

		if (moveLevel > 0)
			hasMoveUpgrade = true;
		// Example: moveLevel 2 gives 5 - 2 = 3.
		moveTime = 5 - moveLevel;
		Logger.logError("cal", "move_time = " + moveTime);
		// Example: pickLevel 5 gives 200 - 5 * 18 = 110.
		pickTime = 200 - pickLevel * 18;
		Logger.logError("cal", "pick_time = " + pickTime);
		if (forgeLevel > 0) {
			hasForgeUpgrade = true;
			hasForgeBuilt = true;
			hasForge = true;
		}
		if (repairLevel > 0) {
			hasRepairBonus = true;
			hasRepairUpgrade = true;
		}
		// Example: repairLevel 10 gives 10 * 3 = 30.
		repairSpeed = repairLevel * 3;
		Logger.logError("cal", "repair_speed = " + repairSpeed);
		if (dizzyArrowCdLevel > 0) {
			hasDizzyUpgrade = true;
		}
		// Example: dizzyArrowCdLevel 3 gives 10000 - 3000 = 7000.
		dizzyArrowCdTime = 10000 - dizzyArrowCdLevel * 1000;
		Logger.logError("cal", "dizzy_arrow_cd_time = " + dizzyArrowCdTime);
		if (dizzyArrowPowerLevel > 0) {
			hasDizzyArrow = true;
		}
		// Example: dizzyArrowPowerLevel 4 gives 4 * 25 = 100.
		dizzyArrowPower = 0 + dizzyArrowPowerLevel * 25;
		Logger.logError("cal", "dizzy_arrow_power = " + dizzyArrowPower);
		if (poisonArrowCdLevel > 0) {
			hasPoisonUpgrade = true;
		}
		poisonArrowCdTime = 10000 - poisonArrowCdLevel * 1000;
		Logger.logError("cal", "poison_arrow_cd_time = " + poisonArrowCdTime);
		if (poisonArrowPowerLevel > 0) {
			hasPoisonArrow = true;
		}
		// Example: poisonArrowPowerLevel 4 gives 4 * 10 = 40.
		poisonArrowPower = 0 + poisonArrowPowerLevel * 10;
		Logger.logError("cal", "poison_arrow_power = " + poisonArrowPower);
		if (buildLabLevel > 0) {
			hasBuildLab = true;
			hasBuildLabUpgrade = true;
		}
		// Example: arrowPowerLevel 10 gives 50 + 10 * 8 = 130.
		arrowPower = 50 + arrowPowerLevel * 8;
		Logger.logError("cal", "arrow_power = " + arrowPower);
		// Only the exact value 2, the top level readFromXml allows, sets this flag; level 1 leaves
		// it unchanged.
		if (arrowOneNumLevel == 2)
			hasArrowTwoUpgrade = true;
		// Example: arrowOneNumLevel 2 gives 3.
		arrowOneNum = 1 + arrowOneNumLevel;
		Logger.logError("cal", "arrow_one_num = " + arrowOneNum);
		if (buildArrowTwoLevel > 0) {
			hasArrowTwoBuild = true;
			hasArrowTwo = true;
		}
		arrowTwoNum = 0 + arrowTwoNumLevel;
		Logger.logError("cal", "arrow_two_num = " + arrowTwoNum);
		// buildMageLevel only sets a flag; no number is derived from it.
		if (buildMageLevel > 0)
			hasBuildMageUpgrade = true;
		if (windMagicManLevel > 0) {
			hasWindMageUpgrade = true;
			hasWindMagicMan = true;
		}
		// Example: windMagicManLevel 4 gives 30000 - 4 * 2500 = 20000; the fire and ice cooldowns
		// below use the same formula, and the load cap of 10 gives 5000.
		windMagicCdTime = 30000 - windMagicManLevel * 2500;
		Logger.logError("cal", "wind_magic_cd_time = " + windMagicCdTime);
		if (windMagicLevel > 0)
			hasWindMagic = true;
		// Example: windMagicLevel 5 gives 4 + 5 * 4 = 24.
		windMagicPower = 4 + windMagicLevel * 4;
		Logger.logError("cal", "wind_magic_power = " + windMagicPower);
		if (fireMagicManLevel > 0) {
			hasFireMagicMan = true;
			hasFireMageUpgrade = true;
		}
		fireMagicCdTime = 30000 - fireMagicManLevel * 2500;
		Logger.logError("cal", "fire_magic_cd_time = " + fireMagicCdTime);
		if (fireMagicLevel > 0)
			hasFireMagic = true;
		// Example: fireMagicLevel 3 gives 300.
		fireMagicPower = 0 + fireMagicLevel * 100;
		Logger.logError("cal", "fire_magic_power = " + fireMagicPower);
		if (iceMagicManLevel > 0) {
			hasIceMagicMan = true;
			hasIceMageUpgrade = true;
		}
		iceMagicCdTime = 30000 - iceMagicManLevel * 2500;
		Logger.logError("cal", "ice_magic_cd_time = " + iceMagicCdTime);
		if (iceMagicLevel > 0)
			hasIceMagic = true;
		// Example: iceMagicLevel 3 gives 150.
		iceMagicPower = 0 + iceMagicLevel * 50;
		Logger.logError("cal", "ice_magic_power = " + iceMagicPower);
		// Requires all three levels at exactly 5; for example levels 5, 5 and 4 leave the flag as
		// it was.
		if (iceMagicLevel == 5 && windMagicLevel == 5 && fireMagicLevel == 5)
			hasAllMagesMax = true;
		// Reads hasAllMagesMax from the line above, so that check must stay before this one;
		// lightMagicManLevel alone is not enough.
		if (hasAllMagesMax && lightMagicManLevel > 0) {
			hasLightMagic = true;
			hasLightMagicMan = true;
		}
	}

	/**
	 * Puts every level, resource and achievement counter back to its starting value in both the
	 * live and the saved* copy, and sets the two post-dialog flags to true. It does not touch
	 * derived stats or has* flags (resetAll follows it with resetFlags and recalculateDerived),
	 * leaves isFirstTime, isGameSuccess and lastTime as they are, and writes nothing; stored
	 * entries change only when saveToXml runs next.
	 */
	private static void resetData() {

		Logger.logError("=============>",
				"GameData: reset data:BEGIN*****************************************");

		isFirstPostFacebook = true;
		isPostDialogShown = true;

		// Each pair clears the live value and its checkpoint together, so a later
		// restoreSavedToCurrent cannot bring the old value back.
		achivementKill = 0;
		savedAchivementKill = 0;

		achivementFire = 0;
		savedAchivementFire = 0;

		achivementIce = 0;
		savedAchivementIce = 0;

		achivementWind = 0;
		savedAchivementWind = 0;

		achivementLight = 0;
		savedAchivementLight = 0;

		achivementTotalArrowNum = 0;
		savedAchivementArrowNum = 0;

		achivementHitArrowNum = 0;
		savedAchivementHitArrowNum = 0;

		castleLevel = 0;
		savedCastleLevel = 0;

		moveLevel = 0;
		savedMoveLevel = 0;

		pickLevel = 0;
		savedPickLevel = 0;

		forgeLevel = 0;
		savedForgeLevel = 0;

		repairLevel = 0;
		savedRepairLevel = 0;

		dizzyArrowCdLevel = 0;
		savedDizzyArrowCdLevel = 0;

		dizzyArrowPowerLevel = 0;
		savedDizzyArrowPowerLevel = 0;

		poisonArrowCdLevel = 0;
		savedPoisonArrowCdLevel = 0;

		poisonArrowPowerLevel = 0;
		savedPoisonArrowPowerLevel = 0;

		buildLabLevel = 0;
		savedBuildLabLevel = 0;

		arrowPowerLevel = 0;
		savedArrowPowerLevel = 0;

		arrowOneNumLevel = 0;
		savedArrowOneNumLevel = 0;

		buildArrowTwoLevel = 0;
		savedBuildArrowTwoLevel = 0;

		arrowTwoNumLevel = 0;
		savedArrowTwoNumLevel = 0;

		buildMageLevel = 0;
		savedBuildMageLevel = 0;

		windMagicManLevel = 0;
		savedWindMagicManLevel = 0;

		windMagicLevel = 0;
		savedWindMagicLevel = 0;

		fireMagicManLevel = 0;
		savedFireMagicManLevel = 0;

		fireMagicLevel = 0;
		savedFireMagicLevel = 0;

		iceMagicManLevel = 0;
		savedIceMagicManLevel = 0;

		iceMagicLevel = 0;
		savedIceMagicLevel = 0;

		lightMagicManLevel = 0;
		savedLightMagicManLevel = 0;

		// These match the field initializers, so a reset state equals a fresh start.
		savedCastleHp = 1000;
		castleHp = 1000;

		savedGold = 3000;
		gold = 3000;

		savedFood = 600;
		food = 600;

		savedPeople = 1;
		people = 1;

		savedScore = 0;
		score = 0;

		savedStage = 1;
		stage = 1;

		// Logs both copies so the log shows they agree after the reset.
		logCurrentData();
		logSavedData();

		Logger.logError("=============>",
				"GameData: reset data:END*****************************************");
	}

	/**
	 * Checkpoints just gold and score; every other saved* field keeps its earlier value, so a
	 * later restoreSavedToCurrent returns the old levels and resources with the newer gold and
	 * score.
	 */
	public static void copyGoldAndScoreToSaved() {
		savedGold = gold;
		savedScore = score;
	}

	/**
	 * Copies every live level, resource and achievement counter into its saved* field, in memory
	 * only; saveToXml must follow to write them out. Derived stats and flags are not copied,
	 * because restoreSavedToCurrent rebuilds them from the levels.
	 */
	public static void backupCurrentToSaved() {
		savedCastleLevel = castleLevel;
		savedMoveLevel = moveLevel;
		savedPickLevel = pickLevel;
		savedForgeLevel = forgeLevel;
		savedRepairLevel = repairLevel;
		savedDizzyArrowCdLevel = dizzyArrowCdLevel;
		savedDizzyArrowPowerLevel = dizzyArrowPowerLevel;
		savedPoisonArrowCdLevel = poisonArrowCdLevel;
		savedPoisonArrowPowerLevel = poisonArrowPowerLevel;
		savedBuildLabLevel = buildLabLevel;
		savedArrowPowerLevel = arrowPowerLevel;
		savedArrowOneNumLevel = arrowOneNumLevel;
		savedBuildArrowTwoLevel = buildArrowTwoLevel;
		savedArrowTwoNumLevel = arrowTwoNumLevel;
		savedBuildMageLevel = buildMageLevel;
		savedWindMagicManLevel = windMagicManLevel;
		savedFireMagicManLevel = fireMagicManLevel;
		savedIceMagicManLevel = iceMagicManLevel;
		savedWindMagicLevel = windMagicLevel;
		savedFireMagicLevel = fireMagicLevel;
		savedIceMagicLevel = iceMagicLevel;
		savedLightMagicManLevel = lightMagicManLevel;

		// castleHp is checkpointed as it is, not castleMaxHp, which is derived.
		savedCastleHp = castleHp;
		savedGold = gold;
		savedFood = food;
		savedPeople = people;
		savedScore = score;
		savedStage = stage;

		savedAchivementKill = achivementKill;
		savedAchivementFire = achivementFire;
		savedAchivementIce = achivementIce;
		savedAchivementWind = achivementWind;
		savedAchivementLight = achivementLight;
		savedAchivementArrowNum = achivementTotalArrowNum;
		savedAchivementHitArrowNum = achivementHitArrowNum;

		logSavedData();
	}

	/**
	 * Returns every derived stat and unlock flag to its base value and clears the active-magic
	 * flags, isLoadingGame and the spare slots, without touching levels or resources. It exists so
	 * that recalculateDerived, which only sets flags to true, starts from a cleared state.
	 */
	private static void resetFlags() {

		isFireMagicActive = false;
		isIceMagicActive = false;
		isWindMagicActive = false;
		isLightMagicActive = false;

		hasCastleUpgrade = false;
		hasMoveUpgrade = false;
		moveTime = 5;
		pickTime = 200;

		hasForgeUpgrade = false;
		hasPickBonus = false;
		hasForge = false;
		hasForgeBuilt = false;

		hasRepairUpgrade = false;
		hasRepairBonus = false;
		repairSpeed = 0;

		hasDizzyUpgrade = false;
		dizzyArrowCdTime = 10000;
		hasDizzyArrow = false;
		dizzyArrowPower = 0;

		hasPoisonUpgrade = false;
		poisonArrowCdTime = 10000;
		hasPoisonArrow = false;
		poisonArrowPower = 0;
		hasBuildLab = false;
		hasBuildLabUpgrade = false;

		pickCount = 1;
		arrowPower = 50;
		// Set to 0 here, while recalculateDerived sets it to 1 + arrowOneNumLevel, so its value
		// depends on whether recalculation follows.
		arrowOneNum = 0;

		hasArrowTwoUpgrade = false;

		hasArrowTwoBuild = false;
		hasArrowTwo = false;
		arrowTwoNum = 0;

		hasBuildMageUpgrade = false;
		hasWindMagicMan = false;
		hasWindMageUpgrade = false;

		windMagicCdTime = 30000;
		windMagicPower = 4;
		hasWindMagic = false;

		hasFireMagicMan = false;
		hasFireMageUpgrade = false;
		fireMagicCdTime = 30000;
		fireMagicPower = 0;
		hasFireMagic = false;

		hasIceMagicMan = false;
		hasIceMageUpgrade = false;
		iceMagicCdTime = 30000;
		iceMagicPower = 0;
		hasIceMagic = false;

		lightMagicCdTime = 60000;
		hasLightMagic = false;
		hasLightMagicMan = false;

		hasAllMagesMax = false;

		// Cleared here, so any restore or full reset ends with isLoadingGame false.
		isLoadingGame = false;

		spareSlotA = 1;
		spareSlotB = 1;
		spareSlotC = 1;
	}

	/**
	 * Loads the checkpoint into play: clear flags, copy every saved* level, resource and counter
	 * into the live fields, then rebuild derived stats. Clearing first matters when the checkpoint
	 * has lower levels than the live state; for example if forgeLevel was 1 live and 0 in the
	 * checkpoint, hasForge would otherwise stay true.
	 */
	public static void restoreSavedToCurrent() {
		resetFlags();
		castleLevel = savedCastleLevel;
		moveLevel = savedMoveLevel;
		pickLevel = savedPickLevel;
		forgeLevel = savedForgeLevel;
		repairLevel = savedRepairLevel;
		dizzyArrowCdLevel = savedDizzyArrowCdLevel;
		dizzyArrowPowerLevel = savedDizzyArrowPowerLevel;
		poisonArrowCdLevel = savedPoisonArrowCdLevel;
		poisonArrowPowerLevel = savedPoisonArrowPowerLevel;
		buildLabLevel = savedBuildLabLevel;
		arrowPowerLevel = savedArrowPowerLevel;
		arrowOneNumLevel = savedArrowOneNumLevel;
		buildArrowTwoLevel = savedBuildArrowTwoLevel;
		arrowTwoNumLevel = savedArrowTwoNumLevel;
		buildMageLevel = savedBuildMageLevel;
		windMagicManLevel = savedWindMagicManLevel;
		fireMagicManLevel = savedFireMagicManLevel;
		iceMagicManLevel = savedIceMagicManLevel;
		windMagicLevel = savedWindMagicLevel;
		fireMagicLevel = savedFireMagicLevel;
		iceMagicLevel = savedIceMagicLevel;
		lightMagicManLevel = savedLightMagicManLevel;

		castleHp = savedCastleHp;
		gold = savedGold;
		food = savedFood;
		people = savedPeople;
		score = savedScore;
		stage = savedStage;

		achivementKill = savedAchivementKill;
		achivementFire = savedAchivementFire;
		achivementIce = savedAchivementIce;
		achivementWind = savedAchivementWind;
		achivementLight = savedAchivementLight;
		achivementTotalArrowNum = savedAchivementArrowNum;
		achivementHitArrowNum = savedAchivementHitArrowNum;

		logCurrentData();
		// Must run after the copies above, since it reads only the live level fields.
		recalculateDerived();
	}

	/**
	 * Reads only lastTime and the four boolean flags, always through the current-format getters
	 * and without the "ISE" check; saved* fields and levels are left untouched. getLong is called
	 * with no default argument.
	 */
	public static void readFlagsFromXml() {
		lastTime = IntCodec.getLong(context, "XML_LAST_TIME");
		isFirstPostFacebook = IntCodec.getBoolean(context,
				"XML_IS_FIRST_POST_FACEBOOK", true);
		isPostDialogShown = IntCodec.getBoolean(context,
				"XML_IS_POST_DIALONG_SHOW", true);
		isFirstTime = IntCodec.getBoolean(context, "XML_IS_FIRST_TIME", true);
		isGameSuccess = IntCodec.getBoolean(context, "V1.05_SUCCESS", false);
	}

	/**
	 * Fills the saved* fields and the persistent flags from stored entries; live fields are not
	 * changed, so restoreSavedToCurrent must run afterwards to put the loaded state into play.
	 * Both branches read the same keys with the same defaults and ranges; only the getter family
	 * differs.
	 */
	public static void readFromXml() {
		Logger.logError("dev",
				"readFromXML:BEGIN****************************************************");
		if (!IntCodec.getBoolean(context, "ISE", false)) {
			// First load: set the "ISE" flag, then read the legacy entries. An out-of-range level
			// resets all data and returns early; the flag is already set, so later reads take the
			// current entries that the next save writes.
			IntCodec.putBoolean(context, "ISE", true);
			lastTime = IntCodec.getLegacyLong(context, "XML_LAST_TIME");
			isFirstPostFacebook = IntCodec.getLegacyBoolean(context,
					"XML_IS_FIRST_POST_FACEBOOK", true);
			isPostDialogShown = IntCodec.getLegacyBoolean(context,
					"XML_IS_POST_DIALONG_SHOW", true);
			isFirstTime = IntCodec.getLegacyBoolean(context,
					"XML_IS_FIRST_TIME", true);
			isGameSuccess = IntCodec.getLegacyBoolean(context,
					"V1.05_SUCCESS", false);
			// Each level is checked right after it is read; the first one outside its range calls
			// resetData and returns, so later entries are not read and the closing logs are
			// skipped. The flags read above keep their loaded values in that case, since resetData
			// only sets the two post-dialog flags.
			savedCastleLevel = IntCodec.getLegacyInt(context,
					"XML_INCREASE_CASTLE_MAX_HP_LEVEL", 0);
			if (savedCastleLevel < 0 || savedCastleLevel > 40) {
				resetData();
				return;
			}
			savedMoveLevel = IntCodec.getLegacyInt(context,
					"XML_HAULER_SPEED_UP_LEVEL", 0);
			if (savedMoveLevel < 0 || savedMoveLevel > 5) {
				resetData();
				return;
			}
			savedPickLevel = IntCodec.getLegacyInt(context,
					"XML_RECRUIT_HAULER_CREW_LEVEL", 0);
			if (savedPickLevel < 0 || savedPickLevel > 25) {
				resetData();
				return;
			}
			savedForgeLevel = IntCodec.getLegacyInt(context,
					"XML_BUILD_FORGE_LEVEL", 0);
			if (savedForgeLevel < 0 || savedForgeLevel > 1) {
				resetData();
				return;
			}
			savedRepairLevel = IntCodec.getLegacyInt(context,
					"XML_RECRUIT_REPAIRMAN_LEVEL", 0);
			if (savedRepairLevel < 0 || savedRepairLevel > 40) {
				resetData();
				return;
			}
			savedDizzyArrowCdLevel = IntCodec.getLegacyInt(context,
					"XML_DEVELOP_PARALYSIS_ARROW_LEVEL", 0);
			if (savedDizzyArrowCdLevel < 0 || savedDizzyArrowCdLevel > 5) {
				resetData();
				return;
			}
			savedDizzyArrowPowerLevel = IntCodec.getLegacyInt(context,
					"XML_UPGRADE_PARALYSIS_ARROW_LEVEL", 0);
			if (savedDizzyArrowPowerLevel < 0 || savedDizzyArrowPowerLevel > 5) {
				resetData();
				return;
			}
			savedPoisonArrowCdLevel = IntCodec.getLegacyInt(context,
					"XML_DEVELOP_POISON_ARROW_LEVEL", 0);
			if (savedPoisonArrowCdLevel < 0 || savedPoisonArrowCdLevel > 5) {
				resetData();
				return;
			}
			savedPoisonArrowPowerLevel = IntCodec.getLegacyInt(context,
					"XML_UPGRADE_POISON_ARROW_LEVEL", 0);
			if (savedPoisonArrowPowerLevel < 0 || savedPoisonArrowPowerLevel > 5) {
				resetData();
				return;
			}
			savedBuildLabLevel = IntCodec.getLegacyInt(context,
					"XML_BUILD_LABORATORY_LEVEL", 0);
			if (savedBuildLabLevel < 0 || savedBuildLabLevel > 1) {
				resetData();
				return;
			}
			savedArrowPowerLevel = IntCodec.getLegacyInt(context,
					"XML_INCREASE_ARROW_POWER_LEVEL", 0);
			if (savedArrowPowerLevel < 0 || savedArrowPowerLevel > 25) {
				resetData();
				return;
			}
			savedArrowOneNumLevel = IntCodec.getLegacyInt(context,
					"XML_ADD_ARROW_LEVEL", 0);
			if (savedArrowOneNumLevel < 0 || savedArrowOneNumLevel > 2) {
				resetData();
				return;
			}
			savedBuildArrowTwoLevel = IntCodec.getLegacyInt(context,
					"XML_ADD_2ND_BALLISTA_LEVEL", 0);
			if (savedBuildArrowTwoLevel < 0 || savedBuildArrowTwoLevel > 1) {
				resetData();
				return;
			}
			savedArrowTwoNumLevel = IntCodec.getLegacyInt(context,
					"XML_ADD_ARROW_2_LEVEL", 0);
			if (savedArrowTwoNumLevel < 0 || savedArrowTwoNumLevel > 3) {
				resetData();
				return;
			}
			savedBuildMageLevel = IntCodec.getLegacyInt(context,
					"XML_BUILD_MAGE_GUILD_LEVEL", 0);
			if (savedBuildMageLevel < 0 || savedBuildMageLevel > 1) {
				resetData();
				return;
			}
			savedWindMagicManLevel = IntCodec.getLegacyInt(context,
					"XML_RECRUIT_WIND_MAGE_LEVEL", 0);
			if (savedWindMagicManLevel < 0 || savedWindMagicManLevel > 10) {
				resetData();
				return;
			}
			savedFireMagicManLevel = IntCodec.getLegacyInt(context,
					"XML_RECRUIT_FIRE_MAGE_LEVEL", 0);
			if (savedFireMagicManLevel < 0 || savedFireMagicManLevel > 10) {
				resetData();
				return;
			}
			savedIceMagicManLevel = IntCodec.getLegacyInt(context,
					"XML_RECRUIT_ICE_MAGE_LEVEL", 0);
			if (savedIceMagicManLevel < 0 || savedIceMagicManLevel > 10) {
				resetData();
				return;
			}
			savedWindMagicLevel = IntCodec.getLegacyInt(context,
					"XML_UPGRADE_WIND_MAGIC_LEVEL", 0);
			if (savedWindMagicLevel < 0 || savedWindMagicLevel > 5) {
				resetData();
				return;
			}
			savedFireMagicLevel = IntCodec.getLegacyInt(context,
					"XML_UPGRADE_FIRE_MAGIC_LEVEL", 0);
			if (savedFireMagicLevel < 0 || savedFireMagicLevel > 5) {
				resetData();
				return;
			}
			savedIceMagicLevel = IntCodec.getLegacyInt(context,
					"XML_UPGRADE_ICE_MAGIC_LEVEL", 0);
			if (savedIceMagicLevel < 0 || savedIceMagicLevel > 5) {
				resetData();
				return;
			}
			savedLightMagicManLevel = IntCodec.getLegacyInt(context,
					"XML_BUILD_ALTAR_OF_DARK_MAGE_LEVEL", 0);
			if (savedLightMagicManLevel < 0 || savedLightMagicManLevel > 1) {
				resetData();
				return;
			}
			// Resources and achievement counters are taken as read, with no range check; the
			// defaults match the field initializers.
			savedCastleHp = IntCodec.getLegacyInt(context, "XML_CASTLE_CURRENT_HP", 1000);
			savedGold = IntCodec.getLegacyInt(context, "XML_GOLD", 3000);
			savedFood = IntCodec.getLegacyInt(context, "XML_FOOD", 600);
			savedPeople = IntCodec.getLegacyInt(context, "XML_PEOPLE", 1);
			savedScore = IntCodec.getLegacyInt(context, "XML_SCORE", 0);
			savedStage = IntCodec.getLegacyInt(context, "XML_STAGE", 1);
			savedAchivementKill = IntCodec.getLegacyInt(context,
					"XML_ACHIVEMENT_KILL", 0);
			savedAchivementFire = IntCodec.getLegacyInt(context,
					"XML_ACHIVEMENT_FIRE", 0);
			savedAchivementIce = IntCodec.getLegacyInt(context,
					"XML_ACHIVEMENT_ICE", 0);
			savedAchivementWind = IntCodec.getLegacyInt(context,
					"XML_ACHIVEMENT_WIND", 0);
			savedAchivementLight = IntCodec.getLegacyInt(context,
					"XML_ACHIVEMENT_LIGHT", 0);
			savedAchivementArrowNum = IntCodec.getLegacyInt(context,
					"XML_ACHIVEMENT_ARROW_NUM", 0);
			savedAchivementHitArrowNum = IntCodec.getLegacyInt(context,
					"XML_ACHIVEMENT_ARROW_HIT_NUM", 0);
		} else {
			// Mirrors the branch above key for key and range for range; a change to a key, default
			// or limit has to be made in both branches.
			lastTime = IntCodec.getLong(context, "XML_LAST_TIME");
			isFirstPostFacebook = IntCodec.getBoolean(context,
					"XML_IS_FIRST_POST_FACEBOOK", true);
			isPostDialogShown = IntCodec.getBoolean(context,
					"XML_IS_POST_DIALONG_SHOW", true);
			isFirstTime = IntCodec.getBoolean(context, "XML_IS_FIRST_TIME", true);
			isGameSuccess = IntCodec.getBoolean(context, "V1.05_SUCCESS", false);
			savedCastleLevel = IntCodec.getInt(context,
					"XML_INCREASE_CASTLE_MAX_HP_LEVEL", 0);
			// Same bound as the first branch (0 to 40); keep them equal so a save reads the same
			// way whichever branch handles it.
			if (savedCastleLevel < 0 || savedCastleLevel > 40) {
				resetData();
				return;
			}
			savedMoveLevel = IntCodec.getInt(context,
					"XML_HAULER_SPEED_UP_LEVEL", 0);
			if (savedMoveLevel < 0 || savedMoveLevel > 5) {
				resetData();
				return;
			}
			savedPickLevel = IntCodec.getInt(context,
					"XML_RECRUIT_HAULER_CREW_LEVEL", 0);
			if (savedPickLevel < 0 || savedPickLevel > 25) {
				resetData();
				return;
			}
			savedForgeLevel = IntCodec.getInt(context,
					"XML_BUILD_FORGE_LEVEL", 0);
			if (savedForgeLevel < 0 || savedForgeLevel > 1) {
				resetData();
				return;
			}
			savedRepairLevel = IntCodec.getInt(context,
					"XML_RECRUIT_REPAIRMAN_LEVEL", 0);
			if (savedRepairLevel < 0 || savedRepairLevel > 40) {
				resetData();
				return;
			}
			savedDizzyArrowCdLevel = IntCodec.getInt(context,
					"XML_DEVELOP_PARALYSIS_ARROW_LEVEL", 0);
			if (savedDizzyArrowCdLevel < 0 || savedDizzyArrowCdLevel > 5) {
				resetData();
				return;
			}
			savedDizzyArrowPowerLevel = IntCodec.getInt(context,
					"XML_UPGRADE_PARALYSIS_ARROW_LEVEL", 0);
			if (savedDizzyArrowPowerLevel < 0 || savedDizzyArrowPowerLevel > 5) {
				resetData();
				return;
			}
			savedPoisonArrowCdLevel = IntCodec.getInt(context,
					"XML_DEVELOP_POISON_ARROW_LEVEL", 0);
			if (savedPoisonArrowCdLevel < 0 || savedPoisonArrowCdLevel > 5) {
				resetData();
				return;
			}
			savedPoisonArrowPowerLevel = IntCodec.getInt(context,
					"XML_UPGRADE_POISON_ARROW_LEVEL", 0);
			if (savedPoisonArrowPowerLevel < 0 || savedPoisonArrowPowerLevel > 5) {
				resetData();
				return;
			}
			savedBuildLabLevel = IntCodec.getInt(context,
					"XML_BUILD_LABORATORY_LEVEL", 0);
			if (savedBuildLabLevel < 0 || savedBuildLabLevel > 1) {
				resetData();
				return;
			}
			savedArrowPowerLevel = IntCodec.getInt(context,
					"XML_INCREASE_ARROW_POWER_LEVEL", 0);
			if (savedArrowPowerLevel < 0 || savedArrowPowerLevel > 25) {
				resetData();
				return;
			}
			savedArrowOneNumLevel = IntCodec.getInt(context,
					"XML_ADD_ARROW_LEVEL", 0);
			if (savedArrowOneNumLevel < 0 || savedArrowOneNumLevel > 2) {
				resetData();
				return;
			}
			savedBuildArrowTwoLevel = IntCodec.getInt(context,
					"XML_ADD_2ND_BALLISTA_LEVEL", 0);
			if (savedBuildArrowTwoLevel < 0 || savedBuildArrowTwoLevel > 1) {
				resetData();
				return;
			}
			savedArrowTwoNumLevel = IntCodec.getInt(context,
					"XML_ADD_ARROW_2_LEVEL", 0);
			if (savedArrowTwoNumLevel < 0 || savedArrowTwoNumLevel > 3) {
				resetData();
				return;
			}
			savedBuildMageLevel = IntCodec.getInt(context,
					"XML_BUILD_MAGE_GUILD_LEVEL", 0);
			if (savedBuildMageLevel < 0 || savedBuildMageLevel > 1) {
				resetData();
				return;
			}
			savedWindMagicManLevel = IntCodec.getInt(context,
					"XML_RECRUIT_WIND_MAGE_LEVEL", 0);
			if (savedWindMagicManLevel < 0 || savedWindMagicManLevel > 10) {
				resetData();
				return;
			}
			savedFireMagicManLevel = IntCodec.getInt(context,
					"XML_RECRUIT_FIRE_MAGE_LEVEL", 0);
			if (savedFireMagicManLevel < 0 || savedFireMagicManLevel > 10) {
				resetData();
				return;
			}
			savedIceMagicManLevel = IntCodec.getInt(context,
					"XML_RECRUIT_ICE_MAGE_LEVEL", 0);
			if (savedIceMagicManLevel < 0 || savedIceMagicManLevel > 10) {
				resetData();
				return;
			}
			savedWindMagicLevel = IntCodec.getInt(context,
					"XML_UPGRADE_WIND_MAGIC_LEVEL", 0);
			if (savedWindMagicLevel < 0 || savedWindMagicLevel > 5) {
				resetData();
				return;
			}
			savedFireMagicLevel = IntCodec.getInt(context,
					"XML_UPGRADE_FIRE_MAGIC_LEVEL", 0);
			if (savedFireMagicLevel < 0 || savedFireMagicLevel > 5) {
				resetData();
				return;
			}
			savedIceMagicLevel = IntCodec.getInt(context,
					"XML_UPGRADE_ICE_MAGIC_LEVEL", 0);
			if (savedIceMagicLevel < 0 || savedIceMagicLevel > 5) {
				resetData();
				return;
			}
			savedLightMagicManLevel = IntCodec.getInt(context,
					"XML_BUILD_ALTAR_OF_DARK_MAGE_LEVEL", 0);
			if (savedLightMagicManLevel < 0 || savedLightMagicManLevel > 1) {
				resetData();
				return;
			}
			// As in the first branch, these values are not range-checked.
			savedCastleHp = IntCodec.getInt(context, "XML_CASTLE_CURRENT_HP", 1000);
			savedGold = IntCodec.getInt(context, "XML_GOLD", 3000);
			savedFood = IntCodec.getInt(context, "XML_FOOD", 600);
			savedPeople = IntCodec.getInt(context, "XML_PEOPLE", 1);
			savedScore = IntCodec.getInt(context, "XML_SCORE", 0);
			savedStage = IntCodec.getInt(context, "XML_STAGE", 1);
			savedAchivementKill = IntCodec.getInt(context,
					"XML_ACHIVEMENT_KILL", 0);
			savedAchivementFire = IntCodec.getInt(context,
					"XML_ACHIVEMENT_FIRE", 0);
			savedAchivementIce = IntCodec.getInt(context,
					"XML_ACHIVEMENT_ICE", 0);
			savedAchivementWind = IntCodec.getInt(context,
					"XML_ACHIVEMENT_WIND", 0);
			savedAchivementLight = IntCodec.getInt(context,
					"XML_ACHIVEMENT_LIGHT", 0);
			savedAchivementArrowNum = IntCodec.getInt(context,
					"XML_ACHIVEMENT_ARROW_NUM", 0);
			savedAchivementHitArrowNum = IntCodec.getInt(context,
					"XML_ACHIVEMENT_ARROW_HIT_NUM", 0);
		}
		// Reached only when every level passed its check, since a failing check returns before
		// this point.
		Logger.logError("======>", "isFirstTime = " + isFirstTime);
		Logger.logError("======>", "isGameSuccess = " + isGameSuccess);
		Logger.logError("======>", "isFirstPost = " + isFirstPostFacebook);
		Logger.logError("======>", "isPostDialogShow = " + isPostDialogShown);
		Logger.logError("======>", "lastTime = " + lastTime);
		logSavedData();
		Logger.logError("dev",
				"readFromXML:END****************************************************");
	}

	/**
	 * Restores a fresh game in memory: resetData zeroes levels and resources in both copies,
	 * resetFlags clears flags and stats, and recalculateDerived rebuilds from the zero levels. The
	 * result has, for example, castleMaxHp 1000, arrowPower 50, arrowOneNum 1 and windMagicPower
	 * 4. Nothing is written until saveToXml runs.
	 */
	public static void resetAll() {
		resetData();
		resetFlags();
		recalculateDerived();
	}

	/**
	 * Must be called before any read or save method, since they all pass this static context to
	 * IntCodec.
	 */
	public static void setContext(Context con) {
		context = con;
	}

	/**
	 * Logs every saved* field through Logger.logError, one line each, between begin and end
	 * markers; it writes nothing.
	 */
	private static void logSavedData() {
		Logger.logError("======>",
				"Saved Data:BEGIN***********************************************");

		Logger.logError("======>", "castle_level_save = " + savedCastleLevel);
		Logger.logError("======>", "move_level_save = " + savedMoveLevel);
		Logger.logError("======>", "pick_level_save = " + savedPickLevel);
		Logger.logError("======>", "forge_level_save = " + savedForgeLevel);
		Logger.logError("======>", "repair_level_save = " + savedRepairLevel);
		Logger.logError("======>", "dizzy_arrow_cd_level_save = "
				+ savedDizzyArrowCdLevel);
		Logger.logError("======>", "dizzy_arrow_power_level_save = "
				+ savedDizzyArrowPowerLevel);
		Logger.logError("======>", "poison_arrow_cd_level_save = "
				+ savedPoisonArrowCdLevel);
		Logger.logError("======>", "poison_arrow_power_level_save = "
				+ savedPoisonArrowPowerLevel);
		Logger.logError("======>", "build_lab_level_save = " + savedBuildLabLevel);
		Logger.logError("======>", "arrow_power_level_save = "
				+ savedArrowPowerLevel);
		Logger.logError("======>", "arrow_one_num_level_save = "
				+ savedArrowOneNumLevel);
		Logger.logError("======>", "build_arrow_two_level_save = "
				+ savedBuildArrowTwoLevel);
		Logger.logError("======>", "arrow_two_number_level_save = "
				+ savedArrowTwoNumLevel);
		Logger.logError("======>", "build_mage_level_save = " + savedBuildMageLevel);
		Logger.logError("======>", "wind_magic_man_level_save = "
				+ savedWindMagicManLevel);
		Logger.logError("======>", "fire_magic_man_level_save = "
				+ savedFireMagicManLevel);
		Logger.logError("======>", "ice_magic_man_level_save = "
				+ savedIceMagicManLevel);
		Logger.logError("======>", "wind_magic_level_save = "
				+ savedWindMagicLevel);
		Logger.logError("======>", "fire_magic_level_save = "
				+ savedFireMagicLevel);
		Logger.logError("======>", "ice_magic_level_save = " + savedIceMagicLevel);
		Logger.logError("======>", "light_magic_man_level_save = "
				+ savedLightMagicManLevel);
		Logger.logError("======>", "castle_current_hp_save = " + savedCastleHp);
		Logger.logError("======>", "gold_save = " + savedGold);
		Logger.logError("======>", "food_save = " + savedFood);
		Logger.logError("======>", "people_save = " + savedPeople);
		Logger.logError("======>", "score_save = " + savedScore);
		Logger.logError("======>", "stage_save = " + savedStage);

		Logger.logError("======>", "achivement_kill_save = " + savedAchivementKill);
		Logger.logError("======>", "achivement_fire_save = " + savedAchivementFire);
		Logger.logError("======>", "achivement_ice_save = " + savedAchivementIce);
		Logger.logError("======>", "achivement_wind_save = " + savedAchivementWind);
		Logger.logError("======>", "achivement_light_save = " + savedAchivementLight);
		Logger.logError("======>", "achivement_total_arrow_num_save = "
				+ savedAchivementArrowNum);
		Logger.logError("======>", "achivement_hit_arrow_num_save = "
				+ savedAchivementHitArrowNum);

		Logger.logError("======>",
				"Saved Data:END***********************************************");
	}

	/**
	 * Logs the live levels, castle health, resources and achievement counters; derived stats are
	 * logged separately by recalculateDerived.
	 */
	private static void logCurrentData() {
		Logger.logError("======>",
				"Current Data:BEGIN***********************************************");

		Logger.logError("======>", "castle_level = " + castleLevel);
		Logger.logError("======>", "castle_current_hp = " + castleHp);
		Logger.logError("======>", "move_level = " + moveLevel);
		Logger.logError("======>", "pick_level = " + pickLevel);
		Logger.logError("======>", "forge_level = " + forgeLevel);
		Logger.logError("======>", "repair_level = " + repairLevel);
		Logger.logError("======>", "dizzy_arrow_cd_level = " + dizzyArrowCdLevel);
		Logger.logError("======>", "dizzy_arrow_power_level = "
				+ dizzyArrowPowerLevel);
		Logger.logError("======>", "poison_arrow_cd_level = "
				+ poisonArrowCdLevel);
		Logger.logError("======>", "poison_arrow_power_level = "
				+ poisonArrowPowerLevel);
		Logger.logError("======>", "build_lab_level = " + buildLabLevel);
		Logger.logError("======>", "arrow_power_level = " + arrowPowerLevel);
		Logger.logError("======>", "arrow_one_num_level = " + arrowOneNumLevel);
		Logger.logError("======>", "build_arrow_two_level = "
				+ buildArrowTwoLevel);
		Logger.logError("======>", "build_mage_level = " + buildMageLevel);
		Logger.logError("======>", "wind_magic_man_level = " + windMagicManLevel);
		Logger.logError("======>", "fire_magic_man_level = " + fireMagicManLevel);
		Logger.logError("======>", "ice_magic_man_level = " + iceMagicManLevel);
		Logger.logError("======>", "wind_magic_level = " + windMagicLevel);
		Logger.logError("======>", "fire_magic_level = " + fireMagicLevel);
		Logger.logError("======>", "ice_magic_level = " + iceMagicLevel);
		Logger.logError("======>", "light_magic_man_level = " + lightMagicManLevel);
		Logger.logError("======>", "gold = " + gold);
		Logger.logError("======>", "food = " + food);
		Logger.logError("======>", "people = " + people);
		Logger.logError("======>", "score = " + score);
		Logger.logError("======>", "stage = " + stage);

		Logger.logError("======>", "achivement_kill = " + achivementKill);
		Logger.logError("======>", "achivement_fire = " + achivementFire);
		Logger.logError("======>", "achivement_ice = " + achivementIce);
		Logger.logError("======>", "achivement_wind = " + achivementWind);
		Logger.logError("======>", "achivement_light = " + achivementLight);
		Logger.logError("======>", "achivement_total_arrow_num = "
				+ achivementTotalArrowNum);
		Logger.logError("======>", "achivement_hit_arrow_num = "
				+ achivementHitArrowNum);

		Logger.logError("======>",
				"Current Data:END***********************************************");
	}

	/**
	 * Writes just this one flag, right away, independent of saveToXml; the key must match the one
	 * readFromXml and readFlagsFromXml read.
	 */
	public static void saveFirstPostFacebook() {
		IntCodec.putBoolean(context, "XML_IS_FIRST_POST_FACEBOOK", isFirstPostFacebook);
	}

	/**
	 * Single-entry write of the post-dialog flag under the same misspelled key the readers use.
	 */
	public static void savePostDialogShown() {
		IntCodec.putBoolean(context, "XML_IS_POST_DIALONG_SHOW", isPostDialogShown);
	}

	/**
	 * The only method that writes lastTime; saveToXml leaves this entry alone, so changes to
	 * lastTime are lost unless this runs.
	 */
	public static void saveLastTime() {
		Logger.logError("=====>", "saveLastTime = " + lastTime);
		IntCodec.putLong(context, "XML_LAST_TIME", lastTime);
	}

	/**
	 * Writes the same key that saveToXml writes, so whichever runs last decides the stored value.
	 */
	public static void saveGameSuccess() {
		IntCodec.putBoolean(context, "V1.05_SUCCESS", isGameSuccess);
	}

	/**
	 * Shares its key with saveToXml, like saveGameSuccess, and lets the flag be stored without
	 * writing the whole checkpoint.
	 */
	public static void saveFirstTime() {
		IntCodec.putBoolean(context, "XML_IS_FIRST_TIME", isFirstTime);
	}
}
