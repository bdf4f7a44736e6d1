/*
 * Loads the game's images into static fields that the rest of the program reads directly, decoding
 * each from app resources or assets and scaling most of them by Global.scaleX and Global.scaleY.
 * loadStartupBitmaps runs first: it stores the Context in appContext and loads the main screen,
 * the progress images and the fly_two frames, and recycleStartupBitmaps later frees the progress
 * images. loadGameBitmaps then decodes the rest in a fixed order, cutting frame sets and icons out
 * of larger sheets, recycling each sheet once its pieces are cut, and raising the shared loadStep
 * counter as sections finish. The remaining methods load or free single groups on demand, and
 * those without a Context parameter depend on appContext from the startup call.
 */
package com.solbelor.dragon.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.util.SpriteSheetLoader;

/**
 * Only static members, so there is one shared set of images per process; fields stay null (and the
 * preallocated arrays hold null slots) until the matching load method has run, and some recycle
 * methods leave fields pointing at recycled bitmaps.
 */
public final class BitmapCache
{

    public static Bitmap      trainingButton;
    public static Bitmap      blockOldBitmap;
    public static Bitmap      blockNewBitmap;
    public static Bitmap      castleBitmap;
    public static Bitmap      bottomBlockBitmap;
    public static Bitmap      forgeBitmap;
    public static Bitmap      magicEffectBitmap;
    public static Bitmap      attackBitmap1, attackBitmap2;
    public static Bitmap      dataBitmap;
    public static Bitmap      loadingBitmap;

    public static Typeface    gameTypeface;

    public static Bitmap      getCoinsButton, getCoinsPressedButton, facebookButton;

    public static BitmapDrawable dialogDrawable;
    public static Bitmap         dialogBitmap;
    public static Bitmap         gameOverBitmap;

    public static Bitmap         moreButton;

    /**
     * In each two-slot button array loaded in loadGameBitmaps, slot 0 is filled from the plain
     * resource and slot 1 from the matching _pressed resource.
     */
    public static Bitmap[]       newGameButtons     = new Bitmap[2];
    public static Bitmap[]       continueButtons    = new Bitmap[2];
    public static Bitmap[]       gameBoxButtons     = new Bitmap[2];
    public static Bitmap[]       helpButtons        = new Bitmap[2];
    public static Bitmap[]       achievementButtons = new Bitmap[2];
    public static Bitmap[]       trainButtons       = new Bitmap[2];
    public static Bitmap[]       quitButtons        = new Bitmap[2];
    public static Bitmap         pauseBg;
    public static Bitmap[]       resumeButtons      = new Bitmap[2];
    public static Bitmap[]       musicButtons       = new Bitmap[2];

    public static Bitmap         resultBg;
    public static Bitmap[]       stageNextButtons   = new Bitmap[2];
    public static Bitmap[]       submitButtons      = new Bitmap[2];

    public static Bitmap         stageBg;
    /**
     * Filled by loadScaledBitmapSeries, which receives the old array as its first argument; the
     * resulting length comes from that helper, not from a declaration here.
     */
    public static Bitmap[]       openFrames;
    public static Bitmap         achievementCupBitmap;

    /**
     * Built from boss1Frames together with an array of seven per-frame values; rebuilt by
     * reloadBoss1Frames and set to null by recycleBoss1Frames.
     */
    public static AnimFrame[]    boss1Animations;

    public static Bitmap         upgradeButtonPressed;
    public static Bitmap         weaponBg;
    public static Bitmap         skillSelectionBox;
    public static Bitmap         skillTreeBitmap;
    public static Bitmap         skillTreeHalf;
    public static Bitmap         skillTreeIcon01;
    public static Bitmap         skillTreeIcon02;
    public static Bitmap         skillTreeIcon03;
    public static Bitmap         skillTreeIcon04;
    public static Bitmap         skillTreeIcon05;
    public static Bitmap         skillTreeIcon06;
    public static Bitmap         skillTreeIcon07;
    public static Bitmap         skillTreeIcon08;
    public static Bitmap         skillTreeIcon09;
    public static Bitmap         skillTreeIcon10;
    public static Bitmap         skillTreeIcon11;
    public static Bitmap         skillTreeIcon12;
    public static Bitmap         skillTreeIcon13;
    public static Bitmap         skillTreeIcon14;
    public static Bitmap         skillTreeIcon15;
    public static Bitmap         skillTreeIcon16;

    public static Bitmap         nextButtonPressed;
    public static Bitmap         dieDragonBitmap;

    public static Bitmap[]       fireManFrames;
    public static Bitmap[]       iceManFrames;
    public static Bitmap[]       windManFrames;
    public static Bitmap[]       lightManFrames;
    public static Bitmap[]       flyOneFrames;
    public static Bitmap[]       flyTwoFrames;
    public static Bitmap[]       flyThreeFrames;
    public static Bitmap[]       flyFourFrames;
    public static Bitmap[]       waterDragon1Frames;
    public static Bitmap[]       waterDragon2Frames;
    public static Bitmap[]       waterDragon3Frames;
    public static Bitmap[]       waterDragon4Frames;

    public static Bitmap[]       crossBowFrames;

    public static Bitmap[]       boss1Frames;
    public static Bitmap[]       circleFrames;
    public static Bitmap[]       boss1Attack1Frames;
    /**
     * The fixed sizes 4, 3 and 5 match exactly the number of slots loadGameBitmaps copies into
     * each group. The slots hold the same Bitmap objects as boss1Attack1Frames or
     * boss1Attack3Frames rather than copies, so recycling a frame through one array also frees it
     * in the other.
     */
    public static Bitmap[]       boss1AttackGroupA  = new Bitmap[4];
    public static Bitmap[]       boss1AttackGroupB  = new Bitmap[3];
    public static Bitmap[]       boss1Attack2Frames;
    public static Bitmap[]       boss1Attack3Frames;
    public static Bitmap[]       boss1Attack3Group  = new Bitmap[5];
    /**
     * Holds frame 4 of the boss1_attack_3 sheet, the one frame left out of boss1Attack3Group.
     */
    public static Bitmap         boss1Attack3Extra;
    public static Bitmap[]       bossBloodFrames;
    public static Bitmap[]       bloodSmallFrames;

    public static Bitmap[]       attackFrames1;
    public static Bitmap[]       attackFrames2;
    public static Bitmap[]       attackFrames3;
    public static Bitmap[]       attackFrames4;
    public static Bitmap[]       attackFrames5;
    public static Bitmap[]       attackFrames6;
    public static Bitmap[]       attackFrames7;
    public static Bitmap[]       attackFrames8;
    public static Bitmap[]       attackFrames9;
    public static Bitmap[]       attackFrames10;
    public static Bitmap[]       attackFrames11;
    public static Bitmap[]       attackFrames12;
    public static Bitmap[]       attackFrames13;
    public static Bitmap[]       fogFrames;
    public static Bitmap[]       magicFrame1, magicFrame2, magicFrame3, magicFrame4;

    /**
     * Set by loadStartupBitmaps and read later by loadSuccessBitmap and reloadBoss1Frames, which
     * take no Context; both throw NullPointerException if called before it is set.
     */
    public static Context        appContext         = null;
    public static Bitmap[]       water1Frames;

    public static Bitmap         arrowBitmap;
    public static Bitmap         arrowFrame1, arrowFrame2, arrowFrame3;
    public static Bitmap         bloodBitmap;
    public static Bitmap         bloodFrame1, bloodFrame2;

    public static Bitmap         skillBitmap;
    public static Bitmap         skillFrameBitmap;

    public static Bitmap[]       foodFrames;

    public static Bitmap[]       bomanFrames;
    public static Bitmap[]       flagFrames;
    public static Bitmap[]       labManFrames;
    public static Bitmap[]       repairManFrames;
    public static Bitmap[]       pickFrames;
    public static Bitmap[]       lightFrames;
    public static Bitmap[]       fire1Frames;
    public static Bitmap[]       fire2Frames;
    public static Bitmap[]       fire3Frames;
    public static Bitmap[]       fire4Frames;
    public static Bitmap[]       fire5Frames;
    public static Bitmap[]       ice1Frames;

    public static Bitmap[]       ice2Frames;
    public static Bitmap[]       ice3Frames;
    public static Bitmap[]       ice4Frames;
    public static Bitmap[]       ice5Frames;
    public static Bitmap[]       windFrames;

    public static Bitmap         skillIcon1;
    public static Bitmap         skillIcon2;
    public static Bitmap         skillIcon3;
    public static Bitmap         skillIcon4;
    public static Bitmap         skillIcon5;
    public static Bitmap         skillIcon6;
    public static Bitmap         skillIcon11;
    public static Bitmap         skillIcon12;
    public static Bitmap         skillIcon9;
    public static Bitmap         skillIcon10;
    public static Bitmap         skillIcon7;
    public static Bitmap         skillIcon8;
    public static Bitmap         skillIcon13;
    public static Bitmap         skillIcon14;

    public static Bitmap[]       numberFrames;

    public static Bitmap         mainScreen;

    /**
     * progressBgCache, progressCache and progressCacheThree are loaded at startup and recycled by
     * recycleStartupBitmaps, which does not clear these fields.
     */
    public static Bitmap         progressBgCache;
    public static Bitmap         progressCache;
    public static Bitmap         progressCacheThree;
    public static Bitmap         progressBar;
    public static Bitmap         progressBarFill;
    public static Bitmap         progressBarBg;

    public static Bitmap         bossWordBitmap;

    public static Bitmap         successBitmap;

    // Loading progress counter, advanced as each group of bitmaps is loaded
    public static Integer        loadStep           = new Integer(0);

    /**
     * Scaling reads Global.scaleX and Global.scaleY at call time, so they need their final values
     * before this runs; the same holds for loadGameBitmaps.
     */
    public static void loadStartupBitmaps(Context ctx)
    {
        // Kept for the later methods that take no Context parameter.
        appContext = ctx;
        Resources res = ctx.getResources();

        // ////////////////////////////////////////////////////////////
        mainScreen = BitmapUtils.loadScaledBitmapById(R.drawable.main, res, Global.scaleX,
                Global.scaleY);
        // The paired System.gc calls after each large decode ask the VM to reclaim memory freed by
        // earlier steps before the next decode starts; the VM may treat them as hints only. The
        // same pattern repeats throughout the file.
        System.gc();
        System.gc();

        // ////////////////////////////////////////////////////////////
        progressBgCache = BitmapUtils.loadScaledBitmapById(R.drawable.progress_bg, res, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        // ////////////////////////////////////////////////////////////
        progressCache = BitmapUtils.loadScaledBitmapById(R.drawable.progress, res, Global.scaleX,
                Global.scaleY);
        progressCacheThree = BitmapUtils.loadScaledBitmapById(R.drawable.progress_three, res, Global.scaleX,
                Global.scaleY);

        // fly_two is cut into 6 frames here rather than in loadGameBitmaps with the other fly
        // sheets, and recycleStartupBitmaps keeps it, so these frames stay usable after the
        // startup images are freed.
        flyTwoFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fly_two, 6, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        // ////////////////////////////////////////////////////////////
    }

    /**
     * The three fields still point at the recycled bitmaps after this, so nothing may draw them
     * afterwards. mainScreen and flyTwoFrames are kept.
     */
    public static void recycleStartupBitmaps()
    {
        BitmapUtils.recycleBitmap(progressBgCache);
        BitmapUtils.recycleBitmap(progressCache);
        BitmapUtils.recycleBitmap(progressCacheThree);

        System.gc();
    }

    // / ////////////////////////////////////////////////////////////////////
    public static void loadGameBitmaps(Context ctx)
    {
        // Sheets decoded with BitmapFactory in this method are cut into frames and then recycled
        // within the same call, so every crop or split from a sheet must come before that sheet's
        // recycleBitmap call. loadStep rises in steps as sections finish; starting from 0, one
        // full call adds 77.
        Resources res = ctx.getResources();

        // The field's current value is passed in along with the resource id, so the helper
        // receives any bitmap left from an earlier call; the menu buttons further down pass null
        // instead.
        dialogBitmap = BitmapUtils.getOrDecodeBitmap(dialogBitmap, R.drawable.dialog, res, true);
        // The drawable wraps the same Bitmap object just decoded, so it has to be rebuilt whenever
        // dialogBitmap is replaced or recycled.
        dialogDrawable = new BitmapDrawable(dialogBitmap);
        gameOverBitmap = BitmapUtils.getOrDecodeBitmap(gameOverBitmap, R.drawable.game_over, res, true);

        System.gc();
        System.gc();

        // ///////////////////////////////////////////////////////////
        facebookButton = BitmapUtils.loadScaledBitmapById(R.drawable.facebook_button, res, Global.scaleX,
                Global.scaleY);
        trainingButton = BitmapUtils.loadScaledBitmapById(R.drawable.trainning, res, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // Loaded by a name prefix and a count of 5 rather than by resource id, with the old array
        // passed in.
        openFrames = BitmapUtils.loadScaledBitmapSeries(openFrames, ctx, "open", 5, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        getCoinsButton = BitmapUtils.loadScaledBitmapById(R.drawable.getcoins, res, Global.scaleX,
                Global.scaleY);
        getCoinsPressedButton = BitmapUtils.loadScaledBitmapById(R.drawable.getcoins_pressed, res, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // First progress step, 0 to 4 on a first call. The later increments are 4, 5, 4, 8, 13, 6,
        // 4, 12, 7 and 10, bringing the total to 77.
        loadStep += 4;

        // ////////////////////////////////////////////////////////////
        newGameButtons[0] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.new_game_button, res, true);
        newGameButtons[1] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.new_game_button_pressed, res, true);

        continueButtons[0] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.continue_button, res, true);
        continueButtons[1] = BitmapUtils.loadBitmap(R.drawable.continue_button_pressed, res);

        gameBoxButtons[0] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.game_box_button, res, true);
        gameBoxButtons[1] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.game_box_button_pressed, res, true);
        System.gc();
        System.gc();

        // ////////////////////////////////////////////////////////////
        helpButtons[0] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.help_button, res, true);
        helpButtons[1] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.help_button_pressed, res, true);

        achievementButtons[0] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.achivement_button, res, true);
        achievementButtons[1] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.achivement_button_pressed, res, true);

        trainButtons[0] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.train_button, res, true);
        trainButtons[1] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.train_button_pressed, res, true);

        moreButton = BitmapUtils.loadBitmap(R.drawable.more, res);
        System.gc();
        System.gc();

        // ////////////////////////////////////////////////////////////

        pauseBg = BitmapUtils.getOrDecodeBitmap(null, R.drawable.pause_bg, res, true);

        System.gc();
        System.gc();

        quitButtons[0] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.quit_button, res, true);
        quitButtons[1] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.quit_button_pressed, res, true);
        resumeButtons[0] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.resume_button, res, true);
        resumeButtons[1] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.resume_button_pressed, res, true);

        // Slot 1 gets music_off and slot 0 music_on, so this pair follows an on/off order instead
        // of the plain/pressed order of the other button arrays.
        musicButtons[1] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.music_off, res, true);
        musicButtons[0] = BitmapUtils.getOrDecodeBitmap(null, R.drawable.music_on, res, true);
        System.gc();
        System.gc();
        // ////////////////////////////////////////////////////////////
        resultBg = BitmapUtils.loadScaledBitmap(resultBg, R.drawable.result_bg, res, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        stageBg = BitmapUtils.loadScaledBitmap(stageBg, R.drawable.stage_bg, res, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        stageNextButtons[0] = BitmapUtils.loadScaledBitmap(stageNextButtons[0], R.drawable.stage_next_button, res,
                Global.scaleX, Global.scaleY);
        stageNextButtons[1] = BitmapUtils.loadScaledBitmap(stageNextButtons[1], R.drawable.stage_next_button_pressed,
                res, Global.scaleX, Global.scaleY);

        submitButtons[0] = BitmapUtils.loadScaledBitmap(submitButtons[0], R.drawable.submit_button, res,
                Global.scaleX, Global.scaleY);

        submitButtons[1] = BitmapUtils.loadScaledBitmap(submitButtons[1], R.drawable.submit_button_pressed, res,
                Global.scaleX, Global.scaleY);
        System.gc();
        System.gc();

        // //////////////////////////////////////////////////////////////////

        loadStep += 4;

        upgradeButtonPressed = BitmapUtils.loadScaledBitmap(upgradeButtonPressed, R.drawable.upgrade_button_pressed,
                res, Global.scaleX, Global.scaleY);
        nextButtonPressed = BitmapUtils.loadScaledBitmap(nextButtonPressed, R.drawable.next_button_pressed, res,
                Global.scaleX, Global.scaleY);
        System.gc();
        System.gc();

        weaponBg = BitmapUtils.loadScaledBitmap(weaponBg, R.drawable.weapon_bg, res, Global.scaleX,
                Global.scaleY);

        // getOrDecodeBitmap takes no scale arguments, unlike the loadScaledBitmap call for
        // weaponBg just above; every getOrDecodeBitmap call in this file passes true as its last
        // argument.
        skillSelectionBox = BitmapUtils.getOrDecodeBitmap(skillSelectionBox, R.drawable.skill_selection_box, res, true);
        System.gc();
        System.gc();

        // The full skill tree sheet is kept only long enough to crop skillTreeHalf and the sixteen
        // icons; it is recycled at the end of this block while the field still references it.
        skillTreeBitmap = BitmapUtils.getOrDecodeBitmap(skillTreeBitmap, R.drawable.skill_tree, res, true);
        System.gc();
        System.gc();

        // Top half of the sheet at full width, with the height halved by integer division, so a
        // sheet 491 pixels tall would give 245 rows starting from the top.
        skillTreeHalf = BitmapUtils.cropBitmap(skillTreeHalf, skillTreeBitmap, 0, 0, skillTreeBitmap.getWidth(),
                skillTreeBitmap.getHeight() / 2);
        System.gc();
        System.gc();

        // Each call crops from 245 px below the y it is given: skillTreeIcon01 takes a 62×32
        // region at x 387, y 245, and skillTreeIcon06 a 97×68 region spanning x 159 to 255 and y
        // 280 to 347.
        skillTreeIcon01 = cropSkillTree(387, 0, 62, 32);
        skillTreeIcon02 = cropSkillTree(387, 35, 62, 32);

        skillTreeIcon03 = cropSkillTree(0, 0, 62, 32);
        skillTreeIcon04 = cropSkillTree(97, 0, 159, 32);

        skillTreeIcon05 = cropSkillTree(0, 35, 159, 32);
        skillTreeIcon06 = cropSkillTree(159, 35, 97, 68);
        skillTreeIcon07 = cropSkillTree(256, 35, 97, 32);
        skillTreeIcon08 = cropSkillTree(256, 70, 97, 32);

        skillTreeIcon09 = cropSkillTree(0, 70, 159, 69);
        skillTreeIcon10 = cropSkillTree(159, 105, 97, 32);
        skillTreeIcon11 = cropSkillTree(256, 105, 97, 32);

        skillTreeIcon12 = cropSkillTree(0, 140, 159, 102);
        skillTreeIcon13 = cropSkillTree(159, 140, 97, 32);
        skillTreeIcon14 = cropSkillTree(159, 175, 97, 32);
        skillTreeIcon15 = cropSkillTree(159, 210, 97, 32);
        skillTreeIcon16 = cropSkillTree(256, 140, 97, 102);

        // Must stay after the last cropSkillTree call, because once the sheet is recycled
        // cropSkillTree returns null and any icon cropped later would be left null.
        BitmapUtils.recycleBitmap(skillTreeBitmap);

        System.gc();
        System.gc();

        // ///////////////////////////////////////////////////////////
        flyOneFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fly_one, 7, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        flyThreeFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fly_three, 7, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        flyFourFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fly_four, 7, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // Running total after this line on a first call: 13.
        loadStep += 5;

        waterDragon1Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.water_dragon_1, 6, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        waterDragon2Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.water_dragon_2, 6, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        waterDragon3Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.water_dragon_3, 6, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        waterDragon4Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.water_dragon_4, 6, Global.scaleX,
                Global.scaleY);

        System.gc();
        System.gc();

        // ////////////////////////////////////////////////////////////

        castleBitmap = BitmapUtils.loadScaledBitmapById(R.drawable.castle, res, Global.scaleX,
                Global.scaleY);

        blockOldBitmap = BitmapUtils.loadScaledBitmapById(R.drawable.block_old, res, Global.scaleX,
                Global.scaleY);
        blockNewBitmap = BitmapUtils.loadScaledBitmapById(R.drawable.block_new, res, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        bottomBlockBitmap = BitmapUtils.loadScaledBitmapById(R.drawable.bottom_block, res, Global.scaleX,
                Global.scaleY);

        // ////////////////////////////////////////////////////////////
        bomanFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.boman, 5, Global.scaleX,
                Global.scaleY);

        flagFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.flag, 6, Global.scaleX, Global.scaleY);
        System.gc();
        System.gc();

        labManFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.lab_man, 3, Global.scaleX,
                Global.scaleY);

        repairManFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.repair_man, 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // Like openFrames, the pick, water1, wind and boss1 sets come from name-based series loads
        // rather than from sprite sheet resource ids.
        pickFrames = BitmapUtils.loadScaledBitmapSeries(pickFrames, ctx, "pick", 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // ////////////////////////////////////////////////////////////

        forgeBitmap = BitmapUtils.loadScaledBitmapById(R.drawable.forge, res, Global.scaleX,
                Global.scaleY);

        // ////////////////////////////////////////////////////////////
        dieDragonBitmap = BitmapUtils.loadScaledBitmapById(R.drawable.die_dragon, res, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // ////////////////////////////////////////////////////////////

        fireManFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fire_man, 3, Global.scaleX,
                Global.scaleY);
        iceManFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.ice_man, 3, Global.scaleX,
                Global.scaleY);
        windManFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.wind_man, 3, Global.scaleX,
                Global.scaleY);
        lightManFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.light_man, 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // ////////////////////////////////////////////////////////////
        foodFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.food, 1, Global.scaleX, Global.scaleY);

        System.gc();
        System.gc();
        // /////////////////////////////////////////////////////////////

        // /////////////////////////////////////////////////////////////
        loadStep += 4;

        // The raw sheet is decoded only when the field is null or recycled. Both attack sheets are
        // recycled again at the end of this block, so a second call to loadGameBitmaps finds them
        // recycled and decodes them afresh.
        if ((attackBitmap1 == null) || attackBitmap1.isRecycled())
        {
            attackBitmap1 = BitmapFactory.decodeResource(res, R.drawable.attack1);
            System.gc();
            System.gc();
        }
        if ((attackBitmap2 == null) || attackBitmap2.isRecycled())
        {
            attackBitmap2 = BitmapFactory.decodeResource(res, R.drawable.attack2);
            System.gc();
            System.gc();
        }

        // Each frame set is cut from an unscaled sheet and then scaled. The width and height
        // passed to scaleBitmaps repeat the cell size given to splitBitmap (26×26 here), and the
        // crop coordinates refer to the decoded sheet before Global.scaleX and Global.scaleY
        // apply.
        attackFrames1 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap1, 4, 0, 0, 26, 26, 4), 26, 26, Global.scaleX,
                Global.scaleY);

        attackFrames2 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap1, 2, 104, 0, 26, 26, 2), 26, 26, Global.scaleX,
                Global.scaleY);

        attackFrames3 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap2, 6, 0, 70, 92, 52, 6), 92, 52, Global.scaleX,
                Global.scaleY);

        attackFrames4 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap1, 5, 0, 57, 42, 32, 5), 42, 32, Global.scaleX,
                Global.scaleY);

        attackFrames5 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap1, 2, 168, 57, 42, 32, 2), 42, 32, Global.scaleX,
                Global.scaleY);

        attackFrames6 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap1, 4, 0, 26, 32, 31, 4), 32, 31, Global.scaleX,
                Global.scaleY);

        attackFrames7 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap1, 2, 96, 26, 32, 31, 2), 32, 31, Global.scaleX,
                Global.scaleY);

        attackFrames8 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap2, 4, 0, 0, 49, 27, 4), 49, 27, Global.scaleX,
                Global.scaleY);

        attackFrames9 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap2, 2, 147, 0, 49, 27, 2), 49, 27, Global.scaleX,
                Global.scaleY);

        attackFrames10 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap1, 5, 0, 57, 42, 32, 5), 42, 32, Global.scaleX,
                Global.scaleY);

        attackFrames11 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap1, 2, 168, 57, 42, 32, 2), 42, 32, Global.scaleX,
                Global.scaleY);

        attackFrames12 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap2, 5, 4, 121, 48, 44, 5), 48, 44, Global.scaleX,
                Global.scaleY);

        attackFrames13 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(attackBitmap2, 5, 196, 121, 48, 44, 2), 48, 44, Global.scaleX,
                Global.scaleY);

        // Both source sheets are freed only after all thirteen attack frame sets have been cut;
        // moving any split below this point would read from a recycled bitmap.
        BitmapUtils.recycleBitmap(attackBitmap1);
        BitmapUtils.recycleBitmap(attackBitmap2);
        System.gc();
        System.gc();

        // /////////////////////////////////////////////////////////////////////
        loadStep += 8;
        // time to Load Step=17+8=25;
        loadStep += 13;

        // Progress stands at 38 on a first call, after the +8 and +13 just above.
        crossBowFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.cross_bow, 14, Global.scaleX,
                Global.scaleY);
        fogFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fog, 5, Global.scaleX, Global.scaleY);
        System.gc();
        System.gc();

        // Uses the same decode-if-missing pattern as the attack sheets; magicEffectBitmap is
        // recycled once the magic frame sets are cut, so each call decodes it again.
        if ((magicEffectBitmap == null) || magicEffectBitmap.isRecycled())
        {
            magicEffectBitmap = BitmapFactory.decodeResource(res, R.drawable.magic_effect);
            System.gc();
            System.gc();
        }

        magicFrame1 = magicFrame2 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(magicEffectBitmap, 4, 0, 0, 64, 64, 5), 64, 64, Global.scaleX,
                Global.scaleY);
        // Across the magic sets the rows start at y 0, 64, 128 and 192, one 64-pixel cell height
        // apart, and every cell is 64×64.
        magicFrame2 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(magicEffectBitmap, 4, 0, 64, 64, 64, 4), 64, 64, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        magicFrame3 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(magicEffectBitmap, 4, 0, 128, 64, 64, 4), 64, 64, Global.scaleX,
                Global.scaleY);
        magicFrame4 = BitmapUtils.scaleBitmaps(
                BitmapUtils.splitBitmap(magicEffectBitmap, 4, 0, 192, 64, 64, 4), 64, 64, Global.scaleX,
                Global.scaleY);

        System.gc();
        System.gc();
        BitmapUtils.recycleBitmap(magicEffectBitmap);
        System.gc();
        System.gc();

        // ///////////////////////////////////////////////////////////
        loadStep += 6;

        // Progress stands at 44 on a first call.
        dataBitmap = BitmapUtils.loadScaledBitmapById(R.drawable.data, res, Global.scaleX, Global.scaleY);
        System.gc();
        System.gc();

        water1Frames = BitmapUtils.loadScaledBitmapSeries(water1Frames, ctx, "water1", 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // //////////////////////////////////////////////////////
        if ((arrowBitmap == null) || arrowBitmap.isRecycled())
        {
            arrowBitmap = BitmapFactory.decodeResource(res, R.drawable.arrow);
            System.gc();
            System.gc();
        }

        // The three arrow frames are 60×9 strips stacked at y 0, 9 and 18 of the arrow sheet; each
        // is cropped first, then scaled using the same 60×9 source size.
        arrowFrame1 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, arrowBitmap, 0, 0, 60, 9), 60, 9,
                Global.scaleX, Global.scaleY);
        arrowFrame2 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, arrowBitmap, 0, 9, 60, 9), 60, 9,
                Global.scaleX, Global.scaleY);
        arrowFrame3 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, arrowBitmap, 0, 18, 60, 9), 60, 9,
                Global.scaleX, Global.scaleY);
        BitmapUtils.recycleBitmap(arrowBitmap);
        System.gc();
        System.gc();

        // /////////////////////////////////////////////////////////////////////
        if ((bloodBitmap == null) || bloodBitmap.isRecycled())
        {
            bloodBitmap = BitmapFactory.decodeResource(res, R.drawable.blood);
            System.gc();
            System.gc();
        }

        // bloodFrame1 takes the 50×6 strip starting at y 7 and bloodFrame2 the one at y 0, so the
        // numbering runs opposite to the order on the sheet.
        bloodFrame1 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, bloodBitmap, 0, 7, 50, 6), 50, 6,
                Global.scaleX, Global.scaleY);
        bloodFrame2 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, bloodBitmap, 0, 0, 50, 6), 50, 6,
                Global.scaleX, Global.scaleY);
        BitmapUtils.recycleBitmap(bloodBitmap);
        System.gc();
        System.gc();

        // ///////////////////////////////////////////////////////////////

        if ((skillBitmap == null) || skillBitmap.isRecycled())
        {
            skillBitmap = BitmapFactory.decodeResource(res, R.drawable.skill);
            System.gc();
            System.gc();
        }

        // The skill sheet is read as a grid of 54×52 cells: x steps of 54 from 0 to 324 give seven
        // columns, and y 0 or 52 gives two rows. Icons are numbered from the right, so skillIcon1
        // is the top cell of the column at x 324 and skillIcon13 the top cell of the column at x
        // 0.
        skillIcon1 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 324, 0, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon2 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 324, 52, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon3 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 270, 0, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon4 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 270, 52, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon5 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 216, 0, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon6 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 216, 52, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        System.gc();
        System.gc();
        skillIcon7 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 162, 0, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon8 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 162, 52, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon9 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 108, 0, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon10 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 108, 52, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);

        skillIcon11 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 54, 0, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon12 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 54, 52, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon13 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 0, 0, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);
        skillIcon14 = BitmapUtils.scaleBitmap(BitmapUtils.cropBitmap(null, skillBitmap, 0, 52, 54, 52), 54, 52,
                Global.scaleX, Global.scaleY);

        System.gc();
        System.gc();
        // Recycled only after all fourteen icons have been cropped from it.
        BitmapUtils.recycleBitmap(skillBitmap);
        System.gc();
        System.gc();

        skillFrameBitmap = BitmapUtils.loadScaledBitmapById(R.drawable.skill_frame, res, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // //////////////////////////////////////////////////////////////

        loadStep += 4;
        // Progress stands at 48 on a first call.
        lightFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.light, 4, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // fire_1, fire_2, ice_1 and ice_2 are split with a count of 1, while the fire and ice
        // sheets numbered 3 to 5 are split into 3.
        fire1Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fire_1, 1, Global.scaleX,
                Global.scaleY);
        fire2Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fire_2, 1, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        fire3Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fire_3, 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        fire4Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fire_4, 3, Global.scaleX,
                Global.scaleY);
        fire5Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.fire_5, 3, Global.scaleX,
                Global.scaleY);

        System.gc();
        System.gc();

        ice1Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.ice_1, 1, Global.scaleX,
                Global.scaleY);
        ice2Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.ice_2, 1, Global.scaleX,
                Global.scaleY);
        ice3Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.ice_3, 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        ice4Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.ice_4, 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        ice5Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.ice_5, 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        windFrames = BitmapUtils.loadScaledBitmapSeries(windFrames, ctx, "wind", 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // ///////////////////////////////////////////////////////////

        loadStep += 12;
        // Progress stands at 60 on a first call, after the +12 above.
        circleFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.circle, 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // reloadBoss1Frames repeats this exact series load and animation build, so a change to the
        // prefix, the count of 7 or the per-frame array has to be made in both places.
        boss1Frames = BitmapUtils.loadScaledBitmapSeries(boss1Frames, ctx, "boss1", 7, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // The seven values line up with the seven boss1 images loaded just above.
        boss1Animations = AnimFrames.createFrames(boss1Frames, new int[] { 2, 2, 2, 2, 3, 3, 2, });

        boss1Attack1Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.boss1_attack_1, 6, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        // GroupA takes frames 0 to 3 and GroupB frames 3 to 5 of boss1_attack_1, so frame 3 sits
        // in both groups. These indexes need splitBitmaps to return at least 6 frames, or an
        // ArrayIndexOutOfBoundsException ends the load here.
        boss1AttackGroupA[0] = boss1Attack1Frames[0];
        boss1AttackGroupA[1] = boss1Attack1Frames[1];
        boss1AttackGroupA[2] = boss1Attack1Frames[2];
        boss1AttackGroupA[3] = boss1Attack1Frames[3];

        boss1AttackGroupB[0] = boss1Attack1Frames[3];
        boss1AttackGroupB[1] = boss1Attack1Frames[4];
        boss1AttackGroupB[2] = boss1Attack1Frames[5];

        // ///////////////////////////////////////////////////////////
        boss1Attack2Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.boss1_attack_2, 3, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        boss1Attack3Frames = SpriteSheetLoader.splitBitmaps(res, R.drawable.boss1_attack_3, 6, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();
        // Frames 0 to 3 and 5 fill the five-slot group, and frame 4 is kept apart in
        // boss1Attack3Extra.
        boss1Attack3Group[0] = boss1Attack3Frames[0];
        boss1Attack3Group[1] = boss1Attack3Frames[1];
        boss1Attack3Group[2] = boss1Attack3Frames[2];
        boss1Attack3Group[3] = boss1Attack3Frames[3];
        boss1Attack3Group[4] = boss1Attack3Frames[5];

        boss1Attack3Extra = boss1Attack3Frames[4];
        System.gc();
        System.gc();
        // ////////////////////////////////////////////////////////////
        bossBloodFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.boss_blood, 6, Global.scaleX,
                Global.scaleY);
        // These 6-frame blood sets come from their own sheets and are separate from bloodFrame1
        // and bloodFrame2, which were cropped from the blood sheet.
        bloodSmallFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.blood_small, 6, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        // Progress stands at 67 on a first call.
        loadStep += 7;

        numberFrames = SpriteSheetLoader.splitBitmaps(res, R.drawable.number, 10, Global.scaleX,
                Global.scaleY);

        bossWordBitmap = BitmapUtils.loadScaledBitmapById(R.drawable.boss_word, res, Global.scaleX,
                Global.scaleY);
        System.gc();
        System.gc();

        achievementCupBitmap = BitmapUtils.loadScaledBitmap(achievementCupBitmap, R.drawable.achivement_cup, res,
                Global.scaleX, Global.scaleY);
        System.gc();
        System.gc();
        // /////////////////////////////////////////////////////////////
        loadingBitmap = BitmapUtils.loadScaledDefaultBitmap(loadingBitmap, res, Global.scaleX, Global.scaleY);
        System.gc();
        System.gc();

        // Loads a.ttf from the app's assets; Typeface.createFromAsset throws a RuntimeException if
        // the asset is not found, which would end this method before the final loadStep increase.
        gameTypeface = Typeface.createFromAsset(ctx.getAssets(), "a.ttf");

        // Final step: 67 + 10 = 77 on a first call. Nothing in this class resets loadStep, so a
        // later call continues from the previous total.
        loadStep += 10;
        System.gc();
        System.gc();
    }

    /**
     * Frees the three progress bar bitmaps and then clears the fields, so later code sees null
     * instead of a recycled bitmap.
     */
    public static void recycleTempBitmaps()
    {
        BitmapUtils.recycleBitmap(progressBar);
        BitmapUtils.recycleBitmap(progressBarFill);
        BitmapUtils.recycleBitmap(progressBarBg);

        // Clearing the fields here differs from recycleStartupBitmaps, which leaves its fields
        // pointing at recycled bitmaps.
        progressBar = null;
        progressBarFill = null;
        progressBarBg = null;

        System.gc();
        System.gc();

    }

    // ///////////////////////////////////////////////////////////////////////////////
    // Skill tree icons sit 245 px below their given row in the skill tree sheet
    private static Bitmap cropSkillTree(int left, int up, int width, int height)
    {
        // Returns null once skillTreeBitmap is recycled, so any icon requested after
        // loadGameBitmaps frees the sheet comes back null.
        if (!skillTreeBitmap.isRecycled() && (skillTreeBitmap != null))
        {
            return BitmapUtils.cropBitmap(null, skillTreeBitmap, left, up + 245, width, height);
        } else
        {
            return null;
        }
    }

    /**
     * Relies on appContext from loadStartupBitmaps, and passes the current successBitmap so the
     * helper receives whatever an earlier load left there.
     */
    public static void loadSuccessBitmap()
    {
        Resources res = appContext.getResources();
        successBitmap = BitmapUtils.getOrDecodeBitmap(successBitmap, R.drawable.success, res, true);
    }

    public static void recycleSuccessBitmap()
    {
        BitmapUtils.recycleBitmap(successBitmap);
        // Cleared after recycling so the next loadSuccessBitmap passes null to the helper rather
        // than a recycled bitmap.
        successBitmap = null;

        System.gc();
        System.gc();
    }

    /**
     * Restores the boss frames and their animation after recycleBoss1Frames; it uses appContext
     * because no Context is passed in.
     */
    public static void reloadBoss1Frames()
    {
        // The old array goes in as the first argument, as in loadGameBitmaps; after
        // recycleBoss1Frames that value is null.
        boss1Frames = BitmapUtils.loadScaledBitmapSeries(boss1Frames, appContext, "boss1", 7, Global.scaleX,
                Global.scaleY);
        // Rebuilt because recycleBoss1Frames cleared boss1Animations along with the frames; the
        // per-frame array matches the one used in loadGameBitmaps.
        boss1Animations = AnimFrames.createFrames(boss1Frames, new int[] { 2, 2, 2, 2, 3, 3, 2, });
    }

    /**
     * Precondition: boss1Frames must be non-null, since the for-each loop throws
     * NullPointerException otherwise, for example on a second call with no reloadBoss1Frames in
     * between.
     */
    public static void recycleBoss1Frames()
    {
        for (Bitmap bitmap : boss1Frames)
        {
            BitmapUtils.recycleBitmap(bitmap);
            System.gc();
            System.gc();
        }
        // Both fields are cleared so nothing keeps drawing the recycled frames until
        // reloadBoss1Frames rebuilds them.
        boss1Animations = null;
        boss1Frames = null;
    }
}
