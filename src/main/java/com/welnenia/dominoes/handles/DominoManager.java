/*
 * Holds the state of one domino: its two pip values, several ids, a spinner flag, board positions,
 * a map of connected dominoes and the card that draws it. isDouble is true when both values match.
 */
package com.welnenia.dominoes.handles;

import com.badlogic.gdx.utils.IntMap;
import com.welnenia.dominoes.objects.DominoCard;
import com.welnenia.dominoes.utils.Vector2Int;

public class DominoManager {
    public int[] values = new int[2];
    public int dominoId, firstConnectedId, layedId;
    public boolean isSpinner;
    
    public Vector2Int initVec, topPos, bottomPos;
    public int playId;
    
    public IntMap<Integer> connectedDominoes = new IntMap<Integer>();
    
    public DominoCard dominoBody;
    
    public int connectedCount, connectedSoFar;
    
    public boolean isDouble() {
        return values[0] == values[1];
    }

	@Override
	public String toString() {
	return "id: "+ dominoId +"  (" +values[0]+"   "+ values[1] +")  ";
	}
}
