/*
 * Background load for HighScore. It fetches the score page at the current offset, the rank of the
 * locally saved high score if one exists, and the game list if it is not yet loaded. It then posts
 * message 1 with a ScoreResult to the handler, or message 2 if any step throws.
 */
package com.solbelor.gamebox;

import android.os.AsyncTask;
import android.os.Message;

import com.solbelor.logging.LogManager;
import com.solbelor.net.api.GameApi;
import com.solbelor.common.storage.IntCodec;

final class LoadScoresTask extends
		AsyncTask {
	final HighScore owner;

	@Override
	protected final Object doInBackground(
			final Object[] params) {
		try {
			owner.scores = GameApi.instance.getGameTopScores(
					owner.packageName, owner.offset);

			int result_score = IntCodec.getInt(owner,
					"high_score", 0);

			ScoreResult result = new ScoreResult(owner);
			// A stored score of 0 means none was saved, so no rank is requested.
			if (result_score > 0) {
				result.score = result_score;
				result.rank = GameApi.instance.getRank(
						GameBoxInfo.getPackageName(owner),
						result_score);
				result.name = IntCodec.getString(owner,
						"high_score_name", "");
			}

			if (HighScore.gameList == null) {
				HighScore.gameList = GameApi.instance
						.getGameList();
			}

			Message msg = owner.handler.obtainMessage(1,
					result);// OK

			owner.handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
			LogManager.logger.log(owner.getClass(),
					e.getMessage());
			if (owner.handler != null) {
				owner.handler.sendEmptyMessage(2);// ERROR
			}
		}
		return null;
	}

	LoadScoresTask(final HighScore _owner) {
		super();
		owner = _owner;
	}
}
