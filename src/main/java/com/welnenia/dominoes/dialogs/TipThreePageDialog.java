/*
 * Three-page tip dialog: the allfive1 to allfive3 groups are moved into one strip, side by side at
 * x 0, groupW and 2·groupW, and the strip is clipped to a one-page window at the first page's old
 * spot. Changing page slides the strip left by (page - 1)·groupW over 0.2 s, and showPageSign
 * updates the page markers and arrows.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.welnenia.dominoes.geometry.ActorHalo;

public class TipThreePageDialog extends TipBaseDialog {

	public TipThreePageDialog(String name) {
		super(name);
	}
	/**
	 * Assigned in initPagesGroup, which runs from the base constructor before this class's own
	 * field setup; giving these fields initializers would reset them to null after that.
	 */
	Actor ps1,ps2,ps3,pl1,pl2,pl3;
	@Override
	protected void initPagesGroup(){
		pageSize=3;
		ps1=group.findActor("PS1");
		ps2=group.findActor("PS2");
		ps3=group.findActor("PS3");
		pl1=group.findActor("PL1");
		pl2=group.findActor("PL2");
		pl3=group.findActor("PL3");


		Group allfive1=(Group)ActorHalo.findActor(group, "allfive1", Touchable.disabled);
		Group allfive2=(Group)ActorHalo.findActor(group, "allfive2", Touchable.disabled);
		Group allfive3=(Group)ActorHalo.findActor(group, "allfive3", Touchable.disabled);
		groupX = allfive1.getX();
		groupY = allfive1.getY();
		groupW = allfive1.getWidth();
		groupH = allfive1.getHeight();
		pagesGroup = new Group(){
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// Flushing before the clip keeps earlier sprites unclipped, and flushing after
				// draws the pages inside it before clipEnd; the window stays at groupX, groupY
				// while the strip moves.
				batch.flush();
				clipBegin(groupX,groupY,groupW,pagesGroup.getHeight());
				super.draw(batch, parentAlpha);
				batch.flush();
				clipEnd();
			};
		};
		pagesGroup.setSize(groupW*3, groupH);
		pagesGroup.setPosition(groupX, groupY);
		pagesGroup.addActor(allfive1);
		pagesGroup.addActor(allfive3);
		pagesGroup.addActor(allfive2);
		allfive1.setPosition( 0, 0);
		allfive2.setPosition( groupW, 0);
		allfive3.setPosition( groupW*2, 0);
		// Index 1 puts the strip right after the group's first child in draw order.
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

		}else if (page == 3) {
			 
			pagesGroup.addAction(Actions.moveTo(groupX -groupW*2, groupY, 0.2f));

		}
	}
	@Override
	protected void showPageSign(int page) {

		// The current page's PL actor shows and its PS actor hides, the others the reverse; left
		// hides on page 1 and right hides on page 3.
		if (page == 1) {
			 
			ps1.setVisible(false);
			pl1.setVisible(true);
			
			ps2.setVisible(true);
			pl2.setVisible(false);
			
			ps3.setVisible(true);
			pl3.setVisible(false);
			left.setVisible(false);
			right.setVisible(true);

		} else if (page == 2) {
			 
			ps1.setVisible(true);
			pl1.setVisible(false);
			
			ps2.setVisible(false);
			pl2.setVisible(true);
			
			ps3.setVisible(true);
			pl3.setVisible(false);
			left.setVisible(true);
			right.setVisible(true);

		}else if (page == 3) {
			 
			ps1.setVisible(true);
			pl1.setVisible(false);
			
			ps2.setVisible(true);
			pl2.setVisible(false);
			
			ps3.setVisible(false);
			pl3.setVisible(true);
			left.setVisible(true);
			right.setVisible(false);

		}
	}


}
