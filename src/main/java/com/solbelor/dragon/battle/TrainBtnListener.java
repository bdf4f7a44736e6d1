/*
 * Click action that MenuScreen's constructor attaches to the train button. It logs the press,
 * sends empty message 5000 through GameManager.handler, pauses the music and then plays the button
 * sound.
 */
package com.solbelor.dragon.battle;

import com.solbelor.age.callback.RunnableCallback;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class TrainBtnListener extends RunnableCallback
{
	final MenuScreen menu;

	TrainBtnListener(MenuScreen menuscreen)
	{
		menu = menuscreen;
	}

	@Override
	public final void execute()
	{
		Logger.logError("----", "_trainBtn");
		GameManager.handler.sendEmptyMessage(5000);
		MusicPlayer.pause();
		SoundPlayer.play(SoundPlayer.buttonSound);
	}
}
