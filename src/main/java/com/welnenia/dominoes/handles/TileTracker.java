/*
 * Keeps a private list and a public history of tile ids, plus two counters, all updated together
 * by addTile.
 */
package com.welnenia.dominoes.handles;

import com.badlogic.gdx.utils.IntArray;

// Records the tiles added for one owner.
public class TileTracker {
	 
     public int count;
     public int totalAdded;
     private IntArray tiles;
     public boolean dirty; 
     public IntArray history;
     private int ownerId; 
     
     public TileTracker(int ownerId) {
    	 this.tiles = new IntArray();
         this.history = new IntArray();
         this.ownerId = ownerId;
     }
     
     /**
      * Both lists and both counters change together, so they stay equal unless other code writes
      * the public fields.
      */
     public void addTile(int tileId) 
     {
        this.tiles.add(tileId);
        this.history.add(tileId);
        this.count++;
        this.totalAdded++;
     }
     

}
