/*
 * Sends game-play, skin, UI and ad events through the deltaDNA Android SDK and passes its
 * engagement response to TipSelector, which picks a test index. The constructor fixes
 * environmentKey and enabled once, and every public method does nothing while enabled is false.
 * startSession hands the SDK a builder through c0.g, while the other methods reach it through
 * c0.h(). The reply to fetchEngagement travels to handleConfigResponse, which moves to the libGDX
 * render thread and passes the JSON text to a new TipSelector.
 */
package com.welnenia.dominoes;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.deltadna.android.sdk.c0;
import com.deltadna.android.sdk.k0;
import com.deltadna.android.sdk.n0;

import org.json.JSONObject;

public class DeltaDnaTracker {

    final String secondaryKey = "YOUR_DELTADNA_ENVIRONMENT_KEY_SECONDARY";
    final String primaryKey = "YOUR_DELTADNA_ENVIRONMENT_KEY_PRIMARY";
    /**
     * Set only in the constructor, to primaryKey when release is true and to secondaryKey
     * otherwise, and read by startSession.
     */
    String environmentKey;
    TipSelector tipHelper;
    boolean enabled = true;

    /**
     * countryCode must be non-null because equals is always called on it. For example, ("FR",
     * true) stays enabled with primaryKey, ("FR", false) is disabled, and ("US", false) stays
     * enabled with secondaryKey.
     */
    public DeltaDnaTracker(String countryCode, boolean release) {
        if (release) {
            environmentKey = primaryKey;
        } else {
            environmentKey = secondaryKey;
        }
        if (!countryCode.equals("US") && !release) {
            enabled = false;
        }
    }

    private void handleConfigResponse(final JSONObject config) {
        // postRunnable runs the block on the libGDX render thread, so TipSelector and GameData are
        // touched there rather than on the thread delivering the response.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each response builds a fresh TipSelector and replaces tipHelper. An
                    // exception from select is only printed, and in that case setCurrentTest is
                    // not reached for that response.
                    tipHelper = new TipSelector();
                    tipHelper.select(config.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void trackAdShow(String adStatus, String adType) {
        if (enabled) {
            // This pattern is shared by every track method: build a k0 with a fixed event name,
            // pass each argument to a under a literal key, then hand it to c0.h().k.
            k0 event = new k0("adShow");
            event.a("adStatus", adStatus);
            event.a("adType", adType);
            c0.h().k(event);
        }
    }

    public void trackPlayCompleted(String playID, String modeID, String difficulty, int rankInsession, int roundAmount,
                                   float timeUsed, String result) {
        if (enabled) {
            k0 event = new k0("playCompleted");
            event.a("playID", playID);
            event.a("modeID", modeID);
            event.a("difficulty", difficulty);
            // Numeric arguments are passed as int or float, not formatted as text.
            event.a("rankInsession", rankInsession);
            event.a("roundAmount", roundAmount);
            event.a("timeUsed", timeUsed);
            event.a("result", result);
            c0.h().k(event);
        }
    }

    public void trackPlayStarted(String playID, String modeID, String difficulty, int rankInsession,
                                 String resultLastplay) {
        if (enabled) {
            k0 event = new k0("playStarted");
            event.a("playID", playID);
            event.a("modeID", modeID);
            event.a("difficulty", difficulty);
            event.a("rankInsession", rankInsession);
            event.a("resultLastplay", resultLastplay);
            c0.h().k(event);
        }
    }

    public void trackRoundCompleted(String playID, String modeID, String roundID, String difficulty, int rankInplay,
                                    String resultRound, int addUser, int addComputer, int scoreUser, int scoreComputer,
                                    float timeUsedround, String firstPlayer, String tilesPlay, String tilesDraw) {
        if (enabled) {
            k0 event = new k0("roundCompleted");
            event.a("playID", playID);
            event.a("modeID", modeID);
            event.a("roundID", roundID);
            event.a("difficulty", difficulty);
            event.a("rankInplay", rankInplay);
            event.a("resultRound", resultRound);
            event.a("addUser", addUser);
            event.a("addComputer", addComputer);
            event.a("scoreUser", scoreUser);
            event.a("scoreComputer", scoreComputer);
            event.a("timeUsedround", timeUsedround);
            event.a("firstPlayer", firstPlayer);
            event.a("tilesPlay", tilesPlay);
            event.a("tilesDraw", tilesDraw);
            c0.h().k(event);
        }
    }

    public void trackRoundStarted(String playID, String modeID, String roundID, String difficulty, int rankInplay,
                                  String resultLastround, String handUser, String handComputer) {
        if (enabled) {
            k0 event = new k0("roundStarted");
            event.a("playID", playID);
            event.a("modeID", modeID);
            event.a("roundID", roundID);
            event.a("difficulty", difficulty);
            event.a("rankInplay", rankInplay);
            event.a("resultLastround", resultLastround);
            event.a("handUser", handUser);
            event.a("handComputer", handComputer);
            c0.h().k(event);
        }
    }

    public void trackSkinUsed(String skinType, String skinID, boolean ifNew, int diamondNum) {
        if (enabled) {
            k0 event = new k0("skinUsed");
            event.a("skinType", skinType);
            event.a("skinID", skinID);
            event.a("ifNew", ifNew);
            event.a("diamondNum", diamondNum);
            c0.h().k(event);
        }
    }

    public void trackUiInteraction(String uiLocation, String uiType, String uiName, boolean ifFirst) {
        if (enabled) {
            k0 event = new k0("uiInteraction");
            // The keys here are UILocation, UIType and UIName, not the camel-case parameter names,
            // and renaming them changes the event fields sent.
            event.a("UILocation", uiLocation);
            event.a("UIType", uiType);
            event.a("UIName", uiName);
            event.a("ifFirst", ifFirst);
            c0.h().k(event);
        }
    }

    public void startSession(Application application, String userID) {
        try {
            if (enabled) {
                // The builder receives the application, environmentKey and the collect and engage
                // endpoints, then userID via a, and the result goes to c0.g.
                c0.g(new c0.b_2(
                        application,
                        environmentKey,
                        "https://collect.example/collect/api",
                        "https://engage.example"
                ).a(userID));
            }
        } catch (Exception e) {
            // A failure is only printed, and enabled stays true, so later calls still reach
            // c0.h().
            e.printStackTrace();
        }
    }

    public void stopSession() {
        if (enabled) {
            // stopSession and pauseSession differ only in calling p or o on c0.h().
            c0.h().p();
        }
    }

    public void fetchEngagement() {
        if (enabled) {
            c0.h().e().w(
                    new n0.c_2(config -> handleConfigResponse(config))
            );
        }
    }

    public void pauseSession() {
        if (enabled) {
            c0.h().o();
        }
    }
}
