/*
 * Holds one domino's two pip values plus its board position, orientation and links to other tiles.
 */
package com.welnenia.dominoes.handles;

import com.badlogic.gdx.utils.IntMap;
import com.welnenia.dominoes.geometry.GridPoint;

public class DominoTile {
	
	public int tileId;
	public int[] pips = new int[2];
	public GridPoint leftSeat;
	public GridPoint rightSeat;
	public com.welnenia.dominoes.board.BoardTile  board;
	public int lane;
	public int gridRow;
	public int gridColumn;
	public boolean flipped;
	public int orientation;
	/** Id of the laid tile this one was joined to. */
	public int parentId;
	public GridPoint owner;
	/**
	 * True for a double such as 4-4, where both ends show the same pips.
	 */
	public boolean isDouble() { return pips[0] == pips[1]; }
	public IntMap<Integer> linkedValues = new IntMap<Integer>();
	public String toString() { return "id: " + tileId +"  ("+pips[0]+"   "+pips[1]+")  ";	}
}
