/*
 * Handles OK in the name dialog: an empty name only shows a toast; otherwise the score is
 * submitted under the typed name.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.solbelor.dr.fhp.R;
import com.solbelor.util.StringUtils;
import com.solbelor.util.ToastUtils;

final class NameInputOkListener implements
		DialogInterface.OnClickListener {
	final NameInputDialog owner;
	private final EditText nameField;
	private final Context context;
	private final int score;
	private final String oldName;

	NameInputOkListener(NameInputDialog inputDialog,
			EditText _nameField, Context _context, int _score,
			String _oldName) {
		super();
		owner = inputDialog;
		nameField = _nameField;
		context = _context;
		score = _score;
		oldName = _oldName;
	}

	@Override
	public final void onClick(
			final DialogInterface dialog, final int which) {
		String userName = nameField.getText().toString();
		if (StringUtils.isNotEmpty(userName)) {
			// saveName is true only when the name differs from the stored one, e.g. stored abc and
			// typed abc skips creating the user and saving the name again.
			owner.submitScore(context, userName, score,
					!oldName.equals(userName));
		} else {
			ToastUtils.show(context,
					R.string.gamebox_name_empty);
		}
	}
}
