/*
 * Moves HighScore forward one page of eight. It clears the shown rows, shows the loading header,
 * disables both paging buttons until the handler re-enables them, and starts a new LoadScoresTask
 * at the new offset.
 */
package com.solbelor.gamebox;

import android.view.View;

import com.solbelor.dr.fhp.R;

final class NextPageClickListener implements
		View.OnClickListener {
	final HighScore owner;

	NextPageClickListener(final HighScore highScore) {
		super();
		owner = highScore;
	}

	@Override
	public final void onClick(
			final View v) {
		owner.offset += 8;
		owner.rows.clear();
		owner.initListAdapter();
		owner.loadingText.setVisibility(View.VISIBLE);
		owner.loadingText
				.setText(R.string.gamebox_loading);
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.prevButton.setEnabled(false);
		owner.nextButton.setEnabled(false);
		LoadScoresTask loadScoresTask = new LoadScoresTask(
				owner);
		loadScoresTask.execute((Void) null);
	}
}
