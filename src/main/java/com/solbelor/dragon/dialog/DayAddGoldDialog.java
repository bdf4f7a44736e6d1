/*
 * Non-cancelable dialog that inflates day_add_gold_dialog and wires its single button to
 * DayAddGoldListener. It paints the shared BitmapCache.dialogDrawable as its background, and
 * pressing the button is the only way to close it.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class DayAddGoldDialog extends Dialog {

	public DayAddGoldDialog(Context context) {
		super(context, R.style.upgrade_dialog);
	}

	/**
	 * Empty override, so the Back key neither cancels nor dismisses this dialog.
	 */
	@Override
	public final void onBackPressed() {
	}

	private Button _button;
	private LinearLayout _background;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.day_add_gold_dialog);

		_button = (Button) this.findViewById(R.id.day_add_gold_dialog_button);
		_button.setOnClickListener(new DayAddGoldListener(this));

		_background = (LinearLayout) this.findViewById(R.id.bg);
		_background.setBackgroundDrawable(BitmapCache.dialogDrawable);
	}
}
