/*
 * Builds a fixed 59 by 125 board panel from the theme's "board-dominoes2" atlas region, stretched
 * as a nine-patch, and sizes the group to match it. rebuild repeats the constructor's steps with
 * the current DominoGame.themeName, so a later theme value takes effect. Graying has no effect on
 * this panel.
 */
package com.welnenia.dominoes.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.core.Assets;

public class BoardSection extends Group implements Grayable {
	private Image image;

	public BoardSection() {
		TextureRegion imageRegion = new TextureRegion(Assets.instance.dominoAtlas.findRegion(DominoGame.themeName+"board-dominoes2"));
		// The nine-patch keeps 25 pixels on the left and right and 8 at the bottom unstretched;
		// the top has no fixed border.
		NinePatch imagePatch = new NinePatch(imageRegion, 25, 25, 0, 8);
		image = new Image(imagePatch) ;
		image.setSize(59, 125);
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
	}
	public void rebuild(){
		// The old image is removed first so the group never holds two stacked panels after a
		// rebuild.
		removeActor(image);
		TextureRegion imageRegion = new TextureRegion(Assets.instance.dominoAtlas.findRegion(DominoGame.themeName+"board-dominoes2"));
		NinePatch imagePatch = new NinePatch(imageRegion, 25, 25, 0, 8);
		image = new Image(imagePatch) ;
		image.setSize(59, 125);
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
	}
	@Override
	public void setGrayed(boolean flg) {

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	@Override
	public void setPosition(float x, float y, int align) {
		super.setPosition(x, y, align);
	}
}
