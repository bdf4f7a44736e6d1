/*
 * Checks GameApi against the local server. Two submitted scores should come back highest first,
 * with an empty flag link for a blank locale and a link under the server's flags path for US. An
 * offset past the end should give an empty page, and getRank should count the higher scores and
 * add one.
 */
package com.solbelor.net.api;

import static org.junit.Assert.assertEquals;

import com.solbelor.net.api.model.TopScore;
import com.solbelor.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameApiTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void submittedScoresComeBackRankedWithFlags() throws Exception {
		GameApi api = GameApi.instance;
		api.submitGameScore("Ann", "board", 300, "US", "imei-1");
		api.submitGameScore("Bob", "board", 500, "", "imei-2");

		List top = api.getGameTopScores("board", 0);
		assertEquals(2, top.size());
		TopScore first = (TopScore) top.get(0), second = (TopScore) top.get(1);
		assertEquals("Bob", first.userName);
		assertEquals(500, first.score);
		assertEquals("", first.flagLink);
		assertEquals("Ann", second.userName);
		assertEquals(rule.server.getBaseUrl() + "flags/us.png", second.flagLink);
		// Offset 8 is past the two stored scores, so the page is empty.
		assertEquals(0, api.getGameTopScores("board", 8).size());

		assertEquals(1, api.getRank("board", 500));
		assertEquals(2, api.getRank("board", 300));
		// 100 is below both scores, so two higher scores plus one gives rank 3.
		assertEquals(3, api.getRank("board", 100));
	}
}
