/*
 * Scene2d actor that renders a button nine-patch and a board nine-patch, both looked up under
 * DominoGame.themeName, once into an off-screen 720 by 1280 frame buffer in its constructor. It
 * then draws that buffer's texture on every frame.
 */
package com.welnenia.dominoes.GameFunction;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnenia.dominoes.DominoGame;

public class RoundedRectangle extends Actor {
    float posX, posY,drawX,drawY;
    TextureAtlas atlas;
    TextureRegion boardRegion,buttonRegion,maskRegion,maskTexRegion;
    NinePatch boardPatch,buttonPatch,maskPatch;
    FrameBuffer frameBuffer;
    Texture maskTexture;
    public RoundedRectangle(TextureAtlas am, Batch spriteBatch){
        atlas=am;
        boardRegion=atlas.findRegion(DominoGame.themeName+"board-dominoes");
        // Corners of 20 pixels stay unscaled while the edges and centre stretch.
        boardPatch=new NinePatch(boardRegion,20,20,20,20);

        buttonRegion=atlas.findRegion(DominoGame.themeName+"button");
        // Fixed borders are 20 pixels on the left and right but only 2 pixels on the top and
        // bottom.
        buttonPatch=new NinePatch(buttonRegion,20,20,2,2);

        Texture texture=new Texture(Gdx.files.internal("image/maskSm.png"), Pixmap.Format.RGBA8888,false);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        maskRegion=atlas.findRegion("mask");
        maskTexRegion=new TextureRegion(texture);
        maskPatch=new NinePatch(maskTexRegion,2,2,2,2);


        // RGBA8888 keeps alpha, so uncovered parts of the buffer stay transparent. No depth buffer is created.
        frameBuffer=new FrameBuffer(Pixmap.Format.RGBA8888,720,1280,false);


        // This is drawn only here, relative to the origin; draw offsets it by the actor position.
        // The batch must not already be between begin and end.
        drawY=posY+6;
        frameBuffer.begin();
        // A transparent clear, so the buffer holds only what is drawn next.
        Gdx.gl.glClearColor(0,0,0,0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.begin();
        // Each patch is drawn at its own region's size.
        buttonPatch.draw(spriteBatch,posX,posY,buttonRegion.getRegionWidth(),buttonRegion.getRegionHeight());
        boardPatch.draw(spriteBatch,drawX,drawY,boardRegion.getRegionWidth(),boardRegion.getRegionHeight());
        spriteBatch.end();
        frameBuffer.end();
        maskTexture=new Texture("image/mask.png");
    }

    @Override
    public void setPosition(float x, float y) {
        // Keeps the draw offsets in step with the actor position, with the board 6 units above the
        // button.
        super.setPosition(x, y);
        posX=x;
        posY=y;
        drawX=posX;
        drawY=posY+6;
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {

        // Draws the whole buffer at the actor position, ignoring parentAlpha.
        Texture bufferTexture=frameBuffer.getColorBufferTexture();
        // flipY is true because a frame buffer's texture is stored bottom-up and would otherwise
        // appear upside down.
        spriteBatch.draw(bufferTexture,getX(),getY(),bufferTexture.getWidth(),bufferTexture.getHeight(),0,0,bufferTexture.getWidth(),bufferTexture.getHeight(),false,true);
    }

}
