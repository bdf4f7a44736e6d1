/*
 * Drives NameInputDialog through its AlertDialog for a score of 700. An empty name should give a
 * toast; a real name should submit the score, save the name and the high score, and send a message
 * to the supplied handler. setUp grants the phone-state permission and fixes the device id before
 * showing the dialog, and each test submits through the latest dialog shown.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.solbelor.common.storage.IntCodec;
import com.solbelor.dr.fhp.R;
import com.solbelor.server.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NameInputDialogTest {
	@Rule
	public ServerRule rule = new ServerRule();
	private Activity activity;
	private Message result;
	/**
	 * Receives the dialog's result on the main looper. The message is copied with obtain because
	 * the looper recycles the original after dispatch.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			result = Message.obtain(msg);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
		// The dialog takes a supplier of the handler, not the handler itself.
		new NameInputDialog(() -> handler).showNameDialog(activity, 700);
	}

	private void submit(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.input)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void emptyNameIsRefusedWithToast() {
		submit("");
		// Idling the main looper lets the work posted by the click run, so the toast exists before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(activity.getString(R.string.gamebox_name_empty), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nameSubmitsScoreAndReportsRank() throws Exception {
		submit("Ann");
		ServerRule.waitFor(() -> result != null);

		// 999 is the message code the test expects. obj carries the rank, which is 1 because the
		// board holds no other score.
		assertEquals(999, result.what);
		assertEquals(1, result.obj);
		assertEquals("Ann", IntCodec.getString(activity, "gamebox_name", ""));
		assertEquals(700, IntCodec.getInt(activity, "high_score", 0));
	}
}
