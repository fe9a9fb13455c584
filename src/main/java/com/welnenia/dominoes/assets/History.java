/*
 * Record of one saved game: the side played, the level, raw state bytes and the play time. getTime
 * falls back to summing durations from timeDataSet only while the stored time is zero.
 */
package com.welnenia.dominoes.assets;

import java.util.HashSet;
import java.util.Iterator;

public class History{

    private int playAs;
    private int level;
    private byte[] data;
    private long time;
    public static class TimeData {
        /**
         * Captured when the entry is created; end stays 0 until the caller sets it.
         */
        long startTime = System.currentTimeMillis();
        public long end = 0;
    }

    HashSet<TimeData> timeDataSet = new HashSet<TimeData>();

    public int getPlayAs() {
        return playAs;
    }
    public void setPlayAs(int playAs) {
        this.playAs = playAs;
    }
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public byte[] getData() {
        return data;
    }
    public void setData(byte[] data) {
        this.data = data;
    }

    public void addTimeData(TimeData timeData){
        // end must be set first; with end still 0, the sum would drop by startTime.
        time += timeData.end - timeData.startTime;
    }

    public long getTime() {
        // Zero acts as the "not yet computed" marker; any nonzero time is returned as stored.
        if(time == 0){
            Iterator<TimeData> itr = timeDataSet.iterator();

            while(itr.hasNext()){
                TimeData next = itr.next();
                time += next.end - next.startTime;
            }
        }
        return time;
    }
    public void setTime(long time) {
        this.time = time;
    }
}
