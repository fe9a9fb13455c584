/*
 * Collects game records as entries and joins them into one delimited string.
 */
package com.welnenia.dominoes.records;

import com.badlogic.gdx.utils.Array;

/** 保存游戏记录 */
public class GameLog {

	public Array<Entry> entries=new Array<Entry>();
	
	/** 添加一个游戏记录实体 */
	public void addEntry(int siteId,String rivals,boolean isFirst){
		appendEntry(new Entry(siteId,rivals,isFirst));
	}
	public void appendEntry(Entry entry){
		// A null entry is dropped without error.
		if(entry == null)	return ;
		entries.add(entry);
	}
	
	/** 输出游戏记录描述信息	 */
	public String toText(){
		
		// Each entry adds siteId,rivals,isFirst followed by //, so (3, "cpu", true) gives
		// 3,cpu,true//; an empty log gives an empty string.
		StringBuffer sb= new StringBuffer();
		for(Entry entry : entries){
			sb.append(entry.describe()+"//");
		}
		return sb.toString();
	}
	
	
	
	public class Entry{
		
		public int siteId;
		public String rivals;
		public boolean isFirst;
		
		public Entry(int siteId,String rivals,boolean isFirst){
			this.siteId=siteId;
			this.rivals=rivals;
			this.isFirst=isFirst;
		}
		public String describe(){
			return siteId+","+rivals+","+isFirst;
		}
		
	}
}
