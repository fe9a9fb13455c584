/*
 * Shows a grid of domino tiles for the player to pick from, drawn in the domino design in use over
 * a tinted background panel. The constructor copies the given marks and builds a full-screen
 * shadow and one hidden panel per background level. initDominoes then pads the marks to 14 slots,
 * shuffles them, and builds one Table per domino design with one clickable image per slot. A touch
 * hides that slot in every design and passes its mark to the listener. show picks the table for
 * the design in use and reveals only the listed slots, while showAction and exitAction slide
 * actionGroup in and out.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.audio.AudioManager;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.geometry.RandomUtil;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.LevelRegistry;
import com.welnenia.dominoes.preferences.design.DesignRow;

public class BoneYard extends Group{
	
	/**
	 * One table per domino design; index j holds design j+1's images.
	 */
	Table[] table = new Table[LevelRegistry.countDominoLevels()];
	
	Array<Image>[] dominoes = new Array[LevelRegistry.countDominoLevels()];
	
	/**
	 * Own copy of the marks, one per slot; initDominoes pads and reorders this copy, so the
	 * caller's array is left unchanged.
	 */
	IntArray marks = new IntArray();
	
	private Image shadow;
	/**
	 * Shared by all instances: while false, every tile touch is refused, so nothing can be picked.
	 */
	public static boolean isSelect = true;
	private int[] board_id;  // 背景class 
	private Image[] bgImage;  //背景image
	private Group actionGroup;
	/**
	 * Touchable actor the size of the world; exitAction adds it last, on top of the tiles, so
	 * touches during the slide-out land on it, and showAction removes it again.
	 */
	private Actor block;
	
	public BoneYard(IntArray marks, BoneYardListener listener) {
		
		this.listener = listener;
		
		actionGroup = new Group();
		actionGroup.setWidth(Settings.worldWidth);
		
		this.marks.addAll(marks);
		
		bgImage = new Image[LevelRegistry.countBackgroundLevels()];
		board_id = new int[LevelRegistry.countBackgroundLevels()];
		//加阴影
		AtlasRegion region = Assets.instance.designAtlas.findRegion("card_bg");
		NinePatch patch = new NinePatch(region);
		shadow = new Image(patch);
		shadow.setColor(1, 1, 1, 0);
		// Twice the world size so that, once show shifts it back by the group's position, it still
		// covers the screen; alpha starts at 0, so it is invisible until raised.
		shadow.setSize(Settings.worldWidth * 2, Settings.worldHeight * 2);
		this.addActor(shadow);
		
		addActor(actionGroup);
		
		block = new Actor();
		block.setSize(Settings.worldWidth, Settings.worldHeight);
		
		// bgIndex counts only matching rows, so the panel arrays must hold at least as many
		// entries as there are "background" rows.
		int bgIndex = 0;
		for (int i = 1; i <= LevelRegistry.getLevelCount(); ++i){

			DesignRow level = LevelRegistry.getLevel(i);
			if (level.text.contains("background")) {
				
				AtlasRegion bgRegion = Assets.instance.designAtlas.findRegion("boneYardBG");
				NinePatch bg = new NinePatch(bgRegion, 45, 45, 45, 45);
				bgImage[bgIndex] = new Image(bg);
				bgImage[bgIndex].setColor(setColor(level.rowId));
				board_id[bgIndex] = level.rowId;
				bgImage[bgIndex].setSize(720, 441);
				// Centred horizontally in actionGroup, then nudged 1 right and 15 down.
				bgImage[bgIndex].setX((actionGroup.getWidth() - bgImage[bgIndex].getWidth()) / 2);
				bgImage[bgIndex].moveBy(1, -15);
				bgImage[bgIndex].setVisible(false);
				actionGroup.addActor(bgImage[bgIndex]);
				bgIndex++;
			}
		}
		// Set before initDominoes because the tables are placed at the centre of this size
		// (worldWidth by 441).
		setSize(Settings.worldWidth, 441);
		initDominoes();
		showBg(DominoGame.level);
	}
	
	private void initDominoes() {
		
		// pad to 14 slots with empty (-1) entries and shuffle them
		if(marks.size < 14){
			while(marks.size < 14){
				marks.add(-1);
			}
			
			for (int i = marks.size; --i > 0;) {
	            int j = RandomUtil.getRandom().nextInt(i + 1);
	            int temp = marks.items[j];
	            marks.items[j] = marks.items[i];
	            marks.items[i] = temp;
	        }
		}
		
		for(int i=0; i<LevelRegistry.countDominoLevels(); i++){
			
			table[i] = new Table();
			dominoes[i] = new Array<Image>();
		}
		
		for(int i = 0; i<marks.size; i++){
			
			Image dominoItem[] = new Image[LevelRegistry.countDominoLevels()];
			
			for(int j = 0; j<LevelRegistry.countDominoLevels(); j++){
				
				DesignRow level = LevelRegistry.getLevel(j+1);
				
				 AtlasRegion atlasRegion = Assets.instance.dominoAtlas.findRegion(level.name+"-board-dominoes2");
				dominoItem[j] = new Image(atlasRegion);
				
				dominoes[j].add(dominoItem[j]);
				
				table[j].add(dominoItem[j]).width(dominoItem[j].getWidth()).height(dominoItem[j].getHeight()).pad(4);
				
			}
			// Breaks the row after the first half: 14 slots give 14 / 2 = 7, so the break follows
			// slot 6 and each row has 7 tiles; the division is integer before ceil.
			if(i == MathUtils.ceil(marks.size / 2) -1){
				for(int k=0; k<LevelRegistry.countDominoLevels(); k++){
					
					table[k].row();
				}
			}
			
			final int dominoId = marks.get(i);
			// Padding slots still get an image in every table so the grid keeps its spacing, but
			// those images stay hidden.
			if(dominoId == -1){
				for(int k=0; k<LevelRegistry.countDominoLevels(); k++){
					
					dominoItem[k].setVisible(false);
				}
			}
			final int index = i;
			
			for(int k=0; k<LevelRegistry.countDominoLevels(); k++){
				
				dominoItem[k].addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						
						// Only pointer 0 is handled, so extra fingers do nothing.
						if (pointer <= 0) {
							
							if(BoneYard.isSelect){
								
								AudioManager.play(AudioManager.AudioType.drawboneyard0);
								
								// Returning super.touchDown lets the ClickListener track the
								// press; returning false rejects it.
								selected(index, dominoId, (Image)event.getListenerActor());
								
								return super.touchDown(event, x, y, pointer, button);
							}else{
								
								return false;
							}
							
						} else {
							return false;
						}
			
					}
				});
			}
		}
		
		for(int i=0; i<LevelRegistry.countDominoLevels(); i++){
			
			table[i].setPosition(getWidth()/2, getHeight()/2);
			actionGroup.addActor(table[i]);
		}
		
	}
	
	public Image getBoneImage (int id) {
		
		return null;
	}
	
	private void selected (int index,int dominoId, Image image) {
		
		// Hides slot index in every design, not only the clicked one, so the choice still holds
		// after a design switch; the listener gets the clicked image itself.
		Image[] dominoItem = new Image[dominoes.length];
		for(int i=0; i<dominoes.length; i++){
			
			dominoItem[i] = dominoes[i].get(index);
			if(dominoItem[i] != null){
				dominoItem[i].setVisible(false);
			}
		}
		listener.selected(dominoId, image);
	}

	public void TutorshowAction () {
		
		removeActor(block);
	}
	
	public void exitAction() {
		
		this.addActor(block);
		
		// The block goes on first, then actionGroup slides left by a world width in 0.3 s and this
		// group removes itself from its parent.
		actionGroup.addAction(Actions.sequence(
				Actions.moveBy(-Settings.worldWidth, 0, 0.3f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						remove();
						
					}
				})));
	}

	public void show(final IntArray marks) {
		
		for(int i=0; i<dominoes.length; i++){
			
			// Designs are numbered from 1, so table i belongs to design i+1.
			int des = DiamondData.getDesignInUse(DesignDialogNew.DesignType.dominoes);
			if(des == i+1){
				table[i].setVisible(true);
			}else{
				table[i].setVisible(false);
			}
		}
		
		for (int i=0; i<dominoes.length; ++i) {
			for (Image image : dominoes[i]) {
				image.setVisible(false);
			}
		}
		
		for (int i=0; i<marks.size; ++i) {
			// indexOf returns the first matching slot, so a mark listed twice reveals one slot;
			// marks absent from this bone yard stay hidden.
			int index = this.marks.indexOf(marks.get(i));
			
			if (index != -1) {
				Image[] dominoItem = new Image[dominoes.length];
				for(int k=0; k<dominoes.length; k++){
					
					dominoItem[k] = dominoes[k].get(index);
					if(dominoItem[k] != null){
						dominoItem[k].setVisible(true);
					}
				}
			}
		}
		
		setPosition(Settings.worldWidth / 2, Settings.worldHeight / 2 + 50, Align.center);
		// The group is centred 50 above screen centre; moving the shadow back by the group's
		// position puts its corner at the stage origin.
		shadow.setPosition(-getX(), -getY());
	}
	
	public void showAction() {
		
		removeActor(block);
		
		// Starts a world width plus 200 off the left edge, waits animationSpeed + 0.1 s, plays the
		// sound, then slides in over 0.2 s to -widthOffset / 2.
		actionGroup.setX(-Settings.worldWidth - 200);
		this.actionGroup.addAction(Actions.sequence(
				Actions.delay(GameConfig.animationSpeed + 0.1f),
				Actions.run(new Runnable() 
				{
					
					@Override
					public void run() {
						AudioManager.play(AudioManager.AudioType.deck_appear);
						
					}
				}),
				Actions.moveTo(-Settings.widthOffset / 2, 0, 0.2f)));
		
	}
	
	public void showBg(int bgId){
		
		for(int i=0; i<board_id.length; i++){
			
			// bgId is matched against the level rowIds stored in board_id; panels with an equal id
			// are shown and all others hidden.
			if(bgId == board_id[i] && bgImage[i] != null){
				bgImage[i].setVisible(true);
			}else{
				bgImage[i].setVisible(false);
			}
		}
	}
	
	/**
	 * Channels are 0–255 values divided by 255; rowIds 10 to 14 each get their own tint, any other
	 * id gets the last one, and all are opaque.
	 */
	private Color setColor(int bgId) {
		Color color = new Color();
		if(bgId == 10){
			color.r = 22f / 255f;
			color.g = 86f / 255f;
			color.b = 158f / 255f;
			color.a = 1;
		}else if(bgId == 11){
			color.r = 14f / 255f;
			color.g = 124f / 255f;
			color.b = 138f / 255f;
			color.a = 1;
		}else if(bgId == 12){
			color.r = 124f / 255f;
			color.g = 36f / 255f;
			color.b = 98f / 255f;
			color.a = 1;
		}else if(bgId == 13){
			color.r = 33f / 255f;
			color.g = 37f / 255f;
			color.b = 41f / 255f;
			color.a = 1;
		}else if(bgId == 14){
			color.r = 119f / 255f;
			color.g = 62f / 255f;
			color.b = 25f / 255f;
			color.a = 1;
		}else{
			color.r = 173f / 255f;
			color.g = 99f / 255f;
			color.b = 38f / 255f;
			color.a = 1;
		}
		return color;
	}
	
	private BoneYardListener listener;
	
	public interface BoneYardListener {
		
		void selected(int id, Image image);
		
	}
	
	
}
