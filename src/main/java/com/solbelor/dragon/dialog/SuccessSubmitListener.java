/*
 * Sends message 13 to GameManager.handler with GameData.score in arg1, so the handler receives the
 * score as read at click time. It then plays the button sound and leaves the dialog open.
 */
package com.solbelor.dragon.dialog;

import android.os.Message;
import android.view.View;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.gameflow.GameManager;

final class SuccessSubmitListener implements View.OnClickListener {
	final SuccessDialog dialog;

	SuccessSubmitListener(final SuccessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Message message = new Message();
		message.what = 13;
		message.arg1 = GameData.score;

		GameManager.handler.sendMessage(message);

		SoundPlayer.play(SoundPlayer.BUTTON_PRESSED);
	}
}
