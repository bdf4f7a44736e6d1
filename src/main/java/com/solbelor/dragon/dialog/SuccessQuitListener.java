/*
 * Saves the win through GameData.saveGameSuccess first. It then posts empty message 8 to
 * GameManager.handler, logs, pauses MusicPlayer and finally dismisses the dialog.
 */
package com.solbelor.dragon.dialog;

import android.view.View;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class SuccessQuitListener implements View.OnClickListener {
	final SuccessDialog dialog;

	SuccessQuitListener(final SuccessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		GameData.saveGameSuccess();

		GameManager.handler.sendEmptyMessage(8);

		Logger.logError("----", "SuccessDialog : _quitButton button");

		MusicPlayer.pause();

		dialog.dismiss();
	}
}
