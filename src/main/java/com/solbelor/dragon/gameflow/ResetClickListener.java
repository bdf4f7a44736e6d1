/*
 * Handles the OK button of GameManager's lite dialog by queuing message 8 on the shared handler,
 * which sets battle mode and returns the scene to state one.
 */
package com.solbelor.dragon.gameflow;

import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {
    final GameManager manager;

    ResetClickListener(final GameManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        GameManager.handler.sendEmptyMessage(8);
    }
}
