/*
 * Activity that pages through a game's top scores eight at a time. onCreate builds the loading
 * header and buttons, installs an adapter over the shared rows list and starts a LoadScoresTask.
 * HighScoreHandler then fills rows on the UI thread, rebuilds the adapter and sets the paging
 * buttons. The page listeners change offset, clear rows and start another load, so rows, scores
 * and offset are state shared among these classes.
 */
package com.solbelor.gamebox;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.dr.fhp.R;
import com.solbelor.imagelazyload.ListImageActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HighScore extends ListImageActivity {

	TextView yourRankLabel;
	TextView myRankText;

	ProgressBar progressBar;
	TextView loadingText;
	Button retryButton;
	Button nextButton;
	Button prevButton;

	/**
	 * Read from the launching intent's package_name extra and sent with each top-score request.
	 */
	String packageName;

	protected Handler handler = new HighScoreHandler(this);
	/**
	 * Set by LoadScoresTask to the page just fetched and read by the handler when it builds rows.
	 */
	List scores = null;
	ArrayList rows = new ArrayList();
	/**
	 * Index of the first score on the current page; each row's rank is this plus its position plus
	 * one.
	 */
	int offset = 0;

	private View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamebox_highscore);

		Intent intent = getIntent();
		packageName = intent.getStringExtra("package_name");

		new File("/sdcard/.gamebox/").mkdirs();

		prevButton = (Button) findViewById(R.id.prev);
		nextButton = (Button) findViewById(R.id.next);
		// Both buttons stay disabled until the first page arrives, so no second load can start
		// before it.
		prevButton.setEnabled(false);
		nextButton.setEnabled(false);
		// Prepare buttons

		yourRankLabel = (TextView) findViewById(R.id.your_rank);
		myRankText = (TextView) findViewById(R.id.myrank);

		// Loading/retry header above the score list
		headerView = LayoutInflater.from(this).inflate(R.layout.gamebox_loading, null);
		this.getListView().addHeaderView(headerView);

		// Get Views from header layout.
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress);
		loadingText = (TextView) headerView.findViewById(R.id.loading);
		retryButton = (Button) headerView.findViewById(R.id.retry);
		retryButton.setOnClickListener(new RetryClickListener(this));

		// Initiate list adapter
		initListAdapter();

		// Load scores from Server
		LoadScoresTask loadScoresTask = new LoadScoresTask(this);
		loadScoresTask.execute((Void) null);

		prevButton.setOnClickListener(new PrevPageClickListener(this));
		nextButton.setOnClickListener(new NextPageClickListener(this));

		// Clean all
		System.gc();
		System.gc();
	}

	final void initListAdapter() {
		InputStream is = this.getResources().openRawResource(R.drawable.gamebox_default_flag);
		BitmapDrawable defaultFlag = new BitmapDrawable(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		HighScoreAdapter highScoreAdapter = new HighScoreAdapter(this, rows,
				defaultFlag, this);
		this.setListAdapter(highScoreAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		System.gc();
		System.gc();
	}

	/**
	 * Fetched once by LoadScoresTask and kept across instances, because the load only requests it
	 * while this is null.
	 */
	public static List gameList = null;
}
