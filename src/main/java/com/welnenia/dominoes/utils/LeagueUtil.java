/*
 * Keeps a timed league, the player's coins, lives and difficulty in one libGDX Preferences store
 * named LeagueUtil, all through static state. init must run first: it fills the adjective and noun
 * lists, opens the store, builds the user, works out the current three-hour slot in NowTime and
 * loads the saved league id and free-heart time. A league is keyed by its slot string, so
 * ShowLeague compares that string with the current slot and either reloads the 24 saved rivals or
 * rolls new ones, while StartNewLeaguel stores a fresh roster and id. A free-heart countdown and
 * an ads cooldown are kept alongside as formatted time strings.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Timer;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.data.FileUtil;
import com.welnenia.dominoes.handles.GameConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class LeagueUtil {
    public static ArrayList<Player> players = new ArrayList<>();
    public static ArrayList<String> noun = new ArrayList<>();
    public static ArrayList<String> adj = new ArrayList<>();
    private static Preferences prefs;
    /**
     * Start hours of the eight slots; the current slot is the largest entry not above the current
     * hour.
     */
    private static int[] hourSlots = new int[]{0, 3, 6, 9, 12, 15, 18, 21};
    public static Player user;
    public static String NowTime;
    public static String FreeHeartStartTime;
    public static int[] scale = new int[]{10, 13, 15, 18, 20, 22, 30};
    public static float ScoreScale;
    public static int[] heartNum = new int[]{3, 2, 1};
    public static int[] coinNum = new int[]{160, 120, 80, 60, 40, 40, 40, 40, 20, 20, 20, 20, 20, 20, 20, 20};
    public static int[] starNum = new int[]{40, 20, 15, 10, 5, 5, 5, 5, 5, 5, 5};
    /**
     * Id of the running league in the same form as NowTime; the store holds a single space when
     * none runs, which the length check in CheckIsShowEnd rules out.
     */
    public static String LeaguelIDT = "";
    /**
     * Every time string saved to the store uses this pattern, and StringUtil.getDateNum is read
     * back from it with indexes 0 to 5 used as year, month, day, hour, minute and second.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


    public static void init() {
        // Word lists must be filled before CheckUser, which draws the user's name from them, and
        // setPrefs must run before any read of prefs.
        loadWordLists();
        setPrefs();
        CheckUser();
        CheckNowTime();
        // A first login starts with 120 coins and 3 lives.
        if (FileUtil.isFirstLogin) {
            addCoins(120);
            addLife(3);
        }
        // Difficulty is reset to Easy on every start.
        setLevel(0);

        LoadFreeHeartTime();
        LeaguelIDT = prefs.getString("LeaguelID", " ");
    }

    /**
     * Reads one word per line and strips carriage returns so CRLF files leave no trailing
     * character on each word; clearing first lets it refill the lists that name drawing drains.
     */
    private static void loadWordLists() {
        FileHandle handle = Gdx.files.internal("data/Noun.txt");
        String content = handle.readString();
        FileHandle handle1 = Gdx.files.internal("data/Adj.txt");
        String content1 = handle1.readString();
        String[] name = content.trim().replaceAll("\r", "").split("\n");
        String[] nouns = content1.trim().replaceAll("\r", "").split("\n");
        noun.clear();
        adj.clear();
        Collections.addAll(noun, name);
        Collections.addAll(adj, nouns);
    }

    /**
     * At hour 14 the loop keeps raising times until slot 15 fails, leaving 12, so NowTime ends in
     * " 12:0:0"; the numbers are unpadded, so it only matches strings built the same way.
     */
    public static void CheckNowTime() {
        Date curDate = DominoGame.getTime();
        String str = sdf.format(curDate);
        int[] nums = StringUtil.getDateNum(str);
        int times = 0;
        for (int i = 0; i < hourSlots.length; i++) {
            if (nums[3] >= hourSlots[i]) {
                times = hourSlots[i];
            }
        }
        NowTime = nums[0] + "/" + nums[1] + "/" + nums[2] + " " + times + ":0:0";
    }


    public static void setLevel(int level) {
        prefs.putInteger("Level", level);
        prefs.flush();
    }
    /**
     * Difficulty rises one step per call and stops at 2, which getLevel maps to Hard.
     */
    public static void addLevel(){
        int level = prefs.getInteger("Level")+1;
        if (level>2){
            level = 2;
        }
        setLevel(level);
    }
    /**
     * From Hard one call drops a level, but from Normal it takes three calls: with LevelGet at 2
     * the next call makes it 3, drops to level 0 and resets the count. Level never goes below 0.
     */
    public static void lessLevel(){
        int level = prefs.getInteger("Level");
        int levelGet =  prefs.getInteger("LevelGet");
        if (level==1){
            levelGet++;
            if (levelGet==3){
                level--;
                levelGet=0;
            }
            prefs.putInteger("LevelGet",levelGet);
        }else level--;


        if (level<0){
            level = 0;
        }
        setLevel(level);
    }

    /**
     * Any stored value above 1 is treated as Hard.
     */
    public static GameConfig.HardLevel getLevel(){
        int level = prefs.getInteger("Level");
        if (level==0){
            return GameConfig.HardLevel.Easy;
        }else if (level ==1){
            return GameConfig.HardLevel.Normal;
        }else {
            return GameConfig.HardLevel.Hard;
        }
    }


    /**
     * Opens the store lazily, so methods that call this first work even before init.
     */
    public static void setPrefs() {
        if (prefs == null)
            prefs = Gdx.app.getPreferences("LeagueUtil");
    }

    // Minutes elapsed since the start of the current league slot
    public static int LeagueMin() {
        Date curDate = DominoGame.getTime();
        String str = sdf.format(curDate);
        int[] nums = StringUtil.getDateNum(str);
        int[] Nownums = StringUtil.getDateNum(NowTime);
        int point = 0;
        // With the slot at 12 and the time 14:25, this gives 25 + 2 * 60 = 145; seconds are
        // ignored.
        point += nums[4];
        point += (nums[3] - Nownums[3]) * 60;
        return point;
    }

    /**
     * Returns false after reloading the saved rivals and advancing them when the stored id matches
     * the current slot; otherwise it rolls 25 unsaved random players and returns true.
     */
    public static boolean ShowLeague() {
        Date curDate = DominoGame.getTime();
        String str = sdf.format(curDate);
        Gdx.app.log("yxkLeagueTime", str);
        Gdx.app.log("yxkLeagueTime", LeaguelIDT);
        int[] nums = StringUtil.getDateNum(str);
        int times = 0;
        for (int i = 0; i < hourSlots.length; i++) {
            if (nums[3] >= hourSlots[i]) {
                times = hourSlots[i];
            }
        }
        String str1 = LeaguelIDT;
        String str2 = nums[0] + "/" + nums[1] + "/" + nums[2] + " " + times + ":0:0";
        Gdx.app.log("yxkLeagueTime", str2);
        if (str1.equals(str2)) {
            loadPlayer();
            CheckPoint();
            return false;
        } else {
            createRandomPlayers();
            return true;
        }
    }

    /**
     * All players share one type from 3 to 6. Names are drawn without replacement, so each list
     * needs at least 25 words or nextInt(0) throws, and loadWordLists then restores them.
     */
    private static void createRandomPlayers() {
        int type = MyRandom.getInstance().nextInt(4) + 3;
        players.clear();
        for (int i = 0; i < 25; i++) {
            String Nouns = adj.remove(MyRandom.getInstance().nextInt(adj.size())) + " " + noun.remove(MyRandom.getInstance().nextInt(noun.size()));
            Player player = new Player(Nouns, i, type);
            player.d = new Random().nextInt(500);
            players.add(player);
        }
        loadWordLists();
    }

    /**
     * True only when a league id is stored and its slot is no longer the current one, meaning that
     * league's time has run out.
     */
    public static boolean CheckIsShowEnd() {
        CheckNowTime();
        return (LeaguelIDT.length() > 3 && !LeaguelIDT.equals(NowTime));
    }

    /**
     * A pending free-heart countdown is settled at once by granting its life; FreeHeartStartTime
     * must already be loaded by init.
     */
    public static void EndLeague() {
        LeaguelIDT = "";
        clearRonudNum();
        prefs.putString("LeaguelID", " ");
        prefs.flush();
        if (FreeHeartStartTime.length() > 1) {
            endFreeHeart();
        }
    }

    /**
     * Builds and saves the roster first, then records nowTime as the id that ShowLeague and
     * CheckIsShowEnd compare against.
     */
    public static void StartNewLeaguel(String nowTime) {
        Gdx.app.log("yxkNewLeague", nowTime);
        if (prefs == null) setPrefs();
        creatUiPlayer();
        LeaguelIDT = nowTime;
        prefs.putString("LeaguelID", LeaguelIDT);
        prefs.flush();
    }


    /**
     * Builds the user only once; a stored name shorter than 3 characters, including none, is
     * replaced by a random one that is saved at once. Its words are removed from the lists until
     * they are next reloaded.
     */
    public static void CheckUser() {
        if (prefs == null) setPrefs();
        if (user == null) {
            String name = prefs.getString("UserName");
            if (name.length() < 3) {
                int r1 = MyRandom.getInstance().nextInt(adj.size());
                int r2 = MyRandom.getInstance().nextInt(noun.size());
                name = adj.remove(r1) + " " + noun.remove(r2);
                prefs.putString("UserName", name);
                prefs.flush();
            }
            user = new Player(name, 99, 0);
        }
        Gdx.app.log("yxkName", user.c);
    }

    public static void upDateUser(int num) {
        // Once the league's slot has passed, the score is frozen.
        if (CheckIsShowEnd()) return;
        user.d = num;
        prefs.putInteger("UserPoint", num);
        prefs.flush();
    }

    /**
     * The user always sits at index 0 of players, followed by 24 rivals stored under keys suffixed
     * 0 to 23; the check list keys put the rival index before the name and the entry index after
     * it.
     */
    public static void creatUiPlayer() {
        if (prefs == null) {
            setPrefs();
        }
        CheckUser();
        user.d = 0;
        players.clear();
        players.add(user);
        upDateUser(0);
        int type = MyRandom.getInstance().nextInt(4) + 3;
        for (int i = 0; i < 24; i++) {
            String name = adj.remove(MyRandom.getInstance().nextInt(adj.size())) + " " + noun.remove(MyRandom.getInstance().nextInt(noun.size()));
            Player player = new Player(name, i, type);
            players.add(player);
            prefs.putString("PlayerName" + i, name);
            prefs.putInteger("PlayerAct" + i, player.e.size());
            for (int j = 0; j < player.e.size(); j++) {
                prefs.putFloat(i + "PlayerCheckList" + j, player.e.get(j));
            }
            prefs.putInteger("PlayerScore" + i, 0);
            prefs.putInteger("PlayerChecked" + i, 0);
        }
        prefs.flush();
        loadWordLists();
    }


    /**
     * Reads back the keys written by creatUiPlayer, so user must already exist; missing keys give
     * empty names and zero counts.
     */
    public static void loadPlayer() {
        user.d = prefs.getInteger("UserPoint", 0);
        players.clear();
        players.add(user);
        for (int i = 0; i < 24; i++) {
            ArrayList<Float> checkList = new ArrayList<>();
            String name = prefs.getString("PlayerName" + i);
            int actCount = prefs.getInteger("PlayerAct" + i);
            for (int j = 0; j < actCount; j++) {
                checkList.add(prefs.getFloat(i + "PlayerCheckList" + j));
            }
            int score = prefs.getInteger("PlayerScore" + i, 0);
            int checked = prefs.getInteger("PlayerChecked" + i, 0);
            Player player = new Player(i, name, score, checkList, checked);
            players.add(player);
        }
    }

    /**
     * i is the rival's key index from 0 to 23, matching creatUiPlayer.
     */
    public static void SavePlayerChange(int i, int s, int j) {
        prefs.putInteger("PlayerScore" + i, s);
        prefs.putInteger("PlayerChecked" + i, j);
        prefs.flush();
    }

    /**
     * Rebuilds the current slot string and advances every player only while the stored league id
     * still matches it.
     */
    public static void CheckPoint() {
        Date curDate = new Date();
        String str = sdf.format(curDate);
        int[] nums = StringUtil.getDateNum(str);
        int times = 0;
        for (int i = 0; i < hourSlots.length; i++) {
            if (nums[3] >= hourSlots[i]) {
                times = hourSlots[i];
            }
        }

        Gdx.app.log("yxkPlayer", LeaguelIDT);
        String str1 = LeaguelIDT;
        String str2 = nums[0] + "/" + nums[1] + "/" + nums[2] + " " + times + ":0:0";
        Gdx.app.log("yxkPlayer", str2);
        if (str1.equals(str2)) {
            for (Player p : players)
                p.CheckPoints();
        }
    }

    /**
     * is155 holds for 64 of 100 draws and is110 for 74. With is155 and not is110, first falls
     * between 100 and 179 by dou band. With both, it is 100 when dou is under 10, else 105 to 109,
     * 115, 120 to 124 or 130. Without is155 it is dou itself, 0 to 99.
     */
    public static int CreateScore() {
        Random random = new Random();
        boolean is155 = random.nextInt(100) > 35;
        boolean is110 = random.nextInt(100) > 25;
        int AllClear = random.nextInt(100);
        int dou = random.nextInt(100);

        if (AllClear > 4)
            AllClear = (AllClear - 4) / 16;
        int first = 100;
        if (is155 && !is110) {
            first = dou < 20 ? 100 + random.nextInt(20) :
                    dou < 35 ? 120 + random.nextInt(10) :
                            dou < 75 ? 130 + random.nextInt(20) :
                                    dou < 95 ? 150 + random.nextInt(20) :
                                            170 + random.nextInt(10);
        } else if (is155) {
            if (dou >= 10) {
                first = dou < 40 ? 105 + random.nextInt(5) :
                        dou < 60 ? 115 :
                                dou < 90 ? 120 + random.nextInt(5) : 130;
            }
        } else {
            first = dou;
        }
        // For example, dou 47 in the last branch with is110 gives roundToFive(47) = 45.
        return is110 ? roundToFive(first) : first;
    }

    /**
     * Worked values: 123 gives 125, 122 gives 120.
     */
    private static int roundToFive(int number) {
        int remainder = number % 5; // 计算除以5的余数
        int quotient = number / 5; // 计算除以5的商

        // 如果余数大于等于3，向上取整；否则向下取整
        quotient = (remainder >= 3) ? quotient + 1 : quotient;

        return quotient * 5; // 返回四舍五入后的结果
    }

    public static void setGameType(int type) {
        setPrefs();
        prefs.putInteger("Type", type);
        prefs.flush();
    }

    public static int getGameType() {
        setPrefs();
        // Defaults to 2 when no type has been saved.
        return prefs.getInteger("Type", 2);
    }

    public static void addCoins(int num) {
        setPrefs();
        int coins = getCoins();
        coins = coins + num;
        prefs.putInteger("Coins", coins);
        prefs.flush();
        // For a gain, the counter refresh waits 0.6 s for the coin animation; a spend or zero
        // refreshes at once.
        if (num > 0) {
            DominoGame.addCoinAni();
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    DominoGame.upDateNum();
                }
            }, 0.6f);
        } else {
            DominoGame.upDateNum();
        }
        // Spending that leaves no lives and fewer than 20 coins starts the free-heart countdown,
        // unless one is already running.
        if (num < 0) {
            if (getLife() < 1 && getCoins() < 20) {
                checkTheFreeHeart();
            }
        }
    }

    public static int getCoins() {
        setPrefs();
        return prefs.getInteger("Coins", 0);
    }

    public static void addLife(int num) {
        setPrefs();
        int life = getLife();
        life = life + num;
        prefs.putInteger("Life", life);
        prefs.flush();
        DominoGame.upDateNum();
        // Losing a life uses the same trigger as spending coins.
        if (num < 0) {
            if (getLife() < 1 && getCoins() < 20) {
                checkTheFreeHeart();
            }
        }
    }

    public static int getLife() {
        setPrefs();
        return prefs.getInteger("Life", 0);
    }

    public static int getStars() {
        setPrefs();
        return prefs.getInteger("Stars", 0);
    }

    /**
     * Returns seconds left in the current three-hour slot: with the slot at 12 and the time
     * 14:25:10, that is 10800 - 10 - 1500 - 7200 = 2090. A result outside 1 to 10799 means the
     * slot has changed, so NowTime is refreshed and the count redone.
     */
    public static int checkSeconds() {
        Date curDate = DominoGame.getTime();
        String str = sdf.format(curDate);
        int[] Nownums = StringUtil.getDateNum(str);
        int[] nums = StringUtil.getDateNum(NowTime);
        int point = 3 * 3600;
        point -= Nownums[5];
        point -= Nownums[4] * 60;
        point -= (Nownums[3] - nums[3]) * 3600;
        if (point < 1 || point >= 3 * 3600) {
            CheckNowTime();
            nums = StringUtil.getDateNum(NowTime);
            point = 3 * 3600;
            point -= Nownums[5];
            point -= Nownums[4] * 60;
            point -= (Nownums[3] - nums[3]) * 3600;
        }
        return point;
    }

    public static void saveAdsTime() {
        Date curDate = DominoGame.getTime();
        String str = sdf.format(curDate);
        prefs.putString("ADsTime", str);
        prefs.flush();
    }

    /**
     * Returns the time left of a two-hour cooldown started by saveAdsTime as e.g. "90m0s", or ""
     * when none is saved or it has run out.
     */
    public static String checkAdsTime() {
        Date curDate = DominoGame.getTime();
        String str = sdf.format(curDate);
        String str1 = prefs.getString("ADsTime");
        if (str1.length() < 3) return "";
        int[] Nownums = StringUtil.getDateNum(str);
        int[] nums = StringUtil.getDateNum(str1);
        // Handles midnight: saved at 23:50:00 and now 00:20:00, the hour becomes 24, giving 7200 -
        // 3600 + 1800 = 5400 seconds left.
        if (Nownums[3] < nums[3]) Nownums[3] += 24;
        int point = 7200;
        point -= (Nownums[3] - nums[3]) * 60 * 60;
        point -= (Nownums[4] - nums[4]) * 60;
        point -= (Nownums[5] - nums[5]);
        if (point < 0)
            return "";
        else
            return point / 60 + "m" + point % 60 + "s";
    }

    public static void clearAdsTime() {
        FileUtil.clearAdsNum();
        // An empty value makes checkAdsTime report no cooldown.
        prefs.putString("ADsTime", "");
        prefs.flush();
    }

    public static int getRonudNum() {
        return prefs.getInteger("roundNum", 0);
    }

    /**
     * EndLeague resets this count to 0.
     */
    public static void addRonudNum() {
        int j = getRonudNum() + 1;
        prefs.putInteger("roundNum", j);
        prefs.flush();
    }

    public static void clearRonudNum() {
        prefs.putInteger("roundNum", 0);
        prefs.flush();
    }

    /**
     * Keeps the live user and the stored name in step.
     */
    public static void saveUserName(String name) {
        user.c = name;
        prefs.putString("UserName", name);
        prefs.flush();
    }

    /**
     * Unlike CheckUser, this uses get, so the lists keep their words, and nothing is saved until
     * saveUserName.
     */
    public static String reRollName() {
        int r1 = MyRandom.getInstance().nextInt(adj.size());
        int r2 = MyRandom.getInstance().nextInt(noun.size());
        return adj.get(r1) + " " + noun.get(r2);
    }

    /**
     * An empty time means no countdown runs, so repeated triggers don't restart one that has
     * begun.
     */
    public static void checkTheFreeHeart() {
        if (FreeHeartStartTime.length() < 1)
            startFreeHeart();
    }

    /**
     * Runs a 900-second countdown from FreeHeartStartTime: started at 10:00:00 and now 10:05:30,
     * this gives 900 - 300 - 30 = 570, shown as "9m30s". When it expires, the life is granted and
     * "" is returned.
     */
    public static String checkHeartTime() {
        Date curDate = DominoGame.getTime();
        String str = sdf.format(curDate);
        String str1 = FreeHeartStartTime;
        if (str1.length() < 3) return "";
        int[] Nownums = StringUtil.getDateNum(str);
        int[] nums = StringUtil.getDateNum(str1);
        // A different calendar date is counted as the next day by adding 24 to the hour.
        if (Nownums[2] != nums[2] || Nownums[0] != nums[0] || Nownums[1] != nums[1])
            Nownums[3] += 24;
        int point = 900;
        point -= (Nownums[3] - nums[3]) * 60 * 60;
        point -= (Nownums[4] - nums[4]) * 60;
        point -= (Nownums[5] - nums[5]);
        if (point < 0) {
            endFreeHeart();
            return "";
        } else
            return point / 60 + "m" + point % 60 + "s";
    }

    public static void startFreeHeart() {
        Date curDate = DominoGame.getTime();
        String str = sdf.format(curDate);
        SetFreeHeartTime(str);
    }

    /**
     * addLife with a positive amount does not restart the countdown, so clearing the time
     * afterwards ends it.
     */
    public static void endFreeHeart() {
        addLife(1);
        SetFreeHeartTime("");
    }

    /**
     * Keeps the field and the store in step.
     */
    public static void SetFreeHeartTime(String time) {
        setPrefs();
        prefs.putString("HeartFreeTime", time);
        FreeHeartStartTime = time;
        prefs.flush();
    }

    public static void LoadFreeHeartTime() {
        setPrefs();
        // A missing key reads as an empty string, which every check treats as no countdown.
        FreeHeartStartTime = prefs.getString("HeartFreeTime");
    }

    public static void JoinLeague() {
    }
}
