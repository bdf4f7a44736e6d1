/*
 * Click action for the quit button on the pause layer. It logs the press, sends empty message 8
 * through GameManager.handler and plays the button sound, and unlike the main-menu buttons it
 * leaves the music alone.
 */
package com.solbelor.dragon.battle;

import com.solbelor.age.callback.RunnableCallback;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class QuitBtnListener extends RunnableCallback
{
	final MenuScreen menu;

	QuitBtnListener(MenuScreen menuscreen)
	{
		menu = menuscreen;
	}

	@Override
	public final void execute()
	{
		Logger.logError("----", "_quitBtn");
		GameManager.handler.sendEmptyMessage(8);
		SoundPlayer.play(SoundPlayer.buttonSound);
	}
}
