/*
 * Handles the no button by closing the dialog and logging the choice; it touches no game state and
 * sends no message.
 */
package com.solbelor.dragon.dialog;

import android.view.View;

import com.solbelor.dragon.util.Logger;

final class NewDialogNoListener implements View.OnClickListener {
	final NewDialog dialog;

	NewDialogNoListener(final NewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		Logger.logError("----", "NewDialog : no button");
	}
}
