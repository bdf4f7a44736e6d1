/*
 * Groups sprites without drawing anything itself. add sets the parent and appends the sprite
 * without changing its position, so the offsets stay unset and SceneManager does not scale them.
 */
package com.solbelor.age.sprite;

import android.graphics.Canvas;

public final class SpriteGroup extends Sprite {

	public SpriteGroup() {
		super((byte) 0);
	}

	@Override
	public final void onDraw(Canvas canvas) {

	}

	@Override
	public final void update() {

	}

	public final void add(Sprite sprite) {
		sprite.setParent(this);
		this.children.add(sprite);
	}

	@Override
	public final void onResize() {}
}
