/*
 * Two scene2d helpers: one builds an empty, untextured actor centred on a target, and one finds a
 * named descendant and sets its touchability.
 */
package com.welnenia.dominoes.geometry;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class ActorHalo {

    public static Actor createHalo(Actor target, float padding) {
        Actor halo = new Actor();
        // Padding is added once per axis. A 100x50 target with padding 20 gives 120x70, which
        // reaches 10 past each edge once the halo is centred.
        halo.setSize(target.getWidth() + padding, target.getHeight() + padding);
        halo.setOrigin(Align.center);
        halo.setPosition(target.getX(Align.center), target.getY(Align.center),
                Align.center);
        return halo;
    }

    /** Finds the named descendant of group and, when found, sets its touchable. */
    public static <T extends Actor> T findActor(Group group, String name, Touchable touchable) {
        T actor = group.findActor(name);
        if (actor != null) actor.setTouchable(touchable);
        return actor;
    }

}
