/*
 * Runs one blocking request through the runner's client on its own thread, then calls the listener
 * back on that same thread: onComplete when the request returns, or onError with the IOException
 * if it fails.
 */
package com.api.request;

import android.os.Bundle;

import java.io.IOException;

final class DownloadThread extends Thread {
	final AsyncRequestRunner manager;
	private final String key;
	private final Bundle params;
	private final String path;
	private final RequestListener callback;

	DownloadThread(AsyncRequestRunner manager, String key, Bundle params, String path, RequestListener callback) {
		this.manager = manager;
		this.key = key;
		this.params = params;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			manager.client.request(key, params, path);
			callback.onComplete();
		} catch (IOException e) {
			callback.onError(e);
		}
	}
}
