/*
 * Declines the share: it dismisses the dialog, clears GameData.isPostDialogShown, then persists
 * that flag with GameData.savePostDialogShown.
 */
package com.solbelor.dragon.dialog;

import android.view.View;

import com.solbelor.dragon.GameData;

final class FacebookNoListener implements View.OnClickListener {
	final FacebookAddGoldDialog dialog;

	FacebookNoListener(final FacebookAddGoldDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		GameData.isPostDialogShown = false;
		GameData.savePostDialogShown();
	}
}
