/*
 * Holds static league state backed by the "LeagueUtil" preferences: the local player's name,
 * coins, lives, a heart-refill timestamp, the time of the last ad, and round and level counters.
 * init loads the name word lists, creates the player, rounds the current time to a three-hour slot
 * and grants the first-login stock, then loads the heart time and league id. Some methods do not
 * call ensurePrefs, so init or ensurePrefs must run before them. When a spend of coins or lives
 * leaves the player with under 1 life and under 20 coins, checkLifeRefill starts the heart timer.
 */
package com.welnenia.dominoes.geometry;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Timer;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.preferences.GameData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class LeagueUtil {
    public static ArrayList<Player> players = new ArrayList<Player>();
    public static ArrayList<String> nouns = new ArrayList<String>();
    public static ArrayList<String> adjectives = new ArrayList<String>();
    public static Player player;
    public static String roundedTime;
    public static String heartFreeTime;

    private static Preferences prefs;

    /**
     * Start hours of the eight three-hour slots that updateRoundedTime rounds down to.
     */
    private static int[] hourSteps = {0, 3, 6, 9, 12, 15, 18, 21};
    public static int[] levelThresholds = {10, 13, 15, 18, 20, 22, 30};
    public static int[] countdownSteps = {3, 2, 1};
    public static int[] intervalTable = {160, 120, 80, 60, 40, 40, 40, 40, 20, 20, 20, 20, 20, 20, 20, 20};
    public static int[] shortIntervalTable = {40, 20, 15, 10, 5, 5, 5, 5, 5, 5, 5};

    public static String leagueId = "";

    /**
     * Set in the static block. It produces the slash-and-colon layout that DateParser expects, and
     * every stored time string uses it.
     */
    public static SimpleDateFormat dateFormat;

    public static void updateRoundedTime() {
        Date currentTime = DominoGame.now();
        int[] time = DateParser.parseDateTime(dateFormat.format(currentTime));
        int hour = 0;
        // The loop keeps the last slot start that is not above the hour, so 14 gives 12 and 23
        // gives 21.
        for (int i = 0; i < hourSteps.length; i++) {
            if (time[3] >= hourSteps[i]) {
                hour = hourSteps[i];
            }
        }
        // Fields are not zero-padded, so a month of 3 is written as 3, not 03. Minutes and seconds
        // are fixed at 0.
        roundedTime = time[0] + "/" + time[1] + "/"
                + time[2] + " " + hour + ":0:0";
    }

    public static void initPlayer() {
        if (prefs == null) {
            ensurePrefs();
        }
        if (player == null) {
            String playerName = prefs.getString("UserName");
            // A saved name shorter than 3 characters counts as absent. A new name is drawn from
            // the word lists, which must be loaded and non-empty, and the two chosen words are
            // removed so that randomName cannot pick them later.
            if (playerName.length() < 3) {
                playerName = adjectives.remove(RandomUtil.getRandom().nextInt(
                        adjectives.size()))
                        + " "
                        + nouns.remove(RandomUtil.getRandom().nextInt(
                        nouns.size()));
                prefs.putString("UserName", playerName);
                prefs.flush();
            }
            // Id 99 is not below 6 or below 24, so the Player constructor records no check times
            // for this player.
            player = new Player(playerName, 99, 0);
        }
        Gdx.app.log("devName", player.getName());
    }

    public static void loadHeartTime() {
        ensurePrefs();
        heartFreeTime = prefs.getString("HeartFreeTime");
    }

    public static void saveHeartTime(String time) {
        ensurePrefs();
        prefs.putString("HeartFreeTime", time);
        heartFreeTime = time;
        prefs.flush();
    }

    public static void addCoins(int value) {
        ensurePrefs();
        // The balance is not clamped, so a negative value can take it below zero.
        int coins = getCoins() + value;
        prefs.putInteger("Coins", coins);
        prefs.flush();

        // For a gain, onStartupPlaceholder runs at once and onEmptyPlaceholder 0.6 s later on the
        // libGDX Timer. A spend or zero calls onEmptyPlaceholder right away.
        if (value > 0) {
            DominoGame.onStartupPlaceholder();
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    DominoGame.onEmptyPlaceholder();
                }
            }, 0.6f);
        } else {
            DominoGame.onEmptyPlaceholder();
        }

        // Only a spend reaches the refill check. For example, paying down to 0 lives and 15 coins
        // starts the heart timer. heartFreeTime must already be loaded by then.
        if (value < 0 && LeagueUtil.getLife() < 1
                && LeagueUtil.getCoins() < 20) {
            checkLifeRefill();
        }
    }

    public static void addLife(int life) {
        ensurePrefs();
        int count = getLife() + life;
        prefs.putInteger("Life", count);
        prefs.flush();
        DominoGame.onEmptyPlaceholder();

        if (life < 0 && LeagueUtil.getLife() < 1
                && LeagueUtil.getCoins() < 20) {
            checkLifeRefill();
        }
    }

    /**
     * Uses prefs directly, so init or ensurePrefs must have run first.
     */
    public static void incrementRound() {
        int id = getRoundNum() + 1;
        prefs.putInteger("roundNum", id);
        prefs.flush();
    }

    public static String getAdCountdown() {
        Date currentTime = DominoGame.now();

        String now = dateFormat.format(currentTime);
        String lastTime = prefs.getString("ADsTime");
        // A short or empty stored time, as left by clearAdTime, returns "", meaning there is no
        // cooldown to show.
        if (lastTime.length() < 3)
            return "";

        int[] currentTimes = DateParser.parseDateTime(now);
        int[] stepTimes = DateParser.parseDateTime(lastTime);
        // Only the hour wraps past midnight, and the date is ignored. With the last ad at 23:30:00
        // and now 00:10:00, the hour becomes 24 and the countdown is 7200-3600+1200=4800, shown as
        // "80m0s".
        if (currentTimes[3] < stepTimes[3]) {
            currentTimes[3] = currentTimes[3] + 24;
        }

        // Seconds left of a two hour window since the last ad
        int countdown = 7200 - (currentTimes[3] - stepTimes[3]) * 3600
                - (currentTimes[4] - stepTimes[4]) * 60
                - (currentTimes[5] - stepTimes[5]);
        // Once the two-hour window has passed the countdown is negative, so nothing is shown.
        if (countdown < 0)
            return "";
        // Seconds are not padded, so 605 gives "10m5s".
        return (countdown / 60) + "m" + (countdown % 60) + "s";
    }

    public static void checkLifeRefill() {
        // Starts the refill clock only when no timestamp is stored, and keeps an existing one.
        if (heartFreeTime.length() < 1) {
            resetHeartTime();
        }
    }

    public static void clearAdTime() {
        GameData.resetAds();
        // Nothing is flushed here, so the cleared value is persisted only by a later flush.
        prefs.putString("ADsTime", "");
    }

    public static int getCoins() {
        ensurePrefs();
        return prefs.getInteger("Coins", 0);
    }

    public static int getLife() {
        ensurePrefs();
        return prefs.getInteger("Life", 0);
    }

    public static int getRoundNum() {
        return prefs.getInteger("roundNum", 0);
    }

    public static void init() {
        // The word lists must be filled before initPlayer can draw a name from them.
        loadWordLists();

        ensurePrefs();
        initPlayer();
        updateRoundedTime();

        // Both amounts are positive, so neither call runs checkLifeRefill before heartFreeTime is
        // loaded below.
        if (GameData.firstLogin) {
            addCoins(120);
            addLife(3);
        }

        // The level is reset to 0 on every init.
        saveLevel(0);

        loadHeartTime();
        // A single space is the default when no league id is saved.
        leagueId = prefs.getString("LeaguelID", " ");
    }

    /**
     * Picks without removing, so the same pair can repeat. nextInt throws if either list is empty.
     */
    public static String randomName() {
        return adjectives.get(RandomUtil.getRandom().nextInt(adjectives.size()))
                + " " + nouns.get(RandomUtil.getRandom().nextInt(nouns.size()));
    }

    private static void loadWordLists() {
        String nounText = Gdx.files.internal("data/Noun.txt").readString();
        String adjectiveText = Gdx.files.internal("data/Adj.txt").readString();

        // Removing carriage returns lets files with CRLF endings split into clean lines, and trim
        // drops blank lines at both ends.
        String[] nounArray = nounText.trim().replaceAll("\r", "").split("\n");
        String[] adjectiveArray = adjectiveText.trim().replaceAll("\r", "")
                .split("\n");

        // Appends to the lists, so a second call would add every word again.
        Collections.addAll(nouns, nounArray);
        Collections.addAll(adjectives, adjectiveArray);
    }

    public static void saveAdTime() {
        Date currentTime = DominoGame.now();
        String adTime = dateFormat.format(currentTime);
        prefs.putString("ADsTime", adTime);
        prefs.flush();
    }

    public static void setUserName(String name) {
        // player must already exist, so initPlayer has to run first.
        player.name = name;
        prefs.putString("UserName", name);
        prefs.flush();
    }

    public static void saveLevel(int level) {
        prefs.putInteger("Level", level);
        prefs.flush();
    }

    public static void ensurePrefs() {
        if (prefs == null) {
            prefs = Gdx.app.getPreferences("LeagueUtil");
        }
    }

    public static void resetHeartTime() {
        Date currentTime = DominoGame.now();
        saveHeartTime(dateFormat.format(currentTime));
    }

    static {
        // Built once when the class loads, so every method can format and compare times in one
        // layout.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }
}
