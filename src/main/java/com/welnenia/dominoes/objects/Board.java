/*
 * A scene2d Group whose position and scale overrides each only call the superclass, so it behaves
 * exactly like a plain Group.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.scenes.scene2d.Group;

public class Board extends Group {

	@Override
	protected void positionChanged() {
		super.positionChanged();

	}

	@Override
	public void setScale(float scaleXY) {
		super.setScale(scaleXY);

	}

	@Override
	public void scaleBy(float scale) {
		super.scaleBy(scale);

	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);

	}
}
