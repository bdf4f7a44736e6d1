package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solbelor.file.FileDownloader;

import java.io.IOException;

/**
 * Downloads url into cacheDir under its last path segment (the name ImageFileCache reads), then
 * shows the image, or keeps the default one on failure, and hides the progress bar.
 */
public final class ImageLoadTask implements Runnable {
	private final String url;
	private final ImageLoader loader;
	private final ImageView view;
	private final Drawable defaultDrawable;
	private final ProgressBar progress;
	private final String path;

	public ImageLoadTask(String url, ImageLoader loader, ImageView view,
			Drawable defaultDrawable, ProgressBar progress, String cacheDir) {
		this.url = url;
		this.loader = loader;
		this.view = view;
		this.defaultDrawable = defaultDrawable;
		this.progress = progress;
		path = cacheDir + url.substring(url.lastIndexOf('/') + 1);
		progress.setVisibility(View.VISIBLE);
		loader.load(this);
	}

	@Override
	public void run() {
		Drawable d = null;
		try {
			FileDownloader.download(url, path);
			d = Drawable.createFromPath(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		final Drawable image = d != null ? d : defaultDrawable;
		loader.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.setImageDrawable(image);
				progress.setVisibility(View.GONE);
			}
		});
	}
}
