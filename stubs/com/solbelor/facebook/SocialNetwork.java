package com.solbelor.facebook;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

/**
 * Stand-in for the social network's client (an outside service): logs the post and completes.
 */
public class SocialNetwork {
	public void request(String key, Bundle params, String path) throws IOException {
		Log.i("SocialNetwork", path + ": " + params.getString(key));
	}
}
