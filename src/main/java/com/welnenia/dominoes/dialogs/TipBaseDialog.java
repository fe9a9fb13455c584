/*
 * Base for paged tip dialogs: page runs from 1 to pageSize, and every change goes through setPage,
 * which clamps it and hands it to the subclass's showPage and showPageSign. The arrows step the
 * page by one, and the gesture listener from getMoveClick lets the user drag or fling the page
 * strip. The constructor calls initPagesGroup before the first setPage, so subclasses set
 * pageSize, pagesGroup and the group bounds there.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnenia.dominoes.geometry.ActorHalo;

public abstract class TipBaseDialog extends BaseDialog {
    int page = 1;
    int pageSize = 3;
    Group pagesGroup;
    Actor left, right;
    float groupX, groupY, groupW, groupH;

    public TipBaseDialog(String name) {
        super(name);

        left = ActorHalo.findActor(group, "left", Touchable.enabled);
        // Old listeners on the arrow are dropped so only this page step remains.
        left.clearListeners();
        left.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                page--;
                setPage();
            }
        });
        right = ActorHalo.findActor(group, "right", Touchable.enabled);
        right.clearListeners();
        right.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                page++;
                setPage();
            }
        });
        initPagesGroup();
        setPage();
    }
    /**
     * Optional callback run after close; setCloseFinish replaces it.
     */
    Runnable runnable;

    @Override
    public void close() {
        super.close();
        if (runnable != null)
            runnable.run();
    }

    protected ActorGestureListener getMoveClick() {
        return new ActorGestureListener() {
            float startX;
            boolean isFling;

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isFling = false;
                // Remembers where the strip started so touchUp can measure the drag.
                Actor actor = event.getListenerActor();
                startX = actor.getX();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A fling already turned the page during this gesture, so the drag distance is
                // ignored.
                if (isFling)
                    return;
                Actor actor = event.getListenerActor();
                if (actor.getX() > startX) {
                    // A drag past half a page turns it, e.g. with groupW 600 a 350 drag to the
                    // left gives page + 1; otherwise setPage below snaps the strip back.
                    if (actor.getX() - startX > groupW / 2) {
                        page--;
                        setPage();
                        return;
                    }
                } else if (actor.getX() < startX) {
                    if (startX - actor.getX() > groupW / 2) {
                        page++;
                        setPage();
                        return;
                    }
                }

                setPage();
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                // A rightward speed of 500 or more goes back a page; a leftward one goes forward.
                if (velocityX >= 500) {
                    page--;
                    setPage();
                    isFling = true;
                } else if (velocityX <= -500) {
                    page++;
                    setPage();
                    isFling = true;
                }
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                Actor actor = event.getListenerActor();
                actor.setX(actor.getX() + deltaX);
            }
        };
    }

    public void setCloseFinish(Runnable runnable) {
        this.runnable = runnable;
    }

    protected void setPage() {
        // Clamps overshoots such as page 0 or pageSize + 1, and still redraws so the strip snaps
        // back.
        if (page < 1) {
            page = 1;
        } else if (page > pageSize) {
            page = pageSize;
        }
        showPage(page);
        showPageSign(page);
    }

    protected abstract void showPage(int page);

    protected abstract void showPageSign(int page);

    protected abstract void initPagesGroup();

}
