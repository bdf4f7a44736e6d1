/*
 * An animated bomb sprite whose flags follow the count returned by getPendingCount: a count of 1
 * marks it as exploding and 0 as exploded. While it is exploding, draw adds an extra bitmap beside
 * it.
 */
package com.solbelor.dragon.boss;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimSprite;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class Bomb extends AnimSprite
{
  public boolean finished = false;
  public boolean exploded = false;

  protected boolean exploding = false;
  protected Rect baseRect;
  protected Rect drawRect = new Rect();
  public static final int drawLeft = (int)(35.0F * Global.scaleX);
  public int damage = 200;

  public Bomb(AnimFrame[] bombFrames, int x, int y)
  {
    queueFrames(bombFrames);
    addFrames(bombFrames);

    offsetX = x;
    offsetY = y;
    // baseRect is read from getBounds right after the position is set, and draw takes the extra
    // bitmap's edges from it.
    baseRect = getBounds();
  }

  public final void update()
  {
    if (getPendingCount() == 1)
      exploding = true;
    if (getPendingCount() == 0)
    {
      exploding = false;
      exploded = true;
    }
  }

  @Override
  public final void draw(Canvas canvas)
  {
    super.draw(canvas);

    if (exploding)
    {
      // The extra bitmap spans from the fixed drawLeft to 10 px right of the bomb's left edge,
      // using the bomb's top and bottom.
      drawRect.left = drawLeft;
      drawRect.right = (10 + baseRect.left);
      drawRect.bottom = baseRect.bottom;
      drawRect.top = baseRect.top;

      canvas.drawBitmap(BitmapCache.boss1Attack3Extra, null, drawRect, null);
    }
  }
}
