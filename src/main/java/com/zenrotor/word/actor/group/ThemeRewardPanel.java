/*
 * Shows the theme reward picture after a level. init builds a picture group from the current and
 * next chapter's country values, adds a shadow, places both inside a scaled group and then calls
 * show. show pops the picture in and holds it, then either advances the level and returns to the
 * chapter screen or closes and asks the listener for the next level. setListener must be called
 * before that branch runs, since both paths call the listener.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.dialogs.NomalPassPanel;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.PreferenceUtils;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class ThemeRewardPanel extends Group{
    private Group reward=new Group();
    public static float animationScale= 1.3333f;
    private Group scaleGroup;
    SpineButtonCommon nextBtn;
    private ThemeRewardListener listener;
    
    public ThemeRewardPanel(float view){
        setSize(Configuration.width,view);
        setName("themeRewardPanel");
    }
    public void setListener(ThemeRewardListener listener){
        this.listener=listener;
    }

    public void init(){
        // Removes any reward group left by an earlier call; reward starts as an empty group, so
        // the first call removes nothing visible.
        if(reward!=null) reward.remove();
        scaleGroup = new Group();
        scaleGroup.setSize(getWidth(), 523);
        addActor(scaleGroup);
        reward=new Group();
        ChapterInfo chapterInfo = GameData.getChapterInfo(GameConfig.chapterId);
        ChapterInfo chapterInfo1 = GameData.getChapterInfo(GameConfig.chapterId + 1);
        String cur_country = GameConfig.getCountry(chapterInfo);
        String next_country = GameConfig.getCountry(chapterInfo1);
        LevelPassPicGroup picGroup = new LevelPassPicGroup(cur_country,next_country);
        picGroup.setOrigin(Align.bottom);
        Image shadow = new Image(MainResource.atlas.findRegion("cir_sha"));
        shadow.setPosition(picGroup.getX(Align.center) -4, -6.5f,Align.bottom);
        reward.addActor(shadow);
        reward.addActor(picGroup);
        reward.setSize(picGroup.getWidth() - 3, picGroup.getHeight() -5);
        // The reward's top edge sits at the top of the 523-high scaleGroup, which is then scaled
        // by centerScale around its center and centered at progressCenterY.
        reward.setPosition(getWidth()/2,scaleGroup.getHeight(),Align.top);
        scaleGroup.addActor(reward);
        scaleGroup.setOrigin(Align.center);
        scaleGroup.setScale(NomalPassPanel.centerScale);
        scaleGroup.setPosition(getWidth() / 2, NomalPassPanel.progressCenterY, Align.center);
        reward.setOrigin(Align.center);
        show();
    }

    private void close(){
        // Shrinks the reward to zero over 0.2 s and then removes it from its parent; input stays
        // paused here.
        MainGame.pauseInputProcessor();
        reward.addAction(sequence(scaleTo(0,0,.2f),Actions.removeActor()));
    }

    public void show(){
        MainGame.pauseInputProcessor();
        reward.setScale(0.2f);
        // Grows from 0.2 to 1.1 in 0.25 s, settles to 1 in 0.2 s and holds 2.7 s, so the branch
        // runs about 3.15 s after show starts.
        reward.addAction(sequence(scaleTo(1.1f,1.1f,.25f),scaleTo(1,1,0.2f),delay(2.7f),run(new Runnable(){
            @Override
            public void run() {
                // From level 5 on, while getXgYd is false, it sets the normal type, advances the
                // level, waits 0.8 s and then closes and returns to the chapter. Otherwise it
                // closes and calls nextLevel 0.25 s later, after the 0.2 s shrink has finished.
                if (GameConfig.levelId >= 5 && !PreferenceUtils.instance().getXgYd()) {
                    NomalPassPanel.type = NomalPassPanel.Type.normal;
                    GameConfig.nextLevel();
                    reward.addAction(sequence(delay(.8f),Actions.run(new Runnable(){
                        @Override
                        public void run() {
                            close();
                            showChapter();
                        }
                    })));
                } else {
                    close();
                    addAction(delay(.25f,Actions.run(()->listener.nextLevel())));
                }

            }
        })));
    }

    public void showChapter(){
        addAction(delay(.25f,run(()->listener.backToChapter())));
    }

    public interface ThemeRewardListener{
        void nextLevel();
        void backToChapter();
    }

}
