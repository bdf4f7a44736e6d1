/*
 * Win dialog from success_dialog showing size-22 yellow team_info text in
 * BitmapCache.gameTypeface, the BitmapCache.successBitmap picture, a quit button for
 * SuccessQuitListener and a submit button for SuccessSubmitListener. refreshPicture runs from both
 * onCreate and show(). It recycles boss frames and reloads the success bitmap when needed. Back is
 * ignored.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class SuccessDialog extends Dialog {
	public SuccessDialog(Context context) {
		super(context, R.style.success_dialog);
	}

	private TextView textView;
	private Button quitButton;
	private Button submitButton;
	private ImageView pictureView;

	@Override
	public final void onBackPressed() {
		// Do nothing
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.success_dialog);

		pictureView = (ImageView) this.findViewById(R.id.image_pic);

		quitButton = (Button) this
				.findViewById(R.id.success_dialog_quit_button);
		quitButton.setOnClickListener(new SuccessQuitListener(this));

		submitButton = (Button) this
				.findViewById(R.id.success_dialog_submit_button);
		submitButton.setOnClickListener(new SuccessSubmitListener(this));

		textView = (TextView) this.findViewById(R.id.success_dialog_text);
		textView.setTextSize(22);
		textView.setTypeface(BitmapCache.gameTypeface);
		textView.setTextColor(Color.YELLOW);
		textView.setText(R.string.team_info);

		refreshPicture();
	}

	/**
	 * On the first show(), the dialog is only created inside super.show(), so this call finds
	 * pictureView null and just loads the bitmap; onCreate then binds it. Later shows reload a
	 * recycled bitmap before it is displayed.
	 */
	@Override
	public final void show() {
		refreshPicture();
		super.show();
	}

	private void refreshPicture() {
		if (BitmapCache.boss1Animations != null) {
			BitmapCache.recycleBoss1Frames();
		}
		if (BitmapCache.successBitmap == null
				|| BitmapCache.successBitmap.isRecycled()) {
			BitmapCache.loadSuccessBitmap();
		}

		if (pictureView != null) {
			pictureView.setImageBitmap(BitmapCache.successBitmap);
		}
	}
}
