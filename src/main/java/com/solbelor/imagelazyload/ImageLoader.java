package com.solbelor.imagelazyload;

/**
 * Runs image downloads off the UI thread and hands their results back to it.
 */
public interface ImageLoader {
	void load(Runnable download);

	void runOnUiThread(Runnable action);
}
