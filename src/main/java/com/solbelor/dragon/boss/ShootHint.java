/*
 * A yellow arrow with the text "shoot here!!" that the caller shows, hides and positions; draw
 * renders it only while it is shown.
 */
package com.solbelor.dragon.boss;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class ShootHint
{
  private boolean visible;
  private float angle;
  private int x;
  private int y;
  private Matrix matrix = new Matrix();
  private Rect bounds = new Rect();
  private int width = BitmapCache.arrowFrame1.getWidth();
  private int height = BitmapCache.arrowFrame1.getHeight();
  private Paint paint = new Paint();
  private final String text = "shoot here!!";
  private final int textX = (int)(60.0F * Global.scaleX);
  private final int textY = (int)(5.0F * Global.scaleY);

  public ShootHint()
  {
    visible = false;
    paint.setTypeface(BitmapCache.gameTypeface);
    paint.setTextSize(Global.scaleX * 35.0F);
    // -256 is 0xFFFFFF00, opaque yellow as an Android ARGB int.
    paint.setColor(-256);
    angle = 50.0F;
  }

  public final void draw(Canvas canvas)
  {
    if (visible)
    {
      bounds.left = x;
      bounds.top = y;
      bounds.right = (x + width);
      bounds.bottom = (y + height);

      // The arrow is rotated by angle about its own centre. save and restore put back the canvas
      // matrix that setMatrix replaces, so the text drawn afterwards is not rotated.
      canvas.save();
      matrix.reset();
      matrix.setRotate(angle, bounds.centerX(), bounds.centerY());
      canvas.setMatrix(matrix);

      BitmapUtils.drawBitmapRect(canvas, BitmapCache.arrowFrame1, null, bounds, null);
      canvas.restore();
      // The text sits textX right of the arrow's left edge, with its baseline textY below the
      // arrow's top, both scaled.
      canvas.drawText(text, x + textX, y + textY, paint);
    }
  }

  public final void setPosition(int x, int y)
  {
    this.x = x;
    this.y = y;
  }

  public final void show()
  {
    visible = true;
  }

  public final void hide()
  {
    visible = false;
  }
}
