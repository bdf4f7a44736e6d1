/*
 * Moves HighScore back one page of eight, then reloads with the same steps as the next-page
 * listener: clear rows, show loading, disable paging, start LoadScoresTask.
 */
package com.solbelor.gamebox;

import android.view.View;

import com.solbelor.dr.fhp.R;

final class PrevPageClickListener implements
		View.OnClickListener {
	final HighScore owner;

	PrevPageClickListener(final HighScore highScore) {
		super();
		owner = highScore;
	}

	@Override
	public final void onClick(
			final View v) {
		owner.offset -= 8;
		// Clamping keeps the offset from going negative, e.g. an offset of 3 would drop to -5 and
		// is set to 0.
		if (owner.offset < 0) {
			owner.offset = 0;
		}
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
