package com.solbelor.dragon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Writes the achievements and the game snapshot on SaveDataThread, then stops itself.
 */
public final class SaveDataService extends Service {
    StopServiceHandler stopHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopHandler = new StopServiceHandler(this);
        new SaveDataThread(this).start();
        return START_NOT_STICKY;
    }
}
