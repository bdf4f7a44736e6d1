/*
 * Click action that MenuScreen's constructor attaches to the continue button. It logs the press,
 * sends empty message 2000 through GameManager.handler, pauses the music and then plays the button
 * sound.
 */
package com.solbelor.dragon.battle;

import com.solbelor.age.callback.RunnableCallback;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class ContinueBtnListener extends RunnableCallback
{
	final MenuScreen menu;

	ContinueBtnListener(MenuScreen menuscreen)
	{
		menu = menuscreen;
	}

	@Override
	public final void execute()
	{
		Logger.logError("----", "_continueBtn");
		GameManager.handler.sendEmptyMessage(2000);
		MusicPlayer.pause();
		SoundPlayer.play(SoundPlayer.buttonSound);
	}
}
