/*
 * Abstract contract through which the shared game code reports analytics events, reads server
 * time, checks whether rating is possible and opens the store, leaving each platform to supply the
 * implementation. The play and round callbacks share playID and modeID parameters, and the round
 * callbacks add a roundID.
 */
package com.welnenia.dominoes;

public abstract class AnalyticsBridge {

    public abstract void syncTime();

    public abstract void openStore();

    public abstract void trackEvent(String category, String action, String value);

    /**
     * The Android subclass returns DDServerTime.getServerTimeUpdated(), after syncTime has asked
     * DDServerTime.fetchNetworkTime.
     */
    public abstract long getServerTime();

    public abstract boolean canRate();

    public abstract void trackPlayCompleted(String playID, String modeID, String difficulty, int rankInsession, int roundAmount,
                                            float timeUsed, String result);

    public abstract void trackPlayStarted(String playID, String modeID, String difficulty, int rankInsession,
                                          String resultLastplay);

    public abstract void trackRoundCompleted(String playID, String modeID, String roundID, String difficulty, int rankInplay,
                                             String resultRound, int addUser, int addComputer, int scoreUser, int scoreComputer,
                                             float timeUsedround, String firstPlayer, String tilesPlay, String tilesDraw);

    public abstract void trackRoundStarted(String playID, String modeID, String roundID, String difficulty, int rankInplay,
                                           String resultLastround, String handUser, String handComputer);

    public abstract void trackSkinUsed(String skinType, String skinID, boolean ifNew, int diamondNum);

    public abstract void trackUiInteraction(String uiLocation, String uiType, String uiName, boolean ifFirst);

}
