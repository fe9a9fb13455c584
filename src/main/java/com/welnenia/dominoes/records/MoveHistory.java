/*
 * Collects one player's moves as pip pairs with grid positions and joins them into //-separated
 * text.
 */
package com.welnenia.dominoes.records;

import com.badlogic.gdx.utils.Array;

/** 保存玩家每次出牌的信息 */
public class MoveHistory {

	private String player;
	public Array<Move> moves = new Array<Move>();
	
	
	/** 添加一步出牌记录 */
	public void recordMove(int leftPip,int rightPip,int row,int col){
		appendMove(new Move(leftPip,rightPip,row,col));
	}
	public void appendMove(Move m){
		if(m == null)	return ;
		moves.add(m);
		
	}
	
	public String getPlayer(){
		return player;
	}
	
	public String movesToString(){
		StringBuffer sb= new StringBuffer();
		for(Move m : moves){
			sb.append(m.toString()+"//");
		}
		return sb.toString();
	}
	
	public void setPlayer(int seat){
		
		// Seat 0 is the user; every other seat, negatives included, is recorded as computer.
		if(seat==0)	player = "user";
		else player = "computer";
	}
	
	public String toString(){
		StringBuffer sb= new StringBuffer();
		// Before setPlayer runs, player is null and the text starts with null,; a user with one
		// move (6,3,2,5) gives user,6,3,2,5//.
		sb.append(player+",");
		for(Move m : moves){
			sb.append(m.toString()+"//");
		}
		return sb.toString();
	}
	
	/** 保存每一个操作信息 */
	public class Move{
		
		public int leftPip;
		public int rightPip;
		public int row;
		public int column;
		public Move(int leftPip,int rightPip,int row,int column){
			this.leftPip = leftPip;
			this.rightPip = rightPip;
			this.row = row;
			this.column = column;
		}
		
		public String toString(){
			return leftPip+","+rightPip+","+row+","+column;
		}
		
		
	}
	
	
	
}
