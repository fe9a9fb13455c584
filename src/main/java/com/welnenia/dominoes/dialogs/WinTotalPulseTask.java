/*
 * Timer task that, once run, makes a group pulse without end by scaling it to 1.2, then 0.9, each
 * step taking 0.6 seconds.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

class WinTotalPulseTask extends Timer.Task {
    final HandEndDialogNew dialog;
    final Group winTotal;

    WinTotalPulseTask(final HandEndDialogNew dialog, final Group winTotal) {
        this.dialog = dialog;
        this.winTotal = winTotal;
    }

    @Override
    public void run() {
        // Each run adds another endless action, so a second run stacks two pulses.
        this.winTotal.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.6f), Actions.scaleTo(0.9f, 0.9f, 0.6f))));
    }
}
