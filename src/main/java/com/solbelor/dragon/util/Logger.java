/*
 * Sends error messages to Log.e only while enabled is true, and it is false by default.
 */
package com.solbelor.dragon.util;

import android.util.Log;

public final class Logger {
    private static boolean enabled = false;

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
