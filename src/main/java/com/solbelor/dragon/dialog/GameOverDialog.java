/*
 * Non-cancelable game-over dialog from gameover_dialog. It shows BitmapCache.gameOverBitmap in its
 * image view and routes its single button to GameOverListener, which signals GameManager.handler
 * and closes the dialog.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class GameOverDialog extends Dialog {
	public GameOverDialog(Context context) {
		super(context, R.style.gameover_dialog);
	}

	@Override
	public final void onBackPressed() {
	}

	private Button button;
	private ImageView imageView;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.gameover_dialog);

		button = (Button) this.findViewById(R.id.gameover_dialog_button);
		button.setOnClickListener(new GameOverListener(this));
		// Unlike the other dialogs, this one puts its artwork on an ImageView rather than a
		// LinearLayout background.
		imageView = (ImageView) this.findViewById(R.id.gameover_dialog_image);
		imageView.setImageBitmap(BitmapCache.gameOverBitmap);
	}
}
