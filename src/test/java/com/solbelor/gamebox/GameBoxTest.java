/*
 * Checks that the GameBox list shows the games served by the local server, and that tapping a game
 * starts a market search for its package.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.dr.fhp.R;
import com.solbelor.net.api.GameApi;
import com.solbelor.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBoxTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void listsServerGamesAndOpensTappedOneInMarket() throws Exception {
		// The list is fetched into the static field before setupActivity, because the test expects
		// the screen to be built from HighScore.gameList.
		HighScore.gameList = GameApi.instance.getGameList();
		GameBox box = Robolectric.setupActivity(GameBox.class);
		ListView list = box.getListView();

		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name);
		assertEquals("Castle Guard", name.getText().toString());
		// Position 1 is the second game, and the expected market URL names that game's package
		// from the server data.
		list.performItemClick(null, 1, 1);
		assertEquals("market://search?q=pname:com.example.arrowstorm",
				shadowOf(box).getNextStartedActivity().getDataString());
	}
}
