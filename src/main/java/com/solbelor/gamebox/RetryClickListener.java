/*
 * After a failed load, hides the retry button, shows the loading text and spinner again, and
 * reruns LoadScoresTask at the unchanged offset.
 */
package com.solbelor.gamebox;

import android.view.View;

import com.solbelor.dr.fhp.R;

final class RetryClickListener implements View.OnClickListener {
	final HighScore owner;

	RetryClickListener(final HighScore _owner) {
		super();
		owner = _owner;
	}

	@Override
	public final void onClick(View v) {
		owner.retryButton.setVisibility(View.GONE);
		owner.loadingText
				.setText(R.string.gamebox_loading);
		owner.progressBar.setVisibility(View.VISIBLE);
		LoadScoresTask loadScoresTask = new LoadScoresTask(
				owner);
		loadScoresTask.execute((Void) null);
	}
}
