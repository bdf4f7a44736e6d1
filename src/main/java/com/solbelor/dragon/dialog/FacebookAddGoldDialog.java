/*
 * Yes/no prompt built from facebook_add_gold_dialog with the new_dialog style. Yes goes to
 * FacebookYesListener and no goes to FacebookNoListener. Both listeners clear
 * GameData.isPostDialogShown as the dialog closes. Back is swallowed, so one of the two buttons
 * must be pressed.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class FacebookAddGoldDialog extends Dialog {
	public FacebookAddGoldDialog(Context context) {
		super(context, R.style.new_dialog);
	}

	@Override
	public final void onBackPressed() {
	}

	private Button yesButton;
	private Button noButton;
	private LinearLayout background;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.facebook_add_gold_dialog);

		yesButton = (Button) this.findViewById(R.id.facebook_add_gold_dialog_yes_button);
		yesButton.setOnClickListener(new FacebookYesListener(this));

		noButton = (Button) this.findViewById(R.id.facebook_add_gold_dialog_no_button);
		noButton.setOnClickListener(new FacebookNoListener(this));

		// Here the background lives under fb_bg rather than bg as in the sibling dialogs, and it
		// reuses the shared dialog drawable.
		background = (LinearLayout) this.findViewById(R.id.fb_bg);
		background.setBackgroundDrawable(BitmapCache.dialogDrawable);
	}

}
