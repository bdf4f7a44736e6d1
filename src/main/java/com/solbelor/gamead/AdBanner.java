/*
 * Loads the downloaded ad image once a positive ad version is stored, and withholds it after the
 * click flag is set or when the ad's market link is this app's own package. Creating it also
 * starts a GameAd, whose background task may refresh the image file and preferences after this
 * constructor has already read them.
 */
package com.solbelor.gamead;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.solbelor.file.FileUtils;

import java.io.File;

public final class AdBanner {
	private Drawable image;

	private boolean portrait;
	private Context context;
	private SharedPreferences prefs;
	private GameAd ad;

	public AdBanner(Context context) {
		this.context = context;
		portrait = false;
		image = null;

		ad = new GameAd(this.context);
		prefs = context.getSharedPreferences("game_ad_version_preference", Context.MODE_PRIVATE);

		// A missing (-1) or non-positive stored version returns early, leaving image null.
		if (prefs.getInt("game_ad_version", -1) <= 0) {
			return;
		}
		String path;
		// portrait is set to false just above, so the landscape file is the one read.
		if (portrait)
			path = "/sdcard/.gameAd/AD_PORTRAIT.jpg";
		else
			path = "/sdcard/.gameAd/AD_LANDSCAPE.jpg";

		File file = new File(path);
		FileUtils.prepare(file);

		if (file.exists()) {
			image = Drawable.createFromPath(path);
			return;
		} else {
			image = null;
			return;
		}
	}

	public final Drawable getImage() {
		// Returns null once the click flag is set or when the market link equals this app's
		// package name, so the app does not show an ad for itself.
		if ((!prefs.getBoolean("game_ad_isclicked", false))
				&& (!context
						.getPackageName()
						.equals(prefs.getString("game_ad_marketlink", "")))) {
			return image;
		} else {
			return null;
		}
	}

	public final String getMarketLink() {
		return prefs.getString("game_ad_marketlink", "");
	}
}
