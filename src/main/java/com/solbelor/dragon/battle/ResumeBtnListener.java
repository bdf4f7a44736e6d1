/*
 * Click action for the resume button on the pause layer. It logs the press, sends empty message
 * 4000 through GameManager.handler and plays the button sound, without pausing the music.
 */
package com.solbelor.dragon.battle;

import com.solbelor.age.callback.RunnableCallback;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class ResumeBtnListener extends RunnableCallback
{
	final MenuScreen menu;

	ResumeBtnListener(MenuScreen menuscreen)
	{
		menu = menuscreen;
	}

	@Override
	public final void execute()
	{
		Logger.logError("----", "_resumeBtn");
		GameManager.handler.sendEmptyMessage(4000);
		SoundPlayer.play(SoundPlayer.buttonSound);
	}
}
