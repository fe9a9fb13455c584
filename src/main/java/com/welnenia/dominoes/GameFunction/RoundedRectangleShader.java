/*
 * Stacks two nine-patch images from the theme atlas to build a board with a lower edge. A
 * button-style patch sits behind, and the board patch draws on top of it with a custom shader
 * loaded from shaders/s1.vert and shaders/s1.frag. The board image swaps its shader into the batch
 * only for its own draw, so other actors in the group and stage keep drawing with whatever shader
 * was active.
 */
package com.welnenia.dominoes.GameFunction;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnenia.dominoes.DominoGame;

public class RoundedRectangleShader extends Group {


	ShaderProgram shader;

	TextureRegion boardRegion;
	NinePatch boardPatch;

	TextureRegion buttonRegion;
	NinePatch buttonPatch;


	TextureRegion maskRegion;
	TextureAtlas atlas;
	TextureRegion maskTextureRegion;
	NinePatch maskPatch;
	public RoundedRectangleShader(TextureAtlas atlas) {
		this.atlas = atlas;



		// Compiled once at construction and kept in a field so the board image's draw override can
		// reuse it every frame.
		shader = new ShaderProgram(Gdx.files.internal("shaders/s1.vert"),
								   Gdx.files.internal("shaders/s1.frag"));

		boardRegion = atlas.findRegion(DominoGame.themeName+"board-dominoes");
		// Insets of 20 on every side keep the board's corners unstretched when the image is sized.
		boardPatch = new NinePatch(boardRegion, 20, 20, 20, 20);

		buttonRegion = atlas.findRegion(DominoGame.themeName+"button") ;
		// Only 2-pixel top and bottom insets, so vertical stretching uses almost the full height
		// while the 20-pixel sides keep their shape.
		buttonPatch = new NinePatch(buttonRegion, 20, 20, 2, 2);

		// Loaded without mipmaps and filtered linearly, so the mask scales smoothly.
		Texture texture = new Texture(Gdx.files.internal("image/maskSm.png"), Pixmap.Format.RGBA8888 ,false);
		texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

		maskRegion = atlas.findRegion("mask") ;
		maskTextureRegion = new TextureRegion(texture) ;
		maskPatch = new NinePatch(maskTextureRegion, 2, 2, 2, 2);


		// Added first so it draws behind the board, sized to the board region's pixel size and
		// moved 6 units down so its bottom strip shows below the board.
		Image it = new Image(buttonPatch);
		it.setY(-6);
		it.setSize(boardRegion.getRegionWidth()  ,boardRegion.getRegionHeight());
		addActor(it);

		Image image = new Image(boardPatch){

			// draws the board with the custom shader, then restores the previous one
			@Override
			public void draw(Batch batch, float parentAlpha) {
				ShaderProgram temp = batch.getShader();
				batch.setShader(shader);
				super.draw(batch, parentAlpha);
				batch.setShader(temp);

			}
		};
		// Added after the button image, so the board draws on top.
		addActor(image);




	}



	/**
	 * Only delegates to Group, which draws the children in the order they were added.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

	}


}
