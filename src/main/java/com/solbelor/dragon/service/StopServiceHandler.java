/*
 * Handler that stops the save service on message code 1, which SaveDataThread sends once saving is
 * done; every other code is ignored.
 */
package com.solbelor.dragon.service;

import android.os.Handler;
import android.os.Message;

final class StopServiceHandler extends Handler {
    final SaveDataService service;

    StopServiceHandler(SaveDataService saveDataService) {
        this.service = saveDataService;
    }

    @Override
	public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
            	this.service.stopSelf();
                return;
            default:
                return;
        }
    }
}
