/*
 * Runs the level-complete panel: celebration effects, a title, a progress bar or a single button,
 * and optional coin and theme rewards. The constructor runs init, deleteHist, saveEnterDaily and
 * layout, either at once on poor devices or 1.1 s after starting particle effects. init picks one
 * of three outcomes: the all-cleared state, progress for a newly unlocked level, or a button
 * leading to the unlocked level. From then on, GameProgress and CoinRewardPanel callbacks drive
 * the flow: progress end, then coin reward, then a rate prompt, replayed progress, a theme reward
 * or all-cleared. The static type is shared across all of this and decides each branch and what
 * the button does.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.TitleAni;
import com.zenrotor.word.actor.group.BlendAdditiveGroup;
import com.zenrotor.word.actor.group.CoinRewardPanel;
import com.zenrotor.word.actor.group.GameProgress;
import com.zenrotor.word.actor.group.ThemeRewardPanel;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.spine.EffectTool2;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.ConvertUtil;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class NomalPassPanel extends Group {
    private Group themeGroup;
    private GameProgress gameProgress;

    private int step = 0;
    private int index = 0;
    /**
     * Written by layout and left public and static, so it can be read without a panel instance; it
     * holds the scale applied to the progress bar when space is short.
     */
    public static float centerScale = 1f;
    public static float titleYTop = 0f;
    public static float progressCenterY = 0f;
    private PassPanelListener listener;

    /**
     * Shared mode, reset to normal in the constructor. It decides whether progress end closes the
     * bar, which reward value is used, and whether the button calls nextLevel or backMain.
     */
    public static Type type = Type.normal;

    public NomalPassPanel(float height,PassPanelListener listener) {
        type = Type.normal;
        this.listener = listener;
        setSize(Configuration.width,height);

        // Poor devices skip the particle effects and set up at once; other devices delay setup by
        // 1.1 s so the effects play first.
        if (Configuration.device_state != Configuration.DeviceState.poor) {
            initLizi();
            addAction(Actions.delay(1.1f,Actions.run(new Runnable() {
                @Override
                public void run() {
                    NomalPassPanel.this.init();
                    setName("passPanelNew");
                    deleteHist();
                    GameConfig.saveEnterDaily();
                    NomalPassPanel.this.layout();
                }
            })));
        }else {
            NomalPassPanel.this.init();
            setName("passPanelNew");
            deleteHist();
            GameConfig.saveEnterDaily();
            NomalPassPanel.this.layout();
        }
        // The panel itself ignores touches, so only its children, such as the button, receive
        // them.
        setTouchable(Touchable.childrenOnly);
    }

    private void deleteHist() {
        Gdx.files.local("history_normal").delete();
    }

    public void init(){
        listener.cancelPropTip();
        themeGroup = new Group();
        addActor(themeGroup);

        setTitle("Level Cleared!");
        boolean isUnlock = false;
        // Debug builds always treat the level as newly unlocked.
        if (Constant.debug){
            isUnlock = true;
        }else {
            // Progress is only awarded when the finished level equals the highest unlocked one;
            // replaying an older level instead offers a button to the unlocked level.
            if (PreferenceUtils.levelUnlock == GameConfig.levelId){
                isUnlock = true;
            }else {
                isUnlock = false;
            }
        }

        // When levelId, levelPassed and levelUnlock are all 590, the panel goes straight to the
        // all-cleared state.
        if (GameConfig.levelId == 590 && PreferenceUtils.levelPassed == 590 && PreferenceUtils.levelPassed == PreferenceUtils.levelUnlock){
            showAllCleared();
        }else {
            if (isUnlock){
                PreferenceUtils.instance().levelPass(GameConfig.levelId);
                initProgressObjects();

                flurryProGress();
                }else {
                showBtn("LEVEL " + PreferenceUtils.levelUnlock);
                // A replay of level 590 sets type to back, so the button calls backMain instead of
                // nextLevel.
                if (GameConfig.levelId == 590){
                    type = Type.back;
                }
                }
       }
        // The particle group is raised above content added later; the same step follows each later
        // addition so the effects stay on top.
        Actor actor = findActor("particleGroup");
        if(actor != null) actor.setZIndex(Integer.MAX_VALUE);
    }

    private void flurryProGress() {
        // Only nonzero multiples of 3 are reported: levels 3, 6 and 9 log, while 0, 1 and 2 do
        // not.
        if (GameConfig.levelId != 0 && GameConfig.levelId % 3 == 0){
            FlurryUtils.progress("" + GameConfig.levelId);
        }
    }

    /**
     * Creates the particle group. The jiesuan Spine animation is added to the panel on the next
     * act, and the caidai effect is added into the group 0.2 s later.
     */
    private void initLizi() {
        Group lizi = new BlendAdditiveGroup();
        lizi.setName("particleGroup");
        lizi.setSize(getWidth(),getHeight());
        addActor(lizi);
        Action action = Actions.delay( 0f, Actions.run(new Runnable() {
            @Override
            public void run() {
                SpineActor jiesuan = new SpineActor("spine/yanhuaxiugai/jiesuan");

                addActor(jiesuan);

                jiesuan.setTimeScale(0.6f);
                jiesuan.setAnimation("animation",false);

                // Stage y = height - 1280 is converted to local coordinates, so on a 1480-tall
                // screen jiesuan sits at stage y 200.
                Vector2 jiesuanVec = new Vector2(0,Configuration.height - 1280);

                stageToLocalCoordinates(jiesuanVec);
                jiesuan.setY(jiesuanVec.y);
            }
        }));
        addAction(action);

        Action a = Actions.delay(0.2f,Actions.run(
                ()->{
                    EffectTool2 caidai = new EffectTool2("spine/yanhuaxiugai/xcd", "image/main.atlas");
                    caidai.setName("caidai");
                    caidai.getEffect().setEmittersCleanUpBlendFunction(false);
                    caidai.setFlag(false);
                    caidai.setPosition(Configuration.width / 2, Configuration.height);
                    lizi.addActor(caidai);
                }
        ));
        addAction(a);

    }

    //主题图片添加
    public void setTitle(String string) {
        Actor actor = themeGroup.findActor("title");
        if (actor != null) actor.remove();
        AudioProcess.playSound("PASS_LEVEL",1);

        TitleAni title = new TitleAni(string);
        title.setPosition(getWidth() / 2,titleYTop, Align.top);
        title.show();
        themeGroup.addActor(title);
        title.setName("title");
    }

    //位置调整
    private void layout() {
        centerScale = 1f;
        float btnH;
        if(Configuration.height >= 1280) {
            btnH = Configuration.height * Constant.BUTTON_Y_BAIFENBI;
        }else {
            btnH = Constant.BUTTON_Y;
        }
        btnH += 90;
        float firstTitleHop = 30;
        float centerH = getHeight() - btnH;
        if (centerH >= 704.5f) {
            firstTitleHop = (centerH - 523 - 91.5f)/3;
        }else {
            // At centerH 704.5 the scale is exactly 1, so the two branches meet without a jump.
            float bs = (centerH - 91.5f - 90) / 523f;
            centerScale = bs;
            if (gameProgress!=null)gameProgress.setScale(bs);
        }
        Actor actor = findActor("title");
        titleYTop = getHeight() - firstTitleHop;
        if (actor!=null) actor.setPosition(getWidth()/2,getHeight() - firstTitleHop,Align.top);
        progressCenterY = btnH + (centerH - 91.5f - firstTitleHop) / 2;
        if (gameProgress!=null) gameProgress.setY(progressCenterY,Align.center);
    }

    public enum Type{normal,back,coin_reward,coin_country_reward}

    private void initProgressObjects() {
        gameProgress = new GameProgress();

        gameProgress.setPosition(getWidth() / 2,getHeight() - Constant.PRO_Y,Align.top);
        themeGroup.addActor(gameProgress);

        gameProgress.setListener(new GameProgress.ProgressListener() {
            @Override
            public void end() {
                System.out.println(GameConfig.levelId);
                // For coin reward types, input is paused and the bar is closed; its closed
                // callback continues to the coin reward.
                if (type == Type.coin_reward || type == Type.coin_country_reward) {
                    MainGame.pauseInputProcessor();
                    gameProgress.close();
                }else {
                    boolean nextPass = false;
                    // While the frament guide is not open, listener.showNiudan decides: the NEXT
                    // LEVEL button appears only if it returns false. Otherwise the button always
                    // appears.
                    if (!PreferenceUtils.instance().isOpenFramentGuide()) {
                        nextPass = !listener.showNiudan();
                    }else {
                        nextPass = true;
                    }

                    if (nextPass) {
                        showBtn("NEXT LEVEL");
                    }

                }
            }
            @Override
            public void closed() {
                setTitle("Congratulations!");
                showCoinReward();
            }

            @Override
            public void showNiudan() {
                listener.showNiudan();
            }
        });
        // A top origin makes layout's setScale shrink the bar toward its top edge.
        gameProgress.setOrigin(Align.top);

    }

    //显示阶段金币奖励
    private void showCoinReward() {
        ChapterInfo  info = GameData.getChapterInfo(GameConfig.chapterId);
        int coins;
        if (PreferenceUtils.instance().isGoldenEggOpen()) {
            coins = PreferenceUtils.instance().getGoldenEggChapterReward();
        }else {
            if (info.getRewardNums() == 2) {
                if (type == Type.coin_country_reward) {
                    coins = ConvertUtil.convertToInt(info.getReward().split("\\|")[1], 0);
                } else {
                    coins = ConvertUtil.convertToInt(info.getReward().split("\\|")[0], 0);
                }
            } else {
                coins = ConvertUtil.convertToInt(info.getReward(), 0);
            }
        }
        CoinRewardPanel coinRewardPanel = new CoinRewardPanel(coins,getHeight() + getY());
        addActor(coinRewardPanel);

        coinRewardPanel.setListener(new CoinRewardPanel.CoinRewardListener() {
            @Override
            public void closed() {
                // The rate prompt appears only in normal games that are not yet rated, when the
                // finished level is one below the unlocked level, a multiple of 20, and at most
                // 80, so only levels 20, 40, 60 and 80 qualify; rateBack continues the flow
                // afterwards.
                if (GameConfig.gameType == GameConfig.GameType.normal && !PreferenceUtils.instance().isAlreadyRate() && GameConfig.levelId == PreferenceUtils.levelUnlock - 1 && GameConfig.levelId%20 == 0 && GameConfig.levelId <= 80){
                    if (Resource.count ==1)Resource.count = 0;
                    listener.showRate();
                }else {
                    // coin_reward restores the title and replays progress from 0.
                    // coin_country_reward moves on to the next chapter's theme reward, or to
                    // all-cleared when there is none. The normal type does nothing further here.
                    if (type == Type.coin_reward){
                        setTitle("Level Cleared!");
                        NomalPassPanel.this.show();
                    }else if (type == Type.coin_country_reward){
                        ChapterInfo nextChapter = GameData.getChapterInfo(GameConfig.chapterId + 1);
                        if (nextChapter == null) {
                            showAllCleared();
                        }else {
                            showThemeReward();
                        }
                    }
                }
            }

            @Override
            public void coinAni() {
                listener.topCoinAnima();
            }
        });
        Actor actor = findActor("particleGroup");
        if(actor != null) actor.setZIndex(Integer.MAX_VALUE);
    }
    public void showAllCleared() {
        setTitle("All Cleared!");
        // Type back makes the shown button call backMain.
        type = Type.back;
        showBtn("HOME");

    }
    /**
     * Expects chapterId + 1 to exist; the coin-reward path checks this first, and rateBack calls
     * it only for coin_country_reward.
     */
    private void showThemeReward() {
        setTitle("Welcome to " + GameData.getChapterInfo(GameConfig.chapterId + 1).getCountryName());
        //展示主题奖励
        ThemeRewardPanel themeRewardPanel = new ThemeRewardPanel(getHeight());
        addActor(themeRewardPanel);

        // The offset cancels the panel's own y, so the theme panel lines up with the parent's
        // origin.
        themeRewardPanel.setY(-getY());
        themeRewardPanel.setListener(new ThemeRewardPanel.ThemeRewardListener() {
            @Override
            public void backToChapter() {
                listener.chapteryd();
            }

            @Override
            public void nextLevel() {
                listener.nextLevel();
            }
        });
        themeRewardPanel.init();
        Actor actor = findActor("particleGroup");
        if(actor != null) actor.setZIndex(Integer.MAX_VALUE);

    }
    private void showNextBtnAnimal() {
        if (findActor("themeRewardPanel") != null) {
            ((ThemeRewardPanel) findActor("themeRewardPanel")).show();
        }
    }
    /**
     * Reuses an existing button and keeps its original text: it becomes visible, its actions are
     * cleared, it snaps to scale 1 and moves to the top. A new button grows from 0 to 1.1 over
     * 0.33 s, plays NEXT_BUTTON, then settles at 1 over 0.3 s.
     */
    public void showBtn(String text) {
        if (findActor("nextLevelBtn") != null){
            Actor actor = findActor("nextLevelBtn");
            actor.setVisible(true);
            actor.clearActions();
            actor.setScale(1f);
            actor.setZIndex(Integer.MAX_VALUE);
        }else {
            SpineButtonCommon btn = new SpineButtonCommon("green1",text);
            btn.setName("nextLevelBtn");
            btn.setX(getWidth()/2, Align.center);
            if(text.equals("NEXT LEVEL")) btn.setContentPosOffset(-2.5f, 1.5f);
            if(Configuration.height >= 1280) {
                btn.setY(Configuration.height * Constant.BUTTON_Y_BAIFENBI);
            }else {
                btn.setY(Constant.BUTTON_Y);
            }
            btn.setScale(0,0);

            Action startBtnAction = new SequenceAction(Actions.scaleTo(1.1f, 1.1f, 0.33f),
                    new RunnableAction(){
                        @Override
                        public void run() {
                            AudioProcess.playSound("NEXT_BUTTON");
                        }
                    }, Actions.scaleTo(1f, 1f, 0.3f));
            btn.addAction(startBtnAction);

            btn.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
                @Override
                public void clicked() {
                    DDNAManager.uiInteraction("normalCompletePage","button","nextLevel");
                    // type is read when the button is clicked, so later changes such as
                    // showAllCleared change where the button leads.
                    if (type != Type.back) {
                        listener.nextLevel();
                    } else {
                        listener.backMain();
                    }

                }
            });
            addActor(btn);
            Actor actor = findActor("particleGroup");
            if(actor != null) actor.setZIndex(Integer.MAX_VALUE);
        }
    }
    /**
     * Restarts the progress bar from 0 and resets type to normal; it needs gameProgress, so it
     * only works after initProgressObjects.
     */
    private void show() {
        gameProgress.show(0);
        type = Type.normal;
    }

    public interface PassPanelListener{
        /**
         * Return true when something was shown; the panel then holds back the NEXT LEVEL button.
         */
        boolean showNiudan();
        void nextLevel();
        void chapteryd();
        void backMain();
        void showRate();
        void cancelPropTip();
        void topCoinAnima();
        void updateCoin();
    }

    /**
     * Resumes after the rate prompt along the same branch the coin reward would have taken, except
     * that a normal type also replays progress.
     */
    public void rateBack(){
        if (type == Type.coin_country_reward){
            showThemeReward();
        }else {
            show();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

}
