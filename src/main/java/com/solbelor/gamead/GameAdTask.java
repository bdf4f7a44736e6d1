/*
 * Fetches the ad configuration on a background thread. When its version differs from the stored
 * one, it downloads the images to a fixed path for the orientation and stores the version, market
 * link and a cleared click flag. It writes owner.config from that thread, and any exception before
 * the preference writes leaves the stored version unchanged, so the next run tries again.
 */
package com.solbelor.gamead;

import android.os.AsyncTask;

import com.solbelor.file.FileDownloader;
import com.solbelor.logging.LogManager;
import com.solbelor.net.api.GameApi;

import java.io.IOException;
import java.util.List;

final class GameAdTask extends AsyncTask {
	final GameAd owner;

	@Override
	protected final Object doInBackground(Object[] v) {
		// The value returned is always null.
		return loadAd();
	}

	GameAdTask(GameAd ad) {
		super();
		owner = ad;
	}

	private Integer loadAd() {
		String path;
		try {
			owner.config = GameApi.instance.loadAds(owner.portrait);
			// Images are only fetched again when the server reports a new version.
			if (owner.prefs.getInt("game_ad_version", -1) == owner.config.version) {
				return null;
			}

			// The loop trusts numberOfImages; if it exceeds imageLinks, the outer catch ends the method
			// and nothing is saved.
			int n = owner.config.numberOfImages;
			List<String> imgs = owner.config.imageLinks;

			for (int i = 0; i < n; i++) {
				String url = imgs.get(i);
				// Every image in the loop targets the same file, so the last successful download
				// is the one kept.
				if (owner.portrait)
					path = "/sdcard/.gameAd/AD_PORTRAIT.jpg";
				else {
					path = "/sdcard/.gameAd/AD_LANDSCAPE.jpg";
				}
				// A failed download is only logged; the loop goes on and the new version is still
				// stored below, so that image is not fetched again until the version changes.
				try {
					FileDownloader.download(url, path);
				} catch (IOException e) {
					LogManager.logger.log(owner.getClass(), "Load Images " + path
							+ " Exception");
					e.printStackTrace();
				}
			}

			// Each value is committed on its own; resetting the click flag lets the banner show
			// the new ad.
			owner.prefs.edit().putInt("game_ad_version",
					owner.config.version).commit();
			owner.prefs.edit().putString(
					"game_ad_marketlink", owner.config.marketLink)
					.commit();
			owner.prefs.edit().putBoolean("game_ad_isclicked",
					false).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
