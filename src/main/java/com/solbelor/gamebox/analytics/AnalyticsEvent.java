package com.solbelor.gamebox.analytics;

/**
 * A stored session event: type 1 is a start, type 2 a stop. id is assigned by AnalyticsStore.
 */
public final class AnalyticsEvent {
	public long id;
	public long timestamp;
	public int type;
	public String param;
}
