package com.solbelor.gamebox;

import android.content.Context;

public final class GameConfig {
	/**
	 * Board id for submitting and ranking scores; the same board the top list is read from.
	 */
	public static String getGameId(Context context) {
		return GameBoxInfo.getPackageName(context);
	}
}
