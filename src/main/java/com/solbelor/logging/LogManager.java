package com.solbelor.logging;

import android.util.Log;

/**
 * Debug log, tagged with the caller's class name.
 */
public final class LogManager {
	public static final LogManager logger = new LogManager();

	public void log(Class<?> cls, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append(part);
		}
		Log.d(cls.getSimpleName(), sb.toString());
	}
}
