/*
 * Callbacks for design work: start, integer progress, finish, and the chosen design row.
 */
package com.welnenia.dominoes.screens;

import com.welnenia.dominoes.preferences.design.DesignRow;

public interface DesignListener {

    public void onStart();

    public void onProgress(int progress);

    public void onFinish();

    public void onDesignSelected(DesignRow design);
}
