/*
 * Stores one-time flags, counters, save-slot markers and game settings in the "DominoesGame"
 * preferences through static methods, and mirrors a few of these values in public static fields.
 * Most methods look up the preferences lazily before use. The first-finish, first-mode, ads and
 * round-loading methods use the shared handle directly, so a lazy method such as loadLoginState
 * must run before them. loadLoginState fills firstLogin and saveSlots, and loadFirstRound must
 * come before loadSecondRound, because the latter reads firstRound. Several methods read a flag
 * and then flip it, so that an event is counted only once across runs.
 */
package com.welnenia.dominoes.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welnenia.dominoes.analytics.EventTracker;

import java.util.Calendar;

public class GameData {
    private static Preferences preferences;
    /**
     * Set by loadLoginState, and true only on the call that finds no "hasLogin" key. isNewPlay and
     * countRound act only while it is true.
     */
    public static boolean firstLogin;
    public static boolean firstRound;
    public static boolean isSecondRound;
    public static boolean isFirstGame;
    /**
     * In-memory copy of the "SaveData0" to "SaveData2" flags. Indices 0 to 2 are the only valid
     * slot numbers for markSaveSlot and clearSaveData.
     */
    public static boolean saveSlots[] = new boolean[3];
    public static boolean roundFlags[] = new boolean[14];
    /**
     * Three per-round counters raised by countRound, so its round argument must be 0, 1 or 2.
     */
    public static int roundCounts[] = {0,0,0};


    /**
     * Writes "hasLogin" on the first call, so any later call reads it back and sets firstLogin to
     * false. The loop then reloads saveSlots, and a slot that was never marked defaults to false.
     */
    public static void loadLoginState(){
        if (preferences == null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        if (preferences.getBoolean("hasLogin")){
            firstLogin = false;
        }else {
            firstLogin = true;
            preferences.putBoolean("hasLogin",true);
            preferences.flush();
        }
        for (int i = 0; i < 3; i++) {
            String tag = "SaveData"+i;
            saveSlots[i] = preferences.getBoolean(tag,false);
        }
    }
    public static void incrementRateTime(){
        if (preferences == null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        // A missing key reads as 0, so the first call stores 1.
        int t = preferences.getInteger("RateTime");
        preferences.putInteger("RateTime",t+1);
        preferences.flush();
    }


    public static void incrementPlayTime(){
        if (preferences == null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        int t = preferences.getInteger("PlayTime");
        preferences.putInteger("PlayTime",++t);
        preferences.flush();
    }


    /**
     * Read back by getCurrentTest, which defaults to 1 when nothing has been stored.
     */
    public static void setCurrentTest(int t){

        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        preferences.putInteger("CURRENTTEST",t);
        preferences.flush();
    }
    /**
     * Writes the stored flag and the array entry together, so the saved and in-memory views of the
     * slot agree after the call.
     */
    public static void markSaveSlot(int i){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        preferences.putBoolean("SaveData"+i,true);
        preferences.flush();
        saveSlots[i] = true;
    }

    /**
     * Logs the first-finish event only once across runs. The flag is stored and flushed before the
     * event is logged, so any later call finds it already set.
     */
    public static void onFirstFinish(int sProcess,int num){
        if (!preferences.getBoolean("FirstFinish",false)){
            preferences.putBoolean("FirstFinish",true);
            preferences.flush();
            EventTracker.logFirstGameRoundAmount(sProcess, num);
        }
    }

    /**
     * Keeps only the first mode ever passed; later calls leave "FirstMode" as it is.
     */
    public static void saveFirstMode(int mode){
        if (!preferences.getBoolean("FirstModeIsSave",false)){
            preferences.putBoolean("FirstModeIsSave",true);
            preferences.putInteger("FirstMode", mode);
            preferences.flush();
        }
    }
    /**
     * Same once-only pattern as onFirstFinish, under its own flag, for the result of the first
     * round.
     */
    public static void onFirstRoundFinish(int sProcess,boolean win){
        if (!preferences.getBoolean("FirstRoundFinish",false)){
            preferences.putBoolean("FirstRoundFinish",true);
            preferences.flush();
            EventTracker.logFirstGameResult(sProcess,win);
        }
    }



    public static boolean isSlotEnabled(int i){
        return true;
    }

    /**
     * Clearing a slot also sets "endAGame" to true, which isEndAGame then reports. No method in
     * this class sets it back to false.
     */
    public static void clearSaveData(int i){
        saveSlots[i] = false;
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }

        preferences.putBoolean("endAGame", true);
        preferences.putBoolean("SaveData"+i,false);
        preferences.flush();
    }




    public static boolean isEndAGame(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        return preferences.getBoolean("endAGame",false);
    }





    public static void incrementGameEnd(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }

        // Starts from 0 when the key is missing, so the first call stores 1.
        int gameEnd = preferences.getInteger("gameEnd",0);
        preferences.putInteger("gameEnd",gameEnd+1);
        preferences.flush();

    }
    public static void setFlag(String s,boolean b){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        preferences.putBoolean(s,b);
        preferences.flush();
    }
    /**
     * A key that was never set reads as true, so a flag stays true until setFlag stores false.
     */
    public static boolean getFlag(String s){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        boolean flag = preferences.getBoolean(s,true);
        return flag;
    }

    public static void updatePauseTime(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        Calendar.getInstance();

        // the stored pause time is a fixed value
        preferences.putInteger("pauseTime",7812);

    }
    public static boolean isPauseExpired(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        Calendar.getInstance();

        // A missing key reads as 100000 here.
        int lastTime = preferences.getInteger("pauseTime",100000);


        // fixed value, the same one updatePauseTime stores
        int currentTime = 7812;


        // With the stored 7812 the difference is 0, and with no stored value it is 7812 minus
        // 100000. Neither case is above 20.
        return currentTime - lastTime > 20;

    }
    public static boolean hasRated(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        return preferences.getBoolean("hasRate",false);

    }
    /**
     * Returns true only on the first call for this preferences file. That call reads the default
     * true and stores false, and every later call reads false.
     */
    public static boolean consumeFirstDraw(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        boolean b = preferences.getBoolean("FIRSTDRAW",true);

        if (b){
            preferences.putBoolean("FIRSTDRAW",false);
            preferences.flush();
        }

        return b;

    }
    /**
     * Same one-shot pattern as consumeFirstDraw, under the "FIRSTALLFIVE" key.
     */
    public static boolean consumeFirstAllFive(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        boolean b = preferences.getBoolean("FIRSTALLFIVE",true);

        if (b){
            preferences.putBoolean("FIRSTALLFIVE",false);
            preferences.flush();
        }
        return b;

    }
    /**
     * Same one-shot pattern as consumeFirstDraw, under the "FIRSTBLOCK" key.
     */
    public static boolean consumeFirstBlock(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        boolean b = preferences.getBoolean("FIRSTBLOCK",true);

        if (b){
            preferences.putBoolean("FIRSTBLOCK",false);
            preferences.flush();
        }
        return b;

    }
    /**
     * Reads the flag written by unlock; it is false until unlock has run.
     */
    public static boolean isUnlocked(){

        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        return preferences.getBoolean("unlock", false);

    }
    public static boolean isViewed(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        return preferences.getBoolean("View", false);
    }

    /**
     * Can be true only while firstLogin is set, and only until clearNewPlay stores false. In every
     * other case it returns false without reading the key.
     */
    public static boolean isNewPlay(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        if ( firstLogin){
            return preferences.getBoolean("NewPlay", true);
        }
        return false;
    }

    public static void clearNewPlay(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }

        preferences.putBoolean("NewPlay", false);
        preferences.flush();
    }

    public static void setDnaPlayId(int i){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }

        // Ids above 1000000 roll over: one more "a" is added to the stored prefix and the id
        // restarts at 0. For example, prefix "a" with id 1000001 becomes prefix "aa" with id 0.
        if (i>1000000){
            String s = getDnaPlayIdN();
            if (s==null){
                saveDnaPlayIdN("a");
            }else {
                saveDnaPlayIdN(s+"a");
            }
            i=0;

        }
        // This flush also persists the prefix, because saveDnaPlayIdN only puts the string.
        preferences.putInteger("DNAPLAYID",i);
        preferences.flush();
    }

    private static void saveDnaPlayIdN(String s){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        preferences.putString("DNAPLAYIDN",s);
    }

    public static void clearFirstGame(){
        preferences.putBoolean("isFirstGame",false);
        preferences.flush();
    }

    /**
     * Each game id has its own win counter, stored under "WinGame" plus the id and starting from
     * 0.
     */
    public static void incrementWinGame(int gameId){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        int x = preferences.getInteger("WinGame" + gameId , 0);
        preferences.putInteger("WinGame" + gameId , x+1);
        preferences.flush();
    }


    public static int getDnaPlayId(){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        int x = preferences.getInteger("DNAPLAYID",0);
        return x;
    }
    /**
     * Returns null when no prefix has been stored yet; getDnaPlayKey and setDnaPlayId both branch
     * on that null.
     */
    private static String getDnaPlayIdN(){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        String s = preferences.getString("DNAPLAYIDN",null);
        return s;
    }
    public static void setHard(int h){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        preferences.putInteger("Hard",h);
        preferences.flush();
    }
    public static int getCurrentTest(){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        // Defaults to 1 when never stored.
        int h = preferences.getInteger("CURRENTTEST",1);
        return h;
    }

    public static int getHard(){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        // Defaults to 0 when never stored.
        int h = preferences.getInteger("Hard",0);
        return h;
    }
    public static void setScore(int h){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        preferences.putInteger("Score",h);
        preferences.flush();
    }
    public static int getScore(){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        // Defaults to 1 when never stored.
        int h = preferences.getInteger("Score",1);
        return h;
    }
    public static void setType(int h){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        preferences.putInteger("Type",h);
        preferences.flush();
    }
    public static int getType(){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        // Defaults to 2 when never stored.
        int h = preferences.getInteger("Type",2);
        return h;
    }
    public static void incrementPlayWinNum(){
        if (preferences == null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        // Reads through getPlayWinNum, so this method uses the same missing-key default of 0.
        int n = getPlayWinNum();
        n++;
        preferences.putInteger("PlayWinNum",n);
        preferences.flush();
    }
    public static int getPlayWinNum(){
        if (preferences == null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        int n = preferences.getInteger("PlayWinNum",0);
        return n;

    }
    public static void unlock() {
        if (preferences == null) {
            preferences = Gdx.app.getPreferences("DominoesGame");
        }

        preferences.putBoolean("unlock", true);
    }

    /**
     * Builds the key as prefix plus id. For example, prefix "aa" with id 42 gives "aa42", and with
     * no stored prefix the key is just "42".
     */
    public static String getDnaPlayKey(){
        if (preferences==null){
            preferences = Gdx.app.getPreferences("DominoesGame");
        }
        String s = getDnaPlayIdN();
        int i = getDnaPlayId();
        if (s==null){
            return i+"";
        }else {
            return s+i;
        }

    }

    public static String dnaKey1 = "DNA1";
    public static String dnaKey2 = "DNA2";
    public static String dnaKey3 = "DNA3";
    public static String dnaKey4 = "DNA4";
    public static String dnaKey5 = "DNA5";

    public static String dnaDominoKey = "DNADOMINO";
    public static String dnaBackgroundKey = "DNABACKGROUND";

    public static String dnaKey6 = "DNA6";
    public static String dnaKey7 = "DNA7";
    public static String dnaKey8 = "DNA8";
    public static String dnaKey9 = "DNA9";
    public static String dnaKey10 = "DNA10";

    public static String dnaKey11 = "DNA11";
    public static String dnaKey12 = "DNA12";
    public static String dnaKey13 = "DNA13";
    public static String dnaKey14 = "DNA14";
    public static String dnaKey15 = "DNA15";
    public static String dnaKey16 = "DNA16";
    public static String dnaKey17 = "DNA17";
    public static String dnaKey18 = "DNA18";
    public static String dnaKey19 = "DNA19";
    public static String dnaKey20 = "DNA20";
    public static String dnaKey21 = "DNA21";
    public static String dnaKey22 = "DNA22";
    public static String dnaKey23 = "DNA23";
    public static String dnaKey24 = "DNA24";
    public static String dnaKey25 = "DNA25";
    public static String dnaKey26 = "DNA26";
    public static String dnaKey27 = "DNA27";


    /**
     * Counts only while firstLogin is true. The round value indexes roundCounts, so it must be 0
     * to 2.
     */
    public static void countRound(int round){

        if (firstLogin) {

            GameData.roundCounts[round]++;
        }

    }

    /**
     * Sets the key that isViewed reads, which otherwise defaults to false.
     */
    public static void setViewed()
    {
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        preferences.putBoolean("View", true);


    }

    public static int getRateTime(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        int n = preferences.getInteger("RateTime",0);
        return n;
    }
    public static int getPlayTime(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        // Uses the no-default form of getInteger, so a missing key reads as 0.
        int n = preferences.getInteger("PlayTime");
        return n;
    }

    public static int getWinGame(int gameId){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        int n = preferences.getInteger("WinGame" + gameId , 0);
        return n;
    }



    public static void markRated(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        preferences.putBoolean("hasRate",true);
        preferences.flush();
    }

    /**
     * Needs the preferences already loaded, as getAds does. Each call adds one to the stored
     * count, so 2 becomes 3.
     */
    public static void incrementAds(){
        int ads = getAds() + 1;
        preferences.putInteger("ADs", ads);
        preferences.flush();
    }
    public static void loadIsFirstGame(){
        // A missing key defaults to true, so isFirstGame stays true until clearFirstGame stores
        // false.
        isFirstGame = preferences.getBoolean("isFirstGame", true);
    }
    /**
     * Reads the flag and then stores false, so firstRound is true only on the first call ever made
     * against this preferences file.
     */
    public static void loadFirstRound(){
        firstRound = preferences.getBoolean("FirstRound", true);
        preferences.putBoolean("FirstRound",false);
        preferences.flush();
    }

    /**
     * Depends on firstRound, so it must run after loadFirstRound. On the first run of that pair
     * firstRound is true, isSecondRound is false and the key is not touched. On the second run the
     * key reads its default of true and false is stored, and every later run reads false.
     */
    public static void loadSecondRound(){
        if (!firstRound) {
            isSecondRound = preferences.getBoolean("isSecondRound", true);
            preferences.putBoolean("isSecondRound", false);
            preferences.flush();

        }else
            isSecondRound = false;
    }

    public static int getAds(){
        return preferences.getInteger("ADs", 0);
    }

    public static void resetAds(){
        preferences.putInteger("ADs", 0);
        preferences.flush();
    }

    /**
     * Sets the counter raised by incrementRateTime back to 0.
     */
    public static void resetRateTime(){
        if (preferences == null) {

            preferences = Gdx.app.getPreferences("DominoesGame");

        }
        preferences.putInteger("RateTime",0);
        preferences.flush();
    }
}
