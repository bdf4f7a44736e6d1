/*
 * Accepts the share by doing the same dismiss-and-clear-flag steps as FacebookNoListener. It then
 * builds a status line containing the current GameData.stage and passes it to
 * ShareHelper.shareStatus.
 */
package com.solbelor.dragon.dialog;

import android.view.View;

import com.solbelor.dragon.GameData;

final class FacebookYesListener implements View.OnClickListener {
	final FacebookAddGoldDialog dialog;

	FacebookYesListener(final FacebookAddGoldDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		GameData.isPostDialogShown = false;
		GameData.savePostDialogShown();

		String status = "Wow passed level " + GameData.stage
				+ " in Northwind Studio's android game Dragon Hunter! Come and join me.";
		com.solbelor.facebook.ShareHelper.shareStatus(status);
	}
}
