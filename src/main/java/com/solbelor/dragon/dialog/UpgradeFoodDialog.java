/*
 * Non-cancelable notice built from upgrade_dialog_food. Its single button is wired to
 * UpgradeFoodListener, and the bg layout gets BitmapCache.dialogDrawable. The empty onBackPressed
 * keeps the dialog open until that button is pressed.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class UpgradeFoodDialog extends Dialog {
	public UpgradeFoodDialog(Context context) {
		super(context, R.style.upgrade_dialog);
	}

	@Override
	public final void onBackPressed() {
	}

	private Button button;
	private LinearLayout background;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.upgrade_dialog_food);

		button = (Button) this.findViewById(R.id.upgrade_dialog_food_button);
		button.setOnClickListener(new UpgradeFoodListener(this));

		background = (LinearLayout) this.findViewById(R.id.bg);
		background.setBackgroundDrawable(BitmapCache.dialogDrawable);
	}

}
