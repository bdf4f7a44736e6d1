/*
 * Runs one game session. GameScene calls tick on each run step, draw from its play and pause draw
 * hooks, and the touch methods for input, and each of these routes by the static GameData.gameMode
 * to BattleScene, WaveResultScreen or SpriteHolder. tick also applies the rules that move between
 * modes, such as castle loss, the food cost at the end of a wave, success and the lite cut-off. It
 * queues dialog messages through the static handler, which GameHandler handles on its looper. The
 * constructor builds every dialog once and installs a new GameHandler as the shared handler, so
 * the newest GameManager receives all messages.
 */
package com.solbelor.dragon.gameflow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.GameActivity;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.dragon.achievement.AchievementPopup;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.dialog.DayAddGoldDialog;
import com.solbelor.dragon.dialog.FacebookAddGoldDialog;
import com.solbelor.dragon.dialog.FoodDialog;
import com.solbelor.dragon.dialog.GameOverDialog;
import com.solbelor.dragon.dialog.NewDialog;
import com.solbelor.dragon.dialog.SuccessDialog;
import com.solbelor.dragon.dialog.UpgradeConditionDialog;
import com.solbelor.dragon.dialog.UpgradeFoodDialog;
import com.solbelor.dragon.upgrade.SpriteHolder;
import com.solbelor.dragon.wave.WaveResultScreen;
import com.solbelor.util.LiteChecker;

/**
 * GameData.gameMode picks the mode that ticks, draws and takes touches: 1 battle, 2 wave
 * result (resultMode), 3 upgradeMode, 5 after success, 6 after castle or food loss.
 */
public final class GameManager {
    /**
     * Mode objects for upgrades (mode 3), battle (modes 1, 5 and 6) and wave results (mode 2).
     * GameHandler and GameScene reach them directly.
     */
    protected SpriteHolder upgradeMode;
    protected BattleScene mainMode;
    protected WaveResultScreen resultMode;
    GameActivity activity;
    GameScene scene;
    /**
     * Set true by messages 2000 and 3000, and false at construction and after 8 and 5000. While it
     * is true, each battle tick reports achievement progress and updates the popup.
     */
    boolean transitioning;
    AchievementPopup achievements;
    UpgradeFoodDialog upgradeFoodDialog;
    UpgradeConditionDialog upgradeConditionDialog;
    FoodDialog foodDialog;
    NewDialog newDialog;
    SuccessDialog successDialog;
    GameOverDialog gameOverDialog;
    FacebookAddGoldDialog facebookDialog;
    DayAddGoldDialog dayAddGoldDialog;

    /**
     * Shown by message 900; its OK button queues message 8.
     */
    Dialog liteDialog;

    /**
     * Set by message 3000; the next battle-mode tick hides the ad and clears it.
     */
    public static boolean pendingReset = false;

    /**
     * Each GameManager constructor replaces this, so messages sent through it reach the newest
     * manager.
     */
    public static Handler handler;

    public GameManager(final Context context, final GameScene scene) {
        this.transitioning = false;
        this.achievements = new AchievementPopup();
        this.scene = scene;
        // The context must be a GameActivity, or this cast throws ClassCastException.
        this.activity = (GameActivity) context;

        this.upgradeFoodDialog = new UpgradeFoodDialog(context);
        this.upgradeConditionDialog = new UpgradeConditionDialog(context);
        this.foodDialog = new FoodDialog(context);
        this.newDialog = new NewDialog(context);
        this.successDialog = new SuccessDialog(context);
        this.gameOverDialog = new GameOverDialog(context);
        this.facebookDialog = new FacebookAddGoldDialog(context);
        this.dayAddGoldDialog = new DayAddGoldDialog(context);

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(R.string.lite_title);
        b.setMessage(R.string.lite_content);
        b.setPositiveButton(context.getString(R.string.ok),
            new ResetClickListener(this));
        liteDialog = b.create();

        // Creating the handler here means this constructor must run on a thread with a Looper. It
        // must also run before anything sends through GameManager.handler.
        handler = new GameHandler(this);

        this.upgradeMode = new SpriteHolder();
        this.mainMode = new BattleScene();
        this.resultMode = new WaveResultScreen();
    }

    public final void tick() {
        /* Castle destroyed: the game is lost */

        if (GameData.castleHp <= 0) {
            // HP is clamped to 0. Message 300 is sent only on the tick that first switches to mode
            // 6, so gameOverDialog is not reopened every tick.
            GameData.castleHp = 0;

            if (GameData.gameMode != 6) {
                handler.sendEmptyMessage(300);
            }

            GameData.gameMode = 6;
        }

        switch (GameData.gameMode) {
            case 1:
                if (pendingReset) {
                    GameActivity.hideAd();

                    GameActivity.hideAdDelayed();

                    pendingReset = false;
                }

                waveCheck: {
                    // When mainMode.gameOver is set, the wave is settled here. The labelled block
                    // lets the lite branch skip everything below it, including mainMode.update, so
                    // the battle halts while message 900 is resent each tick.
                    if (mainMode.gameOver) {
                        // Lite version: show the lite dialog instead of the wave result
                        if (LiteChecker.isLite()
                            && (GameData.stage == 16)) {
                            handler.sendEmptyMessage(900);
                            break waveCheck;
                        }

                        GameData.gameMode = 2;

                        // Food cost is 15 per person, and bottomRightValue is 50 times that. With
                        // 4 people, topRightValue is 60, bottomRightValue 3000, and food drops by
                        // 60.
                        WaveResultScreen.bottomRightValue = WaveResultScreen.topRightValue =
                            15 * GameData.people;

                        WaveResultScreen.bottomRightValue *= 50;
                        GameData.food -= WaveResultScreen.topRightValue;

                        // Running out of food clamps it to 0, queues the food dialog (600) and
                        // overrides the mode 2 just set with mode 6.
                        if (GameData.food <= 0) {
                            GameData.food = 0;

                            handler.sendEmptyMessage(600);
                            GameData.gameMode = 6;
                        }

                        WaveResultScreen.needsRedraw = true;
                        mainMode.remaining -= 1;

                        if (GameData.isPostDialogShown) {
                            handler.sendEmptyMessage(800);
                        }
                    }

                    // Mode 5 leaves case 1 on later ticks, so message 400 is sent once.
                    // mainMode.update still runs in this tick even after the mode changes to 2, 5
                    // or 6.
                    if (GameData.isGameSuccess) {
                        handler.sendEmptyMessage(400);
                        GameData.gameMode = 5;
                    }

                    // Any active count turns autoFire off; only message 3000, among the shown
                    // code, turns it back on.
                    if (this.mainMode.waveState.activeCount > 0) {
                        this.mainMode.autoFire = false;
                    }

                    mainMode.update();
                }

                if (transitioning) {
                    // Stars come from the hit rate in integer percent, and later checks overwrite
                    // earlier ones. Both counts must be non-zero, which also keeps the division
                    // from dividing by zero. Example: 150 hits of 200 arrows gives 75, which at
                    // stage 40 earns star 1. A rate of 72 at stage 70 skips star 1 but earns star
                    // 2, and 80 at stage 90 ends at star 3.
                    int star = 0;

                    if (GameData.achivementHitArrowNum != 0 && GameData.achivementTotalArrowNum != 0) {
                        int hit_rate = 100 * GameData.achivementHitArrowNum
                            / GameData.achivementTotalArrowNum;
                        if ((GameData.stage >= 33) && (hit_rate >= 75)) {
                            star = 1;
                        }
                        if ((GameData.stage >= 65) && (hit_rate >= 70)) {
                            star = 2;
                        }
                        if ((GameData.stage >= 81) && (hit_rate >= 70)) {
                            star = 3;
                        }
                    }
                    AchievementManager.onProgressAll(GameData.achivementKill,
                        star,
                        GameData.achivementFire,
                        GameData.achivementIce,
                        GameData.achivementWind,
                        GameData.achivementLight);
                    achievements.update();
                }

                break;
            case 2:
                if (GameActivity.isAdShowing()) {
                    GameActivity.showAd();
                }
                break;
            case 3:
                if (GameActivity.isAdShowing()) {
                    GameActivity.showAd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps each multiple of 16 from 16 to 128 to BattleScene.startStage(stage / 16): 16 gives 1,
     * 48 gives 3, 128 gives 8. Any other stage does nothing.
     */
    public static void selectStage(final int stage) {
        switch (stage) {
            case 16:
                BattleScene.startStage(1);
                break;
            case 32:
                BattleScene.startStage(2);
                break;
            case 48:
                BattleScene.startStage(3);
                break;
            case 64:
                BattleScene.startStage(4);
                break;
            case 80:
                BattleScene.startStage(5);
                break;
            case 96:
                BattleScene.startStage(6);
                break;
            case 112:
                BattleScene.startStage(7);
                break;
            case 128:
                BattleScene.startStage(8);
                break;
        }
    }

    /**
     * Modes 2 and 3 draw their screen first and the battle HUD over it. The achievement popup is
     * drawn only in mode 1, modes 5 and 6 draw the battle scene alone, and any other mode draws
     * nothing.
     */
    public final void draw(final Canvas canvas) {
        switch (GameData.gameMode) {
            case 1:

                this.mainMode.draw(canvas);
                this.achievements.draw(canvas);
                break;
            case 2:

                this.resultMode.draw(canvas);
                this.mainMode.drawHud(canvas);
                break;
            case 3:

                this.upgradeMode.draw(canvas);
                this.mainMode.drawHud(canvas);
                break;
            case 5:

                this.mainMode.draw(canvas);
                break;
            case 6:

                this.mainMode.draw(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * Touches are ignored in modes 5, 6 and any mode not listed.
     */
    public final void onTouchDown(final int x, final int y) {
        switch (GameData.gameMode) {
            case 1:
                this.mainMode.onTouchDown(x, y);
                break;
            case 2:
                this.resultMode.onTouch(x, y);
                break;
            case 3:
                this.upgradeMode.onTouch(x, y);
                break;
            default:
                break;
        }
    }

    /**
     * GameScene passes the drag power as x and the aim angle as y, so in mode 1 the battle scene
     * receives those values.
     */
    public final void onTouchUp(final int x, final float y) {
        switch (GameData.gameMode) {
            case 1:
                this.mainMode.onTouchUp(x, y);
                break;
            case 2:

                // In mode 2, any release counts as a click on the result screen and clears the
                // achievement popup.
                this.resultMode.onClick();
                this.achievements.reset();

                break;
            case 3:
                this.upgradeMode.onTouchUp();

                if (this.upgradeMode.finished) {
                    // Closing the upgrades returns to battle; finished is cleared so the next touch
                    // does not restart the battle again.
                    GameData.gameMode = 1;
                    this.upgradeMode.finished = false;
                    this.mainMode.restart();
                    this.mainMode.resetTimeline();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Fires on every drag step GameScene forwards in state two, whatever the game mode.
     */
    public final void onDrag(final int power, final float angle) {
        this.mainMode.fire(power, angle);
    }
}
