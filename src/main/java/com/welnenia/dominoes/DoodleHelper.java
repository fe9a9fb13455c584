/*
 * Declares, with no bodies, the set of operations the game expects from its host platform:
 * interstitial, banner and video ad control, purchases, login and logout, rating, connectivity and
 * time queries, and a family of event-reporting calls for skins, rounds, plays, tiles and UI
 * actions. Every method is abstract and the class holds no state, so all behaviour, threading and
 * call-order rules come from whichever subclass is supplied. Several names are overloaded with
 * different parameter lists, so a change to one overload does not carry over to its siblings.
 */
package com.welnenia.dominoes;

/**
 * Having no fields or constructors, a subclass must implement every method here before it can be
 * instantiated, even ones a given platform has no use for.
 */
public abstract class DoodleHelper {
    public abstract void LoadingTime();

    public abstract void billingHandler(int type);

    public abstract boolean hasInterstitialAdsReady();

    public abstract void showInterstitial();

    /**
     * The delay is a long whose unit is left to the implementation; the two-argument overload
     * further down takes a second delay as well.
     */
    public abstract void showInterstitialOnLoaded(long delay);

    public abstract void cancelInterstitialOnLoaded();

    public abstract void showAdmobInterstitial(int position);

    public abstract void showFacebookInterstitial(int Position);

    public abstract void showVideoAds();

    public abstract void showBanner(boolean show);

    /**
     * The Runnable is only passed through to the implementation; when, or whether, it runs is
     * decided by that subclass.
     */
    public abstract void showVideoAds(String position, Runnable callback);

    public abstract boolean isVideoAdsReady();

    public abstract long getTime();

    /**
     * Differs from showBanner(boolean) only by the extra int selector, which is passed through
     * uninterpreted at this level.
     */
    public abstract void showBanner(int type, boolean show);

    public abstract boolean isBannerVisible(int type);

    public abstract boolean isBannerVisible();

    public abstract boolean isConnected();

    public abstract boolean isBannerLoaded(int type);

    public abstract boolean isBannerLoaded();

    public abstract void goToRate();

    public abstract void dobill(int itemId);

    public abstract void dologin();

    public abstract void dologOut();

    public abstract void showVideoAds(String gameName);

    public abstract void reloadAllVideoAds();

    public abstract boolean isVideoAdsReady(String gameName);

    public abstract void flurry(String event);

    /**
     * The three-argument overload carries one key/value pair beside the event name; the
     * single-argument form carries none.
     */
    public abstract void flurry(String event, String key, String value);

    public abstract void showInterstitialOnLoaded(long delay,
                                                  long delaySplashAds);


    public abstract void showInterstitial(long delayInMa);

    public abstract void addSkinUsed(String skinId, String skinType, boolean isFree, int skinPrice);

    /**
     * Round_index and isBoneyard are typed as String here, while Opponent_index is an int, so
     * callers must format them before passing.
     */
    public abstract void addRoundStarted(String game_type, String Level_id,
                                         String Opponent_name, String Opponent_type, int Opponent_index,
                                         String round_id, String Round_index, String isBoneyard);


    public abstract void addPlayStarted(String game_type, String Level_id,
                                        String Opponent_name, int Opponent_index, String Opponent_type);


    /**
     * Scores, round and play counts are ints and the duration is a float; the hand and opponent
     * stock arguments arrive as preformatted strings.
     */
    public abstract void addRoundCompleted(String game_type, String Level_id,
                                           String Opponent_name, String Opponent_type, int Opponent_index,
                                           String round_id, int own_final_score, int opponent_final_score,
                                           int rounds, int plays, float duration_seconds,
                                           String round_result, String myHandStocks, String opponentStocks);

    public abstract void addPlayCompleted(String game_type, String Level_id,
                                          String Opponent_name, int own_final_score, int opponent_final_score,
                                          float game_duration, String end_game_cause);

    public abstract void addTilesPlay(String play_id, String game_type,
                                      String tile_id, int plays_index, String tile_effect,
                                      String tile_open_end, int round_index, int plays_select_index);

    public abstract void addUiInteraction(String screen, String element,
                                          String action, boolean success);

    /**
     * Unlike addRoundStarted, the boneyard flag here is a boolean rather than a String.
     */
    public abstract void addTilesDraw(String game_type, String Level_id,
                                      int round_index, String tile_id, boolean isBoneyard);


}
