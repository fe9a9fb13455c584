/*
 * Tracks one player's dominoes: each distributeDomino call adds the id to both the full list and
 * the in-hand list, and raises both counters by one.
 */
package com.welnenia.dominoes.handles;

import com.badlogic.gdx.utils.IntArray;

public class PlayerManager {
	private int playerId;
	private IntArray dominoIds = new IntArray();
	public IntArray idsInHand = new IntArray();
	public int dominoesInHand, dominoesReceived;
	public boolean hasPassed;

	public PlayerManager(int playerId) {
		this.playerId = playerId;
	}

	public void distributeDomino(int dominoId) {

		 dominoIds.add(dominoId);
		 idsInHand.add(dominoId);
		 dominoesInHand++;

		
		 dominoesReceived++;
	}
}
