/*
 * Turns each row map built by HighScoreHandler (rank, name, score, flag_link) into a list row with
 * a flag image, rank, score and a medal image for the top three. The adapter keeps the caller's
 * rows list itself, so clearing or filling that list changes what it reports.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.dr.fhp.R;
import com.solbelor.imagelazyload.ImageLoadTask;
import com.solbelor.imagelazyload.ImageLoader;
import com.solbelor.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class HighScoreAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList items = new ArrayList();
	private ImageLoader imageLoader;
	private LayoutInflater inflater;

	private Drawable defaultFlag;

	public HighScoreAdapter(Context con, ArrayList rows, Drawable df, ImageLoader imageLoader) {
		activity = (Activity) con;
		// Replaces the empty list made at the field, so getCount and getItem read the shared rows
		// directly.
		items = rows;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		defaultFlag = df;
		this.imageLoader = imageLoader;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		HashMap score = (HashMap) items.get(position);
		ScoreRowHolder holder;
		// Views are inflated once and their children cached in a ScoreRowHolder tag that recycled
		// rows reuse.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.gamebox_highscore_list_row, null);

			holder = new ScoreRowHolder();

			holder.flag = (ImageView) vi.findViewById(R.id.flag);
			holder.progressBar = (ProgressBar) vi
					.findViewById(R.id.progress_bar);
			holder.name = (TextView) vi.findViewById(R.id.name);
			holder.rank = (TextView) vi.findViewById(R.id.rank);
			holder.score = (TextView) vi.findViewById(R.id.score);
			holder.rankImage = (ImageView) vi.findViewById(R.id.rank_img);

			vi.setTag(holder);

		} else {
			holder = (ScoreRowHolder) convertView.getTag();
		}

		String link = (String) score.get("flag_link");
		// A cached flag file is shown at once; otherwise the default flag stands in.
		Drawable d = ImageFileCache.loadCachedDrawable(link);
		if (d != null) {
			holder.flag.setImageDrawable(d);
			holder.progressBar.setVisibility(View.GONE);
		} else {
			holder.flag.setImageDrawable(defaultFlag);
			// With no flag link there is nothing to fetch, so the spinner is hidden rather than
			// left showing.
			if (StringUtils.isEmpty(link)) {
				holder.progressBar.setVisibility(View.GONE);
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
				new ImageLoadTask(link, imageLoader,
						holder.flag, defaultFlag,
						holder.progressBar,
						"/sdcard/.gamebox/");
			}
		}
		// The handler stores rank and score as boxed Integers, and these casts rely on that.
		int rank = ((Integer) score.get("rank")).intValue();
		holder.name.setText((String) score.get("name"));
		holder.rank.setText("Rank:" + rank);
		holder.score.setText("Score:"
				+ ((Integer) score.get("score")).intValue());

		// Only ranks 1 to 3 get a medal, e.g. rank 2 shows gamebox_rank2, while rank 4 hides the
		// image so a recycled row does not keep an old medal.
		if (rank > 0 && rank < 4) {
			holder.rankImage.setVisibility(View.VISIBLE);
			if (rank == 1) {
				holder.rankImage.setImageResource(R.drawable.gamebox_rank1);
			}
			if (rank == 2) {
				holder.rankImage.setImageResource(R.drawable.gamebox_rank2);
			}
			if (rank == 3) {
				holder.rankImage.setImageResource(R.drawable.gamebox_rank3);
			}
		} else {
			holder.rankImage.setVisibility(View.GONE);
		}
		return vi;
	}
}
