/*
 * Shared state for launchers: two frame arrays, spawn offsets, and the list that each subclass's
 * spawn adds to under a lock.
 */
package com.solbelor.dragon.projectile;

import com.solbelor.age.frames.AnimFrame;

import java.util.ArrayList;
import java.util.List;

public abstract class Spawner
{
    protected AnimFrame[] frames;
    protected AnimFrame[] altFrames;

    protected int         offsetX;
    protected int         offsetY;

    /**
     * Lock this list when iterating it alongside spawn, because subclasses add to it while
     * synchronized on it.
     */
    public List           projectiles = new ArrayList();

    public abstract void spawn(int dragonX, int dragonY);
}
