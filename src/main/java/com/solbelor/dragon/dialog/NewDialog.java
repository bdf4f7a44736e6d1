/*
 * Yes/no dialog from the new_dialog layout that Back cannot close. NewDialogYesListener dismisses
 * it, posts message 3000 to GameManager.handler and pauses MusicPlayer. NewDialogNoListener only
 * dismisses and logs.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class NewDialog extends Dialog {

	public NewDialog(Context context) {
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

		this.setContentView(R.layout.new_dialog);

		// Each listener holds a reference to this dialog so that it can dismiss the dialog from
		// inside its click.
		yesButton = (Button) this.findViewById(R.id.new_dialog_yes_button);
		yesButton.setOnClickListener(new NewDialogYesListener(this));

		noButton = (Button) this.findViewById(R.id.new_dialog_no_button);
		noButton.setOnClickListener(new NewDialogNoListener(this));

		background = (LinearLayout) this.findViewById(R.id.bg);
		background.setBackgroundDrawable(BitmapCache.dialogDrawable);
	}

}
