/*
 * Adapts an array of GameInfo records into list rows that show an icon, name, download count,
 * description and a download button. Rows are recycled through a GameRowHolder kept in the view
 * tag. Icons come from the on-disk cache when a file is there; otherwise the default drawable is
 * shown and an ImageLoadTask is created with that same cache directory.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.dr.fhp.R;
import com.solbelor.imagelazyload.ImageLoadTask;
import com.solbelor.imagelazyload.ImageLoader;
import com.solbelor.logging.LogManager;
import com.solbelor.net.api.model.GameInfo;

import java.util.List;

public final class GameListAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private Drawable defaultDrawable;

	/**
	 * Stays null when the constructor gets a null list, and getCount then reports zero rows.
	 */
	GameInfo[] items;

	Context context;
	private LayoutInflater inflater;

	public GameListAdapter(Context context, List _gameList,
			ImageLoader imageLoader, Drawable default_image) {
		this.context = context;
		if (_gameList == null) {
			LogManager.logger
					.log(getClass(),
							"games==null!!!!!!!!!!!!!!!!!!!");
		} else {
			// Copies the list into an array so rows are read by index; later adds or removes on
			// the list are not seen here.
			items = (GameInfo[]) _gameList.toArray(new GameInfo[0]);
		}
		this.imageLoader = imageLoader;
		this.defaultDrawable = default_image;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public final Object getItem(int position) {
		return items[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// For example, a downloadCnt of 1200 shows as "1200, downloads".
		final String name = items[position].labelName, url = items[position].iconLink, downloads = items[position].downloadCnt
				+ ", downloads", desc = items[position].desc;

		View row;
		GameRowHolder holder;
		LogManager.logger.log(getClass(), "url:", url);
		// A row is inflated only when there is none to recycle; the holder saves repeated
		// findViewById lookups on reuse.
		if (convertView == null) {
			row = inflater
					.inflate(R.layout.gamebox_list_row, null);

			holder = new GameRowHolder();

			holder.icon = (ImageView) row.findViewById(R.id.icon);
			holder.progressBar = (ProgressBar) row
					.findViewById(R.id.progress_bar);

			holder.name = (TextView) row.findViewById(R.id.name);
			holder.downloads = (TextView) row
					.findViewById(R.id.downloads);
			holder.desc = (TextView) row.findViewById(R.id.desc);

			holder.downloadButton = (Button) row
					.findViewById(R.id.download_button);

			row.setTag(holder);
		} else {
			row = convertView;
			holder = (GameRowHolder) row.getTag();
		}

		Drawable d = ImageFileCache.loadCachedDrawable(url);
		if (d != null) {
			holder.icon.setImageDrawable(d);
			holder.progressBar.setVisibility(View.GONE);
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			// The default icon is set first so a recycled row does not keep another game's icon
			// while its own loads.
			holder.icon.setImageDrawable(defaultDrawable);
			new ImageLoadTask(url, imageLoader,
					holder.icon, defaultDrawable,
					holder.progressBar,
					"/sdcard/.gamebox/");
		}

		holder.name.setText(name);
		holder.downloads.setText(downloads);
		holder.desc.setText(desc);
		// A new listener is attached on every bind, because a recycled button would otherwise
		// still point at its old position.
		holder.downloadButton
				.setOnClickListener(new DownloadClickListener(
						this, position));

		return row;
	}
}
