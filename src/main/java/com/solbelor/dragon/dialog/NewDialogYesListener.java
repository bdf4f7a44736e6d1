/*
 * Handles the yes button by closing the dialog, logging, and posting empty message 3000 to
 * GameManager.handler, then pausing background music through MusicPlayer, in that order.
 */
package com.solbelor.dragon.dialog;

import android.view.View;

import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class NewDialogYesListener implements View.OnClickListener {
	final NewDialog dialog;

	NewDialogYesListener(final NewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		Logger.logError("----", "NewDialog : yes button");

		GameManager.handler.sendEmptyMessage(3000);

		MusicPlayer.pause();
	}
}
