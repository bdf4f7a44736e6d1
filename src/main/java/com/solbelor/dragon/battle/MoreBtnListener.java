/*
 * Click action that MenuScreen's constructor attaches to the "more" button. It logs the press,
 * sends empty message 10 through GameManager.handler, pauses the music and then plays the button
 * sound.
 */
package com.solbelor.dragon.battle;

import com.solbelor.age.callback.RunnableCallback;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class MoreBtnListener extends RunnableCallback
{
	final MenuScreen menu;

	MoreBtnListener(MenuScreen menuscreen)
	{
		menu = menuscreen;
	}

	@Override
	public final void execute()
	{
		Logger.logError("----", "_moreBtn");
		GameManager.handler.sendEmptyMessage(10);
		MusicPlayer.pause();
		SoundPlayer.play(SoundPlayer.buttonSound);
	}
}
