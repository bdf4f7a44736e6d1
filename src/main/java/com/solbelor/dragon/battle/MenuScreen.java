/*
 * Builds and draws the title menu and the pause panel as one scene. build() creates the button
 * sprites from BitmapCache, puts them into two hidden layers and hands both layers to
 * SceneManager. The constructor then binds a click callback to each button, and draw() resets the
 * continue button's visibility before rendering the scene. All of this state is static, so build()
 * must run before the constructor and before draw().
 */
package com.solbelor.dragon.battle;

import android.graphics.Canvas;

import com.solbelor.age.framework.global.Global;
import com.solbelor.age.sprite.AnimatedSprite;
import com.solbelor.age.sprite.BitmapPairSprite;
import com.solbelor.age.sprite.BitmapSprite;
import com.solbelor.age.sprite.ImageSprite;
import com.solbelor.age.sprite.SceneManager;
import com.solbelor.age.sprite.SpriteGroup;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class MenuScreen
{
	/**
	 * Public so other code can reach the two root layers; build() leaves both hidden, and nothing
	 * in this class makes them visible.
	 */
	public static ImageSprite mainLayer;
	public static ImageSprite pauseLayer;
	
	private static BitmapPairSprite newGameBtn;
	private static BitmapPairSprite continueBtn ;
	private static BitmapPairSprite gameBoxBtn;
	private static BitmapPairSprite helpBtn;
	private static BitmapPairSprite achievementBtn;
	private static BitmapPairSprite quitBtn;
	private static BitmapPairSprite resumeBtn;
	private static BitmapPairSprite trainBtn;
	private static BitmapSprite moreBtn;
	private static AnimatedSprite musicBtn;
	
	/**
	 * Must run after build(): it calls setListener on the static buttons that build() assigns, and
	 * those fields are null before then, which throws a NullPointerException. Each listener
	 * receives this instance.
	 */
	public MenuScreen()
	{
		moreBtn.setListener(new MoreBtnListener(this));
		newGameBtn.setListener(new NewGameBtnListener(this));
		continueBtn.setListener(new ContinueBtnListener(this));
		gameBoxBtn.setListener(new GameBoxBtnListener(this));
		helpBtn.setListener(new HelpBtnListener(this));
		achievementBtn.setListener(new AchievementBtnListener(this));
		trainBtn.setListener(new TrainBtnListener(this));
		musicBtn.setListener(new MusicBtnListener(this));
		quitBtn.setListener(new QuitBtnListener(this));
		resumeBtn.setListener(new ResumeBtnListener(this));
	}
	
	public static void build()
	{
		SpriteGroup menuScenes = new SpriteGroup();
		
		// Sized 854 by 480 whatever the screen size; the scale set on SceneManager at the end of
		// build() is applied to the scene as a whole.
		mainLayer = new ImageSprite(BitmapCache.mainScreen, 0.0F, 0.0F, 854, 480);
		
		// Centred horizontally at y 50. With a screenWidth of 854 and a 400-wide background, x is
		// (854 - 400) / 2 = 227.
		pauseLayer = new ImageSprite(BitmapCache.pauseBg, (Global.screenWidth - BitmapCache.pauseBg.getWidth()) / 2, 50.0F, 
				BitmapCache.pauseBg.getWidth(), BitmapCache.pauseBg.getHeight());
		pauseLayer.resetState();
		
		moreBtn = new BitmapSprite(BitmapCache.moreButton);
		moreBtn.resetState();
		
		newGameBtn = new BitmapPairSprite(BitmapCache.newGameButtons[0], BitmapCache.newGameButtons[1]);
		newGameBtn.resetState();
		
		continueBtn = new BitmapPairSprite(BitmapCache.continueButtons[0], BitmapCache.continueButtons[1]);
		continueBtn.resetState();
		
		gameBoxBtn = new BitmapPairSprite(BitmapCache.gameBoxButtons[0], BitmapCache.gameBoxButtons[1]);
		gameBoxBtn.resetState();
		
		helpBtn = new BitmapPairSprite(BitmapCache.helpButtons[0], BitmapCache.helpButtons[1]);
		helpBtn.resetState();
		
		achievementBtn = new BitmapPairSprite(BitmapCache.achievementButtons[0], BitmapCache.achievementButtons[1]);
		achievementBtn.resetState();
		
		trainBtn = new BitmapPairSprite(BitmapCache.trainButtons[0], BitmapCache.trainButtons[1]);
		trainBtn.resetState();
		
		// Continue, new game and game box share x 250 and sit at y 265, 335 and 405, forming one
		// column. Help, train and achievement sit near y 375 on the right.
		mainLayer.addChild(moreBtn, 0.0F, 0.0F);
		mainLayer.addChild(newGameBtn, 250.0F, 335.0F);
		mainLayer.addChild(continueBtn, 250.0F, 265.0F);
		mainLayer.addChild(gameBoxBtn, 250.0F, 405.0F);
		mainLayer.addChild(helpBtn, 620.0F, 378.0F);
		mainLayer.addChild(achievementBtn, 690.0F, 378.0F);
		mainLayer.addChild(trainBtn, 520.0F, 372.0F);
		mainLayer.setVisible(false);
		
		menuScenes.add(mainLayer);
		
		// This starting value holds only until the first draw(), which sets continue's visibility
		// again from isFirstTime and isGameSuccess.
		if(GameData.savedStage == 1)
		{
			continueBtn.setVisible(false);
		}
		
		musicBtn = new AnimatedSprite(BitmapCache.musicButtons);
		musicBtn.resetState();
		
		resumeBtn = new BitmapPairSprite(BitmapCache.resumeButtons[0], BitmapCache.resumeButtons[1]);
		resumeBtn.resetState();
		
		quitBtn = new BitmapPairSprite(BitmapCache.quitButtons[0], BitmapCache.quitButtons[1]);
		quitBtn.resetState();
		
		// The three pause buttons share x 160 and are spaced down the pause background at y 30,
		// 130 and 200.
		pauseLayer.addChild(musicBtn, 160.0F, 30.0F);
		pauseLayer.addChild(resumeBtn, 160.0F, 130.0F);
		pauseLayer.addChild(quitBtn, 160.0F, 200.0F);
		pauseLayer.setVisible(false);
		
		menuScenes.add(pauseLayer);
		
		// The scale is set before the scene is installed. Both layers share one SpriteGroup, so a
		// single SceneManager.draw renders them together.
		SceneManager.setScale(Global.scaleX, Global.scaleY);
		SceneManager.setScene(menuScenes);
	}
	
	public static void draw(Canvas c)
	{
		// Checked on every frame, so a change to either flag shows on the next draw: if either
		// flag is true, continue is hidden; if both are false, it is shown.
		if(GameData.isFirstTime || GameData.isGameSuccess)
		{
			continueBtn.setVisible(false);
		}else
		{
			continueBtn.setVisible(true);
		}
		
		SceneManager.draw(c);
	}
}
