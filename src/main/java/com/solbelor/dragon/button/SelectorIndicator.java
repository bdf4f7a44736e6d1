/*
 * Draws a frame bitmap over whichever mode button GameData.pickCount selects. Cases 1, 2 and 3
 * place it 3 scaled units above and 4–5 units left of the first, second and third mode buttons, so
 * the frame surrounds the icon.
 */
package com.solbelor.dragon.button;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.framework.global.Global;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.bitmap.BitmapCache;

public final class SelectorIndicator
{
	private Rect indicatorRect = new Rect();
	private int indicatorWidth = BitmapCache.skillFrameBitmap.getWidth();
	private int indicatorHeight = BitmapCache.skillFrameBitmap.getHeight();
	
	public void draw(final Canvas canvas){
		switch(GameData.pickCount){
			case 1:
					
					indicatorRect.left = (int)(325 * Global.scaleX);
					indicatorRect.right = indicatorRect.left + indicatorWidth;
					indicatorRect.top = (int)(422 * Global.scaleY);
					indicatorRect.bottom = indicatorRect.top + indicatorHeight;
					break;
			case 2:
					
					indicatorRect.left = (int)(406* Global.scaleX);
					indicatorRect.right = indicatorRect.left + indicatorWidth;
					indicatorRect.top = (int)(422 * Global.scaleY);
					indicatorRect.bottom = indicatorRect.top + indicatorHeight;
					break;
			case 3:
					
					indicatorRect.left = (int)(486 * Global.scaleX);
					indicatorRect.right = indicatorRect.left + indicatorWidth;
					indicatorRect.top = (int)(422 * Global.scaleY);
					indicatorRect.bottom = indicatorRect.top + indicatorHeight;
					break;
			// For any other pick count the rect keeps its previous position, so the frame stays
			// where it was last drawn. Before any valid pick, the frame is drawn into the
			// zero-size initial rect.
			default:
					break;
		}
		
		canvas.drawBitmap(BitmapCache.skillFrameBitmap, null, indicatorRect, null);
	}
	
	
}
