/*
 * Posts a status as the message parameter to the me/feed path through one shared
 * AsyncRequestRunner. Success may update GameData, and failure only prints the stack trace.
 */
package com.solbelor.facebook;

import android.os.Bundle;

import com.api.request.AsyncRequestRunner;
import com.api.request.RequestListener;
import com.solbelor.dragon.GameData;

import java.io.IOException;

/**
 * Posts a status to the social network. The first post that succeeds is recorded in GameData.
 */
public final class ShareHelper {
	private static final AsyncRequestRunner runner = new AsyncRequestRunner(new SocialNetwork());

	public static void shareStatus(String status) {
		Bundle params = new Bundle();
		params.putString("message", status);
		runner.request("message", params, "me/feed", new RequestListener() {
			@Override
			public void onComplete() {
				// Checking the flag first means saveFirstPostFacebook runs once; later successes
				// find the flag already false.
				if (GameData.isFirstPostFacebook) {
					GameData.isFirstPostFacebook = false;
					GameData.saveFirstPostFacebook();
				}
			}

			@Override
			public void onError(IOException e) {
				e.printStackTrace();
			}
		});
	}
}
