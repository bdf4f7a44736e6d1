/*
 * Single-button, non-cancelable dialog from the food_dialog layout. Its FoodDialogListener closes
 * it and posts message code 300 to GameManager.handler, so any follow-up work happens in that
 * handler.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class FoodDialog extends Dialog {
	public FoodDialog(Context context) {
		super(context, R.style.food_dialog);
	}

	/**
	 * Back does nothing here, which keeps the player on this dialog until the button is pressed.
	 */
	@Override
	public final void onBackPressed() {
	}

	private Button _button;
	private LinearLayout _background;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.food_dialog);

		_button = (Button) this.findViewById(R.id.food_dialog_button);
		_button.setOnClickListener(new FoodDialogListener(this));

		_background = (LinearLayout) this.findViewById(R.id.bg);
		_background.setBackgroundDrawable(BitmapCache.dialogDrawable);
	}

}
