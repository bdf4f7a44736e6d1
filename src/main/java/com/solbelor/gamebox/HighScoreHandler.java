/*
 * Runs on the UI thread and applies the outcome of a LoadScoresTask to HighScore. Message 1 turns
 * the fetched page into rank maps, shows the player's own rank when a local high score exists and
 * sets the paging buttons. Message 2 shows the retry button with a no-connection text.
 */
package com.solbelor.gamebox;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solbelor.dr.fhp.R;
import com.solbelor.net.api.model.TopScore;

import java.util.HashMap;

final class HighScoreHandler extends Handler {
	final HighScore owner;

	HighScoreHandler(HighScore owner) {
		super();
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			ScoreResult result = (ScoreResult) msg.obj;

			for (int i = 0; i < owner.scores.size(); i++) {
				HashMap data = new HashMap();
				// Ranks continue across pages: with offset 8, the first score on the page gets
				// rank 9.
				data.put("rank", i + 1 + owner.offset);
				data.put("name",
						((TopScore) owner.scores.get(i)).userName);
				data.put("score",
						((TopScore) owner.scores.get(i)).score);
				data.put("flag_link",
						((TopScore) owner.scores.get(i)).flagLink);
				owner.rows.add(data);
			}
			if (result.score != 0) {
				owner.yourRankLabel.setVisibility(View.VISIBLE);
				owner.myRankText.setVisibility(View.VISIBLE);
				owner.myRankText.setText(result.rank + "");
			} else {
				owner.yourRankLabel.setVisibility(View.GONE);
				owner.myRankText.setVisibility(View.GONE);
			}

			owner.initListAdapter();
			owner.retryButton.setVisibility(View.GONE);
			owner.loadingText.setVisibility(View.GONE);
			owner.progressBar.setVisibility(View.GONE);

			if (owner.offset == 0) {
				owner.prevButton.setEnabled(false);
			} else {
				owner.prevButton.setEnabled(true);
			}
			// A page shorter than eight entries is taken as the last one, so Next is disabled; a
			// full page of eight leaves it enabled even when nothing follows.
			if (owner.scores.size() < 8) {
				owner.nextButton.setEnabled(false);
			} else {
				owner.nextButton.setEnabled(true);
			}
			break;
		case 2:
			owner.retryButton.setVisibility(View.VISIBLE);
			owner.loadingText
					.setText(R.string.gamebox_no_connection);
			owner.progressBar.setVisibility(View.GONE);
			break;
		}

	}
}
