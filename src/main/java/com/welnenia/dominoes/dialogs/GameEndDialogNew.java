/*
 * Builds the end-of-game dialog. It compares the two player scores to pick the win or loss Spine
 * animations and the message text, then adds a background, a gem animation and three buttons to
 * the dialog's group, each with a staggered scale-in entrance. Assets load synchronously through
 * finishLoading, so the constructor blocks until they are ready. resize places every actor using
 * the Settings world size and offsets, and the constructor calls it last because it reads every
 * actor field. Button clicks are forwarded to a GameEndListener set through setListener.
 */
package com.welnenia.dominoes.dialogs;

import com.jallara.MySpineActor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.welnenia.dominoes.analytics.GameLogger;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.geometry.ActorHalo;

/**
 * 游戏结束
 *
 */
public class GameEndDialogNew extends BaseDialog{

    /**
     * Stays null until setListener is called. Each button handler checks for null, so clicks made
     * before then only run the ScaleTouchListener superclass handler.
     */
    private GameEndListener listener;

    private MySpineActor titleActor;
    private MySpineActor guangActor;
    private MySpineActor jewelActor;
    private Actor titleLabel;
    private Image bgImage;
    private Actor homeActor;
    private Actor startNewActor;
    private Actor scoreActor;

    public GameEndDialogNew(String layout) {
        super(layout);

        // Loads the background as RGBA8888 without mipmaps. finishLoading blocks until everything
        // queued on mainManager is loaded, so the get on the next lines finds the texture.
        TextureLoader.TextureParameter bgParam = new TextureLoader.TextureParameter();
        bgParam.format = Pixmap.Format.RGBA8888;
        bgParam.genMipMaps = false;
        Assets.instance.mainManager.load("image/endBG.png", Texture.class, bgParam);
        Assets.instance.mainManager.finishLoading();
        Texture image = Assets.instance.mainManager.get("image/endBG.png", Texture.class);
        // Linear filtering smooths the texture, which resize stretches to the screen's aspect.
        image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        SkeletonJson json_jewel = new SkeletonJson(new AtlasAttachmentLoader(Assets.newUiAtlas));
        SkeletonData skeletonData = json_jewel.readSkeletonData(Gdx.files.internal("animation/jewel.json"));
        jewelActor = new MySpineActor(new SkeletonRenderer(),skeletonData);
        // resize at the end of the constructor replaces this with a bottom-aligned position, so
        // this centered placement does not last.
        jewelActor.setPosition(360,770, Align.center);
        jewelActor.setAnimation("animation",true);

        // The layout must contain an actor named "label" that is a Label, or this cast fails. The
        // same actor is fetched again later as titleLabel.
        Label label = (Label)group.findActor("label");

        // Only a strictly higher playerScores[0] takes the win branch, so a tie shows the loss
        // animations and text.
        if (GameConfig.playerScores[0] > GameConfig.playerScores[1]){

            Assets.instance.mainManager.load("image/win.atlas", TextureAtlas.class);
            Assets.instance.mainManager.finishLoading();
            com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = Assets.instance.mainManager.get("image/win.atlas", TextureAtlas.class);

            SkeletonJson json = new SkeletonJson(new AtlasAttachmentLoader(atlas));
            SkeletonData skeletonData1 = json.readSkeletonData(Gdx.files.internal("animation/win1.json"));
            titleActor = new MySpineActor(new SkeletonRenderer(),skeletonData1);
            titleActor.setAnimation("animation",false);
            // addActorAt(0) puts the title behind the layout's existing children. guangActor is
            // then inserted at index 0 below it, and bgImage later goes below both.
            group.addActorAt(0,titleActor);

            SkeletonData skeletonData2 = json.readSkeletonData(Gdx.files.internal("animation/win2.json"));
            guangActor = new MySpineActor(new SkeletonRenderer(),skeletonData2);
            guangActor.setAnimation("animation",false);
            group.addActorAt(0,guangActor);

            // The win branch keeps the looping "animation" already set on the gem.
            jewelActor.setAnimation("animation",true);
            String str = "1 Gem Is Rewarded To Winner.\nWin Gems To Unlock New Designs!";
            label.setText(str);
        }else {
            Assets.instance.mainManager.load("image/faild.atlas", TextureAtlas.class);
            Assets.instance.mainManager.finishLoading();
            com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = Assets.instance.mainManager.get("image/faild.atlas", TextureAtlas.class);

            SkeletonJson json = new SkeletonJson(new AtlasAttachmentLoader(atlas));
            SkeletonData skeletonData1 = json.readSkeletonData(Gdx.files.internal("animation/faild1.json"));
            titleActor = new MySpineActor(new SkeletonRenderer(),skeletonData1);
            titleActor.setAnimation("animation",false);
            group.addActorAt(0,titleActor);

            SkeletonData skeletonData2 = json.readSkeletonData(Gdx.files.internal("animation/faild2.json"));
            guangActor = new MySpineActor(new SkeletonRenderer(),skeletonData2);
            guangActor.setAnimation("animation",false);
            // Unlike the win branch, the loss glow is appended on top of the group's current
            // children, not inserted at the back.
            group.addActor(guangActor);

            // The loss case loops "animation5" on the gem instead.
            jewelActor.setAnimation("animation5",true);
            String str = "Win Gems To Unlock New Designs!";
            label.setText(str);
        }

        // When the non-looping "animation" finishes, the glow switches to a looping "animation2".
        // Completions of "animation2" fail the name check, so the switch happens only once.
        guangActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                if (entry.getAnimation().getName().equals("animation")){
                    guangActor.setAnimation("animation2",true);
                }
            }
        });

        // The gem grows from 0.295 to 1.1 in 0.3s, then settles to 1 in 0.3333s, about 0.63s in
        // all.
        jewelActor.clearActions();
        jewelActor.setScale(0.295f);
        Action jewelAc1 = Actions.scaleTo(1.1f,1.1f,0.3f, Interpolation.sineOut);
        Action jewelAc2 = Actions.scaleTo(1,1,0.3333f, Interpolation.sineIn);
        jewelActor.addAction(Actions.sequence(jewelAc1,jewelAc2));
        // Added last so far, so the gem draws above the title, the glow and the layout's children.
        group.addActor(jewelActor);


        bgImage = new Image(image);
        // Index 0 puts the background beneath every other actor in the group.
        group.addActorAt(0,bgImage);

        titleLabel = group.findActor("label");
        // Keeps the label's RGB, sets alpha to 0, and fades it back in over 0.3333s.
        Color colorStartNew = titleLabel.getColor();
        titleLabel.setColor(colorStartNew.r,colorStartNew.g,colorStartNew.b,0);
        titleLabel.clearActions();
        Action alphaAc2 = Actions.alpha(1,0.3333f);
        titleLabel.addAction(alphaAc2);

        startNewActor = ActorHalo.findActor(group, "bt_play", Touchable.enabled);
        // Removes any listeners already on the layout button, so only the handler below responds.
        startNewActor.clearListeners();
        startNewActor.addListener(new ScaleTouchListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(listener!=null){
                    // Resets the game before notifying, so the listener already sees the reset
                    // GameConfig.
                    GameConfig.resetGame();
                    listener.startNew();
                    GameLogger.logUiShown("playEnd","button", "startNew", GameData.dnaKey20);
                }
            }
        });
        // An origin of 1 is Align.center, so the scale actions grow the button from its middle.
        startNewActor.setOrigin(1);
        startNewActor.setScale(0.299f);
        startNewActor.setVisible(false);
        startNewActor.clearActions();
        Action scaleAc1 = Actions.scaleTo(1.1f,1.1f,0.3f, Interpolation.sineOut);
        Action scaleAc2 = Actions.scaleTo(1,1,0.3333f, Interpolation.sineIn);
        Action showAc = Actions.show();
        // The button stays hidden for 0.1333s, appears, then bounces 0.299 to 1.1 to 1. It
        // finishes at about 0.7666s.
        Action delayAc1 = Actions.delay(0.1333f,showAc);
        startNewActor.addAction(Actions.sequence(delayAc1,scaleAc1,scaleAc2));

        homeActor = ActorHalo.findActor(group, "bt_home", Touchable.enabled);
        homeActor.clearListeners();
        homeActor.addListener(new ScaleTouchListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(listener!=null){
                    GameConfig.resetGame();
                    listener.home();
                    GameLogger.logUiShown("playEnd","button", "home", GameData.dnaKey21);
                }
            }

        });
        homeActor.setOrigin(1);
        homeActor.setScale(0.299f);
        homeActor.clearActions();
        homeActor.setVisible(false);
        Action scaleAc3 = Actions.scaleTo(1.1f,1.1f,0.3f, Interpolation.sineOut);
        Action scaleAc4 = Actions.scaleTo(1,1,0.3333f, Interpolation.sineIn);
        Action showAc2 = Actions.show();
        // Home and Score wait 0.7s, so they appear just before the Start New bounce ends at about
        // 0.7666s.
        Action delayAc2 = Actions.delay(0.7f,showAc2);
        homeActor.addAction(Actions.sequence(delayAc2,scaleAc3,scaleAc4));

        scoreActor = ActorHalo.findActor(group, "bt_score", Touchable.enabled);
        scoreActor.clearListeners();
        scoreActor.addListener(new ScaleTouchListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(listener!=null){
                    // Unlike the other two buttons, viewing scores does not call
                    // GameConfig.resetGame.
                    listener.scoreView();
                    GameLogger.logUiShown("playEnd","button", "viewScores", GameData.dnaKey22);
                }
            }

        });
        scoreActor.setOrigin(1);
        scoreActor.setScale(0.299f);
        scoreActor.setVisible(false);
        scoreActor.clearActions();
        Action scaleAc5 = Actions.scaleTo(1.1f,1.1f,0.3f, Interpolation.sineOut);
        Action scaleAc6 = Actions.scaleTo(1,1,0.3333f, Interpolation.sineIn);
        Action showAc3 = Actions.show();
        Action delayAc3 = Actions.delay(0.7f,showAc3);
        scoreActor.addAction(Actions.sequence(delayAc3,scaleAc5,scaleAc6));

        // Overrides every position set above. Both float world sizes are truncated to int here,
        // but resize reads Settings directly anyway.
        resize((int) Settings.worldWidth,(int) Settings.worldHeight);
    }

    @Override
    protected void show() {

    }

    @Override
    public void close() {
        // Closing only forwards to home. It does not call GameConfig.resetGame as the home button
        // does.
        if(listener!=null){
            listener.home();
        }
    }

    @Override
    public void resize(final int width, final int height) {
        // Half of each offset is subtracted from the positions below, as is the background's
        // bottom-left corner.
        float offsetY =  Settings.heightOffset / 2f;
        float offsetX = Settings.widthOffset / 2f;
        // Layout y values are given for a height of 1280. With Settings.worldHeight 1280 and
        // heightOffset 0, Home sits at y 176 and the gem at 770.
        float ratio = Settings.worldHeight / 1280f;
        homeActor.setY(176f*ratio -offsetY, Align.bottom);
        // Score shares Home's bottom y. Its x comes from the layout.
        scoreActor.setY(homeActor.getY());
        // Start New is centered at x 360, with its bottom 20 units above Home's top edge. For
        // example, if Home spans y 176 to 276, Start New's bottom is at 296.
        startNewActor.setPosition(360f, homeActor.getY(Align.top)+20, Align.bottom);
        titleLabel.setPosition(360, 527f*ratio -offsetY, Align.bottom);
        jewelActor.setPosition(360,770f*ratio -offsetY, Align.bottom);



        titleActor.setPosition(360,978f*ratio -offsetY, Align.bottom);
        guangActor.setPosition(360,70f*ratio -offsetY, Align.bottom);

        // 高亮背景边缘处理
        float width1 = Settings.worldWidth;
        float height1 = Settings.worldHeight;
        // 0.5625 is 9/16. A world wider than that keeps its width and gets height width*16/9:
        // 720x1200 gives 720x1280. A narrower one keeps its height: 720x1400 gives about
        // 787.5x1400. Either way the background keeps a 9:16 shape and covers the whole world,
        // overflowing on one axis.
        if (Settings.worldWidth/Settings.worldHeight > 0.5625f){
            width1 = Settings.worldWidth;
            height1 = width1 * (16 /9f);
        }else {
            height1 = Settings.worldHeight;
            width1 = height1 * 0.5625f;
        }

        // 高亮背景边缘处理
        bgImage.setSize(width1,height1);
        // Anchored at the offset bottom-left corner, so any overflow extends past the top or the
        // right edge.
        bgImage.setPosition( -offsetX,-offsetY);


    }

    /**
     * Replaces any earlier listener. Passing null turns the button callbacks off again.
     */
    public void setListener(GameEndListener listener) {
        this.listener = listener;
    }

    /**
     * These are the callbacks for the three buttons. startNew and home are called right after
     * GameConfig.resetGame.
     */
    public interface GameEndListener{
        void startNew();
        void home();
        /**
         * Called without GameConfig.resetGame, so the game state is left as it is.
         */
        void scoreView();
    }




}
