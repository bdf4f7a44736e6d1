package com.solbelor.dragon.wave;

import java.util.ArrayList;
import java.util.List;

/**
 * The stage scripts: one WavePlayer per stage, 1 to 128. Kinds 1 to 8 of Spawners.runSpawner come
 * in one every six stages; waves grow every 16 stages and delays shrink as the stages rise. Boss
 * stages (every 16th) bring a single escort wave.
 */
public final class WaveState
{
    public List waves = new ArrayList();
    public int waveCount;
    public int waveIndex = 0;
    public boolean needsReset = true;
    public boolean spawning = false;
    // Enemies of the current stage still to be killed; the stage ends at 0.
    public int enemiesLeft = 0;
    // Stage scripts played to their end.
    public int activeCount = 0;

    public WaveState()
    {
        for (int stage = 1; stage <= 128; stage++)
        {
            WavePlayer player = new WavePlayer();
            int kinds = Math.min(8, 1 + (stage - 1) / 6);
            int waveNum = stage % 16 == 0 ? 1 : 2 + (stage - 1) / 16;
            int size = 4 + (stage - 1) / 16;
            for (int w = 0; w < waveNum; w++)
            {
                int[] keys = new int[size];
                int[] values = new int[size];
                for (int i = 0; i < size; i++)
                {
                    keys[i] = 1 + (i + w) % kinds;
                    values[i] = Math.max(10, 60 - stage / 3) + (i * 13) % 20;
                }
                player.addWave(new Wave(0, 75, keys, values));
            }
            waves.add(player);
        }
        waveCount = waves.size();
    }

    /**
     * One tick of the current stage's script; a pending reset restarts it and reloads enemiesLeft.
     */
    public void advance()
    {
        WavePlayer player = (WavePlayer) waves.get(waveIndex);
        if (needsReset)
        {
            player.reset();
            enemiesLeft = player.totalCount;
            needsReset = false;
            spawning = true;
        }
        if (spawning)
        {
            player.step();
            if (player.finished)
            {
                spawning = false;
                activeCount++;
            }
        }
    }
}
