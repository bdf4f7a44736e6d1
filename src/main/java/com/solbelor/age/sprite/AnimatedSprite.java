/*
 * Cycles through an array of frame bitmaps that all share the first frame's size. Each update()
 * call moves to the next frame and wraps back to zero, and onDraw draws the current frame at the
 * sprite's position. onResize rescales every frame to the current width and height, and the
 * recycle flag set by enableRecycle picks which BitmapUtils scaler is used.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;

public final class AnimatedSprite extends Sprite {
	protected Bitmap[] frames;
	
	protected boolean flag = false;
	
	protected boolean recycle = false;
	
	protected int frameIndex = 0;

	public AnimatedSprite(Bitmap bitmaps[]) {
		super((byte) 0);
		// With a null first frame, the constructor stops here, so frames stays null and width and
		// height keep their unset value.
		if (bitmaps[0] == null) {
			return;
		}
		int width = bitmaps[0].getWidth();
		int height = bitmaps[0].getHeight();

		setWidth(width);
		setHeight(height);
		frames = bitmaps;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		canvas.drawBitmap(frames[frameIndex], x, y, paint);
	}

	@Override
	public final void update() {
		frameIndex++;
		// With three frames, the index runs 0, 1, 2, 0, and so on.
		if (frameIndex == frames.length) {
			frameIndex = 0;
		}
	}
	
	@Override
	public final void onResize() {
		for (int i = 0; i < this.frames.length; i++) {
			if (this.recycle) {
				this.frames[i] = BitmapUtils.scaleBitmapTo(this.frames[i], this.width,
						this.height);	
			} else {
				this.frames[i] = BitmapUtils.scaleBitmapKeepSource(this.frames[i], this.width,
						this.height);	
			}
		}
	}
	
	public final void enableRecycle() {
		this.recycle = true;
	}
}
