/*
 * Stores session events in the events table of analytics.db through one static SQLiteOpenHelper.
 * init must run before save, loadAll or remove, since they all use helper. Every method is
 * synchronized on the class, so calls from different threads take turns.
 */
package com.solbelor.gamebox.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps analytics events in a database, so they survive until uploaded. Events load in insertion
 * order.
 */
public final class AnalyticsStore {
	private static Context appContext;
	private static SQLiteOpenHelper helper;

	public static synchronized void init(Context context) {
		// The helper is rebuilt only when the application context changes, so repeated init calls
		// from several activities reuse the same helper.
		if (appContext != context.getApplicationContext()) {
			appContext = context.getApplicationContext();
			helper = new SQLiteOpenHelper(appContext, "analytics.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ " timestamp INTEGER, type INTEGER, param TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
	}

	public static synchronized void save(AnalyticsEvent event) {
		ContentValues values = new ContentValues();
		values.put("timestamp", event.timestamp);
		values.put("type", event.type);
		values.put("param", event.param);
		// insert returns the new row id, or -1 if the row could not be written, and either value
		// is stored in event.id.
		event.id = helper.getWritableDatabase().insert("events", null, values);
	}

	public static synchronized List<AnalyticsEvent> loadAll() {
		List<AnalyticsEvent> events = new ArrayList<AnalyticsEvent>();
		Cursor c = helper.getReadableDatabase().query("events",
				new String[] { "id", "timestamp", "type", "param" }, null, null, null, null, "id");
		try {
			while (c.moveToNext()) {
				AnalyticsEvent event = new AnalyticsEvent();
				// Column indexes follow the projection order: id, timestamp, type, param.
				event.id = c.getLong(0);
				event.timestamp = c.getLong(1);
				event.type = c.getInt(2);
				event.param = c.getString(3);
				events.add(event);
			}
		} finally {
			// The cursor is closed even if reading a row throws.
			c.close();
		}
		return events;
	}

	public static synchronized void remove(long id) {
		// Deleting an id that is no longer stored removes nothing and raises no error.
		helper.getWritableDatabase().delete("events", "id = ?", new String[] { String.valueOf(id) });
	}
}
