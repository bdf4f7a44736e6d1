package com.solbelor.gamebox;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.solbelor.net.api.model.GameInfo;

/**
 * Opens the market search page for the tapped game's package.
 */
final class MarketItemClickListener implements
		AdapterView.OnItemClickListener {
	final GameBox gameBox;

	MarketItemClickListener(final GameBox owner) {
		super();
		gameBox = owner;
	}

	@Override
	public final void onItemClick(
			AdapterView parent, View view, int position, long id) {
		
		// position indexes HighScore.gameList directly. That list must be loaded, and list positions
		// must match its order.
		String packageName = ((GameInfo) HighScore.gameList
				.get(position)).packageName;
		
		Uri uri = Uri
				.parse("market://search?q=pname:" + packageName);

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		gameBox.startActivity(intent);
	}
}
