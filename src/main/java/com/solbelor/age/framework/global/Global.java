package com.solbelor.age.framework.global;

/**
 * Screen size and the scale factors of the 854x480 design, set once at start-up before any class
 * copies them. The scale fields are all width/854 and height/480 under the names their readers use.
 */
public class Global {

	public static Global instance;

	public static int screenWidth;
	public static int screenHeight;

	public static float scaleX;
	public static float scaleY;
	public static float layoutScaleX;
	public static float layoutScaleY;
	public static float unitWidth;
	public static float unitHeight;
	public static float SCREEN_WIDTH;
	public static float SCREEN_HEIGHT;

	public static void init(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		scaleX = layoutScaleX = unitWidth = SCREEN_WIDTH = width / 854f;
		scaleY = layoutScaleY = unitHeight = SCREEN_HEIGHT = height / 480f;
		instance = new Global();
	}
}
