/*
 * Two-page version of the tip dialog: allfive1 and allfive2 sit side by side in a strip twice
 * groupW wide, clipped to one page at the first page's old spot, and page 2 slides the strip left
 * by groupW over 0.2 s.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.welnenia.dominoes.geometry.ActorHalo;

public class TipTwoPageDialog extends TipBaseDialog {
	public TipTwoPageDialog(String name) {
		super(name);
	}

	/**
	 * Set from initPagesGroup during the base constructor; they have no initializers, so that
	 * assignment survives.
	 */
	Actor ps1,ps2,pl1,pl2;
	@Override
	protected void initPagesGroup(){
		pageSize=2;
		ps1=group.findActor("PS1");
		ps2=group.findActor("PS2");
		pl1=group.findActor("PL1");
		pl2=group.findActor("PL2");


		Group allfive1=(Group)ActorHalo.findActor(group, "allfive1", Touchable.disabled);
		Group allfive2=(Group)ActorHalo.findActor(group, "allfive2", Touchable.disabled);
		groupX = allfive1.getX();
		groupY = allfive1.getY();
		groupW = allfive1.getWidth();
		groupH = allfive1.getHeight();
		pagesGroup = new Group(){
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// Flushes around the clip so only the pages are clipped to the one-page window,
				// which stays fixed while the strip moves.
				batch.flush();
				clipBegin(groupX,groupY,groupW,pagesGroup.getHeight());
				super.draw(batch, parentAlpha);
				batch.flush();
				clipEnd();
			};
		};
		pagesGroup.setSize(groupW*2, groupH);
		pagesGroup.setPosition(groupX, groupY);
		allfive1.setPosition( 0, 0);
		pagesGroup.addActor(allfive1);
		allfive2.setPosition( groupW, 0);
		pagesGroup.addActor(allfive2);
		group.addActorAt(1, pagesGroup);
		pagesGroup.clearListeners();
		pagesGroup.addListener(getMoveClick());
	}

	@Override
	protected void showPage(int page) {
		pagesGroup.clearActions();
		if (page == 1) {

			pagesGroup.addAction(Actions.moveTo(groupX , groupY, 0.2f));
		} else if (page == 2) {

			pagesGroup.addAction(Actions.moveTo(groupX -groupW, groupY, 0.2f));

		}
	}
	@Override
	protected void showPageSign(int page) {

		// Page 1 shows PL1 and hides the left arrow; page 2 shows PL2 and hides the right arrow.
		if (page == 1) {

			ps1.setVisible(false);
			pl1.setVisible(true);

			ps2.setVisible(true);
			pl2.setVisible(false);

			left.setVisible(false);
			right.setVisible(true);

		} else if (page == 2) {

			ps1.setVisible(true);
			pl1.setVisible(false);

			ps2.setVisible(false);
			pl2.setVisible(true);

			left.setVisible(true);
			right.setVisible(false);

		}
	}


}
