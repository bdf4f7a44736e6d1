/*
 * Wraps a TaskCallback in an AsyncTask. onPreExecute shows a cancellable ProgressDialog on the UI
 * thread, doInBackground runs the callback on a worker thread, and onPostExecute dismisses the
 * dialog.
 */
package com.solbelor.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Runs a TaskCallback in the background behind a cancellable progress dialog.
 */
public final class TaskRunner extends AsyncTask<Void, Void, Void> {
	private final Context context;
	private final TaskCallback callback;
	private ProgressDialog dialog;

	/**
	 * mode 0, the only one used, shows a spinner.
	 */
	public TaskRunner(Context context, TaskCallback callback, byte mode) {
		// mode is not stored, so every value gives the same dialog.
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// Cancelling the dialog only notifies the callback; the background run goes on.
				callback.onCancel();
			}
		});
		dialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		callback.run();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		dialog.dismiss();
	}
}
