package com.solbelor.gamebox;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one high-score row, kept in the row's tag.
 */
final class ScoreRowHolder {
	ImageView flag;
	ImageView rankImage;
	ProgressBar progressBar;
	TextView name;
	TextView rank;
	TextView score;
}
