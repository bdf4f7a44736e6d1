/*
 * Submits a named score in the background. It creates the server user when the name is new and
 * sends the score with the device locale's country. It records the score locally if it beats the
 * stored high score, then asks for its rank. The rank goes to the provider's handler as message
 * 999, and any exception sends message 998 instead; onCancel only sets the shared cancelled flag.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.os.Message;

import com.solbelor.net.api.GameApi;
import com.solbelor.util.TaskCallback;
import com.solbelor.common.storage.IntCodec;

import java.util.Locale;

final class ScoreSubmitRunnable implements TaskCallback {
	final NameInputDialog owner;
	private final boolean saveName;
	private final String imei;
	private final String name;
	private final Context context;
	private final int score;

	ScoreSubmitRunnable(NameInputDialog _owner, boolean _saveName,
			String _imei, String _name, Context _context, int _score) {
		super();
		owner = _owner;
		saveName = _saveName;
		imei = _imei;
		name = _name;
		context = _context;
		score = _score;
	}

	@Override
	public final void run() {
		try {
			if (saveName) {
				GameApi.instance.createGameUser(imei, name);
			}

			Locale locale = context.getResources()
					.getConfiguration().locale;

			GameApi.instance.submitGameScore(name,
					GameBoxInfo.getPackageName(context), score,
					locale.getCountry(), imei);

			int localScore = IntCodec.getInt(context,
					"high_score", 0);
			// Only a higher score replaces the local record, which LoadScoresTask later uses to
			// show the player's rank.
			if (score > localScore) {
				// save into local
				IntCodec.putInt(context,
						"high_score", score);
				IntCodec.setString(context,
						"high_score_name", name);
			}

			int myRank = GameApi.instance.getRank(
					GameBoxInfo.getPackageName(context), score);

			Message msg = owner.handlerProvider.getHandler().obtainMessage(999,
					Integer.valueOf(myRank));
			owner.handlerProvider.getHandler().sendMessage(msg);

		} catch (Exception e) {
			owner.handlerProvider.getHandler().sendEmptyMessage(998);
		}

	}

	@Override
	public void onCancel() {
		NameInputDialog.cancelled = true;
	}
}
