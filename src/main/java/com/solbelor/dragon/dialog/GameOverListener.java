/*
 * Posts empty message 8 to GameManager.handler, then logs and dismisses. SuccessQuitListener sends
 * the same code, so both endings reach one handler case.
 */
package com.solbelor.dragon.dialog;

import android.view.View;

import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class GameOverListener implements View.OnClickListener {
	final GameOverDialog dialog;

	GameOverListener(final GameOverDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		GameManager.handler.sendEmptyMessage(8);
		Logger.logError("======>", "Game Over Dialog Ok Button");

		dialog.dismiss();
	}
}
