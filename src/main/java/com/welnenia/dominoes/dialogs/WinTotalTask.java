/*
 * When the timer fires, starts an endless pulse on winTotal, scaling it to 1.2 and down to 0.9
 * over 0.6 seconds each way.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

class WinTotalTask extends Timer.Task {
    final Group winTotal;
    final HandEndDialogA outer;

    WinTotalTask(HandEndDialogA dialog, Group winTotal) {
        this.outer=dialog;
        this.winTotal = winTotal;
    }

    @Override
    public void run() {
        winTotal.addAction( Actions.forever(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.6f),Actions.scaleTo(0.9f,0.9f,0.6f ))));
    }
}
