/*
 * Records game analytics events (plays, rounds, tiles, skins, UI and ads) through the DeltaDNA
 * SDK. The constructor picks the environment key from the debug flag and decides once whether
 * reporting is on. createDeltaDNA initialises the SDK with that key, and startDeltaDNA and
 * destroyDeltaDNA start and stop it. Each add method builds one named event, puts its arguments in
 * as parameters and records it. Every method except createDeltaDNA does nothing when reporting is
 * off.
 */
package com.welnenia.dominoes;

import android.app.Application;

import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;

public class DeltaDNA {
    /**
     * Set once in the constructor and read only by createDeltaDNA, so any change must happen
     * before that call.
     */
    String environmentKey;
    final String debugEnvironmentKey = "YOUR_DELTADNA_DEV_ENVIRONMENT_KEY";
    final String liveEnvironmentKey = "YOUR_DELTADNA_LIVE_ENVIRONMENT_KEY";
    /**
     * Starts true; the constructor only ever clears it, and every method except createDeltaDNA
     * checks it before touching the SDK.
     */
    boolean enabled = true;

    /**
     * country must be non-null because equals is called on it, and the match is case-sensitive, so
     * "us" counts as non-US. For example, ("GB", false) picks the live key and turns reporting
     * off, while ("GB", true) picks the dev key and leaves it on.
     */
    public DeltaDNA(String country, boolean debug) {
        if (debug) {
            this.environmentKey = "YOUR_DELTADNA_DEV_ENVIRONMENT_KEY";
        } else {
            this.environmentKey = "YOUR_DELTADNA_LIVE_ENVIRONMENT_KEY";
        }
        // Outside debug mode, events are only sent for US users
        if (!country.equals("US") && !debug) {
            this.enabled = false;
        }
    }

    /**
     * Runs whether or not reporting is enabled, so the SDK is initialised even when every event
     * will be dropped. Any exception from building the configuration or from initialise is printed
     * and swallowed, so the caller is never told it failed.
     */
    public void createDeltaDNA(Application app) {
        try {
            DDNA.initialise(new DDNA.Configuration(app, this.environmentKey, "https://collect19838dmnsc.deltadna.net/collect/api", "https://engage19838dmnsc.deltadna.net").clientVersion("1.2.5"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call after createDeltaDNA, because this method and the add methods work through
     * DDNA.instance(), which relies on the initialise call made there.
     */
    public void startDeltaDNA() {
        if (this.enabled) {
            DDNA.instance().startSdk();
        }
    }

    /**
     * Checks the same flag as startDeltaDNA, so stopSdk is called only when startSdk could have
     * been.
     */
    public void destroyDeltaDNA() {
        if (this.enabled) {
            DDNA.instance().stopSdk();
        }
    }

    /**
     * Sends an "adShow" event; both strings are passed through as given, with no check for null or
     * allowed values.
     */
    public void addAd(String adStatus, String adType) {
        if (this.enabled) {
            Event ad = new Event("adShow");
            ad.putParam("adStatus", adStatus);
            ad.putParam("adType", adType);
            DDNA.instance().recordEvent(ad);
        }
    }

    public void addPlayStarted(String playID, String modeID, String difficulty, int rankInsession, String resultLastplay) {
        if (this.enabled) {
            Event event = new Event("playStarted");
            event.putParam("playID", playID);
            event.putParam("modeID", modeID);
            event.putParam("difficulty", difficulty);
            // Primitive arguments are boxed before putParam, and every add method follows this
            // pattern: ints become Integer, floats become Float and booleans become Boolean.
            event.putParam("rankInsession", Integer.valueOf(rankInsession));
            event.putParam("resultLastplay", resultLastplay);
            DDNA.instance().recordEvent(event);
        }
    }

    /**
     * Carries the same identifying fields as addPlayStarted, plus the round count, the time used
     * and the final result in place of the previous play's result.
     */
    public void addPlayCompleted(String playID, String modeID, String difficulty, int rankInsession, int roundAmount, float timeUsed, String result) {
        if (this.enabled) {
            Event event = new Event("playCompleted");
            event.putParam("playID", playID);
            event.putParam("modeID", modeID);
            event.putParam("difficulty", difficulty);
            event.putParam("rankInsession", Integer.valueOf(rankInsession));
            event.putParam("roundAmount", Integer.valueOf(roundAmount));
            event.putParam("timeUsed", Float.valueOf(timeUsed));
            event.putParam("result", result);
            DDNA.instance().recordEvent(event);
        }
    }

    public void addRoundStarted(String playID, String modeID, String roundID, String difficulty, int rankInplay, String resultLastround, String handUser, String handComputer) {
        if (this.enabled) {
            Event event = new Event("roundStarted");
            event.putParam("playID", playID);
            event.putParam("modeID", modeID);
            event.putParam("roundID", roundID);
            event.putParam("difficulty", difficulty);
            event.putParam("rankInplay", Integer.valueOf(rankInplay));
            event.putParam("resultLastround", resultLastround);
            event.putParam("handUser", handUser);
            event.putParam("handComputer", handComputer);
            DDNA.instance().recordEvent(event);
        }
    }

    /**
     * Builds the widest event: fourteen parameters, added in argument order. The per-round
     * additions and running scores for both sides go out as Integers, and timeUsedround goes out
     * as a Float.
     */
    public void addRoundCompleted(String playID, String modeID, String roundID, String difficulty, int rankInplay, String resultRound, int addUser, int addComputer, int scoreUser, int scoreComputer, float timeUsedround, String firstPlayer, String tilesPlay, String tilesDraw) {
        if (this.enabled) {
            Event event = new Event("roundCompleted");
            event.putParam("playID", playID);
            event.putParam("modeID", modeID);
            event.putParam("roundID", roundID);
            event.putParam("difficulty", difficulty);
            event.putParam("rankInplay", Integer.valueOf(rankInplay));
            event.putParam("resultRound", resultRound);
            event.putParam("addUser", Integer.valueOf(addUser));
            event.putParam("addComputer", Integer.valueOf(addComputer));
            event.putParam("scoreUser", Integer.valueOf(scoreUser));
            event.putParam("scoreComputer", Integer.valueOf(scoreComputer));
            event.putParam("timeUsedround", Float.valueOf(timeUsedround));
            event.putParam("firstPlayer", firstPlayer);
            event.putParam("tilesPlay", tilesPlay);
            event.putParam("tilesDraw", tilesDraw);
            DDNA.instance().recordEvent(event);
        }
    }

    /**
     * ifNew is sent as a Boolean and diamondNum as an Integer; nothing here checks the range of
     * the number.
     */
    public void addSkinUsed(String skinType, String skinID, boolean ifNew, int diamondNum) {
        if (this.enabled) {
            Event event = new Event("skinUsed");
            event.putParam("skinType", skinType);
            event.putParam("skinID", skinID);
            event.putParam("ifNew", Boolean.valueOf(ifNew));
            event.putParam("diamondNum", Integer.valueOf(diamondNum));
            DDNA.instance().recordEvent(event);
        }
    }

    public void addUiInteraction(String UILocation, String UIType, String UIName, boolean ifFirst) {
        if (this.enabled) {
            Event event = new Event("uiInteraction");
            event.putParam("UILocation", UILocation);
            event.putParam("UIType", UIType);
            event.putParam("UIName", UIName);
            event.putParam("ifFirst", Boolean.valueOf(ifFirst));
            DDNA.instance().recordEvent(event);
        }
    }

    /**
     * Logs a single tile placement; player, idPlay and linkID are passed through unchanged as
     * strings.
     */
    public void addTilesPlay(String player, String modeID, String roundID, int rankPlay, String idPlay, String linkID, int scoreInround, int choiceNum) {
        if (this.enabled) {
            Event event = new Event("tilesPlay");
            event.putParam("player", player);
            event.putParam("modeID", modeID);
            event.putParam("roundID", roundID);
            event.putParam("rankPlay", Integer.valueOf(rankPlay));
            event.putParam("idPlay", idPlay);
            event.putParam("linkID", linkID);
            event.putParam("scoreInround", Integer.valueOf(scoreInround));
            event.putParam("choiceNum", Integer.valueOf(choiceNum));
            DDNA.instance().recordEvent(event);
        }
    }

    /**
     * Logs a draw from the stock; ifPlay is sent as a Boolean, and rankDraw is sent as given
     * without any bounds check.
     */
    public void addTilesDraw(String roundID, String idDraw, int rankDraw, String drawer, boolean ifPlay) {
        if (this.enabled) {
            Event event = new Event("tilesDraw");
            event.putParam("roundID", roundID);
            event.putParam("idDraw", idDraw);
            event.putParam("rankDraw", Integer.valueOf(rankDraw));
            event.putParam("drawer", drawer);
            event.putParam("ifPlay", Boolean.valueOf(ifPlay));
            DDNA.instance().recordEvent(event);
        }
    }
}
