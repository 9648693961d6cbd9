/*
 * Clickable white word label. A tap records an interaction event named after the current game
 * type, then asks the given listener to show the dictionary dialog for the stored word. setWord
 * must be called before a tap for a word to be passed on. It also resizes the group, so the bounds
 * that receive taps match the text.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.dialogs.EveryBounsDialog;
import com.zenrotor.word.listener.SoundOpenButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.utils.DDNAManager;

public class BonusWord extends Group {

    private Label scoreLabel;

    private String word;


    public BonusWord(final EveryBounsDialog.EveryBounsListener listener) {
        init();
        setOrigin(Align.center);
        addListener(new SoundOpenButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Only the normal game type logs under the normal-level window name; every other
                // type logs under the daily-level name.
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    DDNAManager.uiInteraction("normalLevelBonusWindow", "word", "bonusWord");
                } else {
                    DDNAManager.uiInteraction("dailyLevelBonusWindow", "word", "bonusWord");
                }
                listener.showDictionDialog(word);
            }
        });
    }

    private void init() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font50_ab;
        labelStyle.fontColor = Color.valueOf("#FFFFFF");
        this.scoreLabel = new Label("" + word, labelStyle);
        scoreLabel.setFontScale(0.6f);
        setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());


        addActor(scoreLabel);
    }

    public void setWord(String word) {
        this.word = word;
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText("" + this.word);
        scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
        setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
    }

    public String getWord() {
        return word;
    }

    /**
     * Single-method callback that receives a word.
     */
    public interface OpenDic {
        void openDi(String word);
    }
}
