package com.api.request;

import android.os.Bundle;

import com.solbelor.facebook.SocialNetwork;

/**
 * Sends requests to the social network, each on its own DownloadThread.
 */
public final class AsyncRequestRunner {
	final SocialNetwork client;

	public AsyncRequestRunner(SocialNetwork client) {
		this.client = client;
	}

	/**
	 * key names the entry of params that holds the text; path is where it is posted.
	 */
	public void request(String key, Bundle params, String path, RequestListener listener) {
		new DownloadThread(this, key, params, path, listener).start();
	}
}
