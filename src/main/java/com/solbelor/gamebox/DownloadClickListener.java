/*
 * Handles a tap on a game row's download button: it reports the click to the server, then opens a
 * market search for that game's package.
 */
package com.solbelor.gamebox;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbelor.net.api.GameApi;

final class DownloadClickListener implements
		View.OnClickListener {
	private final int position;
	final GameListAdapter adapter;

	DownloadClickListener(final GameListAdapter owner,
			final int position) {
		super();
		this.adapter = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// A failed click report is only logged, so the market page still opens.
		try {
			GameApi.instance
					.increaseGameClickCount(adapter.items[position].packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Uri uri = Uri
				.parse("market://search?q=pname:"
						+ adapter.items[position].packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		adapter.context.startActivity(intent);
	}
}
