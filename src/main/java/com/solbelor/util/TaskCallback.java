package com.solbelor.util;

/**
 * Work run by TaskRunner off the UI thread; onCancel tells that the user cancelled the wait.
 */
public interface TaskCallback {
	void run();

	void onCancel();
}
