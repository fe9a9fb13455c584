/*
 * Keeps the player's diamond balance, a lifetime diamond total and the chosen designs in the
 * "diamond_data" preferences, through static methods. The balance methods load the preferences
 * lazily through initPreferences. The design methods use the shared handle directly, so
 * initPreferences or a balance method must run before them. Spending and earning both report to
 * EventTracker and flush at once.
 */
package com.welnenia.dominoes.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welnenia.dominoes.analytics.EventTracker;
import com.welnenia.dominoes.audio.AudioManager;
import com.welnenia.dominoes.dialogs.DesignDialogNew;

public class DiamondData {
    private static Preferences preferences;
    private static boolean initialized = false;
    public static void initPreferences(){
        if (preferences == null){
            preferences = Gdx.app.getPreferences("diamond_data");
        }
        initialized = true;
    }

    public static int getDiamonds(){
        if (!initialized)
            initPreferences();
        return preferences.getInteger("Number");
    }

    public static int getTotalDiamonds(){
        if (!initialized)
            initPreferences();
        return preferences.getInteger("TNumber");
    }

    /**
     * A stored 0 counts as unset, so a default applies: 1 for dominoes and 10 for any other type.
     * The key is "DesignInUse" followed by the type's string form.
     */
    public static int getDesignInUse(DesignDialogNew.DesignType designType){
        if (preferences.getInteger("DesignInUse" + designType) != 0)
            return preferences.getInteger("DesignInUse" + designType);

        return designType == DesignDialogNew.DesignType.dominoes ? 1 : 10;
    }

    public static boolean isDesignUnlocked(int id){
        return preferences.getBoolean("Design_" + id);
    }

    public static void unlockDesign(int designId){
        preferences.putBoolean("Design_" + designId, true);
        preferences.flush();
    }

    /**
     * Checks the balance first, then logs one use event per diamond. For example, spending 3 from
     * 5 gives three events and a balance of 2. An amount of zero succeeds and logs no event.
     */
    public static boolean spendDiamonds(int amount){
        if (!initialized)
            initPreferences();
        if (getDiamonds() >= amount){
            for (int i = 0; i < amount; i++) {
                EventTracker.logDiamondUse();
            }
            preferences.putInteger("Number", getDiamonds() - amount);
            preferences.flush();
            return true;
        }
        else return false;
    }

    /**
     * Adds the amount to both the balance and the "TNumber" total, so later spending lowers only
     * the balance. One get event is logged, whatever the amount.
     */
    public static void addDiamonds(int amount){
        if (!initialized)
            initPreferences();
        EventTracker.logDiamondGet();
        int newAmount = getDiamonds() + amount;
        preferences.putInteger("Number", newAmount);
        newAmount = getTotalDiamonds() + amount;
        preferences.putInteger("TNumber", newAmount);
        preferences.flush();
    }

    public static void setDesignInUse(int dominoId, DesignDialogNew.DesignType type){
        AudioManager.play(AudioManager.AudioType.change_dec);
        preferences.putInteger("DesignInUse" + type, dominoId);
        preferences.flush();
    }
}
