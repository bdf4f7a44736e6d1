package com.solbelor.file;

import java.io.File;

public final class FileUtils {
	/**
	 * Makes sure the folder that holds file exists; the file itself is not created.
	 */
	public static void prepare(File file) {
		file.getParentFile().mkdirs();
	}
}
