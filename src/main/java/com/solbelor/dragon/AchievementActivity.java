/*
 * Lists every step from AchievementManager through AchievementAdapter and frees the adapter's
 * bitmaps when the screen is destroyed.
 */
package com.solbelor.dragon;

import android.app.ListActivity;
import android.os.Bundle;

import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.dragon.achievement2.AchievementAdapter;

/**
 * Lists every achievement step; unlocked ones show the cup.
 */
public final class AchievementActivity extends ListActivity {
    private AchievementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AchievementAdapter(this, AchievementManager.getAllSteps());
        setListAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's bitmaps are freed here, so the list must not draw them after this point.
        adapter.recycleBitmaps();
    }
}
