/*
 * Holds the ad orientation, the preferences and the last loaded AdConfig, and on construction
 * starts a GameAdTask that fills config and updates the preferences in the background.
 */
package com.solbelor.gamead;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbelor.net.api.model.AdConfig;

public final class GameAd {

	boolean portrait;
	SharedPreferences prefs;
	AdConfig config;
	private Context context;

	public GameAd(Context context) {
		this.context = context;
		portrait = false;
		prefs = context.getSharedPreferences("game_ad_version_preference", Context.MODE_PRIVATE);
		new GameAdTask(this).execute(new Void[] { null });
	}
}
