/*
 * Draws the battle status strip: a background bitmap at the top-left corner with six white values
 * over it, namely castle HP as current / max, gold, food, people, score and stage. The text
 * positions and size are fixed when the overlay is constructed, from Global.scaleX and
 * Global.scaleY.
 */
package com.solbelor.dragon.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class StatsOverlay
{
	private Paint paint;
	protected Rect bounds = new Rect();

	/**
	 * These are read once at construction, so Global.scaleX and Global.scaleY must already be set.
	 * For example, a scaleX of 1.5 puts the second value at (int)(190 * 1.5) = 285. All six values
	 * share the baseline y of 22, scaled.
	 */
	private final int firstX = (int) (35 * Global.scaleX);
	private final int firstY = (int) (22 * Global.scaleY);

	private final int secondX = (int) (190 * Global.scaleX);
	private final int secondY = (int) (22 * Global.scaleY);

	private final int thirdX = (int) (315 * Global.scaleX);
	private final int thirdY = (int) (22 * Global.scaleY);

	private final int fourthX = (int) (440 * Global.scaleX);
	private final int fourthY = (int) (22 * Global.scaleY);

	private final int fifthX = (int) (585 * Global.scaleX);
	private final int fifthY = (int) (22 * Global.scaleY);

	private final int sixthX = (int) (770 * Global.scaleX);
	private final int sixthY = (int) (22 * Global.scaleY);

	public StatsOverlay()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		// The text size scales with scaleX only, so the text keeps its size if only the vertical
		// scale changes.
		paint.setTextSize(20 * Global.scaleX);
	}

	public final void draw(Canvas canvas)
	{
		// The background is drawn first so the text drawn after it lands on top. It is drawn
		// unscaled at 0,0 with no paint.
		canvas.drawBitmap(BitmapCache.dataBitmap, 0, 0, null);

		canvas.drawText(GameData.castleHp + " / " + GameData.castleMaxHp, firstX, firstY, paint);
		canvas.drawText(GameData.gold + "", secondX, secondY, paint);
		canvas.drawText(GameData.food + "", thirdX, thirdY, paint);
		canvas.drawText(GameData.people + "", fourthX, fourthY, paint);
		canvas.drawText(GameData.score + "", fifthX, fifthY, paint);
		canvas.drawText(GameData.stage + "", sixthX, sixthY, paint);
	}
}
