package com.solbelor.gamebox;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one game-list row, kept in the row's tag.
 */
final class GameRowHolder {
	ImageView icon;
	ProgressBar progressBar;
	TextView name;
	TextView downloads;
	TextView desc;
	Button downloadButton;
}
