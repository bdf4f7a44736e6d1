/*
 * Launcher activity. initView makes the window full screen, fills Global and draws the loading
 * screen with a RenderThread on a plain SurfaceView. The loading thread then calls isLoaded, which
 * runs load, and startGame, which opens GameActivity. onLoadFinished stops the renderer and frees
 * the startup bitmaps. initGlobal and load are static so GameActivity can repeat them.
 */
package com.solbelor.dragon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.age.framework.AbsLoadingActivity;
import com.solbelor.age.framework.global.Global;
import com.solbelor.database.WeaponDb;
import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.battle.MenuScreen;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.gameflow.RenderThread;
import com.solbelor.gamebox.AnalyticsTracker;

/**
 * Launcher: shows StatusBar on its own surface while the game loads, then starts GameActivity.
 */
public final class FirstPage extends AbsLoadingActivity {
    private RenderThread statusThread;

    @Override
    protected void initView() {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Global must hold the scale factors before the loading screen computes any scaled
        // position.
        initGlobal(this);

        SurfaceView view = new SurfaceView(this);
        setContentView(view);
        statusThread = new RenderThread(view.getHolder());
        statusThread.start();
        // Drawing runs on its own thread alongside the loading thread; onLoadFinished calls stop
        // on the same object.
        new Thread(statusThread).start();

        AnalyticsTracker.getInstance().startSession(getApplicationContext());
    }

    /**
     * Global from the landscape screen size, then what the loading screen draws.
     */
    static void initGlobal(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Taking max and min makes width the longer side, so a display reported as 480x854 still
        // gives Global.init(854, 480) and scale factors of 1.
        Global.init(Math.max(dm.widthPixels, dm.heightPixels),
            Math.min(dm.widthPixels, dm.heightPixels));
        // The application context outlives this activity, so GameData does not keep the launcher
        // alive.
        GameData.setContext(activity.getApplicationContext());
        BitmapCache.loadStartupBitmaps(activity.getApplicationContext());
    }

    /**
     * The saved game, flags and achievements before the menu reads them; MenuScreen last.
     */
    static void load(Context context) {
        // The database is opened before its rows are loaded.
        WeaponDb.open(context);
        WeaponDb.load();
        GameData.readFlagsFromXml();
        AchievementManager.loadSavedSteps(context);
        SoundPlayer.init(context);
        MusicPlayer.create(context);
        BitmapCache.loadGameBitmaps(context);
        MenuScreen.build();
    }

    @Override
    public boolean isLoaded() {
        load(getApplicationContext());
        // load either finishes or throws, so the result is always true.
        return true;
    }

    @Override
    public void startGame() {
        startActivity(new Intent(this, GameActivity.class));
        // GameActivity is started before message 1 stops the loading renderer.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadFinished() {
        statusThread.stop();
        BitmapCache.recycleStartupBitmaps();
    }
}
