package com.solbelor.dragon.gamebox;

import com.solbelor.gamebox.HighScore;

/**
 * The game's high-score screen.
 */
public final class DragonHighScore extends HighScore {
}
