/*
 * Dialog for choosing a domino design or a background, built on the actor tree BaseDialog loads
 * into group, whose parts are looked up by name. Two tab buttons call the listener; addListenr
 * installs one that switches tabs through changeDesignTyep, which shows one scroll pane,
 * highlights its label and animates its items up into place. showItems fills both panes with
 * SkinItems from the level registry, three per row, and refresh rebuilds them along with the
 * diamond count. close fades the layer out and then removes both layer and group.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.board.SkinItem;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.LevelRegistry;
import com.welnenia.dominoes.preferences.design.DesignRow;
import com.welnenia.dominoes.geometry.ActorHalo;

public class DesignDialogNew extends BaseDialog {

	private DesignListener listener;
	private Group bottom;
	private Actor back;
	private Label dominoLabel;
	private Label backgroundLabel;
	private Actor dominoClickSign;
	private Actor backgroundClickSign;
	private Actor dominoeButton;
	private Actor backGroundButton;
	private Actor[] dominoes;
	private Actor[] background;
	public static int isUnlock = -1;
	private Actor fenshuActor;
	/**
	 * Layout position of the score actor, saved once so resize offsets from it instead of adding
	 * the offset again on each call.
	 */
	private float fenshuX;
	private float fenshuY;
	
	private ScrollPane backscrollPane;
	private ScrollPane dominoscrollPane;
	private Table backTable;
	private Table dominoTable;
	
	public enum DesignType{
		
		dominoes, background,
	}
	
	public DesignDialogNew(String title) {
		super(title);
		
		// 1 is Align.center, so the group scales and rotates about its middle.
		group.setOrigin(1);
		
		bottom = new Group();
		group.addActor(bottom);
		
		back = group.findActor("btn_close");
		
		fenshuActor = group.findActor("fenshu");
		fenshuX = fenshuActor.getX();
		fenshuY = fenshuActor.getY();

		//dominoes
		dominoeButton = ActorHalo.findActor(group, "dominoe_nofocus", Touchable.enabled);
		dominoeButton.setColor(1, 1, 1, 0);
		if(dominoeButton != null){
			dominoeButton.addListener(new ScaleTouchListener(false) {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if(listener != null){
						listener.dominose();
					}
				}
			});
		}
		
		//backgroud
		backGroundButton = ActorHalo.findActor(group, "backgroud_focus", Touchable.enabled);
		backGroundButton.setColor(1, 1, 1, 0);
		if(backGroundButton != null){
			backGroundButton.addListener(new ScaleTouchListener(false) {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if(listener != null){
						listener.background();
					}
				}
			});
		}
		
		// Tab labels and selection markers come from the loaded layout by name.
		dominoLabel = (Label)group.findActor("BitmapFontLabel_3");
		backgroundLabel = (Label)group.findActor("BitmapFontLabel_3_0");
		dominoClickSign = group.findActor("Image_16");
		backgroundClickSign = group.findActor("Image_16_0");

		//滑动框
		backTable = new Table();
		// 因为我们要对表内元素布局因此我们必须指定这个表位于什么位置
		backTable.top();
		dominoTable = new Table();
		dominoTable.top();
		backscrollPane = new ScrollPane(backTable, new ScrollPane.ScrollPaneStyle());
		// Both panes scroll only vertically; the domino pane is 52 taller and sits 60 lower, each
		// placed by its bottom edge at x 360.
		backscrollPane.setSize(615, 600);
		backscrollPane.setPosition(360f, 417f, Align.bottom);
		backscrollPane.setScrollingDisabled(true, false);
		backscrollPane.setSmoothScrolling(true);
		backscrollPane.toFront();
		bottom.addActor(backscrollPane);
		
		dominoscrollPane = new ScrollPane(dominoTable, new ScrollPane.ScrollPaneStyle());
		dominoscrollPane.setSize(615, 652);
		dominoscrollPane.setPosition(360f, 357f, Align.bottom);
		dominoscrollPane.setScrollingDisabled(true, false);
		dominoscrollPane.setSmoothScrolling(true);
		dominoscrollPane.layout();
		dominoscrollPane.toFront();
		bottom.addActor(dominoscrollPane);
		
		// showItems must run before changeDesignTyep, which reads the item arrays it fills.
		showItems();
		changeDesignTyep(DesignType.dominoes);
		refreshNum();
		resize((int)Settings.worldWidth, (int)Settings.worldHeight);
	}
	
	private void changeDesignTyep(DesignType type){
		
		if(type == DesignType.dominoes){
			
			dominoClickSign.setVisible(true);
			backgroundClickSign.setVisible(false);
			setClickColor(dominoLabel, backgroundLabel);
			backscrollPane.setVisible(false);
			dominoscrollPane.setVisible(true);
			// The loop stops at the first empty entry. Each item drops below its laid-out place by
			// 200 plus 50 per row, then rises back, later rows taking longer: item 4 is in row 1,
			// so it starts 250 lower and moves for 0.3 s.
			for(int i=0; i<dominoes.length && dominoes[i] != null; i++){
				float x = dominoes[i].getX();
				float y = dominoes[i].getY();
				int a = i/3;
				dominoes[i].setY(y - 200 - (a * 50));
				dominoes[i].addAction(Actions.moveTo(x, y, 0.2f + (a * 0.1f)));
			}
			
		}else{
			
			backgroundClickSign.setVisible(true);
			dominoClickSign.setVisible(false);
			setClickColor(backgroundLabel, dominoLabel);
			backscrollPane.setVisible(true);
			dominoscrollPane.setVisible(false);
			
			for(int i=0; i<background.length && background[i] != null; i++){
				float x = background[i].getX();
				float y = background[i].getY();
				int a = i/3;
				background[i].setY(y - 200 - (a * 50));
				background[i].addAction(Actions.moveTo(x, y, 0.2f + (a * 0.1f)));
			}
		}
	}
	
	/**
	 * The first label gets the selected colour and the second the unselected one; a null label is
	 * skipped.
	 */
	private void setClickColor(Label clickLabel, Label noClickLabel) {
		
		if(clickLabel != null){
			
			clickLabel.setColor(255 / 255f, 242 / 255f, 127 / 255f, 1f);
		}
		if(noClickLabel != null){
			
			noClickLabel.setColor(26 / 255f, 73 / 255f, 128 / 255f, 1f);
		}
		
	}

	private void showItems(){
		
		backTable.clear();
		dominoTable.clear();
		// Fixed capacity: the registry may hold at most 9 rows whose text contains "dominoes" and
		// at most 6 other rows; every row without "dominoes" goes to the background tab.
		dominoes = new Actor[9];
		background = new Actor[6];
		int dominoesNum = 0, backgroundNum = 0;
		
		for (int i = 1; i <= LevelRegistry.getLevelCount(); ++i){

			DesignRow level = LevelRegistry.getLevel(i);
			
			if(level.text.contains("dominoes")){
				
				// A new row starts before items 0, 3 and 6, so each table has three columns.
				if(dominoesNum % 3 == 0)
					dominoTable.row();
				
				Actor sItem = new SkinItem(level);
				dominoes[dominoesNum] = sItem;
				dominoesNum++;
				dominoTable.add(sItem).width(sItem.getWidth()).height(sItem.getHeight()).pad(49, 53, 5, 53);
			}else{
				
				if(backgroundNum % 3 == 0)
					backTable.row();
				
				Actor sItem = new SkinItem(level);
				background[backgroundNum] = sItem;
				backgroundNum++;
				backTable.add(sItem).width(sItem.getWidth()).height(sItem.getHeight()).pad(49, 53, 5, 53);
			}
		}
		// Lays out both panes so they reflect the rebuilt tables.
		backscrollPane.layout();
		dominoscrollPane.layout();
	}
	
	/**
	 * Replaces any listener given through setListener; until one of these is set, tab clicks do
	 * nothing.
	 */
	public void addListenr(){
		
		listener = new DesignListener() {
			
			@Override
			public void dominose() {
				
				changeDesignTyep(DesignType.dominoes);
				
			}
			
			@Override
			public void back() {
				
				close();
			}

			@Override
			public void background() {
				
				changeDesignTyep(DesignType.background);
			}
		};
	}
	
	@Override
	public void close() {
		super.close();
				
		// The layer fades for 0.3 s and only then is trueClose called, so the dialog stays on
		// stage during the fade; the close button shrinks over 0.25 s meanwhile.
		layer.addAction(Actions.sequence(
				Actions.fadeOut(0.3f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						trueClose();
						
					}
				})));
		
		back.setOrigin(Align.center);
		back.addAction(Actions.sequence(
				   Actions.scaleTo(0.01f, 0.01f, 0.25f)));
	}
	
	public void refresh(){
		
		showItems();
		refreshNum();
	}
	
	/**
	 * Reads the count from DiamondData on each call, so call it after any change to the diamonds.
	 */
	public void refreshNum(){
		
		Label playerDiamondNum= (Label)group.findActor("playerDiamondNum");
		playerDiamondNum.setText(DiamondData.getDiamonds() + "");
	}
	
	public interface DesignListener{
		
		void dominose();
		
		void background();
		
		void back();
	}
	
	@Override
	public void resize(int x,int y) {
		
		// The arguments are unused; the score actor is moved by half the current width and height
		// offsets from its saved layout position.
		fenshuActor.setPosition(fenshuX + Settings.widthOffset / 2, fenshuY + Settings.heightOffset/2);
		 
	}

	public void setListener(DesignListener listener){
		
		this.listener = listener;
	}

	@Override
	protected void showBottom() {
		
		super.showBottom();
		
		// Actions.run executes when bottom next acts, so start() runs after this call returns
		// rather than inside it.
		bottom.addAction(Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				start();
			}
		}));
	}
	
	public void trueClose(){
		// close() has already told the listeners; bottomClose would tell them a second time.
		layer.remove();
		group.remove();
	}
}
