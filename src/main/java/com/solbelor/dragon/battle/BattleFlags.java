/*
 * Holds a public counter starting at 0 and a ready flag starting false.
 */
package com.solbelor.dragon.battle;

public final class BattleFlags
{
	public int count = 0;
	public boolean ready = false;
}
