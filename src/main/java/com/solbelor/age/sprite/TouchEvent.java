/*
 * Stores a touch position and an action code. The constructor turns raw codes 0, 1 and 2 into 2, 1
 * and 3, which Sprite.onTouch handles as press, release and move.
 */
package com.solbelor.age.sprite;

public final class TouchEvent {
	
	private int x;
	private int y;
	private int action;
	
	// Converts the raw action into the matching sprite state value.
	public TouchEvent(int action, int x, int y) {
		// A raw 0 becomes 2, a press. Any other code such as 5 passes through unchanged, and
		// onTouch ignores it.
		switch(action) {
		case 0:
			action = 2;
			break;
		case 1:
			action = 1;
			break;
		case 2:
			action = 3;
			break;
		default:
			break;
		}
		this.x = x;
		this.y = y;
		this.action = action;
	}
	
	public final int getX() {
		return x;
	}
	
	public final int getY() {
		return y;
	}
	
	public final int getAction() {
		return action;
	}

}
