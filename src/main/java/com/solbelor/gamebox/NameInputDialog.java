package com.solbelor.gamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbelor.dr.fhp.R;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.StringUtils;
import com.solbelor.util.TaskRunner;
import com.solbelor.util.ToastUtils;
import com.solbelor.common.storage.IntCodec;

/**
 * The dialog for input user name. If your application wants submit score
 * automatically, you can use class(NameInputDialog) and
 * showNameDialog(Context,int) method . When the "Ok" button was clicked,
 * it will submit user's score to server.
 */
public final class NameInputDialog {
	/**
	 * Set by ScoreSubmitRunnable.onCancel and reset before each submission.
	 */
	public static boolean cancelled = false;

	HandlerProvider handlerProvider = null;

	public NameInputDialog(HandlerProvider provider) {
		handlerProvider = provider;
	}

	/**
	 * show input dialog
	 * 
	 * @param score_
	 *            :the score which will be submitted.
	 */
	public final void showNameDialog(final Context context, final int score_) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		View body = inflater.inflate(R.layout.gamebox_input_text,
				null);

		EditText text = (EditText) body
				.findViewById(R.id.input);
		// The stored name pre-fills the field. It is also passed on so a changed name can be
		// detected.
		final String oldName = IntCodec.getString(context,
				"gamebox_name", "");
		if (StringUtils.isNotEmpty(oldName)) {
			text.setText(oldName);
		}

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.gamebox_input_name).setView(
						body).setPositiveButton(
						R.string.gamebox_ok,
						new NameInputOkListener(this,
								text, context, score_,
								oldName)).setNegativeButton(
						R.string.gamebox_cancel, null)
				.show();
	}

	/**
	 * Submits in the background through TaskRunner. The result reaches handlerProvider's handler
	 * as 999 with the rank, or as 998 on failure.
	 */
	protected final void submitScore(Context context,
			String userName, int score, boolean saveName) {

		String imei = DeviceInfo.getImei(context);
		// Without an IMEI nothing is saved or submitted; the user only sees a toast.
		if (StringUtils.isEmpty(imei)) {
			ToastUtils.show(context,
					R.string.gamebox_get_imei_error);
			return;
		}
		// save to local

		if (saveName) {
			IntCodec.setString(context, "gamebox_name",
					userName);
		}

		cancelled = false;

		ScoreSubmitRunnable task = new ScoreSubmitRunnable(
				this, saveName, imei, userName, context,
				score);

		new TaskRunner(context, task, (byte) 0).execute();
	}
}
