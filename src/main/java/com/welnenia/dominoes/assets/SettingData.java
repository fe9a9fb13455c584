/*
 * Player's persistent settings and progress: sound, theme, coins, unlocked level, per-level
 * states, best play times and saved games keyed by level. Coin changes call
 * Configuration.saveData, which needs Configuration.prepare to have run. toString turns the object
 * into JSON through the game's Json instance.
 */
package com.welnenia.dominoes.assets;

import com.badlogic.gdx.utils.IntMap;
import com.welnenia.dominoes.DominoGame;

public class SettingData {
    private int sound;
    private int music;
    private int notification;
    /**
     * Highest unlocked level, 1-based, raised one step at a time by unlockLevel up to 11.
     */
    private int level = 1;
    private int exitScreen;

    private int orientation;
    
    private int theme;
    private int help;
    
    private long installTime;//安装时间
    private long gameTime;//游戏时间

    private int coin = 0;

    private int playAsLast;
    private int playAs = 0;
    private boolean rated = false;
    private int[] levelStates;
    private long[] playTimes;

    /**
     * Keyed by level; put replaces any earlier history for that level.
     */
    public IntMap<History> history = new IntMap<History>();
    public boolean isRate(){
        return rated;
    }

    public void rate(){
        rated = true;
    }

    public SettingData(){
        // Both arrays have 20 slots; slots 0 and 11 start with state 1.
        levelStates = new int[20];
        playTimes = new long[20];

        coin = 0;
        levelStates[0] = 1;
        levelStates[11] = 1;
    }

    public int getSound() {
        return sound;
    }
    public void setSound(int sound) {
        this.sound = sound;
    }
    public int getMusic() {
        return music;
    }
    public void setMusic(int music) {
        this.music = music;
    }
    public int getNotification() {
        return notification;
    }
    public void setNotification(int notification) {
        this.notification = notification;
    }

    public int getLevel() {
        // The global unlock flag reports level 11 without touching the stored value.
        if(Configuration.unlock)
            return 11;
        else
            return level;
    }

    public void setExitScreen(int exitScreen){
        this.exitScreen = exitScreen;
    }

    public int getExitScreen(){
        return exitScreen;
    }

    public void unlockLevel(){
        // For example, level 3 becomes 4 and levelStates[3] is set to 1, so getLevelState(4)
        // returns 1.
        if(this.level < 11) {
            this.level++;

            levelStates[this.level - 1] = 1;
        }
    }

    public int getLevelState(int level){
        // Only levels 1 to 11 are valid; anything else yields the -1 sentinel.
        if(level < 1 || level > 11) {
            return -1;
        }
        return levelStates[level - 1];
    }

    public void setLevelState(int level, int state){
        if(level < 1 || level > 11){
            return ;
        }
        // A request for state 4 on a level currently in state 2 is stored as 3 instead.
        if(state == 4 && levelStates[level-1] == 2) {
            state = 3;
        }

        levelStates[level - 1] = state;
    }

    public void addHistory(int level, History his){
        history.put(level, his);
    }

    public void removeHistory(int level){
        this.history.remove(level);
    }

    public History getHistory(int level){
        return this.history.get(level);
    }

    public void setOrientation(int type){
        this.orientation = type;
    }
    public int getOrientation(){
        return this.orientation;
    }

    public boolean cost(int value){
        // An equal balance may be spent down to 0. With too few coins, nothing changes and nothing
        // is saved.
        if(coin >= value){
            coin -= value;

            Configuration.saveData();
            return true;
        }else{
            return false;
        }
    }

    public int getCoin() {
        // Caps only the reported value; the stored balance keeps growing.
        if(coin > 9999999){
            return 9999999;
        }

        return coin;
    }

    public void setPlayAs(int playAs){
        this.playAs = playAs;
    }

    public int getPlayAs(){
        return this.playAs;
    }

    public void addCoin(int value){
        // Zero or negative amounts are ignored and trigger no save.
        if(value > 0) {
            coin += value;
            Configuration.saveData();
        }
    }

    public void setPlayTime(int level, long time){

        if(time <0){
            return;
        }

        // Here level indexes playTimes directly, 0-based, so it must be 0 to 19.
        long playTime = playTimes[level];

        // Keeps the shortest time, with 0 meaning none recorded. For example, a stored 90000 is
        // replaced by 60000, but 120000 is ignored.
        if(playTime == 0){
            playTimes[level] = time;
        }else if(time < playTime){
            playTimes[level] = time;
        }
    }

    public long getPlayTime(int level){

        return playTimes[level];
    }

    public void setTheme(int theme){
        this.theme = theme;
    }

    public int getTheme(){
        return this.theme;
    }

    public int getHelp() {
		return help;
	}
	public void setHelp(int help) {
		this.help = help;
	}
	
	public long getInstall_time() {
		return installTime;
	}
	public void setInstall_time(long install_time) {
		this.installTime = install_time;
	}
	public long getGame_time() {
		return gameTime;
	}
	public void setGame_time(long game_time) {
		this.gameTime = game_time;
		// The first game time set also becomes the install time when none is recorded.
		if(installTime == 0){
			installTime = gameTime;
		}
	}
	public void setPlayAsLast(int playAsLast){
		this.playAsLast = playAsLast;
	}
	public int getPlayAsLast(){
		return playAsLast;
	}

    @Override
    public String toString() {
        try {

            return DominoGame.getJson().toJson(this);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
