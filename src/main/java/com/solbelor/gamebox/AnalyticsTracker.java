/*
 * Records session start (type 1) and stop (type 2) events in AnalyticsStore, and each startSession
 * also launches an AnalyticsUploadTask that sends stored start/stop pairs to the server.
 */
package com.solbelor.gamebox;

import android.content.Context;

import com.solbelor.gamebox.analytics.AnalyticsEvent;
import com.solbelor.gamebox.analytics.AnalyticsStore;

public class AnalyticsTracker {
	
	protected static AnalyticsTracker INSTANCE = null;
	protected Context context;
	
	public static synchronized AnalyticsTracker getInstance() {
		if (AnalyticsTracker.INSTANCE == null) {
			AnalyticsTracker.INSTANCE = new AnalyticsTracker();
		}
		return AnalyticsTracker.INSTANCE;
	}
	
	public final void startSession(Context c) {
		AnalyticsStore.init(c);
		
		AnalyticsEvent start = new AnalyticsEvent();
		start.timestamp = System.currentTimeMillis();
		start.type = 1;
		
		AnalyticsStore.save(start);
		
		// Must be set before the upload task starts, because that task reads it for the package
		// name and device id.
		context = c;
		new AnalyticsUploadTask(this).execute((Void)null);
	}
	
	public static void endSession(Context context, String postData) {
		
		AnalyticsStore.init(context);
		
		AnalyticsEvent stop = new AnalyticsEvent();
		stop.timestamp = System.currentTimeMillis();
		stop.type = 2;
		stop.param = postData;
		
		AnalyticsStore.save(stop);
	}
}
