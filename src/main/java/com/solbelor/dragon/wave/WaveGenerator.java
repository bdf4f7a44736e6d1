/*
 * All state is static, so every instance and every call to reset share one spawn sequence. The
 * constructor or reset must run before update, because update reads waveDelays and waveKinds.
 * update counts ticks, spawns the current slot's kind once that slot's delay has passed, and feeds
 * a running spawn count into a stepwise difficulty ramp.
 */
package com.solbelor.dragon.wave;

import com.solbelor.dragon.enemy.Spawners;

/**
 * Static procedural spawner. It rolls ten random enemy kinds and delays at a time and tightens them
 * every 25 spawns.
 */
public final class WaveGenerator
{
    private static int[] waveKinds;
    private static int[] waveDelays;
    private static Spawners spawners = new Spawners();
    private static int[] kindBuffer = new int[10];
    private static int[] delayBuffer = new int[10];
    private static boolean waiting = false;
    /**
     * Ticks since the last spawn, compared with waveDelays[step].
     */
    private static int index = 0;
    private static int step = 0;
    /**
     * Total spawns so far; every 25th spawn triggers one ramp step.
     */
    private static long tick = 0;
    private static int maxKind = 3;
    private static int baseDelay = 40;
    private static int delayRange = 40;
    private static int level = 1;
    private static int stage = 0;
    private static boolean boosted = false;

    private static final int[] DELAY_STEPS = {40, 30, 20, 10};
    private static final int[] BASE_DELAY_STEPS = {35, 30, 25, 20, 15, 10};

    public WaveGenerator()
    {
        // Each construction refills the shared arrays without resetting step or any ramp counter.
        generateWave();
    }

    public static void reset()
    {
        waveKinds = null;
        waveDelays = null;
        maxKind = 3;
        baseDelay = 40;
        delayRange = 40;
        waiting = false;
        index = 0;
        step = 0;
        tick = 0;
        level = 1;
        stage = 0;
        boosted = false;
        // Also returns the spawners to level 0, undoing any level set by the ramp.
        spawners.setLevel(0);
        generateWave();
        step = 0;
    }

    public static void update()
    {
        index++;

        // After a spawn, step already points at the next slot, so waveDelays[s] is the wait before
        // waveKinds[s] spawns. Right after reset waiting is false, so slot 0 spawns on the first
        // call.
        if (index >= waveDelays[step])
        {
            waiting = false;
            index = 0;
        }

        if (!waiting)
        {
            spawners.runSpawner(waveKinds[step]);
            waiting = true;
            step++;

            tick++;

            // every 25 spawns the difficulty goes up a notch
            if (tick % 25 == 0)
            {
                // Trace: spawns 25, 50 and 75 narrow delayRange to 30, 20 and 10, and at 100
                // DELAY_STEPS is used up, so boosted is set. From 125 on, each 25th spawn takes
                // the next baseDelay of 35, 30, 25, 20, 15, 10, the last at 250, and then sets
                // boosted again. maxKind reaches 8 at spawn 125.
                if (boosted)
                {
                    if (stage < BASE_DELAY_STEPS.length)
                    {
                        baseDelay = BASE_DELAY_STEPS[stage];
                        stage++;
                    }
                    boosted = false;
                }

                if (level < DELAY_STEPS.length)
                {
                    delayRange = DELAY_STEPS[level];
                    level++;
                }
                else
                {
                    boosted = true;
                }

                // level stops at DELAY_STEPS.length, which is 4, so whenever boosted is set this
                // passes 64 to the spawners.
                if (boosted && level * 16 <= 112)
                {
                    spawners.setLevel(level * 16);
                }

                // Growth caps at 8, so enemy kinds end up in the range 1 to 8.
                if (maxKind < 8)
                {
                    maxKind++;
                }
            }
        }

        // This is checked after the spawn, so the tenth slot is used before the arrays are
        // refilled and step goes back to 0.
        if (step == 10)
        {
            generateWave();
            step = 0;
        }
    }

    private static void generateWave()
    {
        for (int i = 0; i < 10; i++)
        {
            // kind ranges from 1 to maxKind (maxKind 3 gives 1, 2 or 3). delay ranges from
            // baseDelay to baseDelay + delayRange - 1 ticks.
            int kind = (int) (maxKind * Math.random() + 1);
            int delay = baseDelay + (int) (Math.random() * delayRange);

            kindBuffer[i] = kind;
            delayBuffer[i] = delay;
        }

        waveKinds = null;
        waveDelays = null;
        // The same two buffers are refilled in place each time, so waveKinds and waveDelays always
        // point at kindBuffer and delayBuffer.
        waveKinds = kindBuffer;
        waveDelays = delayBuffer;
    }
}
