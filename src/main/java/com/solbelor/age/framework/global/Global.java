package com.solbelor.age.framework.global;

/**
 * Screen size and the scale factors of the 854x480 design, set once at start-up before any class
 * copies them: scaleX is width/854 and scaleY height/480.
 */
public class Global {

	public static Global instance;

	public static int screenWidth;
	public static int screenHeight;

	public static float scaleX;
	public static float scaleY;

	public static void init(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		scaleX = width / 854f;
		scaleY = height / 480f;
		instance = new Global();
	}
}
