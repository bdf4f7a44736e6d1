/*
 * Copies what a URL serves into a local file, 4096 bytes at a time.
 */
package com.solbelor.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class FileDownloader {
	/**
	 * Streams url into the file at path, creating its folder.
	 */
	public static void download(String url, String path) throws IOException {
		File file = new File(path);
		FileUtils.prepare(file);
		InputStream in = new URL(url).openStream();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[4096];
				// read gives -1 at the end of the stream, so any count not above 0 ends the loop.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				// The nested finally blocks close the output before the input, and close the input
				// even when the file cannot be opened.
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
