package com.solbelor.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.common.storage.IntCodec;
import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.gamebox.DragonHighScore;
import com.solbelor.gamebox.GameBox;
import com.solbelor.gamebox.HighScore;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The online jobs played from the start through the Play harness; what the app did outside is read from its record. */
@RunWith(RobolectricTestRunner.class)
public class OnlineJobsTest {
	final Play device = new Play();
	final ByteArrayOutputStream record = new ByteArrayOutputStream();

	void menu() throws Exception {
		// Set before boot so that everything Play prints from the first launch on lands in the
		// record.
		device.out = new PrintStream(record, true);
		device.boot();
		device.restart(); // a fresh process, up to the menu: the app's statics as they start
	}

	void run(String... command) throws Exception {
		device.run(command);
	}

	String text(String id) throws Exception {
		return ((TextView) device.view(id)).getText().toString();
	}

	/** Back on the menu quits (the process ends); the launcher starts the game again. */
	void quitAndRelaunch() throws Exception {
		try {
			run("key", "back");
			// Pumps up to two seconds; Play.pump throws Play.Exit as soon as the app has called
			// System.exit.
			device.until(() -> false, 2000);
		} catch (Play.Exit e) {
			// the process ended
		}
		run("restart");
	}

	/** New Game, and the first wave ends at once with this score (set, to skip playing it). */
	void waveResult(int score) throws Exception {
		run("tap", "330", "355");
		device.until(() -> device.scene() == 2, 20000);
		GameData.score = score;
		// Mode 2 ends the wave with the score just set; the pump lets the result screen come up.
		GameData.gameMode = 2;
		device.pump(300);
	}

	/** The wave result's Submit: the name dialog. */
	void submit() throws Exception {
		run("tap", "490", "370");
		device.until(() -> Play.dialog() != null, 10000);
	}

	/** Waits until the record shows this. */
	void saw(String what) throws Exception {
		device.until(() -> record.toString().contains(what), 10000);
		// until returns after 10 s even if the text never shows; the assert then fails with the
		// awaited text as its message.
		assertTrue(what, record.toString().contains(what));
	}

	@After
	public void end() throws Exception {
		device.end();
	}

	@Test
	public void highScoresNeedTheServerThenPageWithRanksMedalsAndOwnRank() throws Exception {
		menu();
		run("others", "10");
		IntCodec.putInt(device.app, "high_score", 250);

		run("network", "off");
		// The high-score button on the menu; with the server out of reach, the page offers retry.
		run("tap", "250", "405");
		device.until(() -> device.front() instanceof DragonHighScore && device.view("retry").getVisibility() == View.VISIBLE, 10000);
		assertTrue(device.front() instanceof DragonHighScore);
		assertEquals(device.app.getString(R.string.gamebox_no_connection), text("loading"));

		run("network", "on");
		run("click", "retry");
		device.until(() -> device.view("next").isEnabled(), 10000);
		ListView list = ((HighScore) device.front()).getListView();
		// A header row plus the first page of 8 scores, from Player10 at 1000 down to Player3 at
		// 300.
		assertEquals(1 + 8, list.getAdapter().getCount());
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("Player10", ((TextView) first.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.rank_img).getVisibility());
		assertEquals("9", text("myrank"));
		assertFalse(device.view("prev").isEnabled());

		run("click", "next");
		device.until(() -> device.view("prev").isEnabled(), 10000);
		list = ((HighScore) device.front()).getListView();
		// The second page holds the remaining two scores, Player2 at rank 9 and Player1.
		assertEquals(1 + 2, list.getAdapter().getCount());
		assertEquals("Rank:9", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.rank)).getText().toString());
		assertFalse(device.view("next").isEnabled());
	}

	@Test
	public void submitRefusesEmptyNameAndNoDeviceIdThenTellsTheRank() throws Exception {
		menu();
		// Scores 100, 200 and 300 on the board before this player's 250.
		run("others", "3");
		waveResult(250);

		submit();
		run("type", "input", "");
		run("button", "positive");
		// An empty name is refused locally with a toast.
		assertEquals(device.app.getString(R.string.gamebox_name_empty), ShadowToast.getTextOfLatestToast());

		// No device id: the submit is refused with an error toast.
		run("imei");
		submit();
		run("type", "input", "Ann");
		run("button", "positive");
		assertEquals(device.app.getString(R.string.gamebox_get_imei_error), ShadowToast.getTextOfLatestToast());

		run("imei", "356938035643809");
		submit();
		run("type", "input", "Ann");
		run("button", "positive");
		String rank = device.app.getString(R.string.gamebox_rank, 2);
		device.until(() -> rank.equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(rank, ShadowToast.getTextOfLatestToast());
		assertEquals(3 + 1, Collections.frequency(device.server.calls, "submitgamescore"));
	}

	@Test
	public void moreAndHelpOpenOutsidePagesAndTheMenuIsBack() throws Exception {
		menu();
		run("tap", "40", "20");
		saw("intent: market://search?q=pub:");
		// no stock browser here: only another viewer of the page
		String help = "http://www.studio.example/gamebox/dragon_help.jpg";
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "com.example.viewer";
		viewer.activityInfo.name = "com.example.viewer.Viewer";
		shadowOf(device.app.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(help)), viewer);
		// Starting an activity nothing resolves now fails, so the viewer registered above has to
		// be the one that opens the help page.
		shadowOf(device.app).checkActivities(true);
		run("tap", "645", "400");
		saw("intent: " + help);

		device.pump(300);
		// Leaving for an outside page pauses and resumes the game, which must come back to the
		// menu, no longer marked as away.
		assertTrue(device.front() instanceof GameActivity);
		assertEquals(1, device.scene());
		assertFalse(GameData.isAwayFromGame);
	}

	@Test
	public void gamesListCountsTheDownloadClickAndOpensTheMarket() throws Exception {
		menu();
		// Cleared so that the wait below shows the list being fetched again.
		HighScore.gameList = null;
		run("tap", "250", "405");
		device.until(() -> HighScore.gameList != null, 10000);
		run("key", "back");

		run("start", GameBox.class.getName());
		assertTrue(device.front() instanceof GameBox);
		ListView list = ((GameBox) device.front()).getListView();
		assertEquals("1200, downloads", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.downloads)).getText().toString());
		// The first game's download button, clicked on a fresh row view.
		list.getAdapter().getView(0, null, list).findViewById(R.id.download_button).performClick();
		device.pump(100);
		saw("server: increasegameclickcnt");
		saw("intent: market://search?q=pname:com.example.castleguard");
	}

	@Test
	public void backgroundSavesTheStageTheWidgetShowsAndItsButtonOpensTheGame() throws Exception {
		menu();
		waveResult(0);
		// The result screen's button moves on to mode 3; the next tap closes the panel and stage 2
		// begins.
		run("tap", "700", "385");
		device.until(() -> GameData.gameMode == 3, 10000);
		run("tap", "780", "440");
		device.until(() -> GameData.stage == 2, 10000);

		run("key", "back");
		device.until(() -> device.scene() == 3, 10000);
		run("tap", "487", "280");
		device.until(() -> device.scene() == 1, 10000);
		run("tap", "645", "400");
		// Going out to the help page lets the service the app started stop itself, which Play
		// reports.
		saw("service stopped");

		run("widget");
		// The widget shows the saved stage, 2.
		saw("widget: L2");
		run("menu");
		// The widget's button starts FirstPage, and the game activity ends up in front.
		saw("activity: com.solbelor.dragon.FirstPage");
		assertTrue(device.front() instanceof GameActivity);
	}

	@Test
	public void offeredAdShowsInPlayFromTheNextLaunchUntilTapped() throws Exception {
		menu();
		SharedPreferences ad = device.app.getSharedPreferences("game_ad_version_preference", 0);
		// The first launch stores the offered ad's version; it shows only from the next launch.
		device.until(() -> ad.getInt("game_ad_version", -1) == 1, 10000);
		quitAndRelaunch();

		run("tap", "330", "355");
		device.until(() -> device.scene() == 2, 20000);
		run("key", "back");
		device.until(() -> device.scene() == 3, 10000);
		run("key", "back");
		// Back from the pause screen during play shows the ad.
		device.until(GameActivity::isAdShowing, 10000);
		assertTrue(GameActivity.isAdShowing());

		// Tapping the ad opens its market page; coming back, the game is paused and the ad no
		// longer shows.
		run("tap", "427", "60");
		saw("intent: market://details?id=com.example.arrowstorm");
		device.until(() -> device.scene() == 3, 10000);
		run("key", "back");
		device.until(() -> device.scene() == 2, 10000);
		device.pump(300);
		assertFalse(GameActivity.isAdShowing());
	}

	@Test
	public void sessionEndedOnTheMenuIsSentByTheNextLaunch() throws Exception {
		menu();
		quitAndRelaunch();

		// The session ended by the quit is sent by the relaunched process, once it reaches the
		// server.
		device.until(() -> !device.server.analytics.isEmpty(), 10000);
		JSONObject pair = device.server.analytics.get(0);
		assertTrue(pair.getString("paramString"), pair.getString("paramString").startsWith("L1-C3000-M600-P1-"));
		assertTrue(pair.getLong("duration") >= 0);
	}
}
