/*
 * Builds the bonus-words panel: a circular progress bar filled from the stored bonus character
 * count divided by the current reward target, an OPEN button that is only shown once that ratio
 * reaches 1, and a two-column scroll list of the level's bonus words that open the dictionary
 * through the listener. Pressing OPEN hides the button, saves the reward and updates counters
 * through saveData, then plays spine animations "3" and then "4". After that, claimCoin flies
 * coins to the stage corner, the bar runs back to 0, and setProAdd refills it from the counters
 * after the save. The button and its disabled image are found by actor name, so those names must
 * stay in sync.
 */
package com.zenrotor.word.actor.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actor.GamePanel;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.font.BonusLevel;
import com.zenrotor.word.actor.font.BonusTitle;
import com.zenrotor.word.actor.font.BonusWord;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.dialogs.BonusDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.CircleProgress;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 代表bonus奖励的组件
 */
public class BonusGroup extends Group {
    private Table             table;
    private ScrollPane        scrollPane;
    private BonusWord         bonusWord;
    /**
     * Static, so it is shared by all BonusGroup instances, and each init appends every word it
     * builds.
     */
    private static List<BonusWord> list = new ArrayList<>();
    private CircleProgress    progress;

    /**
     * Radius passed to CircleProgress.
     */
    private float             r         = 104.2f;
    private SpineActor        bonusBig;
    private SpineActor        btnSpine;
    private Array<String>     bonusArray;
    private float             clickProNum;
    /**
     * Cap for ratios between 0.97 and 1, so the bar never looks full until the target is actually
     * reached; for example 0.98 is shown as 97%, while 29/30 (about 0.967) is shown unchanged.
     */
    private float             minus     = 0.97f;

    private OpenDictionListener listener;

    /**
     * Callbacks to the hosting screen: a tapped word, one coin landing, the coin total refresh,
     * and removal of the bonus animation when OPEN is pressed.
     */
    public interface OpenDictionListener {
        void openDiction(String word);

        void coinAnim();

        void updateCoin();

        void removeBonusAnima();
    }

    public BonusGroup(OpenDictionListener listener) {
        this.listener = listener;
        setName("bonus_reward");
        init();
    }

    /**
     * Toggled by each landing coin and kept across calls. Starting from false, flyCoin's five
     * coins call coinAnim on coins 1, 3 and 5, and claimCoin's seven coins call it on coins 2, 4
     * and 6, after which the flag is left true.
     */
    boolean flag = false;

    public void init() {
        // The 682 x 830 background sets the group's own size, which most positions below are
        // measured from.
        Image bonusBaseBg = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"), 20, 20, 20, 20));
        bonusBaseBg.setSize(682, 830);
        addActor(bonusBaseBg);
        setSize(bonusBaseBg.getWidth(), bonusBaseBg.getHeight());

        BonusTitle bonusTitle = new BonusTitle();
        bonusTitle.setScore("BONUS WORDS");

        bonusTitle.setPosition(getWidth() / 2, bonusBaseBg.getY(Align.top) - 22, Align.top);
        addActor(bonusTitle);

        Image bonusClose = new Image(new TextureRegionDrawable(MainResource.atlas.findRegion("red_close"))) {
            public Actor hit(float x, float y, boolean touchable) {
                // Widens the close button's hit area by 12 px on every side.
                if (x < -12 || y < -12 || x > getWidth() + 12 || y > getHeight() + 12)
                    return null;
                return this;
            }
        };
        bonusClose.setPosition(bonusBaseBg.getX(Align.right) - 21, bonusBaseBg.getY(Align.top) - 16, Align.topRight);
        bonusClose.addListener(new SoundCloseButtonListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The close state is saved before closing, and the cast means this group must be a
                // direct child of a BonusDialog.
                PreferenceUtils.instance().closeBonus(true);
                ((BonusDialog) getParent()).close();
            }
        });
        bonusClose.setOrigin(Align.center);
        addActor(bonusClose);

        // Created and positioned here because the coin badge and the button are placed relative to
        // it, but it is added near the end of init so it draws above the progress ring.
        bonusBig = new SpineActor(SpinePath.BONUS_ANI);
        bonusBig.setPosition(getWidth() / 2, bonusTitle.getY() - 126, Align.top);
        bonusBig.setAnimation("1", true);
        Image coin = new Image(MainResource.atlas.findRegion("daily_coin"));
        coin.setSize(32, 31);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font100_700;
        Image coinBg = new Image(MainResource.atlas.findRegion("daily_coin_bg"));
        addActor(coinBg);
        addActor(coin);
        Label label = new Label(30 + "", style);

        label.setFontScale(0.42f);
        addActor(label);
        coinBg.setPosition(bonusBig.getX(Align.center), bonusBig.getY(Align.bottom) - 75, Align.center);
        coin.setPosition(coinBg.getX(Align.left) + 11, coinBg.getY(Align.center), Align.center);
        label.setPosition(coin.getX(Align.right) + 10, coin.getY(Align.bottom) - 14, Align.bottomLeft);

        // The name "collect_able" is what getCollect, setAble and setAdisAbleBtn look up.
        SpineButtonCommon btnOpen = new SpineButtonCommon("green1", "OPEN", 334, 90);
        btnOpen.setName("collect_able");
        btnOpen.setOrigin(Align.center);
        btnOpen.setPosition(getWidth() / 2, bonusBig.getY() - 200, Align.center);
        btnOpen.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void onTouchDown() {
                super.onTouchDown();
                // On poor devices only the press effect is skipped; the click still runs
                // clickButton.
                if (Configuration.device_state == Configuration.DeviceState.poor)
                    return;
                // A new one-shot effect is made on each press, and its completion removes whatever
                // actor btnSpine holds at that moment.
                btnSpine = new SpineActor("spine/ballspine/shopbuy");
                btnSpine.setAnimation("bonus", false);
                btnSpine.setPosition(btnOpen.getX(Align.center) - 5, btnOpen.getY(Align.center));
                btnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        btnSpine.remove();
                    }
                });
                addActor(btnSpine);
            }

            @Override
            public void clicked() {
                super.clicked();
                PreferenceUtils.instance().saveStatusBonusFullYd();
                clickButton();
            }
        });
        addActor(btnOpen);
        // The button starts at scale 0 and pops to full size over 0.3 s after a 0.3 s delay.
        btnOpen.setScale(0);
        btnOpen.addAction(sequence(delay(0.3f), scaleTo(1f, 1f, 0.3f)));
        // Sits at the same centre as OPEN; the visibility of these two actors is swapped by
        // setAble and setAdisAbleBtn.
        Image disable = new Image(MainResource.atlas.findRegion("collect_disable"));
        disable.setPosition(btnOpen.getX(Align.center), btnOpen.getY(Align.center), Align.center);
        disable.setName("collect_disable");
        addActor(disable);

        BonusLevel bonusLevel = new BonusLevel();
        bonusLevel.setScore("Bonus words found in this level");
        bonusLevel.setPosition(getWidth() / 2, bonusBaseBg.getY(Align.top) - 470, Align.top);
        addActor(bonusLevel);

        Image bonusWordBg = new Image(new NinePatch(MainResource.atlas.findRegion("bonus_word_bg"), 20, 20, 20, 20));
        bonusWordBg.setSize(646, 290.5f);
        bonusWordBg.setPosition(getWidth() / 2 - bonusWordBg.getWidth() / 2, bonusBaseBg.getY() + 21);
        addActor(bonusWordBg);

        Image bouns_pro_bg = new Image(MainResource.atlas.findRegion("bouns_pro_bg"));
        bouns_pro_bg.setPosition(getWidth() / 2, bonusTitle.getY() - 25, Align.top);
        addActor(bouns_pro_bg);

        progress = new CircleProgress(MainResource.atlas.findRegion("bouns_pro_load"),
                MainResource.atlas.findRegion("bonus_point"), r);
        progress.setPosition(getWidth() / 2, bouns_pro_bg.getY(Align.bottom) - 1, Align.bottom);

        table = new Table();
        table.align(Align.top);
        scrollPane = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
        scrollPane.setOverscroll(false, false);
        scrollPane.setSize(bonusWordBg.getWidth(), bonusWordBg.getHeight() - 30);
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setPosition(bonusWordBg.getX() + 37, bonusWordBg.getY() + 10);
        scrollPane.setSmoothScrolling(true);
        scrollPane.setFlingTime(0);
        addActor(scrollPane);
        scrollPane.setFlickScrollTapSquareSize(10);
        scrollPane.setVariableSizeKnobs(true);
        // Uses the word array from GamePanel directly rather than a copy.
        bonusArray = GamePanel.bonusWords;
        int index = 0;
        for (int i = 0; i < bonusArray.size; i++) {
            // Tapping a word passes that word to openDiction.
            bonusWord = new BonusWord(s -> listener.openDiction(s));
            bonusWord.setOrigin(Align.center);
            bonusWord.setWord(bonusArray.get(i));
            table.align(Align.topLeft);
            // Each cell is half the background width with 18 px of bottom padding, which fits two
            // words per row.
            table.add(bonusWord).height(bonusWord.getHeight()).pad(0, 0, 18, 0).width(bonusWordBg.getWidth() / 2);
            list.add(bonusWord);
            index++;
            // Starts a new row after every second word, so five words give rows of 2, 2 and 1.
            if (index == 2) {
                table.row();
                index = 0;
            }
        }
        addActor(progress);
        addActor(bonusBig);
        // Runs after all actors are added, because it finds the buttons by name.
        initProgress();
    }

    /**
     * Returns the OPEN button's bottom-left corner in this group's coordinates, or null if no
     * actor named "collect_able" is found.
     */
    public Vector2 getCollect() {
        Actor actor = findActor("collect_able");
        if (actor != null) {
            return new Vector2(actor.getX(), actor.getY());
        }
        return null;
    }

    /**
     * 保存收集数据
     */
    private void saveData() {

        // Every getAwardTimes call here comes before saveAwardTimes at the end, so the reward and
        // both score deductions all use the same target; saveAwardTimes must stay last.
        int reward = Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes()).getReward();

        // The collection analytics event is sent only in normal game mode, while the item event
        // below is always sent.
        if (GameConfig.gameType == GameConfig.GameType.normal) {
            DDNAManager.bonusCollected(PreferenceUtils.instance().getBonusCharNums(),
                    GameConfig.levelId, reward);
        }
        DDNAManager.itemCollected(4, reward, true, "bonusWord");
        PreferenceUtils.instance().updateTrueScore(reward);
        // Passes the negated target score to saveBonusCharNums, while the next call works out the
        // reduced value itself before saving it.
        PreferenceUtils.instance()
                .saveBonusCharNums(-Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes()).getScore());

        PreferenceUtils.instance()
                .saveNextScoreNum(PreferenceUtils.instance().getNextScoreNum()
                        - Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes()).getScore());
        PreferenceUtils.instance().saveAwardTimes();
    }

    /**
     * Animates the ring from its current value to the stored ratio, and enables the button when
     * the animation ends if the target was 100.
     */
    public void setProAdd() {
        float percent = 0;
        // A target score of 0 makes a positive count divide to Infinity, which the check below
        // clamps to 1.
        percent = (float) PreferenceUtils.instance().getBonusCharNums()
                / (float) Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes()).getScore();
        if (percent >= 1) {
            percent = 1;
        } else {
            if (percent > minus && percent < 1) {
                percent = minus;
            }
        }
        // Scaled to a percent; for example 12 of 30 gives 0.4, or 40.
        float targetProgress = percent * 100;
        progress.setTargetPercent(targetProgress, false, 2.8f, new CircleProgress.ProgressListener() {
            @Override
            public void end() {
                if (targetProgress >= 100) {
                    setAble();
                }
            }
        });

    }

    /**
     * Shows the disabled button first and then lets setAble switch to OPEN if the ratio is already
     * full. The ring is only set if an actor named "circle" is found, and it gets true as the
     * second argument where setProAdd passes false.
     */
    private void initProgress() {
        float percent = 0;
        percent = (float) PreferenceUtils.instance().getBonusCharNums()
                / (float) Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes()).getScore();
        if (percent >= 1) {
            percent = 1;
        } else {
            if (percent > minus && percent < 1) {
                percent = minus;
            }
        }
        setAdisAbleBtn(false);
        setAble();
        CircleProgress pro = findActor("circle");

        if (pro != null) {
            pro.setTargetPercent(percent * 100, true, 2.8f, new CircleProgress.ProgressListener() {
                @Override
                public void end() {
                }
            });
        }

    }

    /**
     * Only enables: when the ratio is at least 1 it loops animation "2", shows OPEN and hides the
     * disabled image, and below 1 it changes nothing.
     */
    private void setAble() {
        float percent = 0;
        percent = (float) PreferenceUtils.instance().getBonusCharNums()
                / (float) Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes()).getScore();
        if (percent >= 1) {
            bonusBig.setAnimation("2", true);
            Actor di = findActor("collect_disable");
            Actor actor = findActor("collect_able");
            // The disabled image is hidden only when the OPEN button was also found.
            if (actor != null) {
                actor.setVisible(true);
                if (di != null) {
                    di.setVisible(false);
                }
            }
        }
    }

    /**
     * @param sign true时disable以缩放动画出现；两种情况下都显示disable并隐藏able
     */
    private void setAdisAbleBtn(boolean sign) {
        // Whichever way the disabled image appears, OPEN ends up hidden.
        Actor disActor = findActor("collect_disable");
        Actor actor = findActor("collect_able");
        if (sign) {
            if (disActor != null) {
                disActor.setScale(0);
                disActor.addAction(sequence(delay(0.3f), scaleTo(1f, 1f, 0.3f)));
                disActor.setVisible(true);
            }
        } else {
            if (disActor != null) {
                disActor.setVisible(true);
            }
        }

        if (actor != null) {
            actor.setVisible(false);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Five coins start centred on bonusBig's bottom-left corner, start 0.1 s apart, and move over
     * 1 s to a point near the top-left while shrinking to 0.31, then remove themselves. updateCoin
     * runs after 1 s, before the last coin lands at 1.4 s.
     */
    public void flyCoin() {
        Vector2 vector2 = new Vector2(47, Configuration.height - 34);
        // The target is given in parent coordinates and converted here, because the coins are
        // children of this group.
        parentToLocalCoordinates(vector2);
        SpineActor[] spines = new SpineActor[5];
        for (int i = 0; i < spines.length; i++) {
            spines[i] = new SpineActor(SpinePath.EVERY_JINBIN);
            spines[i].setAnimation("animation", true);
            spines[i].setScale(0.45f);
            spines[i].setY(bonusBig.getY(), Align.center);
            spines[i].setX(bonusBig.getX(), Align.center);
            addActor(spines[i]);
            float delay = i * 0.1f;
            spines[i].addAction(sequence(delay(delay),
                    parallel(moveToAligned(vector2.x - 13, vector2.y - 6, Align.center, 1), scaleTo(0.31f, 0.31f, 1)),
                    Actions.run(new Runnable() {
                @Override
                public void run() {
                    flag = !flag;
                    if (flag)
                        listener.coinAnim();
                }
            }), Actions.removeActor()));
        }
        addAction(delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                listener.updateCoin();
            }
        })));

    }

    /**
     * Hides OPEN and saves the reward before any animation runs, so the counters are already
     * updated when setProAdd later reads them.
     */
    public void clickButton() {
        setAdisAbleBtn(false);
        listener.removeBonusAnima();
        saveData();
        clickProNum = 100;
        bonusBig.setAnimation("3", false);
        // When animation "3" completes, bonusBig switches to looping "4" and the coin flight
        // begins.
        bonusBig.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                bonusBig.setAnimation("4", true);
                collectReward();

            }
        });
    }

    /**
     * 点击按钮的奖励飞到jinbin
     */
    private void collectReward() {
        // Waits for the value claimCoin returns before running the bar back down.
        float dur = claimCoin();
        addAction(delay(dur, Actions.run(new Runnable() {
            @Override
            public void run() {
                // The ring is in revert mode while it runs to 0 at a negative speed, and only
                // leaves it once it arrives, then refills from the updated ratio.
                progress.setRevert(true);
                bonusBig.setAnimation("5", false);

                progress.setTargetPercent(0, false, -2.8f, new CircleProgress.ProgressListener() {
                    @Override
                    public void end() {
                        progress.setRevert(false);
                        setProAdd();
                    }
                });
            }
        })));

    }

    /**
     * Seven coins are placed on the stage rather than in this group, so they can fly outside the
     * panel to stage point (37, height - 41). The return value is 7 x 0.1 + 0.3 = 1.0 s, while the
     * last coin starts at 0.6 s and lands at 1.1 s.
     */
    private float claimCoin() {
        SpineActor[] spineActors = new SpineActor[7];
        float y = bonusBig.getY(Align.top);
        float dur = 0.3f;
        float intv = 0.1f;
        for (int i = 0; i < spineActors.length; i++) {
            spineActors[i] = new SpineActor(SpinePath.EVERY_JINBIN);
            spineActors[i].setAnimation("animation", true);
            // Needs this group to be on a stage already, or getStage() is null.
            getStage().addActor(spineActors[i]);
            Vector2 pos = new Vector2(bonusBig.getX(Align.center), y);
            // Converts bonusBig's top centre into stage coordinates, because the coins live on the
            // stage.
            localToStageCoordinates(pos);
            spineActors[i].setScale(0.52f);
            spineActors[i].setX(pos.x, Align.center);
            spineActors[i].setY(pos.y - 18, Align.center);

            spineActors[i].addAction(sequence(delay(intv * i),
                    parallel(moveToAligned(37f, Configuration.height - 41f, Align.center, 0.5f),
                            scaleTo(0.3f, 0.3f, 0.5f)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (flag) {
                                listener.coinAnim();
                            }
                            flag = !flag;
                        }
                    }), Actions.removeActor()));
        }
        return spineActors.length * intv + dur;
    }

    public void setLqAnima() {
    }
}
