/*
 * Plain data for one scripted wave. keys are the enemy kinds that WavePlayer passes to the spawner
 * in order, values are the steps to wait before each of them, and duration is the lead-in counted
 * after the previous wave's last spawn.
 */
package com.solbelor.dragon.wave;

public final class Wave
{
    public int startTime;
    public int duration;
    public int[] keys;
    public int[] values;
    public int length;

    public Wave(final int startTime, final int duration, final int[] keys, final int[] values)
    {
        this.startTime = startTime;
        this.duration = duration;
        this.keys = keys;
        this.values = values;
        // length comes from values, so values must not be null and keys needs at least that many
        // entries.
        length = this.values.length;
    }
}
