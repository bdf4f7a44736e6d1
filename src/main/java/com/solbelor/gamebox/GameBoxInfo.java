package com.solbelor.gamebox;

import android.content.Context;

/**
 * Names the high-score board of this game.
 */
public final class GameBoxInfo {
	/**
	 * The board id: the app's package name.
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
