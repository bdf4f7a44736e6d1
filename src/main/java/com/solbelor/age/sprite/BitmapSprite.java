/*
 * Draws a single bitmap at the sprite's position, with width and height taken from that bitmap.
 * Child propagation is switched off, so render draws no children and a drag moves only this
 * sprite. onResize rescales the bitmap to the current size, and enableRecycle picks the scaler it
 * uses.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;

public final class BitmapSprite extends Sprite {

	protected Bitmap bitmap2 = null;

	protected boolean recycle = false;
	
	/**
	 * The implicit super() runs Sprite's no-argument constructor, so x and y start at 0 rather
	 * than unset. A null bitmap leaves the width and height at 0.
	 */
	public BitmapSprite(Bitmap bitmap1) {
		if (bitmap1 == null) {
			return;
		}
		int width = bitmap1.getWidth();
		int height = bitmap1.getHeight();

		setWidth(width);
		setHeight(height);
		// Render skips the children, and drag handling does not reposition them.
		this.propagateToChildren = false;

		if (bitmap1 != null) {
			this.bitmap2 = bitmap1;
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// render may have handed this paint over from the parent, so anti-aliasing is turned on
		// there as well.
		this.paint.setAntiAlias(true);
		if (this.bitmap2 != null) {
			if (this.width != this.bitmap2.getWidth()) {

			}
			if (this.height != this.bitmap2.getHeight()) {

			}
			canvas.drawBitmap(this.bitmap2, this.x, this.y, this.paint);
		}
	}

	@Override
	public final void update() {
		
	}

	@Override
	public final void onResize() {
		if (this.recycle) {
			this.bitmap2 = BitmapUtils.scaleBitmapTo(this.bitmap2, this.width,
					this.height);
			System.gc();
			System.gc();
		}  else {
			this.bitmap2 = BitmapUtils.scaleBitmapKeepSource(this.bitmap2, this.width,
					this.height);			
		}
	}
	
	public final void enableRecycle() {
		this.recycle = true;
	}
}
