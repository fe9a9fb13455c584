/*
 * Android implementation of AnalyticsBridge, bound to one AndroidLauncher for its whole life. The
 * six play, round, skin and UI callbacks are forwarded unchanged to the launcher's analytics
 * object when it exists. trackEvent goes to Flurry instead, and time comes from DDServerTime.
 * openStore and canRate use the launcher as Activity and Context.
 */
package com.welnenia.dominoes;

import android.content.Intent;
import android.net.Uri;

import com.doodlemobile.helper.time.DDServerTime;
import com.doodlemobile.helper.time.NetWorkUtils;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class AndroidAnalyticsBridge extends AnalyticsBridge {
    private final AndroidLauncher launcher;
    private Intent marketIntent;

    public AndroidAnalyticsBridge(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void syncTime() {
        DDServerTime.fetchNetworkTime();
    }

    @Override
    public void trackPlayCompleted(String playID, String modeID, String difficulty, int rankInsession, int roundAmount, float timeUsed, String result) {
        // getAnalytics() is read twice, and when it returns null the event is dropped without
        // notice. The other five forwarding methods follow the same pattern.
        if (launcher.getAnalytics() != null) {
            launcher.getAnalytics().trackPlayCompleted(playID, modeID, difficulty, rankInsession, roundAmount, timeUsed, result);
        }
    }

    @Override
    public void trackPlayStarted(String playID, String modeID, String difficulty, int rankInsession, String resultLastplay) {
        if (launcher.getAnalytics() != null) {
            launcher.getAnalytics().trackPlayStarted(playID, modeID, difficulty, rankInsession, resultLastplay);
        }
    }

    @Override
    public void trackRoundCompleted(String playID, String modeID, String roundID, String difficulty, int rankInplay, String resultRound, int addUser, int addComputer, int scoreUser, int scoreComputer, float timeUsedround, String firstPlayer, String tilesPlay, String tilesDraw) {
        if (launcher.getAnalytics() != null) {
            launcher.getAnalytics().trackRoundCompleted(playID, modeID, roundID, difficulty, rankInplay, resultRound, addUser, addComputer, scoreUser, scoreComputer, timeUsedround, firstPlayer, tilesPlay, tilesDraw);
        }
    }

    @Override
    public void trackRoundStarted(String playID, String modeID, String roundID, String difficulty, int rankInplay, String resultLastround, String handUser, String handComputer) {
        if (launcher.getAnalytics() != null) {
            launcher.getAnalytics().trackRoundStarted(playID, modeID, roundID, difficulty, rankInplay, resultLastround, handUser, handComputer);
        }
    }

    @Override
    public void trackSkinUsed(String skinType, String skinID, boolean ifNew, int diamondNum) {
        if (launcher.getAnalytics() != null) {
            launcher.getAnalytics().trackSkinUsed(skinType, skinID, ifNew, diamondNum);
        }
    }

    @Override
    public void trackUiInteraction(String uiLocation, String uiType, String uiName, boolean ifFirst) {
        if (launcher.getAnalytics() != null) {
            launcher.getAnalytics().trackUiInteraction(uiLocation, uiType, uiName, ifFirst);
        }
    }

    @Override
    public void trackEvent(String event, String parameter, String value) {
        // The abstract category, action and value become the event name, the sole parameter key
        // and its value, so each call logs exactly one key-value pair under the event.
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put(parameter, value);
        FlurryAgent.logEvent(event, articleParams);
    }

    @Override
    public long getServerTime() {
        return DDServerTime.getServerTimeUpdated();
    }

    @Override
    public void openStore() {
        // opens this app's page in the store app
        try {
            // marketIntent is rebuilt on every call and kept in the field, and nothing else here
            // reads it.
            marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id="
                    + launcher.getPackageName()));

            launcher.startActivityForResult(marketIntent,
                    304174129);
        } catch (Exception e) {
            // Any Exception, such as ActivityNotFoundException when no app handles market: URIs,
            // is only printed, so openStore returns normally.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is printed and then rethrown rather than swallowed.
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public boolean canRate() {
        // Rating is offered whenever the network is reported available, and no other condition is
        // checked.
        return NetWorkUtils.isNetWorkAvailable(launcher);
    }
}
