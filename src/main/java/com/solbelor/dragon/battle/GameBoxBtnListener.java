/*
 * Click action that MenuScreen's constructor attaches to the game-box button. It logs the press,
 * sends empty message 11 through GameManager.handler, pauses the music and then plays the button
 * sound.
 */
package com.solbelor.dragon.battle;

import com.solbelor.age.callback.RunnableCallback;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class GameBoxBtnListener extends RunnableCallback
{
	final MenuScreen menu;

	GameBoxBtnListener(MenuScreen menuscreen)
	{
		menu = menuscreen;
	}

	@Override
	public final void execute()
	{
		Logger.logError("----", "_gameBoxBtn");
		GameManager.handler.sendEmptyMessage(11);
		MusicPlayer.pause();
		SoundPlayer.play(SoundPlayer.buttonSound);
	}
}
