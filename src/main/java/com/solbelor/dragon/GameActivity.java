/*
 * Hosts the game. initView builds the GameScene, the GameView that renders it, a static UI-thread
 * handler, and an ImageView for AdBanner's image laid over the game at top centre. The static
 * showAd, hideAd and hideAdDelayed post runnables to that handler, so any thread may call them
 * while the view changes only on the UI thread. adShowing follows the ImageView's visibility.
 * These static methods need initView to have run first.
 */
package com.solbelor.dragon;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.gameflow.GameScene;
import com.solbelor.gamead.AdBanner;
import com.solbelor.gamebox.AnalyticsTracker;
import com.solbelor.gamebox.HandlerProvider;

/**
 * The game. Its UI-thread handler reports score submissions (999 rank, 998 failure) and shows or
 * hides the house ad for the render thread.
 */
public final class GameActivity extends AbsGameActivity implements HandlerProvider {
    /**
     * Static so the static ad methods can reach it; each initView replaces it.
     */
    private static Handler handler;
    private static ImageView adView;
    private static AdBanner adBanner;
    private static boolean adShowing = false;

    private static final Runnable showRunnable = new Runnable() {
        public void run() {
            // No image, or already clicked: nothing to show.
            if (adBanner.getImage() != null) {
                adView.setImageDrawable(adBanner.getImage());
                adView.setVisibility(View.VISIBLE);
                adShowing = true;
            }
        }
    };

    private static final Runnable hideRunnable = new Runnable() {
        public void run() {
            adView.setVisibility(View.GONE);
            adShowing = false;
        }
    };

    @Override
    protected void initView() {
        // A Handler made without a Looper binds to the creating thread's looper, here the UI
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 999:
                        // msg.obj fills the placeholder of the rank string; any other what value
                        // is ignored.
                        Toast.makeText(GameActivity.this,
                            getString(R.string.gamebox_rank, msg.obj), Toast.LENGTH_LONG).show();
                        break;
                    case 998:
                        Toast.makeText(GameActivity.this, R.string.gamebox_submit_failed,
                            Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        // The scene must exist first, because GameView hands it to its RenderThread and prepares
        // it in the constructor.
        gameEngine = new GameScene(this);
        gameView = new GameView(this, gameEngine);

        adBanner = new AdBanner(this);
        adView = new ImageView(this);
        // Stays hidden until showRunnable finds an image.
        adView.setVisibility(View.GONE);
        adView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // AdBanner hides a clicked ad until a new one is downloaded.
                getSharedPreferences("game_ad_version_preference", MODE_PRIVATE).edit()
                    .putBoolean("game_ad_isclicked", true).commit();
                // Called directly because click handlers already run on the UI thread.
                hideRunnable.run();
                // The market URI opens the store page named by AdBanner's link.
                startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + adBanner.getMarketLink())));
            }
        });

        FrameLayout layout = new FrameLayout(this);
        // Views added later draw on top, so adView covers the game.
        layout.addView(gameView);
        layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
    }

    /**
     * Started without FirstPage (the process was restarted here): load as FirstPage does.
     */
    @Override
    protected void initGlobal() {
        FirstPage.initGlobal(this);
        // Same order as the launcher: Global first, then the saved game. The startup bitmaps are
        // freed at once because no loading screen draws here.
        FirstPage.load(getApplicationContext());
        BitmapCache.recycleStartupBitmaps();
        AnalyticsTracker.getInstance().startSession(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from More, Help or the achievements: the pause screen draws only without it.
        GameData.isAwayFromGame = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the achievements and the stage the widget shows.
        GameManager.handler.sendEmptyMessage(777);
    }

    public Handler getHandler() {
        return handler;
    }

    public static void showAd() {
        // Posting lets the render thread ask for the ad without touching views itself.
        handler.post(showRunnable);
    }

    public static void hideAd() {
        handler.post(hideRunnable);
    }

    public static void hideAdDelayed() {
        // A hide scheduled 3000 ms ahead still runs after a later showAd, hiding that ad when the
        // delay ends.
        handler.postDelayed(hideRunnable, 3000L);
    }

    public static boolean isAdShowing() {
        // True once showRunnable has run with an image, false again after hideRunnable.
        return adShowing;
    }
}
