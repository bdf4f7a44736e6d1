package com.solbelor.imagelazyload;

import android.app.ListActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A list screen that loads its row images on a small thread pool, stopped with the screen.
 */
public class ListImageActivity extends ListActivity implements ImageLoader {
	private final ExecutorService pool = Executors.newFixedThreadPool(2);

	@Override
	public void load(Runnable download) {
		pool.execute(download);
	}

	@Override
	protected void onDestroy() {
		pool.shutdownNow();
		super.onDestroy();
	}
}
