package com.solbelor.net.api.model;

/**
 * One row of a top-score list. flagLink is the flag image of the score's country.
 */
public final class TopScore {
	public String userName;
	public String packageName;
	public int score;
	public long dateTime;
	public String locale;
	public String flagLink;
}
