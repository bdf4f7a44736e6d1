/*
 * Walks the stored analytics events in load order and pairs each stop event with the latest start
 * event before it, then submits that pair's duration to the game server. Matched events are
 * removed only after a submit succeeds. On any exception the pass returns at once and leaves the
 * remaining events stored for a later run. The whole pass holds the AnalyticsTracker class lock.
 */
package com.solbelor.gamebox;

import android.os.AsyncTask;

import com.solbelor.gamebox.analytics.AnalyticsEvent;
import com.solbelor.gamebox.analytics.AnalyticsStore;
import com.solbelor.net.api.GameApi;
import com.solbelor.util.DeviceInfo;

import java.util.Calendar;
import java.util.List;

public final class AnalyticsUploadTask extends AsyncTask {
	final AnalyticsTracker owner;

	@Override
	protected final Object doInBackground(
			final Object[] params) {
		return uploadSessions();
	}

	public AnalyticsUploadTask(
			final AnalyticsTracker owner) {
		super();
		this.owner = owner;
	}

	private Void uploadSessions() {
		synchronized (AnalyticsTracker.class) {
			AnalyticsEvent start = null;

			String packageName = owner.context
					.getPackageName();
			String imei = DeviceInfo
					.getImei(owner.context);
			String timezone = Calendar.getInstance().getTimeZone()
					.getDisplayName();

			GameApi api = GameApi.instance;
			List<AnalyticsEvent> events = AnalyticsStore.loadAll();

			for (AnalyticsEvent event : events) {
				// Earlier unmatched starts are deleted, e.g. start at 100, start at 200, stop at
				// 500 submits a duration of 300 with start time 200.
				if (event.type == 1) {
					// We need only the last start event
					if (start != null) {
						AnalyticsStore.remove(start.id);
					}
					start = event;
				} else if (event.type == 2) {
					// If stop is called without previous start event.
					// This is weird as shit
					if (start == null) {
						AnalyticsStore.remove(event.id);
						continue;
					}

					long duration = event.timestamp
							- start.timestamp;

					try {
						api.submitAnalyticRecords(
								packageName, imei, timezone,
								duration, start.timestamp,
								event.param);

						AnalyticsStore.remove(start.id);
						AnalyticsStore.remove(event.id);

						start = null;

					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}

				}
			}
		}
		return null;
	}
}
