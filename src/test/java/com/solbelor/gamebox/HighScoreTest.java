/*
 * Opens the HighScore screen for this app's own board against the local server and checks both of
 * its outcomes. When the page loads, the test expects ranked rows and the player's own rank; when
 * the server is stopped, it expects the no-connection text and a retry button. The static game
 * list is cleared before each test so that no list carries over from an earlier test.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solbelor.common.storage.IntCodec;
import com.solbelor.dr.fhp.R;
import com.solbelor.net.api.GameApi;
import com.solbelor.server.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {
	@Rule
	public ServerRule rule = new ServerRule();
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		HighScore.gameList = null;
	}

	/**
	 * Sets the package_name extra to this app's package, which is the board the scores are
	 * submitted to.
	 */
	private HighScore open() {
		Intent intent = new Intent(context, HighScore.class)
				.putExtra("package_name", GameBoxInfo.getPackageName(context));
		return Robolectric.buildActivity(HighScore.class, intent).setup().get();
	}

	@Test
	public void loadedPageFillsRowsAndOwnRank() throws Exception {
		String board = GameBoxInfo.getPackageName(context);
		GameApi.instance.submitGameScore("Ann", board, 300, "US", "imei-1");
		GameApi.instance.submitGameScore("Bob", board, 500, "US", "imei-2");
		// The saved high score of 300 is below Bob's 500, so the own rank expected is 2.
		IntCodec.putInt(context, "high_score", 300);

		final HighScore screen = open();
		// The loading text turning GONE marks that the page request has finished.
		ServerRule.waitFor(() -> screen.loadingText.getVisibility() == View.GONE);

		assertEquals(2, screen.rows.size());
		HashMap top = (HashMap) screen.rows.get(0);
		assertEquals(1, top.get("rank"));
		assertEquals("Bob", top.get("name"));
		assertEquals(500, top.get("score"));
		assertEquals(2, ((HashMap) screen.rows.get(1)).get("rank"));
		assertEquals("2", screen.myRankText.getText().toString());
		assertEquals(View.VISIBLE, screen.myRankText.getVisibility());
		// Two scores are fewer than a page, so the test expects Next to be disabled.
		assertFalse(screen.nextButton.isEnabled());
		// The field was null before opening, so the screen is expected to have fetched the
		// server's two games itself.
		assertEquals(2, HighScore.gameList.size());
	}

	@Test
	public void noConnectionShowsRetry() throws Exception {
		// Stopping the server before the screen opens makes its requests fail.
		rule.server.stop();
		final HighScore screen = open();
		ServerRule.waitFor(() -> screen.retryButton.getVisibility() == View.VISIBLE);

		assertEquals(context.getString(R.string.gamebox_no_connection), screen.loadingText.getText().toString());
		assertEquals(0, screen.rows.size());
		assertFalse(screen.nextButton.isEnabled());
	}
}
