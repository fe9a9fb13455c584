/*
 * Callbacks from the hand-end dialog: next after a round, ok at game end.
 */
package com.welnenia.dominoes.dialogs;

public interface HandEndListener {

	public void next();
	public void ok();

}
