/*
 * Checks, under Robolectric and against the local server that ServerRule starts for each test,
 * that a finished analytics session is sent on the next startSession. The test starts, ends and
 * restarts a session, waits until one stored event is left, and then inspects the record the
 * server received.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.solbelor.gamebox.analytics.AnalyticsEvent;
import com.solbelor.gamebox.analytics.AnalyticsStore;
import com.solbelor.server.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void sessionPairIsUploadedOnNextStartAndRemoved() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

		AnalyticsTracker.getInstance().startSession(app);
		AnalyticsTracker.endSession(app, "L5-C300");
		AnalyticsTracker.getInstance().startSession(app);
		// Polls the store while idling the main looper. The test expects the uploaded pair to be
		// gone and one event of type 1 to be left.
		ServerRule.waitFor(() -> AnalyticsStore.loadAll().size() == 1);

		assertEquals(1, rule.server.analytics.size());
		JSONObject record = rule.server.analytics.get(0);
		assertEquals("L5-C300", record.getString("paramString"));
		assertEquals(app.getPackageName(), record.getString("packageName"));
		// Only a non-negative duration is checked, because the session starts and ends almost at
		// once and can last 0 ms.
		assertTrue(record.getLong("duration") >= 0);
		List<AnalyticsEvent> left = AnalyticsStore.loadAll();
		assertEquals(1, left.get(0).type);
	}
}
