/*
 * Builds one fixed-size row of a league ranking list for a single Player: a nine-patch background,
 * labels for rank, name, hearts, coins and score, and heart and coin icons. The constructor lays
 * out every actor once with placeholder text, and updateRank must then be called to fill in the
 * real text. updateRank works out the player's place by comparing it against every entry in
 * LeagueUtil.players. It looks up heart and coin rewards for that place in LeagueUtil.heartNum and
 * LeagueUtil.coinNum, and writes the place back to the Player.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.assets.Assets;
import com.welnenia.dominoes.utils.LeagueUtil;
import com.welnenia.dominoes.utils.Player;

class LeagueRankItem extends Group {
    Player player;
    int rank;
    Label rankLabel, nameLabel, coinLabel, heartLabel, scoreLabel;
    Image heartIcon, coinIcon;
    Image background;

    public LeagueRankItem (Player player) {
        this.player = player;
        buildLayout();
    }

    private void buildLayout() {
        // Ids below 99 get the pointBg patch from newUI, and any other id gets ziji_button from
        // main; both are stretched to 655 by 67 with 20-pixel borders that do not scale.
        if (player.getId() < 99) {
            background = new Image(new NinePatch(Assets.instance.newUI.findRegion("pointBg"), 20, 20, 20, 20));
            background.setSize(655, 67);
        } else {
            background = new Image(new NinePatch(Assets.instance.main.findRegion("ziji_button"), 20, 20, 20, 20));
            background.setSize(655, 67);
        }
        // The row is 20 pixels taller than the background, which sits at y 18, so it leaves 18
        // pixels below the background and 2 above it.
        setSize(655, 87);
        background.setY(18);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Assets.instance.fonts[0];
        Label.LabelStyle labelStyleScore = new Label.LabelStyle();
        labelStyleScore.font = Assets.instance.fonts[2];
        rankLabel = new Label("test", labelStyleScore);
        nameLabel = new Label("test", labelStyle);
        nameLabel.setFontScale(0.9f);
        heartLabel = new Label("test", labelStyle);
        heartLabel.setFontScale(1.2f);
        coinLabel = new Label("test", labelStyle);
        coinLabel.setFontScale(1.2f);
        scoreLabel = new Label("test", labelStyleScore);

        heartIcon = new Image(new NinePatch(Assets.instance.main.findRegion("heart")));
        heartIcon.setSize(42, 38.7f);
        coinIcon = new Image(new NinePatch(Assets.instance.main.findRegion("coin")));
        coinIcon.setSize(38, 39);

        // Every element is centred vertically around (87 + 20) / 2 = 53.5, shifted down by a few
        // pixels per element.
        rankLabel.setPosition(15 + 20, (getHeight() + 20) / 2 - 1, Align.center);
        nameLabel.setPosition(69 + 20 + 1, (getHeight() + 20) / 2 - 1, Align.center);
        heartIcon.setPosition(268 + 20, (getHeight() + 20) / 2 - 3, Align.center);
        // The heart label, coin icon and coin label are placed relative to heartIcon.getX(), so
        // heartIcon must be positioned first: its centre 288 minus half of 42 gives x 267, which
        // puts the heart label's centre at 339.
        heartLabel.setPosition(heartIcon.getX() + 52 + 20, (getHeight() + 20) / 2 - 1, Align.center);
        coinIcon.setPosition(heartIcon.getX() + 76 + 20, (getHeight() + 20) / 2 - 5, Align.center);
        coinLabel.setPosition(heartIcon.getX() + 127 + 20, (getHeight() + 20) / 2 - 1, Align.center);
        scoreLabel.setPosition(575 + 20, (getHeight() + 20) / 2 - 1, Align.center);

        addActor(background);
        addActor(rankLabel);
        addActor(nameLabel);
        addActor(heartLabel);
        addActor(coinLabel);
        addActor(scoreLabel);
        // Icons are added last so they draw above the background and labels.
        addActor(heartIcon);
        addActor(coinIcon);
    }

    public void updateRank() {
        // The place starts at 1 and rises once for each player with a higher score, or with an
        // equal score and a higher id; an entry equal in both, such as the player itself, leaves
        // it unchanged. With scores 90, 80 (id 3) and 80 (id 2, this player), the place is 3.
        rank = 1;
        nameLabel.setText(player.getName());
        for (Player player1: LeagueUtil.players) {
            if (player1.getScore() > player.getScore()) {
                rank ++;
            } else if (player1.getScore() == player.getScore()) {
                if (player1.getId() > player.getId()) {
                    rank ++;
                }
            }
        }
        rankLabel.setText("" + rank);
        // rank is at least 1, so rank - 1 is a valid index whenever rank does not exceed the array
        // length; places beyond the array hide both the label and the icon.
        if (rank <= LeagueUtil.heartNum.length) {
            heartLabel.setText("" + LeagueUtil.heartNum[rank - 1]);
            heartLabel.setVisible(true);
            heartIcon.setVisible(true);
        } else {
            heartLabel.setVisible(false);
            heartIcon.setVisible(false);
        }
        if (rank <= LeagueUtil.coinNum.length) {
            coinLabel.setText("" + LeagueUtil.coinNum[rank - 1]);
            coinLabel.setVisible(true);
            coinIcon.setVisible(true);
        } else {
            coinLabel.setVisible(false);
            coinIcon.setVisible(false);
        }
        scoreLabel.setText("" + player.getScore());
        rankLabel.setAlignment(Align.center);
        scoreLabel.setAlignment(Align.center);
        coinLabel.setAlignment(Align.left);
        // The computed place is stored on the Player as well as shown in the row.
        player.setRank(rank);
    }
}
