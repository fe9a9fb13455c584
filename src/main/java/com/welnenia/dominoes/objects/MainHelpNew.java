/*
 * Builds a full-screen setup panel from a prebuilt actor tree. The help panel, label and back
 * button move into helpGroup, and the three option rows (game type, score, hard) move into
 * optionGroup, each choice getting an invisible touch target. show() loads the saved choices from
 * FileUtil into GameConfig, highlights them and slides the panel in from the right. Clicking a
 * choice writes it to GameConfig and rehighlights its row. The play button calls the listener's
 * startGame and closes the panel 1.1 seconds later, while the back area closes it at once.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.assets.Assets;
import com.welnenia.dominoes.assets.Configuration;
import com.welnenia.dominoes.data.FileUtil;
import com.welnenia.dominoes.dialogs.DialogInterface;
import com.welnenia.dominoes.flurry.DeltaDNAManager;
import com.welnenia.dominoes.flurry.FlurryManager;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.utils.listener.ButtonListener2;

public class MainHelpNew extends Group implements DialogInterface {
	/**
	 * One help image per game type, indexed like helpImagesname and the game-type slots, so
	 * setGameTypeHelp can show the one matching the selected slot.
	 */
	Image helpImages[]=new Image[3];
	/**
	 * Sign of the horizontal slide target in show and close: 1 puts the panel one screen width to
	 * the right, -1 one width to the left.
	 */
	float dir = -1;
	/**
	 * Multiplied by screen height to give the vertical slide target; at 0 the panel keeps y at 0
	 * in both slides.
	 */
	float yoffset = 0;
	String [] helpImagesname={"drawInfo","blockInfo","allfivesInfo"};
	private Group parentGroup;
	private Actor panelActor,backButton;
	private Actor backButtonArea,headerActor,playButton;
	private Group helpGroup,optionGroup;
	/**
	 * helpGroup's Y before any screen offset, kept so resize sets Y from this base instead of
	 * adding the offset again on every call.
	 */
	private float helpGroupBaseY;
	/**
	 * Back button X as laid out, so resize can subtract the width offset from it afresh each time.
	 */
	private float backButtonX;
	/**
	 * The twelve arrays below form three rows of parallel entries for slots 0 to 2: the selected
	 * image, the unselected image, a tinted light and an invisible touch target.
	 */
	private Actor[] gameTypeOnActors;
	private Actor[] gameTypeOffActors;
	private Actor[] gameTypeLightActors;
	private Actor[] gameTypeHitAreas;
	private Actor[] scoreOnActors;
	private Actor[] scoreOffActors;
	private Actor[] scoreLightActors;
	private Actor[] scoreHitAreas;
	private Actor[] hardOnActors;
	private Actor[] hardOffActors;
	private Actor[] hardLightActors;
	private Actor[] hardHitAreas;
    private MainHelpListener listener;
    /**
     * True from show() until the close slide has finished; read through isShow.
     */
    private boolean shown;
    private Image backgroundImage;
	/**
	 * Every actor name looked up below must exist in the table, since findActor returns null for a
	 * missing name and the next call on it then fails.
	 */
	public MainHelpNew(Group table, DominoGame game, MainHelpListener listener) {
		this.parentGroup = table;
		// finishLoading blocks until the texture is ready, so the get() on the next line can build
		// the background at once.
		Assets.instance.assetManager.load("image/endBG.png", Texture.class);
		Assets.instance.assetManager.finishLoading();
		backgroundImage = new Image(Assets.instance.assetManager.get("image/endBG.png",Texture.class));
		// Added before the table so it is drawn behind everything else.
		addActor(backgroundImage);
		this.listener = listener;
		addActor(table);
		panelActor = table.findActor("tuceng_3");
		helpGroup = new Group();
		parentGroup.addActor(helpGroup);
		helpGroup.setSize(panelActor.getWidth(), panelActor.getHeight());
		helpGroup.setPosition(panelActor.getX(), panelActor.getY());
        helpGroupBaseY = helpGroup.getY();
        Actor smallPanelActor = panelActor;
        // The panel moves into helpGroup, so its Y is made relative to it; helpGroup sits at the
        // panel's own position, which leaves the panel at Y 0 inside it. The label and back button
        // get the same conversion.
        smallPanelActor.setY(smallPanelActor.getY()-helpGroup.getY());
        helpGroup.addActor(smallPanelActor);

        Actor helpLabel = table.findActor("BitmapFontLabel_3");
        helpLabel.setY(helpLabel.getY() - helpGroup.getY());
        helpGroup.addActor(helpLabel);
        backButton = table.findActor("back",Touchable.enabled);
        backButton.setY(backButton.getY() - helpGroup.getY());
        // Stored after the Y conversion so resize can shift X from this base.
        backButtonX = backButton.getX();
        // enlarged touch area that scales the back button along with itself
        backButtonArea = new Actor(){
        	@Override
        	public void setScale(float scaleX, float scaleY) {
        		super.setScale(scaleX, scaleY);
        		backButton.setScale(scaleX, scaleY);
        	} 
        };
        // backButtonArea is added after the button, and scene2d hit-tests children from last to
        // first, so the larger area takes touches over the button.
        helpGroup.addActor(backButton);
        // 30 units larger than the button in each dimension; resize centers it on the button.
        backButtonArea.setSize(backButton.getWidth()+30, backButton.getHeight()+30);
        helpGroup.addActor(backButtonArea);
        
        headerActor = table.findActor("tuceng_2");
        playButton = table.findActor("button_play",Touchable.enabled);
        
        
        optionGroup = new Group();
        optionGroup.setSize(720, 315);
        // Align 1 is center, so the group spans x 0 to 720 and starts at y 459 - 157.5 = 301.5;
        // only Y needs converting when actors move in.
        optionGroup.setPosition(360, 459,1);
        parentGroup.addActor(optionGroup);
        
        gameTypeOnActors = new Actor[3];
        gameTypeOffActors = new Actor[3];
        gameTypeLightActors = new Actor[3];
        // The C, N and L actors fill the on, off and light arrays for slots 0 to 2 of the
        // game-type row.
        gameTypeOnActors[0] = parentGroup.findActor("drawC");
        gameTypeOnActors[1] = parentGroup.findActor("blockC");
        gameTypeOnActors[2] = parentGroup.findActor("allfiveC");
  
        
        gameTypeOffActors[0] = parentGroup.findActor("drawN");
        gameTypeOffActors[1] = parentGroup.findActor("blockN");
        gameTypeOffActors[2] = parentGroup.findActor("allfiveN");
         
        gameTypeLightActors[0] = parentGroup.findActor("drawL");
        gameTypeLightActors[1] = parentGroup.findActor("blockL");
        gameTypeLightActors[2] = parentGroup.findActor("allfiveL");
        
        int count = 0;
        gameTypeHitAreas = new Actor[gameTypeOnActors.length];
        for(count=0; count<gameTypeHitAreas.length;count++){
        	gameTypeHitAreas[count] = new Actor();
        	// 5 narrower and 10 taller than the unselected image, centered on its X center and, in
        	// this row only, on the selected image's Y center.
        	gameTypeHitAreas[count].setSize(gameTypeOffActors[count].getWidth()-5, gameTypeOffActors[count].getHeight()+10);
        	gameTypeHitAreas[count].setPosition(gameTypeOffActors[count].getX(1), gameTypeOnActors[count].getY(1),1);
        	gameTypeHitAreas[count].setTouchable(Touchable.enabled);
        	
        	// Converts from parentGroup Y to optionGroup Y; X is left as is because the group's X
        	// is 0.
        	gameTypeHitAreas[count].setY(gameTypeHitAreas[count].getY() - optionGroup.getY());
        	
            gameTypeOnActors[count].setY(gameTypeOnActors[count].getY() - optionGroup.getY());

            gameTypeOffActors[count].setY(gameTypeOffActors[count].getY() - optionGroup.getY());

            gameTypeLightActors[count].setY(gameTypeLightActors[count].getY() - optionGroup.getY());
        	
        	// The hit area is added first, so the images are drawn over it.
        	optionGroup.addActor(gameTypeHitAreas[count]);
        	optionGroup.addActor(gameTypeOnActors[count]);
        	optionGroup.addActor(gameTypeOffActors[count]);
        	optionGroup.addActor(gameTypeLightActors[count]);
        }
        
        
        scoreOnActors = new Actor[3];
        scoreOffActors = new Actor[3];
        scoreLightActors = new Actor[3];
        scoreOnActors[0] = parentGroup.findActor("50C");
        scoreOnActors[1] = parentGroup.findActor("100C");
        scoreOnActors[2] = parentGroup.findActor("150C");
  
        
        scoreOffActors[0] = parentGroup.findActor("50N");
        scoreOffActors[1] = parentGroup.findActor("100N");
        scoreOffActors[2] = parentGroup.findActor("150N");
         
        scoreLightActors[0] = parentGroup.findActor("50L");
        scoreLightActors[1] = parentGroup.findActor("100L");
        scoreLightActors[2] = parentGroup.findActor("150L");
        
        scoreHitAreas = new Actor[scoreOffActors.length];
        for(count=0; count<scoreHitAreas.length;count++){
        	scoreHitAreas[count] = new Actor();
        	scoreHitAreas[count].setSize(scoreOffActors[count].getWidth()-5, scoreOffActors[count].getHeight()+10);
        	// Unlike the game-type row, both axes are centered on the unselected image.
        	scoreHitAreas[count].setPosition(scoreOffActors[count].getX(1), scoreOffActors[count].getY(1),1);
        	scoreHitAreas[count].setTouchable(Touchable.enabled);
        	
        	scoreHitAreas[count].setY(scoreHitAreas[count].getY() - optionGroup.getY());
        	
        	scoreOnActors[count].setY(scoreOnActors[count].getY() - optionGroup.getY());

        	scoreOffActors[count].setY(scoreOffActors[count].getY() - optionGroup.getY());

        	scoreLightActors[count].setY(scoreLightActors[count].getY() - optionGroup.getY());
        	
        	optionGroup.addActor(scoreHitAreas[count]);
        	optionGroup.addActor(scoreOnActors[count]);
        	optionGroup.addActor(scoreOffActors[count]);
        	optionGroup.addActor(scoreLightActors[count]);
        }
        
        hardOnActors = new Actor[3];
        hardOffActors = new Actor[3];
        hardLightActors = new Actor[3];
        hardOnActors[0] = parentGroup.findActor("easyC");
        hardOnActors[1] = parentGroup.findActor("normalC");
        hardOnActors[2] = parentGroup.findActor("hardC");
  
        
        hardOffActors[0] = parentGroup.findActor("easyN");
        hardOffActors[1] = parentGroup.findActor("normalN");
        hardOffActors[2] = parentGroup.findActor("hardN");
         
        hardLightActors[0] = parentGroup.findActor("easyL");
        hardLightActors[1] = parentGroup.findActor("normalL");
        hardLightActors[2] = parentGroup.findActor("hardL");
        
        hardHitAreas = new Actor[hardOffActors.length];
        for(count=0; count<hardHitAreas.length;count++){
        	hardHitAreas[count] = new Actor();
        	hardHitAreas[count].setSize(hardOffActors[count].getWidth()-5, hardOffActors[count].getHeight()+10);
        	// Same layout as the score row.
        	hardHitAreas[count].setPosition(hardOffActors[count].getX(1), hardOffActors[count].getY(1),1);
        	hardHitAreas[count].setTouchable(Touchable.enabled);
        	
        	hardHitAreas[count].setY(hardHitAreas[count].getY() - optionGroup.getY());
        	
        	hardOnActors[count].setY(hardOnActors[count].getY() - optionGroup.getY());

        	hardOffActors[count].setY(hardOffActors[count].getY() - optionGroup.getY());

        	hardLightActors[count].setY(hardLightActors[count].getY() - optionGroup.getY());
        	
        	optionGroup.addActor(hardHitAreas[count]);
        	optionGroup.addActor(hardOnActors[count]);
        	optionGroup.addActor(hardOffActors[count]);
        	optionGroup.addActor(hardLightActors[count]);
        }
             
        // Row labels move into optionGroup with the same Y conversion.
        Actor gameTypeLabel = table.findActor("BitmapFontLabel_1");
        gameTypeLabel.setY(gameTypeLabel.getY() - optionGroup.getY());
        optionGroup.addActor(gameTypeLabel);
        
        Actor scoreLabel = table.findActor("BitmapFontLabel_1_0");
        scoreLabel.setY(scoreLabel.getY() - optionGroup.getY());
        optionGroup.addActor(scoreLabel);
        
        Actor hardLabel = table.findActor("BitmapFontLabel_1_0_0");
        hardLabel.setY(hardLabel.getY() - optionGroup.getY());
        optionGroup.addActor(hardLabel);
        
        Actor gradeLabel1 = table.findActor("xingzhuang_575_kaobei_0");
        gradeLabel1.setY(gradeLabel1.getY() - optionGroup.getY());
        optionGroup.addActor(gradeLabel1);
        
        Actor gradeLabel2 = table.findActor("xingzhuang_575_kaobei_0_0");
        gradeLabel2.setY(gradeLabel2.getY() - optionGroup.getY());
        optionGroup.addActor(gradeLabel2); 
 
        // Help images stay in the table rather than helpGroup; resize centers them on the header.
        for (int i = 0; i <helpImagesname.length; i++) {
        	helpImages[i] = new Image(Assets.dominoes.findRegion(helpImagesname[i]));
    		table.addActor(helpImages[i]);
    	}
        
        bindOptionClicks();
        bindButtons();
        // Run once here so the layout fits the current screen before the first show.
        resize((int)Configuration.width, (int)Configuration.height);
        table.setTouchable(Touchable.enabled);
        shown = false;
	}
	
	/**
	 * For index, shows the selected image, hides the unselected one and gives the light one tint;
	 * the other two slots get the reverse and a second tint. An index outside 0 to 2 leaves all
	 * three unselected, and each array must hold at least 3 entries.
	 */
	private void highlightOption(Actor[] on,Actor[] off, Actor[] light, int index){
		for ( int i = 0; i < 3; i++)
        {
			if(i == index){
				on[i].setVisible(true);
				off[i].setVisible(false);
				light[i].setColor(0.61960787f, 0.3372549f, 0.05882353f, 1.0f);
			}else{
				on[i].setVisible(false);
				off[i].setVisible(true);
				light[i].setColor(0.67058825f, 0.7882353f, 1.0f, 1.0f);
			}
        }
	}
	
	private void bindOptionClicks(){
    	for(int i=0; i<3;i++){
    		// A per-iteration copy of the loop index, so each listener keeps its own slot.
    		final int slot = i;
    		// Clearing first keeps a repeated call from stacking handlers on the same hit area.
    		gameTypeHitAreas[i].clearListeners();
    		gameTypeHitAreas[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Each branch passes its slot as the game type, so slot 2 stores type 2 and
					// shows helpImages[2].
					if(slot == 0){
		            	GameConfig.setGameType(0);
		            	setGameTypeHelp(slot);
		            }else if(slot == 1){
		            	GameConfig.setGameType(1);
		            	setGameTypeHelp(slot);
		            }else{
		            	GameConfig.setGameType(2);
		            	setGameTypeHelp(slot);
		            }
					highlightOption(gameTypeOnActors, gameTypeOffActors, gameTypeLightActors, slot);
				}
    		});
    		
    		scoreHitAreas[i].clearListeners();
    		scoreHitAreas[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The slot index itself is stored as the score choice, the same kind of value
					// show() passes to highlightOption.
					GameConfig.setGameSocre(slot);
					highlightOption(scoreOnActors, scoreOffActors, scoreLightActors, slot );
				}
    		});
    		
    		hardHitAreas[i].clearListeners();
    		hardHitAreas[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The hard choice is stored the same way, as the slot index.
					GameConfig.setGameHard(slot);
					highlightOption(hardOnActors, hardOffActors, hardLightActors, slot );
				}
    		});
    	}
    }
	
	private void bindButtons(){
        backButtonArea.clearListeners();
        backButtonArea.addListener(new ButtonListener2(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		super.clicked(event, x, y);
                // The back area hides the panel right away, with no other state change.
                close();
        	}
        });

        playButton.clearListeners();
        playButton.addListener(new ButtonListener2() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	super.clicked(event, x, y);
                // Marks the match as a new one before startGame runs.
                GameConfig.loadData = false;
                // Analytics take a 1-based type, so gameType 0 is logged as 1.
                FlurryManager.flurryLog_Click(GameConfig.gameType+1, 2);
                FlurryManager.flurryLog_Clicknew();
                FlurryManager.flurryLog_ClickStartGametype(GameConfig.gameType+1);
                FlurryManager.flurryLog_Step(5);
                listener.startGame();
                // startGame has already run; the panel stays on screen and close runs 1.1 seconds
                // later through the libGDX Timer.
                Timer.instance().scheduleTask(new Timer.Task(){
					@Override
					public void run() {
						close();
					}
                	
                }, 1.1f);
                DeltaDNAManager.addUiInteraction("menuPage","button","startNew",FileUtil.menupageStartNew);
            }
        });
    }
	
    public void close(){
		dir=-1;
		// Slides one screen width to the left over 0.3 s. Hiding and clearing shown happen only
		// after the slide, so isShow stays true while it moves.
		addAction(Actions.sequence(Actions.moveTo(dir*Configuration.width, yoffset*Configuration.height, 0.3f),Actions.run(new Runnable(){
				@Override
				public void run() {
					setVisible(false);
					shown = false;
				}
		})));
    }
    
    public void show(){
    	// Saved choices go into GameConfig before highlighting, so pressing play without any
    	// change uses them.
    	int type = FileUtil.getGameType();	
    	int socre = FileUtil.getGameSocre();
    	int hard = FileUtil.getGameHard();
    	GameConfig.setGameType(type);
    	GameConfig.setGameSocre(socre);
    	GameConfig.setGameHard(hard);
    	highlightOption(gameTypeOnActors, gameTypeOffActors, gameTypeLightActors, type);
    	highlightOption(scoreOnActors, scoreOffActors, scoreLightActors, socre);
    	highlightOption(hardOnActors, hardOffActors, hardLightActors, hard);
    	setGameTypeHelp(type);
    	show(type);
    }
    
    public void show(int typeId) {
    	DominoGame.isBoneyard = false;
        setVisible(true);
        shown = true;
        dir=1;
		setX(0);
	    // Jumps to one screen width right in 0.01 s, fades in, then slides to (0, 0) over 0.3 s;
	    // addTutorHelp runs only once the slide ends.
	    addAction(Actions.sequence(Actions.moveTo(dir*Configuration.width, yoffset*Configuration.height, 0.01f),
				Actions.fadeIn(0.01f),
				Actions.moveTo(0, 0, 0.3f),Actions.run(new Runnable(){
                	@Override
                	public void run() {
                		addTutorHelp();
                	}})));
    }
    
    /**
     * Shows only helpImages[type]; a type outside 0 to 2 hides all three.
     */
    public void setGameTypeHelp(int type){
    	for (int i = 0; i < helpImagesname.length; i++) {
    		if(type == i){
    			helpImages[i].setVisible(true);
    		}else{
    			helpImages[i].setVisible(false);
    		}
    	}
    }
    
	@Override
	public void resize(int width, int height) {
		// Half of each configured offset is applied. Positions come from stored bases or fixed
		// values, so repeated calls give the same layout.
		float heightOffset = Configuration.heightOffset/2.0f;
		float widthOffset = Configuration.widthOffset/2.0f; 
		helpGroup.setY(helpGroupBaseY + heightOffset);
		// header height scales with screen height but never drops below 492
		float headerHeight = height/1280.0f*492.0f;
		// For example, height 1600 gives 1600/1280*492 = 615, while height 1000 gives 384.4 and is
		// raised to 492.
		if(headerHeight < 492.0f)
			headerHeight = 492.0f;
		headerActor.setHeight(headerHeight);
		// Align 2 is top, so the header's top edge sits at helpGroup's bottom.
		headerActor.setY(helpGroup.getY(),2);
		// Align 4 is bottom, so this places the button's bottom center at x 360 and a height that
		// scales with the screen, 158 at height 1280 before the offset.
		playButton.setPosition(360, Configuration.height/1280.0f*158.0f-heightOffset, 4);
		// Centers optionGroup halfway between the header's bottom and the play button's top; a
		// header bottom of 700 and a button top of 300 put its center at 500.
		optionGroup.setY((headerActor.getY()-playButton.getY(2))/2+playButton.getY(2),1);
		panelActor.setWidth(Configuration.width);
		panelActor.setX(360,1);
		headerActor.setWidth(Configuration.width);
		headerActor.setX(360,1);
		backButton.setX(backButtonX-widthOffset);
		// The area is re-centered after the button moves, so touches keep matching it.
		backButtonArea.setPosition(backButton.getX(1), backButton.getY(1),1);
		backgroundImage.setSize(Configuration.width, Configuration.height);
		// Moved down and left by the half offsets, so the full-size background starts below and
		// left of the layout origin.
		backgroundImage.setPosition(-widthOffset, -heightOffset);
		for (int i = 0; i < helpImagesname.length; i++) {
			helpImages[i].setPosition(360,headerActor.getY(1),1);
			if(i==helpImagesname.length-1){
				// The last help image sits 4.5 lower than the others.
				helpImages[i].moveBy(0,-4.5f);
			}
    	}
	}

	public boolean isShow() {
		return shown;
	}
	
	/**
	 * If tutorial 3 is finished, this goes straight to addTutorStart. Otherwise it waits for a
	 * click on the first help image. Each call replaces the previous listener.
	 */
	public void addTutorHelp(){
		
		if(FileUtil.getIsTutorFinished(3))
			addTutorStart();
		else{
			helpImages[0].clearListeners();
			helpImages[0].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					addTutorStart();
				}
			});
		}
	}
	
	public void addTutorStart(){
		if(FileUtil.getIsTutorFinished(4))
			return;
		
	}
	
	/**
	 * The play button calls startGame before its delayed close.
	 */
	public static interface MainHelpListener{
		public void startGame();
	}
}
