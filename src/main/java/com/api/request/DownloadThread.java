package com.api.request;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Runs one request off the caller's thread and reports the result through callback.
 */
final class DownloadThread extends Thread {
	final AsyncRequestRunner manager;
	private final String key;
	private final Bundle params;
	private final String path;
	private final RequestListener callback;
	private final Object extra;

	DownloadThread(AsyncRequestRunner manager2, String key2, Bundle params2, String path2, RequestListener callback2) {
		manager = manager2;
		key = key2;
		params = params2;
		path = path2;
		callback = callback2;
		extra = null;
	}

	@Override
	public final void run() {
		// onComplete fires only if request returns without throwing; any IOException goes to
		// onError instead.
		try {
			manager.client.request(key, params, path);
			callback.onComplete();
		} catch (FileNotFoundException e) {
			callback.onError(e);
		} catch (MalformedURLException e) {
			callback.onError(e);
		} catch (IOException e) {
			callback.onError(e);
		}
	}
}
