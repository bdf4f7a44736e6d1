/*
 * Holds the current scene root and a global scale factor in static fields. setScale must be called
 * before setScene, because setScene resizes every descendant of the root with the scale in effect
 * at that moment. draw renders the whole tree, and dispatchTouch passes touches to the root's
 * direct children.
 */
package com.solbelor.age.sprite;

import android.graphics.Canvas;

public final class SceneManager {
	private static Sprite scene;

	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;

	public static void setScale(float x, float y) {
		scaleX = x;
		scaleY = y;
	}

	public static void setScene(Sprite scene1) {
		scene = scene1;
		if (scene != null) {
			applyScale(scene);
		}
	}

	/**
	 * Goes depth-first through every descendant, resizing each parent before its children. The
	 * root itself is never resized.
	 */
	private static void applyScale(Sprite sprite) {
		for (Object obj : sprite.getChildren()) {
			Sprite deepSub = (Sprite) obj;
			deepSub.resize(scaleX, scaleY);
			applyScale(deepSub);
		}
	}

	public static void draw(Canvas canvas) {
		if (scene != null) {
			scene.render(canvas);
		}
	}

	public static boolean dispatchTouch(TouchEvent tEvent) {
		boolean handled = false;
		try {
			// The root's own onTouch is not called. A null scene throws here, and any exception
			// makes the method return false.
			for (Object o : scene.getChildren()) {
				handled |= ((Sprite) o).onTouch(tEvent);
			}

		} catch (Exception err) {
			handled = false;
		}
		return handled;
	}
}
