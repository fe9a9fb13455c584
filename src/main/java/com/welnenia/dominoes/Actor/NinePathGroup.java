/*
 * Wraps the given actor as its first child, so the actor can be moved, scaled or rotated through
 * the group.
 */
package com.welnenia.dominoes.Actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class NinePathGroup extends Group {

	public NinePathGroup (Actor actor) {
		addActor(actor);
	}
}
