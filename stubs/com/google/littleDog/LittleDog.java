package com.google.littleDog;

import android.app.Activity;

/**
 * Stand-in for the outside "LittleDog" analytics SDK: its three lifecycle hooks, which only log.
 */
public final class LittleDog {

	public static void onCreate(Activity activity) {
		android.util.Log.d("LittleDog", "onCreate " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		android.util.Log.d("LittleDog", "onPause " + activity.getClass().getSimpleName());
	}

	public static void onResume(Activity activity) {
		android.util.Log.d("LittleDog", "onResume " + activity.getClass().getSimpleName());
	}
}
