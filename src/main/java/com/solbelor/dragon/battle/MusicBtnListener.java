package com.solbelor.dragon.battle;

import com.solbelor.age.callback.RunnableCallback;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.util.Logger;

final class MusicBtnListener extends RunnableCallback
{
	final MenuScreen menu;

	MusicBtnListener(MenuScreen menuscreen)
	{
		menu = menuscreen;
	}

	/**
	 * Flips isSoundOn and sets SoundPlayer.enabled to the same value, so the two flags always
	 * match after a click.
	 */
	@Override
	public final void execute()
	{
		if(GameData.isSoundOn)
		{
			GameData.isSoundOn = false;
			SoundPlayer.enabled = false;
		}else
		{
			GameData.isSoundOn = true;
			SoundPlayer.enabled = true;
		}
			// Played after the toggle, so it runs under the new setting.
			SoundPlayer.play(SoundPlayer.buttonSound);
			Logger.logError("----", "_musciBtn: isMusicOn = " + GameData.isSoundOn);
	}
}
