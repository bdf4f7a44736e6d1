/*
 * Draws the bitmap field inherited from Sprite at the sprite's position, and draws nothing while
 * that field is null. The empty constructor leaves the position and size unset and the bitmap
 * null. onResize rescales the bitmap only when one is present.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;

public final class ImageSprite extends Sprite {

	protected Rect clipRect = null;
	
	protected boolean recycle = false;

	public ImageSprite() {
		super((byte) 0);
	}

	/**
	 * The bitmap is kept at its own size until a later resize scales it to the given width and
	 * height.
	 */
	public ImageSprite(Bitmap bitmaps, float x, float y, int width,
			int height) {
		super(x, y, width, height);
		this.bitmap = bitmaps;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (this.bitmap != null) {
			canvas.drawBitmap(this.bitmap, this.x, this.y, this.paint);
		}
	}

	

	@Override
	public final void update() {
		
	}
	
	@Override
	public final void onResize() {
		if (this.bitmap != null) {
			if (this.recycle) {
				this.bitmap = BitmapUtils.scaleBitmapTo(this.bitmap, this.width,
					this.height);
			} else {
				this.bitmap = BitmapUtils.scaleBitmapKeepSource(this.bitmap, this.width,
						this.height);
			}
		}
	}
	
	public final void enableRecycle() {
		this.recycle = true;
	}
}
