/*
 * Keeps a list of sparks that share one frame array. spawn adds a spark near a given point, update
 * advances each spark and removes finished ones, draw renders them all, and clear empties the
 * list.
 */
package com.solbelor.dragon.boss;

import android.graphics.Canvas;

import com.solbelor.age.frames.AnimFrame;
import com.solbelor.age.frames.AnimFrames;
import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.bitmap.BitmapCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SparkManager
{
  protected List sparks = new ArrayList();

  private AnimFrame[] frames = null;
  private static final int offsetX = (int)(20.0F * Global.scaleX);
  private static final int offsetY = (int)(30.0F * Global.scaleY);
  
  public SparkManager()
  {
    frames = AnimFrames.createUniformFrames(BitmapCache.bossBloodFrames, 2);
  }

  public final void spawn(int x, int y)
  {
    Spark spark = new Spark(frames);
    // The spark is placed up and to the left of the point by the fixed scaled offsets, 20 and 30
    // px at scale 1.
    spark.setPosition(x - offsetX, y - offsetY);
    sparks.add(spark);
  }

  public final void draw(Canvas canvas)
  {
    Iterator iterator = sparks.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      Spark spark = (Spark)iterator.next();
      spark.draw(canvas);
    }
  }

  public final void update()
  {
    Iterator iterator = sparks.iterator();

    while (true)
    {
      if (!iterator.hasNext())
        return;
      Spark spark = (Spark)iterator.next();
      spark.update();
      // Removal goes through the iterator so the list can shrink during the loop.
      if (spark.finished)
        iterator.remove();
    }
  }
  
  public final void clear(){
	  if(sparks != null)
		  sparks.clear();
  }
}
