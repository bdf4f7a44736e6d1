package com.solbelor.gamebox;

/**
 * The local best and its rank, sent by LoadScoresTask with message 1. A score of 0 means none.
 */
final class ScoreResult {
	final HighScore owner;
	int score;
	int rank;
	String name;

	ScoreResult(HighScore owner) {
		this.owner = owner;
	}
}
