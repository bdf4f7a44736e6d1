/*
 * Click action for the new-game button, attached by MenuScreen's constructor. GameData.isFirstTime
 * decides which message is sent, and the button sound plays in both cases.
 */
package com.solbelor.dragon.battle;

import com.solbelor.age.callback.RunnableCallback;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class NewGameBtnListener extends RunnableCallback
{
	final MenuScreen menu;

	NewGameBtnListener(MenuScreen menuscreen)
	{
		menu = menuscreen;
	}

	@Override
	public final void execute()
	{
		Logger.logError("----", "_newGameBtn");
		// On a first game it sends 3000 and pauses the music; otherwise it sends 500 and the music
		// keeps playing.
		if(GameData.isFirstTime)
		{
			GameManager.handler.sendEmptyMessage(3000);
			MusicPlayer.pause();
		}else
		{
			GameManager.handler.sendEmptyMessage(500);
		}
		SoundPlayer.play(SoundPlayer.buttonSound);
	}
}
