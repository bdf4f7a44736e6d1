/*
 * Closes the condition dialog and logs the press; it changes no game data and sends no message.
 */
package com.solbelor.dragon.dialog;

import android.view.View;

import com.solbelor.dragon.util.Logger;

final class UpgradeConditionListener implements View.OnClickListener {
	final UpgradeConditionDialog dialog;

	UpgradeConditionListener(final UpgradeConditionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		Logger.logError("----", "UpgradeDialogCondition : ok button");
	}
}
