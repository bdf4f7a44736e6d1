/*
 * Plays added waves with one step call per tick, and while GameData.isTutorialActive is true it
 * calls WaveGenerator instead. Between waves, noteTimer counts down the next wave's duration, and
 * when it reaches zero that wave is loaded. holdTimer then counts down each entry of values and
 * spawns the matching key when it reaches zero. addWave calls must come before prepare, which
 * needs at least one wave, and finished is set once remaining reaches zero.
 */
package com.solbelor.dragon.wave;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.enemy.Spawners;

import java.util.ArrayList;
import java.util.List;

public final class WavePlayer
{
    private List waves = new ArrayList();
    private Spawners spawners = new Spawners();
    private WaveGenerator generator = new WaveGenerator();

    public int remaining = 0;
    /**
     * Sum of entries over all added waves. reset clears neither this nor the wave list, so the
     * same waves replay.
     */
    public int totalCount;

    private int waveIndex = 0;
    private int noteIndex = 0;

    private Wave currentWave;

    private int noteTimer = 0;
    private int holdTimer = 0;

    private boolean playing = false;
    private boolean waitingEnd = false;
    private boolean spawnPending = false;

    public boolean finished = false;

    public final void addWave(Wave wave)
    {
        waves.add(wave);

        totalCount += wave.length;
    }

    public final void prepare()
    {
        noteTimer = ((Wave) waves.get(0)).duration;

        remaining = waves.size();
    }

    public final void step()
    {
        if (!GameData.isTutorialActive)
        {
            if (!waitingEnd)
            {
                // The check comes before the decrement, so a duration of 2 starts the wave on the
                // third step.
                if (noteTimer == 0)
                {
                    playing = true;
                    waitingEnd = true;
                }

                noteTimer--;
            }
            else
            {
                // Same order here: a value of 3 spawns on the fourth step after it was set.
                if (holdTimer == 0)
                {
                    spawnPending = true;
                }

                holdTimer--;
            }

            // Runs in the same call in which noteTimer reached zero, so playing never stays true
            // past one call.
            if (playing)
            {
                if (waveIndex < waves.size())
                {
                    currentWave = (Wave) waves.get(waveIndex);
                }

                waveIndex++;

                // After the last wave starts, noteTimer is left at -1 and keeps falling, so the
                // countdown never starts another wave.
                if (waveIndex < waves.size())
                {
                    noteTimer = ((Wave) waves.get(waveIndex)).duration;
                }

                playing = false;

                holdTimer = currentWave.values[0];
                noteIndex = 0;
            }
            else
            {
                Wave wave = currentWave;
                if (spawnPending)
                {
                    spawners.runSpawner(wave.keys[noteIndex]);

                    spawnPending = false;

                    noteIndex++;

                    if (noteIndex < wave.length)
                    {
                        holdTimer = wave.values[noteIndex];
                    }
                    else
                    {
                        // Going back to the between-waves phase lets noteTimer, already set to the
                        // next wave's duration, count down again.
                        waitingEnd = false;

                        remaining--;
                        if (remaining <= 0)
                        {
                            finished = true;
                        }
                    }
                }
            }
        }
        else
        {
            // While the tutorial flag is set none of the timers above move, so scripted progress
            // pauses.
            generator.update();
        }
    }

    public final void reset()
    {
        remaining = 0;
        waveIndex = 0;
        noteIndex = 0;
        noteTimer = 0;
        holdTimer = 0;
        playing = false;
        waitingEnd = false;
        spawnPending = false;
        finished = false;
        prepare();
    }
}
