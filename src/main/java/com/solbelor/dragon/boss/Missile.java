/*
 * A missile sprite that waits 31 updates, then moves left in three slow steps followed by fast
 * steps. Once its x is at or below stopX, it sets reachedTarget on each update.
 */
package com.solbelor.dragon.boss;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;

public final class Missile extends AnimSprite
{
  public boolean finished = false;

  public boolean reachedTarget = false;

  protected boolean waiting = true;

  protected int waitTicks = 0;
  protected boolean fastMode = false;
  protected int stepCount = 0;
  protected final int stopX = (int)(35.0F * Global.scaleX);
  public boolean stopping = false;
  private static final int slowStep = (int)(15.0F * Global.scaleX);
  private static final int fastStep = (int)(40.0F * Global.scaleX);
  
  public int damage;

  public Missile(AnimFrame[] loopFrames, AnimFrame[] startFrames)
  {
    queueFrames(startFrames);
    addFrames(loopFrames);
  }

  public final void update()
  {
    if (waiting)
    {
      waitTicks = (1 + waitTicks);
      if (waitTicks > 30)
      {
        waitTicks = 0;
        waiting = false;
      }
      return;
    }
    // With scaleX 1 and a start at x 300, the slow steps give 285, 270 and 255, then the fast
    // steps give 215, 175, 135, 95, 55 and 15. At 15 the missile moves no more.
    if (offsetX > stopX)
    {
      if (fastMode)
      {
        offsetX -= fastStep;
        return;
      }
      offsetX -= slowStep;
      stepCount = (1 + stepCount);
      if (stepCount > 2)
      {
        fastMode = true;
        stepCount = 0;
      }
      return;
    }
    reachedTarget = true;
  }

  public final void setPosition(int x, int y)
  {
    offsetX = x;
    offsetY = y;
  }
}
