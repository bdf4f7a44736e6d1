package com.solbelor.gamebox;

import android.os.Bundle;

import com.solbelor.imagelazyload.ListImageActivity;

/**
 * The "more games" list: HighScore.gameList with icons; a tapped row opens its market page.
 */
public class GameBox extends ListImageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new GameListAdapter(this, HighScore.gameList, this,
				getResources().getDrawable(android.R.drawable.sym_def_app_icon)));
		getListView().setOnItemClickListener(new MarketItemClickListener(this));
	}
}
