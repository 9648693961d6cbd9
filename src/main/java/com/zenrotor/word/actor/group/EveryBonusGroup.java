/*
 * Builds the bonus-words panel: a 682 by 470 nine-patch frame that holds a centred title, a close
 * button in the top-right corner and a scrollable two-column table of the words read from
 * GamePanel.bonusWords when init runs. Each word becomes a BonusWord wired to the listener passed
 * to the constructor, so taps on words go to that listener, not to this group. The close button
 * logs a UI interaction, with the event name picked from GameConfig.gameType, and then closes the
 * parent, so this group must sit directly inside an EveryBounsDialog.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actor.GamePanel;
import com.zenrotor.word.actor.font.BonusTitle;
import com.zenrotor.word.actor.font.BonusWord;
import com.zenrotor.word.dialogs.EveryBounsDialog;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.DDNAManager;

import java.util.ArrayList;
import java.util.List;

public class EveryBonusGroup extends Group {
    private Image wordBg;
    private Array<String> bonusArrays;
    private BonusTitle bonusTitle;
    /**
     * Static, so every instance shares it and appends to it; nothing in this class removes
     * entries.
     */
    private static List<BonusWord> list=new ArrayList<>();
    private ImageButton bonusCancel;
    /**
     * After init finishes it holds only the most recently created word.
     */
    private BonusWord bonusWord;
    private Table table;
    private ScrollPane scrollPane;

    public EveryBonusGroup(EveryBounsDialog.EveryBounsListener buttonListener) {

        init(buttonListener);
    }

    public void init(EveryBounsDialog.EveryBounsListener buttonListener) {
        Image dialogBg = new Image(new NinePatch(MainResource.atlas.findRegion("nine_1"),20,20,20,20));
        dialogBg.setWidth(682);
        dialogBg.setHeight(470);
        addActor(dialogBg);

        // The group takes the frame's size, so the centring below works from a width of 682 and
        // places the title at 341 minus half its width.
        this.setWidth(dialogBg.getWidth());
        this.setHeight(dialogBg.getHeight());
        bonusTitle=new BonusTitle();
        bonusTitle.setScore("BONUS WORDS");
        bonusTitle.setX(getWidth()/2-bonusTitle.getWidth()/2);
        // The title's top edge sits 21 units below the frame's top edge.
        bonusTitle.setY(dialogBg.getY()+dialogBg.getHeight()-21-bonusTitle.getHeight());
        addActor(bonusTitle);

        bonusCancel=new ImageButton(new TextureRegionDrawable(MainResource.atlas.findRegion("red_close"))){
            // Enlarged touch area around the close button
            @Override public Actor hit(float x, float y, boolean touchable) {
                // When the caller asks for touchability, a button that is not enabled reports no
                // hit, so it cannot be clicked.
                if (touchable && getTouchable() != Touchable.enabled) return null;
                // Accepts points up to 10 units outside each edge; for a 40-wide button, x from
                // -10 up to but not including 50 counts as a hit.
                return x >= -10 && x < getWidth() + 10 && y >= -10 && y < getHeight() + 10 ? this: null;
            }
        };
        // Transform lets scale or rotation actions about the centred origin set below act on the
        // button.
        bonusCancel.setTransform(true);
        bonusCancel.setX(dialogBg.getX()+dialogBg.getWidth()-22-bonusCancel.getWidth());
        bonusCancel.setY(dialogBg.getY()+dialogBg.getHeight()-22-bonusCancel.getHeight());
        bonusCancel.addListener(new ButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Only the normal game type logs under the normal-level name; any other type logs
                // under the daily-level name.
                if (GameConfig.gameType == GameConfig.GameType.normal) {
                    DDNAManager.uiInteraction("normalLevelBonusWindow", "word", "bonusWord");
                } else {
                    DDNAManager.uiInteraction("dailyLevelBonusWindow", "word", "bonusWord");
                }

                ((EveryBounsDialog) getParent()).close();
            }
        });
        bonusCancel.setOrigin(Align.center);
        addActor(bonusCancel);

        wordBg=new Image(new NinePatch(MainResource.atlas.findRegion("bonus_word_bg"),20,20,20,20));
        wordBg.setWidth(682-34);
        // The inner area is 648 by 369.5 and is centred; its top edge sits 30 units below the
        // close button's bottom edge.
        wordBg.setHeight(390-20.5f);
        wordBg.setX(getWidth()/2-wordBg.getWidth()/2);
        wordBg.setY(bonusCancel.getY()-30,Align.top);
        addActor(wordBg);

        table=new Table();
        table.align(Align.top);
        // A default style has no background or knob drawables, so only the table's contents show.
        scrollPane=new ScrollPane(table,new ScrollPane.ScrollPaneStyle());
        scrollPane.setOverscroll(false,false);
        // The visible area is 648 by 334.5 and sits 37 units right of and 16 units above the inner
        // area's corner.
        scrollPane.setSize(wordBg.getWidth(),wordBg.getHeight()-35);
        // When the pane scrolls, touches that started on the word actors are not cancelled.
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setX(wordBg.getX()+37);
        scrollPane.setY(wordBg.getY()+16);
        scrollPane.setSmoothScrolling(true);
        // A fling time of zero stops scrolling when the finger lifts, with no momentum.
        scrollPane.setFlingTime(0);
        addActor(scrollPane);
        // A drag that stays within a 10-unit square still counts as a tap.
        scrollPane.setFlickScrollTapSquareSize(10);
        scrollPane.setVariableSizeKnobs(true);
        bonusArrays= GamePanel.bonusWords;
        // Lay out the bonus words two per row
        int num=0;
        // num counts cells in the current row and closes the row at two, so 5 words give rows of
        // 2, 2 and 1, and an empty array leaves the table empty.
        for(int i=0;i<bonusArrays.size;i++){
            bonusWord=new BonusWord(buttonListener);
            bonusWord.setWord(bonusArrays.get(i));
            // As soon as there is at least one word, this replaces the top alignment set when the
            // table was created.
            table.align(Align.topLeft);
            // Each cell is half the inner width, 324 units, plus 20 units of right padding.
            table.add(bonusWord).height(bonusWord.getHeight()).padRight(20).width(wordBg.getWidth() / 2);
            list.add(bonusWord);
            num++;
            if(num==2){
                table.row();
                num=0;
            }
        }
    }
}
