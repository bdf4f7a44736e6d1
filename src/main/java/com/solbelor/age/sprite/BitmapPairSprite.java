/*
 * Draws one of two bitmaps depending on the touch state that Sprite.onTouch keeps. The pressed
 * image is shown while the sprite is pressed, and the normal image is shown otherwise. The size
 * comes from the normal bitmap. onResize rescales both images to the current width and height,
 * using the scaler chosen by the recycle flag.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;

public final class BitmapPairSprite extends Sprite {

	protected Bitmap normalBitmap;
	protected Bitmap pressedBitmap;

	protected boolean flag = false;

	protected boolean recycle = false;
	
	public BitmapPairSprite(Bitmap bitmapNormal, Bitmap bitmapPressed) {
		super((byte) 0);
		// Without a normal bitmap, both bitmap fields stay null and the size stays unset.
		if (bitmapNormal == null) {
			return;
		}
		int width = bitmapNormal.getWidth();
		int height = bitmapNormal.getHeight();
		setWidth(width);
		setHeight(height);
		this.normalBitmap = bitmapNormal;
		this.pressedBitmap = bitmapPressed;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// onTouch sets STATE_PRESSED on a down event inside the bounds. A release, or a touch
		// outside the bounds, returns it to normal.
		if (this.state == STATE_PRESSED) {
			canvas.drawBitmap(this.pressedBitmap, this.x, this.y, this.paint);
		} else {
			canvas.drawBitmap(this.normalBitmap, this.x, this.y, this.paint);
		}
	}

	@Override
	public final void update() {
		
	}
	
	@Override
	public final void onResize() {
		// Both images are always scaled with the same scaler, so they keep matching sizes after a
		// resize.
		if (this.recycle) {
			this.normalBitmap = BitmapUtils.scaleBitmapTo(this.normalBitmap,
					this.width, this.height);
			this.pressedBitmap = BitmapUtils.scaleBitmapTo(this.pressedBitmap,
					this.width, this.height);
			System.gc();
			System.gc();
		} else {
			this.normalBitmap = BitmapUtils.scaleBitmapKeepSource(this.normalBitmap,
					this.width, this.height);
			this.pressedBitmap = BitmapUtils.scaleBitmapKeepSource(this.pressedBitmap,
					this.width, this.height);
		}
	}
	
	public final void enableRecycle() {
		this.recycle = true;
	}
}
