/*
 * Saves off the calling thread: flushes pending achievement saves, writes the game data to XML,
 * then signals the owning service to stop.
 */
package com.solbelor.dragon.service;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.achievement.AchievementManager;

final class SaveDataThread extends Thread {
    final SaveDataService service;

    SaveDataThread(SaveDataService saveDataService) {
        this.service = saveDataService;
    }

    @Override
	public final void run() {
        AchievementManager.flushPendingSaves(this.service.getApplicationContext());
        GameData.setContext(this.service.getApplicationContext());
        GameData.saveToXml();
        // Message code 1 is the one StopServiceHandler turns into stopSelf; with no handler the
        // service is left running.
        if (this.service.stopHandler != null) {
        	this.service.stopHandler.sendEmptyMessage(1);
        }
    }
}
