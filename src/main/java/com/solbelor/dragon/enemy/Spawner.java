/*
 * Holds the one enemy list shared by every spawner subclass.
 */
package com.solbelor.dragon.enemy;

import java.util.ArrayList;
import java.util.List;

public abstract class Spawner {
	public static List enemies = new ArrayList();
}
