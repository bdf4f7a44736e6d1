/*
 * Groups three missiles launched from one point. For 25 updates the middle and right missiles
 * drift apart vertically, then all three are released. After release, each update advances them
 * and drops finished ones until the list is empty and the wave is finished.
 */
package com.solbelor.dragon.boss;

import com.solbelor.age.frames.AnimFrame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Wave
{
  public List missiles = new ArrayList();

  protected AnimFrame[] frames = null;
  protected AnimFrame[] missileFrames = null;

  protected Missile leftMissile;
  protected Missile midMissile;
  protected Missile rightMissile;
  protected boolean released = false;
  protected int tickCount = 0;

  public boolean finished = false;

  public Wave(AnimFrame[] waveFrames, AnimFrame[] missileFrames, int x, int y)
  {
    frames = waveFrames;
    this.missileFrames = missileFrames;

    // Each missile queues the wave frames first and then loops the missile frames; all three start
    // at the same point with damage 100.
    leftMissile = new Missile(this.missileFrames, frames);
    leftMissile.setPosition(x, y);
    leftMissile.damage = 100;

    midMissile = new Missile(this.missileFrames, frames);
    midMissile.setPosition(x, y);
    midMissile.damage = 100;

    rightMissile = new Missile(this.missileFrames, frames);
    rightMissile.setPosition(x, y);
    rightMissile.damage = 100;

    missiles.add(leftMissile);
    missiles.add(midMissile);
    missiles.add(rightMissile);
  }

  public final void update()
  {
    if (released)
    {
      Iterator iterator = missiles.iterator();
      while (true)
      {
        if (!iterator.hasNext())
        {
          if (missiles.size() == 0)
            finished = true;
          return;
        }
        Missile missile = (Missile)iterator.next();
        missile.update();
        if (missile.finished)
          iterator.remove();
      }
    }
    // Spread the middle and right missiles apart before release
    midMissile.setOffsetY(-2 + midMissile.getOffsetY());
    rightMissile.setOffsetY(2 + rightMissile.getOffsetY());

    // The spread ends on the 25th update. With equal starts, the middle missile is then 50 px
    // above the left one and the right missile 50 px below it, unscaled.
    tickCount = (1 + tickCount);
    if (tickCount >= 25)
    {
      released = true;
      tickCount = 0;
      leftMissile.stopping = true;
      midMissile.stopping = true;
      rightMissile.stopping = true;
    }
  }
}
