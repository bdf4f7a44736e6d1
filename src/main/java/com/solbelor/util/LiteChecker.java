package com.solbelor.util;

/**
 * Trial gate. This build is the lite one: play stops at the end of stage 16.
 */
public final class LiteChecker {
	/** "More" opens the market publisher page rather than the web page. */
	public static boolean useMarket = true;

	public static boolean isLite() {
		return true;
	}
}
