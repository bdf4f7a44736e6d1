package com.solbelor.offers;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solbelor.dragon.bitmap.BitmapCache;

/**
 * Stand-in for the offer wall (an outside service): tells the player it is not available.
 */
public final class OfferWall {
	public static void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BitmapCache.appContext, "Offers are not available.",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
