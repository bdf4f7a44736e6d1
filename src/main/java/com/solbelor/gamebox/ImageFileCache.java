/*
 * Looks up a downloaded image by the last path segment of its link, e.g. a link ending in
 * /img/a.png maps to a.png, and loads it from the cache directory if that file exists; otherwise
 * it returns null.
 */
package com.solbelor.gamebox;

import android.graphics.drawable.Drawable;

import com.solbelor.file.FileUtils;

import java.io.File;

public final class ImageFileCache
{
	
	public static final Drawable loadCachedDrawable(String link)
	{
		Drawable d = null;
		
		String filename = link.substring(link.lastIndexOf('/') + 1, link.length());
		
		String cachedFilePath = "/sdcard/.gamebox/" + filename;
		
		File f = new File(cachedFilePath);
		
		FileUtils.prepare(f);
		
		if (f.exists())
		{
			d = Drawable.createFromPath(cachedFilePath);
		}
		return d;
	}
}
