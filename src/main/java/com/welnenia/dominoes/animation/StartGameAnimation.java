/*
 * Slides two groups of actors onto the screen at game start. The constructor records each child's
 * starting position. animationStart then shifts every child off the left edge and animates it back
 * to where it began. The bottom group also rises from below, while the top group overshoots to the
 * right before settling. Children later in each group move first, because delays count down from
 * the last index.
 */
package com.welnenia.dominoes.Animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.welnenia.dominoes.assets.Configuration;

public class StartGameAnimation extends AnimationBase {
    Group topGroup, bottomGroup;
    /**
     * Starting coordinates of each child, stored in the same order as the group's children.
     */
    Vector2 topPositions[], bottomPositions[];

    public StartGameAnimation(AnimationManager animationManager, Group children[]) {
        super(animationManager);
        topGroup = children[0];
        bottomGroup = children[1];

        topPositions = new Vector2[topGroup.getChildren().size];
        bottomPositions =new Vector2[bottomGroup.getChildren().size];

        saveStartPositions(topGroup, topPositions);
        saveStartPositions(bottomGroup, bottomPositions);
    }


    /**
     * begin() and end() bracket a snapshot of the child array, and end must follow begin to
     * release it.
     */
    private void saveStartPositions(Group group, Vector2 positions[]){
        Actor actors[] = group.getChildren().begin();

        for (int i = 0,n = group.getChildren().size; i <n; i++) {
            Actor actor = actors[i];
            positions[i] = new Vector2(actor.getX(), actor.getY());
        }
        group.getChildren().end();
    }

    /**
     * Shifts each child one screen width left at scale 1.05, moves it right by width + 18 in 0.3
     * s, then back 18 while scaling to 1, ending where it started. The delay is (n - i - 1) *
     * 0.15, so with 4 children the last moves at once and the first after 0.45 s.
     */
    private void animateTopGroup() {
        Actor actors[] = topGroup.getChildren().begin();
        for (int i = 0, n = topGroup.getChildren().size; i < n; i++) {
            Actor actor = actors[i];
            // Origin y of 1 makes the 1.05 scale grow from one unit above the actor's bottom.
            actor.setOriginY(1);
            actor.setScale(1.05f);
            actor.moveBy(-Configuration.width, 0);
            actor.clearActions();
            actor.addAction(Actions.sequence(
                    Actions.delay((n - i - 1) * 0.15f),
                    Actions.moveBy(Configuration.width + 18, 0, 0.3f, Interpolation.sineOut),
                    Actions.parallel(Actions.moveBy(-18, 0, 0.2f),
                            Actions.scaleTo(1, 1, 0.2f))
            ));
        }
        topGroup.getChildren().end();
    }

    /**
     * Starts each child one width left and 600 below, moves it right and 700 up in 0.4333 s, then
     * down 100 with sineOut, which brings it back to its original place. Delays step by 0.115 s
     * from the last child.
     */
    private void animateBottomGroup(){
        Actor actors[] = bottomGroup.getChildren().begin();
        for (int i = 0, n = bottomGroup.getChildren().size; i < n; i++) {
            Actor actor = actors[i];
            actor.moveBy(-Configuration.width, -600);
            actor.clearActions();
            SequenceAction sequenceAction = Actions.sequence(
                    Actions.delay((n - i - 1) * 0.115f),
                    Actions.moveBy(Configuration.width, 700, 0.4333f),
                    Actions.moveBy(0, -100, 0.3333f, Interpolation.sineOut)
            );
            actor.addAction(sequenceAction);
        }
        bottomGroup.getChildren().end();
    }

    /**
     * The bottom group's actions are added before the top group's, and both run at the same time.
     */
    @Override
    public void animationStart() {
        animateBottomGroup();
        animateTopGroup();
    }

    @Override
    public void animationFinish() {

    }

    @Override
    public void animationMidStart() {

    }
}
