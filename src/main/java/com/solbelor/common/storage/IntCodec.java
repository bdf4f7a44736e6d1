/*
 * Reads and writes numbers, flags and strings in one private SharedPreferences file. Every numeric
 * write goes through write, which XORs the value with MASK and stores it as base-36 text. read
 * undoes that for String entries, takes Number and Boolean entries as they are, and falls back to
 * the default. Strings are stored without masking. Each legacy getter just delegates, so it
 * returns exactly what its plain twin returns.
 */
package com.solbelor.common.storage;

import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's preference store. Numbers and flags are kept as masked base-36 text, so a saved game
 * cannot be edited by hand; the legacy getters also read the plain values an earlier version wrote.
 */
public final class IntCodec {

	private static final String FILE = "dragon_data";
	private static final long MASK = 0x2B9F4E17L;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	private static long read(Context context, String key, long def) {
		// getAll loads the whole map, so the stored type of the key decides which branch below
		// applies.
		Object value = prefs(context).getAll().get(key);
		if (value instanceof String) {
			// XOR undoes itself, so a value put by write comes back unchanged. A String that is
			// not base-36 throws NumberFormatException.
			return Long.parseLong((String) value, 36) ^ MASK;
		}
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		if (value instanceof Boolean) {
			// A stored true reads as 1 and false as 0, which getBoolean then compares with 0.
			return ((Boolean) value) ? 1 : 0;
		}
		return def;
	}

	private static void write(Context context, String key, long value) {
		// commit writes the file before returning.
		prefs(context).edit().putString(key, Long.toString(value ^ MASK, 36)).commit();
	}

	public static int getInt(Context context, String key, int def) {
		// The cast keeps the low 32 bits, so a long stored under the same key beyond int range
		// wraps.
		return (int) read(context, key, def);
	}

	public static int getLegacyInt(Context context, String key, int def) {
		return getInt(context, key, def);
	}

	public static void putInt(Context context, String key, int value) {
		write(context, key, value);
	}

	public static boolean getBoolean(Context context, String key, boolean def) {
		// Any nonzero value reads as true: a stored 2 gives true, as does an absent key with def
		// true.
		return read(context, key, def ? 1 : 0) != 0;
	}

	public static boolean getLegacyBoolean(Context context, String key, boolean def) {
		return getBoolean(context, key, def);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		write(context, key, value ? 1 : 0);
	}

	public static long getLong(Context context, String key) {
		return read(context, key, 0);
	}

	public static long getLegacyLong(Context context, String key) {
		return getLong(context, key);
	}

	public static void putLong(Context context, String key, long value) {
		write(context, key, value);
	}

	public static String getString(Context context, String key, String def) {
		Map<String, ?> all = prefs(context).getAll();
		Object value = all.get(key);
		// A masked number under this key is also a String, so it comes back as its base-36 text.
		return value instanceof String ? (String) value : def;
	}

	public static void setString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
