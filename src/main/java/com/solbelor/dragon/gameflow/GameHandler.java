/*
 * Runs the game's screen-side actions on the handler's looper, with msg.what choosing one action.
 * An action may open another activity or service, reopen one of GameManager's dialogs, or rebuild
 * battle state for a menu return (8), a restored game (2000), a new game (3000) or training
 * (5000). Among the senders shown, GameManager.tick queues 300, 400, 600, 800 and 900,
 * GameScene.onRelease queues 700, and ResetClickListener queues 8, all through the static
 * GameManager.handler. The cases read and write static GameData fields and the manager's mode
 * objects, so the order of resets inside a case decides what the next tick sees. Unknown numbers
 * fall to default and are ignored.
 */
package com.solbelor.dragon.gameflow;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.solbelor.dragon.AchievementActivity;
import com.solbelor.dragon.GameActivity;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.enemy.ArcSpawner;
import com.solbelor.dragon.enemy.ChargingSpawner;
import com.solbelor.dragon.enemy.ChaserSpawner;
import com.solbelor.dragon.enemy.DescendSpawner;
import com.solbelor.dragon.enemy.DiveSpawner;
import com.solbelor.dragon.enemy.RunnerSpawner;
import com.solbelor.dragon.enemy.Spawners;
import com.solbelor.dragon.enemy.SwoopSpawner;
import com.solbelor.dragon.enemy.WalkerSpawner;
import com.solbelor.dragon.gamebox.DragonHighScore;
import com.solbelor.dragon.object.Background;
import com.solbelor.dragon.service.SaveDataService;
import com.solbelor.dragon.wave.WaveGenerator;
import com.solbelor.gamebox.GameBoxInfo;
import com.solbelor.gamebox.NameInputDialog;
import com.solbelor.util.LiteChecker;

final class GameHandler extends Handler {
    final GameManager manager;

    /**
     * The no-argument Handler constructor binds to the looper of the calling thread, which is
     * whichever thread runs the GameManager constructor.
     */
    GameHandler(final GameManager manager) {
        super();

        this.manager = manager;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            // Return to the menu, queued by the lite dialog's OK. Battle mode is set and
            // transitioning cleared, so tick stops reporting achievement progress. Gold and score
            // are copied to the saved snapshot before the scene enters state one.
            case 8:
                GameData.gameMode = 1;
                manager.transitioning = false;

                GameActivity.showAd();

                GameData.copyGoldAndScoreToSaved();
                manager.scene.setStateOne();
                break;
            case 10:
                // LiteChecker.useMarket picks either the store search or the web product page,
                // which is then opened with an ACTION_VIEW intent.
                Uri uriUrl = null;

                if (LiteChecker.useMarket) {
                    uriUrl =
                        Uri.parse("market://search?q=pub:\"Sample Studio Inc.\"");
                } else {
                    uriUrl =
                        Uri.parse("http://www.studio.example/product.html");
                }
                Intent launchBrowser =
                    new Intent(Intent.ACTION_VIEW, uriUrl);
                manager.activity.startActivity(launchBrowser);
                // isAwayFromGame is set after handing off to an outside screen (also for 12 and
                // 6000); onDrawStateThree draws nothing while it is set.
                GameData.isAwayFromGame = true;
                break;
            case 11:
                Intent highScore =
                    new Intent(manager.activity,
                        DragonHighScore.class);

                highScore
                    .putExtra(
                        "package_name",
                        GameBoxInfo
                            .getPackageName(manager.activity));
                manager.activity.startActivity(highScore);
                break;
            case 12:
                AchievementManager
                    .loadState(manager.activity);
                Intent intent =
                    new Intent(manager.activity,
                        AchievementActivity.class);
                manager.activity.startActivity(intent);
                GameData.isAwayFromGame = true;
                break;
            case 13:
                // Opens the name-entry dialog, passing msg.arg1 from the sender through unchanged.
                new NameInputDialog(manager.activity)
                    .showNameDialog(manager.activity,
                        msg.arg1);
                break;
            case 100:
                // Messages 100 to 800 each reuse one dialog instance built in the GameManager
                // constructor. A dialog that is already showing is dismissed before show is
                // called, so a repeated message closes and reopens the same dialog. Messages 100
                // and 200 also play the NO_UPGRADE sound.
                if (manager.upgradeFoodDialog.isShowing()) {
                    manager.upgradeFoodDialog.dismiss();
                }

                manager.upgradeFoodDialog.show();
                SoundPlayer.play(SoundPlayer.NO_UPGRADE);
                break;
            case 200:
                if (manager.upgradeConditionDialog.isShowing()) {
                    manager.upgradeConditionDialog.dismiss();
                }

                manager.upgradeConditionDialog.show();
                SoundPlayer.play(SoundPlayer.NO_UPGRADE);
                break;
            case 300:
                if (manager.gameOverDialog.isShowing()) {
                    manager.gameOverDialog.dismiss();
                }

                manager.gameOverDialog.show();
                break;
            case 400:
                // The success result is saved before its dialog opens, and music resumes along
                // with it.
                GameData.saveGameSuccess();
                if (manager.successDialog.isShowing()) {
                    manager.successDialog.dismiss();
                }
                manager.successDialog.show();
                MusicPlayer.resume();

                break;
            case 500:
                if (manager.newDialog.isShowing()) {
                    manager.newDialog.dismiss();
                }

                manager.newDialog.show();
                break;
            case 600:
                if (manager.foodDialog.isShowing()) {
                    manager.foodDialog.dismiss();
                }

                manager.foodDialog.show();
                break;
            case 700:
                if (manager.dayAddGoldDialog.isShowing()) {
                    manager.dayAddGoldDialog.dismiss();
                }

                manager.dayAddGoldDialog.show();
                break;
            case 777:
                // Starts SaveDataService with an intent that carries no extras.
                Intent service =
                    new Intent(manager.activity,
                        SaveDataService.class);
                manager.activity.startService(service);
                break;
            case 800:
                if (manager.facebookDialog.isShowing()) {
                    manager.facebookDialog.dismiss();
                }

                manager.facebookDialog.show();
                break;
            case 900:
                // Sent every tick: none shows once OK's return to the menu (8) is queued or done.
                if (manager.scene.isRunning() && !hasMessages(8)) {
                    manager.liteDialog.show();
                }
                break;
            case 1000:
                // Pauses only while the scene is running: the ad is hidden and the scene moves to
                // state three. There GameScene swaps in the pause layer if play was in battle
                // mode.
                if (manager.scene.isRunning()) {
                    GameActivity.hideAd();
                    manager.scene.setStateThree();
                }

                break;
            case 2000:
                // Reloads achievements and restores the saved snapshot. Beyond stage 1, the stage
                // goes back one and the game enters upgradeMode (mode 3) before battle resumes.
                AchievementManager.loadState(manager.activity);
                // From here on, ResultListener routes each achievement to the popup.
                AchievementManager
                    .setListenerAll(new ResultListener(manager));

                GameData.restoreSavedToCurrent();
                manager.upgradeMode.reset();

                // Go back one stage, or restart the first one
                if (GameData.stage > 1) {
                    // Example: stage 5 becomes 4 with mode 3, so the upgrade screen comes before
                    // battle. Stage 1 or lower becomes 1 with mode 1.
                    GameData.stage--;
                    GameData.gameMode = 3;
                } else {
                    GameData.stage = 1;
                    GameData.gameMode = 1;
                }
                GameData.spareSlotA = 1;

                Background
                    .init(1);
                manager.mainMode.restart();
                manager.mainMode.resetLevel();
                GameData.isLoadingGame = true;
                manager.mainMode.resetTimeline();
                manager.scene.setStateTwo();
                BitmapCache.recycleTempBitmaps();
                GameData.isTutorialActive = false;
                // Spawners are reset and then leveled to the stage chosen above, so they match the
                // stepped-back stage.
                Spawners.resetAll();
                Spawners.setLevel(GameData.stage);
                // With transitioning true, each battle-mode tick reports achievement progress and
                // updates the popup, which is cleared here.
                manager.transitioning = true;
                manager.achievements.reset();

                break;
            case 3000:
                // New game: achievement data is wiped rather than loaded as in 2000, and
                // EffectListener routes later achievements to the popup.
                AchievementManager
                    .resetData(manager.activity);
                AchievementManager
                    .setListenerAll(new EffectListener(manager));

                GameData.isGameSuccess = false;
                // resetAll runs before Background.init reads spareSlotA and before
                // Spawners.setLevel reads stage, so both see the reset values.
                GameData.resetAll();
                GameData.isTutorialActive = false;

                Spawners.resetAll();
                Background.init(GameData.spareSlotA);

                manager.upgradeMode.reset();
                manager.mainMode.restart();
                manager.mainMode.resetLevel();
                GameData.isLoadingGame = true;
                manager.mainMode.resetTimeline();
                manager.scene.setStateTwo();
                Spawners.setLevel(GameData.stage);
                BattleScene.endStage();
                manager.transitioning = true;
                // pendingReset makes the next battle-mode tick hide the ad. autoFire stays on
                // until tick sees an active wave count above zero.
                GameManager.pendingReset = true;
                manager.achievements.reset();
                manager.mainMode.autoFire = true;

                break;
            case 4000:
                GameActivity.showAd();
                manager.scene.setStateTwo();
                break;
            case 5000:
                // Training restores the saved snapshot and starts battle mode with
                // isTutorialActive set. transitioning is false, so tick reports no achievement
                // progress.
                GameData.restoreSavedToCurrent();
                manager.upgradeMode.reset();

                GameData.gameMode = 1;
                GameData.spareSlotA = 1;

                Background
                    .init(1);
                manager.mainMode.restart();
                manager.mainMode.resetLevel();
                GameData.isLoadingGame = true;
                GameData.isTutorialActive = true;
                Spawners.setLevel(GameData.stage);
                manager.transitioning = false;

                // Spawners end at level 1 with every spawner scaled down once (resetAll first, so
                // the cuts of an earlier training do not add up).
                Spawners.resetAll();
                Spawners.setLevel(1);
                ChaserSpawner.scaleDown();
                SwoopSpawner.scaleDown();
                DiveSpawner.scaleDown();
                RunnerSpawner.scaleDown();
                WalkerSpawner.scaleDown();
                ChargingSpawner.scaleDown();
                ArcSpawner.scaleDown();
                DescendSpawner.scaleDown();

                manager.achievements.reset();

                // Among the cases shown, only training resets WaveGenerator.
                WaveGenerator.reset();
                manager.mainMode.resetTimeline();
                manager.scene.setStateTwo();

                break;
            case 6000:
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.VIEW");
                Uri content_url =
                    Uri.parse("http://www.studio.example/gamebox/dragon_help.jpg");
                intent1.setData(content_url);
                // Targets the stock browser by component name; where it is not installed, any
                // app that views the page opens it.
                intent1.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
                try {
                    manager.activity.startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    intent1.setComponent(null);
                    manager.activity.startActivity(intent1);
                }
                GameData.isAwayFromGame = true;
                break;
            default:
                break;
        }
    }
}
