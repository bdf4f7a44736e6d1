/*
 * A sprite that, once started, is drawn for a fixed span of updates and then hides itself; stop
 * hides it at once.
 */
package com.solbelor.dragon.boss;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class BlinkEffect extends AnimSprite
{
  protected int frameCount;

  public boolean visible = false;

  protected static AnimFrame[] blinkFrames = null;
  
  public BlinkEffect()
  {
    // blinkFrames is static, so each new instance overwrites the array the previous one stored.
    blinkFrames = AnimFrames.createUniformFrames(BitmapCache.circleFrames, 5);
    addFrames(blinkFrames);
  }

  public final void setPosition(int x, int y)
  {
    offsetX = x;
    offsetY = y;
  }

  /**
   * Resetting the counter means a restart while already visible gives a full span again.
   */
  public final void start()
  {
    visible = true;
    frameCount = 0;
  }

  public final void stop()
  {
    visible = false;
  }

  /**
   * The counter runs only while visible; after start it hides on the 151st update, when frameCount
   * first exceeds 150.
   */
  public final void update()
  {
    if (visible)
    {
      frameCount++;
      if (frameCount > 150)
        visible = false;
    }
  }

  @Override
  public final void draw(Canvas canvas)
  {
    if (visible)
      super.draw(canvas);
  }
}
