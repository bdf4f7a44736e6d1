/*
 * Click handler for DayAddGoldDialog's button: it adds 1000 to GameData.savedGold, then closes the
 * dialog it was built with.
 */
package com.solbelor.dragon.dialog;

import android.view.View;

import com.solbelor.dragon.GameData;

final class DayAddGoldListener implements View.OnClickListener {
	final DayAddGoldDialog dialog;

	DayAddGoldListener(final DayAddGoldDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		GameData.savedGold += 1000;
		dialog.dismiss();
	}
}
