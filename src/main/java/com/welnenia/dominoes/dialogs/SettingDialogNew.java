/*
 * Settings dialog that passes the home, restart and help buttons to a SettingListener and toggles
 * music and sound. Each toggle flips the stored flag in SettingsData, then turnMusic or turnSonud
 * swaps which indicator actors are visible, and music also starts or stops the background track.
 * The same class serves two layouts: when a btn_quit actor exists, the screen name and logging
 * keys switch to the setting2 set. A button whose actor is missing from the layout is simply not
 * wired.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.analytics.GameLogger;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.audio.AudioManager;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.preferences.SettingsData;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.geometry.ActorHalo;

public class SettingDialogNew extends BaseDialog {
	/**
	 * Null until setListener is called; until then the home, restart and help buttons do nothing
	 * and log nothing.
	 */
	private SettingListener listener;
	private Actor musicClickDot,musicNoClickDot,soundClickDot,soundNoClickDot,musicClickBg,soundClickBg;
    /**
     * Screen name and keys sent with the music and sound toggle logs; replaced in initButtons when
     * the layout has btn_quit.
     */
    private String settingName="setting1";
    private String settingNameMusic= GameData.dnaKey4;
    private String settingNameSound= GameData.dnaKey5;
	public SettingDialogNew(String name) {
		super(name);
		group.setTouchable(Touchable.enabled);
		group.setPosition(360,  Settings.worldHeight / 2, Align.center);
		initButtons();
	}

	private void initButtons() {
		Actor btnQuit = ActorHalo.findActor(group, "btn_quit", Touchable.enabled);
		// Presence of btn_quit marks the second layout; the home, restart and help handlers log
		// with the fixed "setting2" name either way.
		if (btnQuit != null) {
			settingName="setting2";
			settingNameMusic= GameData.dnaKey23;
			settingNameSound= GameData.dnaKey24;
			btnQuit.addListener(new ScaleTouchListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if(listener!=null){
						listener.home();
                        GameLogger.logUiShown("setting2", "button", "home", GameData.dnaKey27);
				     }
				}
			});
		}
		Actor btnResstart = ActorHalo.findActor(group, "btn_restart", Touchable.enabled);
		if (btnResstart != null) {
			btnResstart.addListener(new ScaleTouchListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (listener != null) {
						listener.startNew();
                        GameLogger.logUiShown("setting2", "button", "restart", GameData.dnaKey26);
					}

				}
			});
		}

		Actor btnHelp = ActorHalo.findActor(group, "btn_design", Touchable.enabled);
		if (btnHelp != null) {
			btnHelp.addListener(new ScaleTouchListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (listener != null) {
						listener.openDesignDialog();
                        GameLogger.logUiShown("setting2", "button", "help", GameData.dnaKey25);
					}
				}
			});
		}
		// Indicator actors swapped by turnMusic and turnSonud; they must be found before the
		// initial sync at the end of this method, which dereferences them.
		musicClickBg=group.findActor("yuanjiaojuxing_2");
		soundClickBg=group.findActor("yuanjiaojuxing_2_0");

		musicClickDot=group.findActor("yuanjiaojuxing_3");
		soundClickDot=group.findActor("yuanjiaojuxing_3_0");
		
		musicNoClickDot=group.findActor("yuanjiaojuxing_3_kaobei_0");
		soundNoClickDot=group.findActor("yuanjiaojuxing_3_kaobei");

		//音乐
		Actor btnMusic = ActorHalo.findActor(group, "btn_music", Touchable.disabled);
		if (btnMusic != null) {
			// An invisible actor 50 wider and 26 taller than the button, centred on it and placed
			// just before it in draw order, takes the taps; the button itself is fetched as not
			// touchable.
			Actor actor=new Actor();
			actor.setTouchable(Touchable.enabled);
			actor.setSize(btnMusic.getWidth()+50, btnMusic.getHeight()+26);
			actor.setPosition(btnMusic.getX(Align.center),btnMusic.getY(Align.center), Align.center);
			
			group.addActorBefore(btnMusic, actor);
			
			actor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// Reads the stored flag and writes its inverse, so the stored state, not
						// the indicators, decides the new value.
						boolean isOpen = !SettingsData.isMusicOn();
						SettingsData.setMusicOn(isOpen);
						turnMusic(isOpen);
                        GameLogger.logUiShown(settingName, "button", "music", settingNameMusic);
					}

				});
		}
		Actor btnSound = ActorHalo.findActor(group, "btn_sound", Touchable.disabled);
		if (btnSound != null) {
			Actor actor=new Actor();
			actor.setTouchable(Touchable.enabled);
			actor.setSize(btnSound.getWidth()+50, btnSound.getHeight()+26);
			actor.setPosition(btnSound.getX(Align.center),btnSound.getY(Align.center), Align.center);
			
			group.addActorBefore(btnSound, actor);
			
			actor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					boolean isOpen = !SettingsData.isSoundOn();
					SettingsData.setSoundOn(isOpen);
					turnSonud(isOpen);
                    GameLogger.logUiShown(settingName, "button", "sound", settingNameSound);
				}

			});
		}

		// Hidden whenever the layout contains it.
		if(group.findActor("player_words")!=null)group.findActor("player_words").setVisible(false);

		// Syncs the indicators with the stored flags on creation; with music on, this also calls
		// playBgm.
		turnMusic(SettingsData.isMusicOn());
		turnSonud(SettingsData.isSoundOn());

	}

	/**
	 * Music on shows the dot and background actors and hides the off dot; off does the reverse and
	 * stops the track.
	 */
	private void turnMusic(boolean isOpen) {
		if (isOpen) {
			AudioManager.playBgm();
			musicClickDot.setVisible(true);
			musicClickBg.setVisible(true);
			musicNoClickDot.setVisible(false);
		} else {
			AudioManager.stopBgm();
			musicClickDot.setVisible(false);
			musicClickBg.setVisible(false);
			musicNoClickDot.setVisible(true);
		}
	}

	/**
	 * Only changes visibility; no audio call is made here.
	 */
	private void turnSonud(boolean isOpen) {
		if (isOpen) {
			soundClickDot.setVisible(true);
			soundClickBg.setVisible(true);
			soundNoClickDot.setVisible(false);
		} else {
			soundClickDot.setVisible(false);
			soundClickBg.setVisible(false);
			soundNoClickDot.setVisible(true);
		}
	}
	public void setListener(SettingListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void show() {
		super.show();
		//按钮动画
		Actor btnQuit = ActorHalo.findActor(group, "btn_quit", Touchable.enabled);
		if (btnQuit != null) {
			btnQuit.setOrigin(Align.center);
			btnQuit.setScale(0.6f);
			btnQuit.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f),Actions.scaleTo(1f, 1f, 0.1f)));
		}
		Actor btnResstart = ActorHalo.findActor(group, "btn_restart", Touchable.enabled);
		if (btnResstart != null) {
			btnResstart.setOrigin(Align.center);
			btnResstart.setScale(0.6f);
			btnResstart.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f),Actions.scaleTo(1f, 1f, 0.1f)));
		}

		Actor btnHelp = ActorHalo.findActor(group, "btn_design", Touchable.enabled);
		if (btnHelp != null) {
			btnHelp.setOrigin(Align.center);
			btnHelp.setScale(0.6f);
			btnHelp.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f),Actions.scaleTo(1f, 1f, 0.1f)));
		}
		
	}
	
	public interface SettingListener {
		/** 当点击回到主菜单时调用 */
		void home();

		/**
		 * Called by the restart button, before its log call.
		 */
		void startNew();

		void openDesignDialog();
	}

}
