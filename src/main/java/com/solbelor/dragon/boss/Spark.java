/*
 * A one-shot animated spark that sets finished once getPendingCount reaches 0, so its manager can
 * drop it.
 */
package com.solbelor.dragon.boss;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;

public final class Spark extends AnimSprite
{
  public boolean finished = false;

  public Spark(AnimFrame[] sparkFrames)
  {
    queueFrames(sparkFrames);
    addFrames(sparkFrames);
  }

  public final void setPosition(int x, int y)
  {
    offsetX = x;
    offsetY = y;
  }

  public final void update()
  {
    if (getPendingCount() == 0)
      finished = true;
  }
}
