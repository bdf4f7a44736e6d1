/*
 * Connects the framework scene to one GameManager. onRelease builds the manager and opens state
 * one, onRun ticks it, and the state draw hooks render the menu, the game-over overlay or the
 * manager's current mode. In state two, touches become drag aiming, turned into a power from 0 to
 * 200 and an angle in radians for BattleScene. While GameData.isGameOver is set, taps advance an
 * overlay of images instead. nextState and the setState overrides tie MenuScreen's main and pause
 * layers, the ad and GameData.isInPlay to the framework's state number. nextState from state one
 * ends the process.
 */
package com.solbelor.dragon.gameflow;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.solbelor.age.framework.scene.AbsGameScene;
import com.solbelor.age.sprite.SceneManager;
import com.solbelor.age.sprite.TouchEvent;
import com.solbelor.dragon.GameActivity;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.battle.BattleFlags;
import com.solbelor.dragon.battle.MenuScreen;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.util.Logger;
import com.solbelor.gamebox.AnalyticsTracker;
import com.solbelor.age.bitmap.BitmapUtils;

public final class GameScene extends AbsGameScene {
    /**
     * Cleared on entering state two and set once onLoad resumes music, so music resumes once per
     * entry into play.
     */
    public static boolean musicResumed = false;
    /**
     * Built in onRelease and null before then, so onRun, the draw hooks and touches need onRelease
     * to have run first.
     */
    private GameManager controller;
    private MenuScreen introLayer;
    /**
     * count steps through the three game-over images; ready is set when the fourth tap closes
     * them.
     */
    private BattleFlags swipeCounter;

    protected Point touchStart;
    protected Point touchCurrent;
    /**
     * Minimum drag length, in touch pixels, before the aim angle changes.
     */
    protected final int dragThreshold;
    /**
     * power is the drag length capped at 200; angle is in radians, positive for upward drags.
     */
    protected int power;
    protected float angle;

    public GameScene(final GameActivity activity) {
        super(activity);

        this.controller = null;
        this.introLayer = null;
        this.swipeCounter = null;
        this.touchStart = new Point();
        this.touchCurrent = new Point();
        this.dragThreshold = 15;
        this.power = 0;
        this.angle = 0.0f;
    }

    @Override
    public final void onRelease() {
        // Creating the manager also replaces GameManager.handler, so message 700 below reaches
        // this manager's handler.
        this.controller = new GameManager(this.activity, this);
        this.swipeCounter = new BattleFlags();
        this.introLayer = new MenuScreen();
        setStateOne();

        long now = System.currentTimeMillis();
        Logger.logError("=====>", "current = " + now + "  last = "
            + GameData.lastTime);
        Logger.logError("=====>", "current - GameData.lastTime = "
            + (now - GameData.lastTime));
        // At most once a day: show the daily gold dialog
        if (!GameData.isFirstTime
            && (now - GameData.lastTime) >= 86400000L) {
            // lastTime is saved only when the dialog is queued, so the 86 400 000 ms (24 h) gap
            // counts from the last showing. Message 700 opens dayAddGoldDialog after 1 s.
            GameData.lastTime = now;
            // Example: a gap of 25 hours is 90 000 000 ms, which passes the check. On a first run
            // the dialog is never queued, whatever the gap.
            GameData.saveLastTime();
            GameManager.handler.sendEmptyMessageDelayed(700, 1000L);
        }
    }

    @Override
    public final void onLoad() {
        if (!musicResumed) {
            MusicPlayer.resume();
            musicResumed = true;
        }
    }

    @Override
    public final void onRun() {
        this.controller.tick();
    }

    @Override
    public final void onDrawStateOne(final Canvas canvas) {
        // While the overlay is up it replaces the menu. Counts 1 to 3 each draw one cached image
        // at the origin, and count 0 draws nothing.
        if (!GameData.isGameOver) {
            MenuScreen.draw(canvas);
        } else {
            switch (this.swipeCounter.count) {
                case 1:
                    canvas.drawBitmap(BitmapCache.progressBgCache, 0.0F, 0.0F,
                        null);
                    break;
                case 2:
                    canvas.drawBitmap(BitmapCache.progressCache, 0.0F, 0.0F,
                        null);
                    break;
                case 3:
                    canvas.drawBitmap(BitmapCache.progressCacheThree, 0.0F,
                        0.0F, null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onDrawStateTwo(final Canvas canvas) {
        this.controller.draw(canvas);
    }

    @Override
    public final void onDrawStateThree(final Canvas canvas) {
        if (!GameData.isAwayFromGame) {
            this.controller.draw(canvas);

            SceneManager.draw(canvas);
        }
    }

    @Override
    public final void onTouch(final MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // SceneManager receives every touch unless the game-over overlay is up; the drag handling
        // below runs either way.
        if (!GameData.isGameOver) {
            SceneManager.dispatchTouch(new TouchEvent(event.getAction(), x, y));
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only state two records the drag start and passes the press to the manager.
                if (this.state == 2) {
                    this.touchStart.set(x, y);
                    this.controller.onTouchDown(x, y);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (this.state != 2) {
                    return;
                }

                this.touchCurrent.set(x, y);

                // Aim angle follows the drag direction once the drag is long enough
                if ((int) Math.sqrt(Math.pow(
                    Math.abs(this.touchCurrent.x - this.touchStart.x), 2.0D)
                    + Math.pow(
                        Math.abs(this.touchCurrent.y - this.touchStart.y), 2.0D)) > dragThreshold) {
                    // Screen y grows downward, so the sign is flipped to make upward drags
                    // positive. A drag with no rightward part snaps to π/2 if it goes up and to
                    // -π/2 otherwise. Example: from (100,100) to (130,60), dx is 30, dy is -40 and
                    // the length is 50, so the angle is -asin(-0.8), about 0.93 rad.
                    if (this.touchCurrent.x <= this.touchStart.x) {
                        if (this.touchCurrent.y < this.touchStart.y) {
                            this.angle = (float) (Math.PI / 2D);
                        } else {
                            this.angle = (float) (-Math.PI / 2D);
                        }
                    } else {
                        this.angle = (float) (-Math
                            .asin((this.touchCurrent.y - this.touchStart.y)
                                / Math.sqrt(Math
                                    .pow(Math.abs(this.touchCurrent.x
                                        - this.touchStart.x), 2.0D)
                                    + Math.pow(Math
                                        .abs(this.touchCurrent.y
                                            - this.touchStart.y), 2.0D))));
                    }
                }

                // Power is measured on every move, even below the threshold, and capped at 200;
                // the example above gives 50.
                this.power = ((int) Math.sqrt(Math.pow(
                    Math.abs(this.touchStart.x - this.touchCurrent.x), 2.0D)
                    + Math.pow(
                        Math.abs(this.touchStart.y - this.touchCurrent.y), 2.0D)))
                    * 1;

                if (this.power > 200) {
                    this.power = 200;
                }

                // On each move the battle scene's speed is set before it fires.
                this.controller.mainMode.setSpeed(this.power);
                this.controller.onDrag(this.power, this.angle);
                break;

            case MotionEvent.ACTION_UP:
                if (this.state == 2) {
                    // The last move's power and angle go in as onTouchUp's x and y.
                    this.controller.onTouchUp(this.power, this.angle);
                }

                // Each tap advances the overlay images; the fourth tap closes them
                if (GameData.isGameOver) {
                    BattleFlags swipeCounter = this.swipeCounter;

                    // A count outside 0 to 4 is reset to 0 first. Taps 1 to 3 select the images
                    // onDrawStateOne draws, and tap 4 sets ready, clears isGameOver, resets the
                    // count and recycles the temporary bitmaps.
                    if (swipeCounter.count < 0 || swipeCounter.count > 4) {
                        swipeCounter.count = 0;
                    }
                    swipeCounter.count += 1;
                    if (swipeCounter.count >= 4) {
                        swipeCounter.ready = true;
                        GameData.isGameOver = false;
                        swipeCounter.count = 0;
                        BitmapCache.recycleTempBitmaps();
                    }
                }

                break;
        }
    }

    @Override
    public final void nextState() {
        // From state 1 the app exits. State 2 pauses only in battle mode, state 3 resumes play
        // with the ad shown, and state 4 returns to state one.
        switch (this.state) {
            case 1:
                AnalyticsTracker.getInstance();
                // The session summary reads like L5-C120-M300-P4-R1-H80-AP2-AN1-FB0-V4 for stage
                // 5, gold 120, food 300, and so on. The FB value is 1 when isFirstPostFacebook is
                // false.
                AnalyticsTracker.endSession(
                    BitmapCache.appContext,
                    new StringBuilder().append("L").append(GameData.stage)
                        .append("-C").append(GameData.gold).append("-M")
                        .append(GameData.food).append("-P")
                        .append(GameData.people).append("-R")
                        .append(GameData.repairLevel).append("-H")
                        .append(GameData.castleHp).append("-AP")
                        .append(GameData.arrowPowerLevel).append("-AN")
                        .append(GameData.arrowOneNumLevel).append("-FB")
                        .append(!GameData.isFirstPostFacebook ? 1 : 0)
                        .append("-V4").toString());
                // The process ends before any pause could start the save service.
                AchievementManager.flushPendingSaves(BitmapCache.appContext);
                this.activity.exit();
                BitmapUtils.recycleBitmap(BitmapCache.loadingBitmap);

                System.exit(0);

                break;

            case 2:
                if (GameData.gameMode == 1) {
                    setStateThree();
                    GameActivity.hideAd();
                }

                break;
            case 3:
                setStateTwo();
                GameActivity.showAd();
                break;
            case 4:
                setStateOne();
                break;
        }
    }

    @Override
    public final void setStateOne() {
        // The main layer is shown and the pause layer hidden before the framework switches state.
        MenuScreen.mainLayer.setVisible(true);
        MenuScreen.pauseLayer.setVisible(false);
        super.setStateOne();
    }

    @Override
    public final void setStateTwo() {
        // Entering play sets isInPlay and clears musicResumed, so the next onLoad resumes music
        // again.
        super.setStateTwo();
        GameData.isInPlay = true;
        musicResumed = false;
        MenuScreen.pauseLayer.setVisible(false);
        MenuScreen.mainLayer.setVisible(false);
    }

    @Override
    public final void setStateThree() {
        // The layers are swapped only when coming from play in battle mode; isInPlay is false in
        // state three on every path.
        if (this.state == 2 && GameData.gameMode == 1) {
            MenuScreen.mainLayer.setVisible(false);
            MenuScreen.pauseLayer.setVisible(true);
        }

        GameData.isInPlay = false;

        super.setStateThree();
    }
}
