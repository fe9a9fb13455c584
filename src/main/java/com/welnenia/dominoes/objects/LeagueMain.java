/*
 * Runs the league screen. It wraps a loaded layout group, wires up its buttons, builds a sorted
 * ranking list inside a scroll pane, and slides the whole group in and out. show() refreshes the
 * rankings through update(), restores the stored game type and slides in from the right; close()
 * slides out to the left, hides, and calls the listener. The arrow buttons cycle among three
 * game-type actors with a half-second slide, and isAction blocks clicks while a slide runs. act()
 * polls LeagueUtil for the countdown, the free-heart clock and the end of the league, and calls
 * CheckPoint every 45 seconds.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Timer;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.assets.Configuration;
import com.welnenia.dominoes.flurry.FlurryManager;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.utils.LeagueUtil;
import com.welnenia.dominoes.utils.Player;
import com.welnenia.dominoes.utils.StringUtil;
import com.welnenia.dominoes.utils.listener.ButtonListener2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LeagueMain extends Group {

	/**
	 * The order sets the gameType index from 0 to 2, and each name is also an actor name looked up
	 * in root; changeType wraps with modulo 3, so this array needs exactly three entries.
	 */
	private String[] typeNames = { "Draw", "Block", "Allfive" };
	private Actor[] typeActors;
	/**
	 * This is the resting spot for every type actor, taken from the third one, and the slides move
	 * actors 400 units to either side of it.
	 */
	private Vector2 typeOrigin;
	private int gameType;
	private Label timeLeftLabel;
	public Group table;
	public ScrollPane pane;
	public ArrayList<LeagueRankItem> playerInfoList = new ArrayList<LeagueRankItem>();
	/**
	 * Set by update() to the scroll offset of the row for player id 99; show() uses it to center
	 * the pane on that row.
	 */
	float myRowOffset;
	/**
	 * Seconds of act() delta gathered since the last LeagueUtil.CheckPoint call.
	 */
	float checkElapsed = 0;

	public Actor back;
	private Group newGameButton;
	private Image leftArrow;
	private Image rightArrow;
	public Group root;
	public boolean isShow;
	public LeagueListener listener;
	private Group freeHeartGroup;
	private Label freeHeartClockLabel;

	public interface LeagueListener {
		public void startGame();

		public void close();

		public void claim();

		public void showGameInfo();

		public void showInfo();
	}

	/**
	 * Every named actor looked up later must exist in root, because findActor returns null for an
	 * unknown name and the next call on it throws.
	 */
	public LeagueMain(Group root, LeagueListener lis) {
		super();
		listener = lis;
		this.root = root;
		addActor(root);
		initLayout();
	}

	private void initLayout() {

		table = new Group();
		pane = new ScrollPane(table);
		// Starts false so the arrow buttons respond before any slide has run.
		isAction = false;

		back = root.findActor("btn_back");
		
		freeHeartGroup =(Group) root.findActor("freeHeart");
		freeHeartClockLabel=(Label) root.findActor("freeHeartclockLabel");
			back.setTouchable(Touchable.enabled);
		back.addListener(new ButtonListener2() {

			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				LeagueMain.this.close();
			}
		});
		// changePositon moves each actor up by Configuration.heightOffset, and changeHeight
		// stretches the panels by the same amount, so the layout fits taller screens.
		changePositon(back);

		changePositon((Group) root.findActor("title"));
		changePositon(root.findActor("tip_icon_2"));
		Group maptitle = (Group) root.findActor("maptitle");
		changePositon(maptitle);
		// After the shared shift, the map title drops another 10 units.
		maptitle.setY(maptitle.getY() - 10);

		changeHeight(root.findActor("rank"));
		changeHeight(root.findActor("bg"));

		// The pane is 130 units shorter than the rank panel, and with align 1 (center) its center
		// sits 30 units below the panel's center.
		pane.setSize(root.findActor("rank").getWidth(),
				root.findActor("rank").getHeight() - 130);
		pane.setPosition(root.findActor("rank").getX(1), root
				.findActor("rank").getY(1) - 30, 1);

		timeLeftLabel = (Label) root.findActor("BitmapFontLabel_9");

		changePositon(timeLeftLabel);
		initTypes();

		root.addActor(pane);
		// Keeps the tip above the pane, which was added to root on the line before.
		root.findActor("tip").toFront();


	}

	private void initTypes() {
		Gdx.app.log("yxk", "initTypes");
		typeActors = new Actor[typeNames.length];
		for (int i = 0; i < typeNames.length; i++) {
			typeActors[i] = root.findActor(typeNames[i]);
		}
		typeOrigin = new Vector2(typeActors[2].getX(), typeActors[2].getY());
		
		leftArrow = (Image) root.findActor("left");
		leftArrow.setTouchable(Touchable.enabled);
		leftArrow.addListener(new ButtonListener2() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (isAction) {
					return;
				}
				isAction = true;
				// All actors are parked 400 units to the right and shown; the current one then
				// snaps to the origin and slides 400 units left over 0.5 seconds.
				for (int i = 0; i < typeNames.length; i++) {
					typeActors[i].setPosition(typeOrigin.x + 400, typeOrigin.y);
					typeActors[i].setVisible(true);
				}
				typeActors[gameType]
						.addAction(Actions.sequence(Actions.moveTo(
								typeOrigin.x, typeOrigin.y, 0.01f), Actions
								.moveTo(typeOrigin.x - 400, typeOrigin.y, 0.5f)));
				// Steps forward by one, so 2 becomes 0. The new actor enters from the right, and
				// its final run action clears isAction and hides the other types.
				changeType(1);
				typeActors[gameType]
						.addAction(Actions.sequence(Actions.moveTo(
								typeOrigin.x + 400, typeOrigin.y, 0.01f),
								Actions.moveTo(typeOrigin.x, typeOrigin.y, 0.5f),
								Actions.run(new Runnable() {

									@Override
									public void run() {
										isAction = false;
										refreshTypeVisibility();
									}
								})));
			}
		});

		rightArrow = (Image) root.findActor("right");
		rightArrow.setTouchable(Touchable.enabled);
		rightArrow.addListener(new ButtonListener2() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (isAction) {
					return;
				}
				isAction = true;
				for (int i = 0; i < typeNames.length; i++) {
					typeActors[i].setPosition(typeOrigin.x + 400, typeOrigin.y);
					typeActors[i].setVisible(true);
				}
				typeActors[gameType]
						.addAction(Actions.sequence(Actions.moveTo(
								typeOrigin.x, typeOrigin.y, 0.01f), Actions
								.moveTo(typeOrigin.x + 400, typeOrigin.y, 0.5f)));
				// Adding 2 modulo 3 steps back by one: 0 becomes 2 and 1 becomes 0. The new actor
				// slides in from the left.
				changeType(2);
				typeActors[gameType]
						.addAction(Actions.sequence(Actions.moveTo(
								typeOrigin.x - 400, typeOrigin.y, 0.01f),
								Actions.moveTo(typeOrigin.x, typeOrigin.y, 0.5f),
								Actions.run(new Runnable() {

									@Override
									public void run() {
										isAction = false;
										refreshTypeVisibility();
									}
								})));
			}
		});
		
		newGameButton = (Group) root.findActor("btn_new");
		newGameButton.setTouchable(Touchable.enabled);
		newGameButton.addListener(new ButtonListener2() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Payment order: a heart first, then 20 coins, and if neither is available the ads
				// dialog. update() uses the same order to pick which cost badge to show.
				if(LeagueUtil.getLife()>=1){
					FlurryManager.flurryLog_Step(12);
					LeagueUtil.addLife(-1);
					listener.startGame();
				} else if (LeagueUtil.getCoins() >= 20) {
					LeagueUtil.addCoins(-20);
					listener.startGame();	
				}else {
					DominoGame.showAdsDialog();
				}
			}
		});
		
		
		Image infoButton = (Image) root.findActor("btn_info");
		infoButton.setTouchable(Touchable.enabled);
		infoButton.addListener(new ButtonListener2() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				listener.showGameInfo();
			}
		});
		
		
		Image tip_icon = (Image) root.findActor("tip_icon_2");
		tip_icon.setTouchable(Touchable.enabled);
		tip_icon.addListener(new ButtonListener2() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				listener.showInfo();
			}
		});


	}

	float slideX = 1;
	float slideY = 0;

	/**
	 * slideX of -1 sends the group one full screen width to the left over 0.3 seconds before it
	 * hides and notifies the listener.
	 */
	public void close() {
		slideX = -1;
		addAction(Actions.sequence(
				Actions.moveTo(slideX * Configuration.width, slideY
						* Configuration.height, 0.3f), Actions
						.run(new Runnable() {

							@Override
							public void run() {
								setVisible(false);
								isShow = false;
								listener.close();
							}
						})));
	}
 
	public void update() {

		playerInfoList.clear();

		table.clear();
		// Keeps calling loadPlayer until at least one player exists, so the height taken in the
		// next loop comes from a real row.
		while (LeagueUtil.players.size() < 1) {
			LeagueUtil.loadPlayer();
		}
		Gdx.app.log("yxkupdate", "" + LeagueUtil.players.size());
		float tH, height = 0;
		for (Player t : LeagueUtil.players) {
			LeagueRankItem l = new LeagueRankItem(t);
			// Only the last item's height is kept, and it sizes the table for every row.
			height = l.getHeight();
			l.updateRank();
			playerInfoList.add(l);
		}
		table.setSize(pane.getWidth(), playerInfoList.size() * height);
		// Sort by rank value, highest first
		Collections.sort(this.playerInfoList, new Comparator() {

			// Maps the rank difference to a sign: ranks 5 and 3 give 2, which returns -1, so the
			// item with rank 5 comes first.
			public int compareItems(LeagueRankItem o1, LeagueRankItem o2) {
				int a = o1.rank - o2.rank;
				return a > 0 ? -1 : (a < 0 ? 1 : 0);
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareItems((LeagueRankItem) o1, (LeagueRankItem) o2);
			}
		});

		tH = 0;
		// Rows are stacked upward from y=0 in sorted order, each centered in the pane, so the
		// highest rank value sits at the bottom of the table.
		for (LeagueRankItem l : playerInfoList) {
			table.addActor(l);
			l.setX(pane.getWidth() / 2, 1);
			l.setY(tH);
			tH += l.getHeight();
			if (l.player.getId() == 99) {
				// For example, a row height of 60 and player rank 20 give 60 × (25 − 20) = 300.
				myRowOffset = l.getHeight() * (25 - l.player.getRank());
			}
		}

		root.findActor("tip").toFront();
		
		Group useHeart = (Group) root.findActor("useHeart");
		Actor coins = root.findActor("coins");
		Actor freeCoins = root.findActor("free_coins");
		
		freeCoins.setVisible(false);
		useHeart.setVisible(false);
		coins.setVisible(false);

	
		// Exactly one of the three cost indicators stays visible, chosen in the same order the
		// new-game button charges.
		if(LeagueUtil.getLife()>=1){
			useHeart.setVisible(true);
		}else if (LeagueUtil.getCoins() >= 20) {
			coins.setVisible(true);
		}else {
			freeCoins.setVisible(true);
		}
	}


	/**
	 * With gameType in 0..2 and i equal to 1 or 2, the result stays in 0..2. It is stored in both
	 * LeagueUtil and GameConfig so they stay in step.
	 */
	public void changeType(int i) {
		this.gameType += i;
		this.gameType = this.gameType % 3;
		LeagueUtil.setGameType(gameType);
		GameConfig.setGameType(gameType);
	}

	public void changePositon(Actor group) {
		group.setY(group.getY() + Configuration.heightOffset);
	}

	public void changeHeight(Actor group) {
		group.setHeight(group.getHeight() + Configuration.heightOffset);
	}


	public void show() {
		if (isShow) {
			return;
		}

		// The pane scrolls to the player's own row only when the tip is hidden.
		boolean isShowLeague = LeagueUtil.ShowLeague();
		root.findActor("tip").setVisible(isShowLeague);
		root.findActor("tip").setY(root.findActor("rank").getY());
		update();

		if (!isShowLeague) {
			// The target rectangle starts half a pane height below the row offset, which puts that
			// row near the vertical center.
			pane.scrollTo(0, myRowOffset - (pane.getHeight() / 2),
					pane.getWidth(), pane.getHeight());
		}

		isShow = true;

		gameType = LeagueUtil.getGameType();
		GameConfig.setGameType(gameType);
		refreshTypeVisibility();
		// Only the restored type is placed at the origin, since the other types were just hidden.
		typeActors[gameType].setPosition(typeOrigin.x, typeOrigin.y);

		setVisible(true);
		// After half a second, if the screen is still open, the player cannot pay for a game and a
		// reward ad is ready, the ads dialog is offered.
		Timer.instance().scheduleTask(new Timer.Task() {

			@Override
			public void run() {
				
				if (LeagueUtil.getCoins() < 20 && LeagueUtil.getLife()<1 && isShow && DominoGame.launcherListener.isRewardAdReady()) {
					DominoGame.showAdsDialog();
				}
			}
		}, 0.5f);

		slideX = 1;
		slideY = 0;
		// Snaps one screen width to the right, fades in, then slides to 0,0 over 0.3 seconds.
		addAction(Actions
				.sequence(Actions.moveTo(slideX * Configuration.width, slideY
						* Configuration.height, 0.01f), Actions.fadeIn(0.01f),
						Actions.moveTo(0, 0, 0.3f)));

		// The back button starts 100 units right of its spot and returns only after the 0.3-second
		// slide ends.
		float backX = back.getX();
		back.setX(backX + 100);
		back.addAction(Actions.sequence(
				Actions.delay(0.3f),
				Actions.moveTo(backX, back.getY(), 0.1f)));
	}

	private void refreshTypeVisibility() {
		for (int i = 0; i < typeNames.length; i++) {

			typeActors[i].setVisible(false);
		}
		typeActors[gameType].setVisible(true);
	}

	public boolean isAction;

	@Override
	public void act(float delta) {
		super.act(delta);
		checkElapsed += delta;
		// CheckPoint runs at most once per 45 seconds of gathered delta, while the labels below
		// refresh on every act call.
		if (checkElapsed > 45) {
			LeagueUtil.CheckPoint();
			checkElapsed = 0;
		}
		timeLeftLabel.setText("Time left for league: "
				+ StringUtil.getTimeLable(LeagueUtil.checkSeconds()));
		
		// A start-time string longer than one character shows the free-heart group with its clock.
		if(LeagueUtil.FreeHeartStartTime.length()>1){
			freeHeartGroup.setVisible(true);
			freeHeartClockLabel.setText(LeagueUtil.checkHeartTime());
		}else{
			freeHeartGroup.setVisible(false);
		}

		// When the league has ended, the screen hides at once without the slide, and
		// DominoGame.showLeague opens it again.
		if (isShow && LeagueUtil.CheckIsShowEnd()) {
			setVisible(false);
			isShow = false;
			listener.close();
			DominoGame.showLeague();
		}

	}

}
