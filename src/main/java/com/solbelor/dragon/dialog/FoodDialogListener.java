/*
 * Dismisses the food dialog, logs the press through Logger.logError, then posts empty message 300
 * to GameManager.handler.
 */
package com.solbelor.dragon.dialog;

import android.view.View;

import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;

final class FoodDialogListener implements View.OnClickListener {
	final FoodDialog dialog;

	FoodDialogListener(final FoodDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		Logger.logError("======>", "Food Dialog Ok Button");

		GameManager.handler.sendEmptyMessage(300);
	}
}
