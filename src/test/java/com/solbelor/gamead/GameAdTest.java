/*
 * Checks the ad banner against the server rule. The first AdBanner fetches the offer and records
 * version 1 in preferences, and a second AdBanner then has the saved image and market link.
 */
package com.solbelor.gamead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbelor.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameAdTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void offeredAdIsSavedAndShownByTheNextBanner() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		// Deletes the saved image, so the first banner has to fetch it again.
		new File("/sdcard/.gameAd/AD_LANDSCAPE.jpg").delete();

		SharedPreferences ad = context.getSharedPreferences("game_ad_version_preference", 0);
		new AdBanner(context);
		// Polls until the first banner has stored version 1, which means the download has
		// finished.
		ServerRule.waitFor(() -> ad.getInt("game_ad_version", -1) == 1);

		AdBanner banner = new AdBanner(context);
		assertNotNull(banner.getImage());
		assertEquals("com.example.arrowstorm", banner.getMarketLink());
	}
}
