/*
 * Dialog that offers a rewarded video and shows progress toward 4 watched ads, a count kept in
 * GameData. Clicking btn_ads does nothing at 4 or when no ad is ready; otherwise it marks the ad
 * as a shop reward, shows it, logs the click and closes. update refreshes the countdown label, and
 * once the countdown string is 3 characters or shorter it shows zero, clears the ad timer and
 * redraws the progress.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.geometry.LeagueUtil;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.analytics.EventTracker;

public class AdsDialog extends BaseDialog {

	public AdsDialog(String path) {
		super(path);
		Actor clickads = group.findActor("btn_ads");
		clickads.setOrigin(Align.center);
		clickads.addListener(new ScaleTouchListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(GameData.getAds() == 4){
					return;
				}
				if (DominoGame.platform.isRewardAdReady()) {
					DominoGame.adsType = DominoGame.AdsType.Shop;
					DominoGame.platform.showRewardAd();
					EventTracker.logVideoPopupClick();
					close();
				}
			}
		});
	}
	
	public void setProcess(){
		int i = GameData.getAds();
		Image process = (Image) group.findActor("process");
		process.setVisible(true);
		if(i==4){
			process.setWidth(400f);
		}else if(i==0){
			process.setVisible(false);
		}
		else{
			// Each step adds 140 units of width: count 1 gives 40, 2 gives 180, 3 gives 320, while
			// 4 is set to 400 above.
			process.setWidth((i-1)*(75+65) + 40);
		}
		// Markers finish1 up to finishN are shown, where N is the count, and the rest are hidden.
		for(int k=1;k<=4;k++){
			if(k>i){
				group.findActor("finish" + k).setVisible(false);
			}else{
				group.findActor("finish" + k).setVisible(true);
			}
		}
	}
	
	@Override
	protected void show(){
		super.show();	
		setProcess();
		// The unclicked overlay covers the button while no ad is ready.
		group.findActor("unclicked").setVisible(!DominoGame.platform.isRewardAdReady());
	}
	@Override
	public void update() {
		super.update();
		String time = LeagueUtil.getAdCountdown();					
		Label timeNum = (Label) group.findActor("timeNum");				
		if(GameData.getAds()>=4 || !DominoGame.platform.isRewardAdReady()){
			group.findActor("unclicked").setVisible(true);
		}
		if (time.length() > 3) {
			timeNum.setText(time);
		}
		else {
			timeNum.setText("00m" + "00s");
			LeagueUtil.clearAdTime();			
			setProcess();
		}
		
		
	}
	
}
