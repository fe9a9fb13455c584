/*
 * Shows a design-unlock dialog with a diamond price and an OK button that buys the design.
 * setDesign fills in the design, adds a looping jewel animation, sorts the design into dominoes or
 * background by its text, and shows either the OK button or the not-enough hint. Clicking OK plays
 * a sound, then runs the listener, which spends the price, records the unlock, refreshes the
 * screen and closes the dialog. The click handler then marks the design in use and applies it as
 * the theme or the level. setDesign must run before any click, because both steps read design.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.audio.AudioManager;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.preferences.design.DesignRow;
import com.welnenia.dominoes.analytics.EventTracker;
import com.welnenia.dominoes.analytics.GameLogger;
import com.jallara.MySpineActor;
import com.welnenia.dominoes.geometry.ActorHalo;

public class UnlockDialog extends BaseDialog{


    /**
     * Set by setDesign. designType is derived there from the design text and decides between theme
     * and level when OK is clicked.
     */
    private DesignRow design;
    private DesignDialogNew.DesignType designType;

    private Unlocklistenr listener;
    /**
     * The listener is only read when OK is clicked, so creating it after the button handler is
     * enough.
     */
    public UnlockDialog(String string){
        super(string);
        initButtons();
        addListenr();
    }

    private void initButtons() {
        // If this lookup returns null, the dialog gets no purchase handler at all.
        Actor okButton = ActorHalo.findActor(group, "btn_ok", Touchable.enabled);
        if (okButton != null) {
            okButton.addListener(new ScaleTouchListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    AudioManager.play(AudioManager.AudioType.unlock);

                    EventTracker.logDesignUnlockClick();
                    if (listener != null) {
                        // ok() spends, unlocks, refreshes and closes first. The lines after it
                        // still run and read design.
                        listener.ok();
                        DesignDialogNew.isUnlock = design.rowId;
                        String type;
                        if (designType == DesignDialogNew.DesignType.dominoes) {
                            DiamondData.setDesignInUse(design.rowId, designType);
                            DominoGame.setTheme(design.name + "-");
                            type = "dominoes";
                        } else {
                            DiamondData.setDesignInUse(design.rowId, designType);
                            DominoGame.setLevel(design.rowId);
                            type = "backGround";
                        }
                        // The diamond count is read after ok() has called spendDiamonds, so the
                        // log gets the balance left after the purchase.
                        GameLogger.logSkin(type,design.rowId+"",true, DiamondData.getDiamonds());
                        GameLogger.logUiShown("unlock","button","buySkin",GameData.dnaKey6);

                    }
                }
            });
        }
    }


    public void addListenr() {
        listener = new Unlocklistenr() {
            @Override
            public void ok() {
                EventTracker.logDesignUnlockFree();
                EventTracker.logDesignUnlockUser();
                EventTracker.logDesignUnlockFreeCount(design.rowId);
                // The amount spent is firstValue, the same value setDesign compared with the
                // balance and showed in diamond_num.
                DiamondData.spendDiamonds(design.firstValue);
                DiamondData.unlockDesign(design.rowId);
                DominoGame.refreshCurrentScreen();
                close();
            }

        };
    }

    /**
     * Each call adds another jewel animation actor to group, centred at (360, 772) at 0.58 scale.
     */
    public void setDesign(DesignRow design) {
        this.design = design;
        SkeletonJson skeletonJson = new SkeletonJson(new AtlasAttachmentLoader(Assets.newUiAtlas));
        SkeletonData skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal("animation/jewel.json"));
        MySpineActor animationActor = new MySpineActor(new SkeletonRenderer(), skeletonData);
        animationActor.setScale(0.58f, 0.58f);
        animationActor.setPosition(360,772, Align.center);
        animationActor.setAnimation("animation", true);
        group.addActor(animationActor);
        // Any text without the substring dominoes falls into background.
        if (design.text.contains("dominoes")) {
            designType = DesignDialogNew.DesignType.dominoes;
        } else {
            designType = DesignDialogNew.DesignType.background;
        }
        // Not enough diamonds: hide the unlock button and show the hint instead
        if (DiamondData.getDiamonds() < design.firstValue) {
            group.findActor("btn_ok").setVisible(false);
            AudioManager.play(AudioManager.AudioType.locked);
        } else {
            // A balance equal to the price counts as enough: with 80 diamonds and firstValue 80
            // the check is false, so only the hint is hidden.
            group.findActor("notEnough").setVisible(false);
        }
        ((Label) group.findActor("diamond_num")).setText(design.firstValue+"");
    }

    /**
     * Callback run by the OK button before the design is applied. addListenr installs the only
     * implementation shown.
     */
    public interface Unlocklistenr {
        void ok();
    }
}
