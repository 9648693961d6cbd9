/*
 * Runs one round of the word game on screen: it builds a title, a bottom prop bar, a top bar and
 * the playing GamePanel, and wires their listener callbacks so that events from one panel drive
 * the others and the owning GameGroupListener. A round starts in addGamePanel, which lays the
 * board out between the bars, pauses input for three seconds and then runs checkYindao. The
 * board's pass callback opens a pass panel, and nextGame removes the old GamePanel and builds the
 * next one. Prop tutorials run as a queue in taskIteration: each step shades the board, shows a
 * tip and waits for a click, after which tip() clears the overlays and pulls the next step. Most
 * overlays are found again by actor name, and the static flags isTip, isGuideProp and
 * isGuideShuffle expose tutorial state to other code.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.ComboStar;
import com.zenrotor.word.actor.FlyDiamondButton;
import com.zenrotor.word.actor.FlyVideoButton;
import com.zenrotor.word.actor.GamePanel;
import com.zenrotor.word.actor.font.GameTitile;
import com.zenrotor.word.actor.font.WordObject;
import com.zenrotor.word.actor.group.BottomPanel;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.actor.group.TopPanel;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.spine.EffectTool2;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;
import com.zenrotor.word.utils.YinDaoShaUtils;

/**
 * 对组进行封装，一个gamegroup 为一局游戏
 */

public class GameGroup extends Group {

    /**
     * Replaced with a fresh GamePanel on each addGamePanel call; nextGame removes the old one, so
     * any reference kept to a previous board points at a detached panel.
     */
    private GamePanel gamePanel;
    private BottomPanel bottomGroup;
    private TopPanel topGroup;
    /**
     * Assigned only in the normal-mode branch of showPassPanel and never cleared here, so a null
     * check on it only tells whether this group has ever shown such a panel.
     */
    private NomalPassPanel nomalPassPanel;
    GameTitile title;
    /**
     * Reset to true by addGamePanel and cleared once the bonus-dialog step of the tutorial queue
     * has run, so that step fires at most once per round.
     */
    private boolean fristInGame = true;
    /**
     * Fade-in duration in seconds for the strong-combo spine in showStrongAnim.
     */
    private float changeTime = 0.3f;
    GameGroupListener listener;
    /**
     * Static, so every GameGroup shares them and other classes can read them. isGuideProp and
     * isGuideShuffle are raised while a prop guide waits for its button press, and isTip while a
     * guide overlay is up.
     */
    public static boolean isGuideProp, isGuideShuffle, isTip;
    /**
     * Queue of tutorial step names that showYindao consumes from the front; checkYindao rebuilds
     * it with all five steps each time it runs.
     */
    private Array<String> taskIteration;

    public TopPanel getTopGroup() {
        return topGroup;
    }

    /**
     * Order matters here. initActor creates both bars and the first board before topGroup is
     * added, so topGroup becomes the last child and draws above the board. ydTop then moves the
     * board to the front, but only on the first unlocked level.
     */
    public GameGroup(GameGroupListener listener) {
        setName("gameGroup");
        this.listener = listener;
        setSize(Configuration.width, Configuration.height);
        initTitle();
        initActor();
        slippingYd();
        addActor(topGroup);
        ydTop();
    }


    /**
     * Toggles the stage-level 'passSha' dim layer that showPassPanel adds to the stage root.
     * Nothing happens when this group is off the stage or no such layer exists.
     */
    public void setVisibleNomalSha(boolean flag) {
        if (nomalPassPanel != null || getStage() != null) {
            Actor passSha = getStage() == null ? null : getStage().getRoot().findActor("passSha");
            if (passSha != null) {
                passSha.setVisible(flag);
            }
        }

    }

    public void setTopPanelCoin() {
        topGroup.setGameTopCoin(PreferenceUtils.instance().getTrueScore());
    }

    /**
     * Restarts the tutorial queue from its first step unless the current board reports
     * everyYindaoing. In that case no queue is built and any queue already in progress is left as
     * it is.
     */
    public void checkYindao() {
        if (gamePanel != null && gamePanel.everyYindaoing) {
            return;
        }
        // The order here is the order in which guides can appear: shuffle, tip, magnifier, rocket,
        // then the bonus-dialog check.
        taskIteration = new Array<>();
        taskIteration.add("shuffle");
        taskIteration.add("tip");
        taskIteration.add("magnifier");
        taskIteration.add("rocket");
        taskIteration.add("bonusdialog");
        showYindao();
    }

    /**
     * Pops one step and either starts its guide or, when the step does not apply, recurses to the
     * next; a started guide resumes the queue later through tip(). A prop step applies on that
     * prop's unlock level with type 1, or on any level with type -1 when getPropMethod() is true.
     * Example: at levelId == Constant.tipUnlock with getPropMethod() false, 'shuffle' is skipped
     * by recursion (if its unlock level differs) and 'tip' calls tipYindaoUtil(1).
     */
    public void showYindao() {
        if (taskIteration == null)
            return;
        if (taskIteration.size > 0) {
            String task = taskIteration.removeIndex(0);
            if (task.equals("shuffle") && (GameConfig.levelId == Constant.shuffleUnlock || PreferenceUtils.instance().getPropMethod())) {
                if (PreferenceUtils.instance().getPropMethod()) {
                    shuffleYindaoUtil(-1);
                } else {
                    if (GameConfig.levelId == Constant.shuffleUnlock) {
                        shuffleYindaoUtil(1);
                    }
                }
            } else if (task.equals("magnifier") && (GameConfig.levelId == Constant.searchUnlock || PreferenceUtils.instance().getPropMethod())) {
                if (PreferenceUtils.instance().getPropMethod()) {
                    magnifierYindaoUtil(-1);
                } else {
                    if (GameConfig.levelId == Constant.searchUnlock) {
                        magnifierYindaoUtil(1);
                    }
                }
            } else if (task.equals("tip") && (GameConfig.levelId == Constant.tipUnlock || PreferenceUtils.instance().getPropMethod())) {
                if (PreferenceUtils.instance().getPropMethod()) {
                    tipYindaoUtil(-1);
                } else {
                    if (GameConfig.levelId == Constant.tipUnlock) {
                        tipYindaoUtil(1);
                    }
                }
            } else if (task.equals("rocket") && (GameConfig.levelId == Constant.rockerUnlock || PreferenceUtils.instance().getPropMethod())) {
                if (PreferenceUtils.instance().getPropMethod()) {
                    gameRocketYindaoUtil(-1);
                } else {
                    if (GameConfig.levelId == Constant.rockerUnlock) {
                        gameRocketYindaoUtil(1);
                    }
                }

            } else if (task.equals("bonusdialog") && fristInGame) {
                if (GameConfig.gameType == GameConfig.GameType.puzzle) {
                    return;
                }
                checkBonusDialog();
                fristInGame = false;
            } else {
                showYindao();
            }
        }
    }

    /**
     * Guide shown when shuffle is pressed while words remain. It adds a half-opacity shade whose
     * bottom edge sits 79 units below the group's top, the board shade, and a text tip hung 54
     * units below the board's origin. The click-to-dismiss listener is attached only after 0.7 s,
     * so a tap straight away does not close the guide.
     */
    public void gameShuffleCostCoin() {
        Image image = YinDaoShaUtils.createLayer(0.5f, getHeight());
        image.setName("yindaoSha");
        image.setPosition(0, Configuration.height - 79);
        addActor(image);
        gamePanelShadow();
        Actor tip = GroupUtils.setTipInfo2("Shuffle is not necessary to solve a puzzle.");
        tip.setX(getWidth() / 2, Align.center);
        tip.setName("yindaoTip");
        tip.setY(-54);
        gamePanel.addActor(tip);
        bottomGroup.shuffleCostYd();
        setTip(true);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                yindaoUtil();
            }
        }, 0.7f);
    }


    /**
     * The persistent title starts empty; the board fills it through the setTitle callback, and
     * titleAnimation reveals it later.
     */
    private void initTitle() {
        title = new GameTitile();
        title.setTitle("");
        addActor(title);
    }

    /**
     * Shows one 'already found' notice at a time: while an actor named 'already_blnus' is
     * attached, further calls do nothing. The notice is centred horizontally, with its bottom edge
     * at the group's top edge.
     */
    public void bonusAlreadyFind() {
        if (findActor("already_blnus") != null) {
            return;
        }
        Actor bonusStar = GroupUtils.setTipInfo("Bonus word already found in this level. ");
        bonusStar.setName("already_blnus");
        bonusStar.setPosition(Configuration.width / 2, Configuration.height, Align.bottom);
        addActor(bonusStar);
    }

    /**
     * Builds the board callbacks first, because addGamePanel at the end passes gamePanelListener
     * into the new GamePanel. The bottom and top bars must also exist before that call, since
     * addGamePanel lays out the board from their heights.
     */
    private void initActor() {
        gamePanelListener = new GamePanel.GamePanelListener() {
            @Override
            public void setTitle(String title) {
                GameGroup.this.title.setTitle(title);

            }


            // The board reports its level text here, and it is shown in topGroup's level slot.
            @Override
            public void setDate(String title) {
                topGroup.setLevel(title);
            }

            // When the board passes, this hides the bottom bar, disables diamonds, clears any
            // bonus-full guide and hands input back, and only then opens the pass panel.
            @Override
            public void pass() {
                bottomGroup.resetSearchAction();
                bottomGroup.disPlayBottom(0, 0.2f);
                listener.setDiamondState(false);
                topGroup.setPassVisible(false);
                if (findActor("bonusfullyd") != null) {
                    findActor("bonusfullyd").remove();
                }

                MainGame.resumeInputProcessor();
                showPassPanel();
            }

            // Flies a coin effect from the found word to the top bar's bonus icon, then checks
            // whether the collected bonus letters cover the pending reward targets.
            @Override
            public void findBonusWordAni(WordObject startObj, Group panel) {
                EffectTool2 bonus = new EffectTool2(SpinePath.BONUS_STAR +
                        "/" + GameConfig.uiData.getCoinAnim());
                bonus.setFlag(false);
                // The word's centre is taken in the board panel's coordinates and mapped through
                // stage space into topGroup's space, because the effect is added to topGroup.
                Vector2 coinPosStage = new Vector2(startObj.getX(Align.center), startObj.getY(Align.center));
                panel.localToStageCoordinates(coinPosStage);
                topGroup.stageToLocalCoordinates(coinPosStage);
                Vector2 endPos = topGroup.getBonusPosition();
                bonus.setOrigin(Align.center);
                // The effect jumps to the start point, glides for 0.5 s to the icon centre, then
                // removes itself.
                bonus.addAction(new SequenceAction(Actions.moveTo(coinPosStage.x, coinPosStage.y),
                        Actions.moveToAligned(endPos.x, endPos.y, Align.center, 0.5f)
                        , Actions.removeActor()));
                GameGroup.this.topGroup.addActor(bonus);
                // The 0.6 s delay lets the 0.5 s flight end before the icon pulses (1 to 1.2 over
                // 0.4 s, then back over 0.2 s) and the burst spine plays once.
                GameGroup.this.topGroup.addAction(new SequenceAction(Actions.delay(0.6f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Image bonus = GameGroup.this.topGroup.getBonus();
                        // Clearing actions and resetting the scale stops a pulse left from an
                        // earlier bonus word from stacking on this one.
                        bonus.clearActions();
                        bonus.setScale(1f);
                        bonus.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.4f), Actions.scaleTo(1f, 1f, 0.2f)));
                        final SpineActor actor = new SpineActor(SpinePath.BOUNS_FK);
                        actor.setPosition(endPos.x, endPos.y);
                        actor.setAnimation("animation", false);
                        topGroup.addActor(actor);
                        actor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                            @Override
                            public void complete(AnimationState.TrackEntry entry) {
                                super.complete(entry);
                                System.out.println(GameConfig.unClaimReward + "    " + PreferenceUtils.instance().getAwardTimes() + "   " + PreferenceUtils.instance().getBonusCharNums());

                                // Only normal rounds check the reward threshold.
                                if (GameConfig.gameType == GameConfig.GameType.normal) {
                                    // Sums the score targets of the next unClaimReward + 1
                                    // rewards, starting at getAwardTimes(). Example: with
                                    // awardTimes 3, unClaimReward 1, and targets for 3 and 4 of 10
                                    // and 15, length is 25. With 24 letters the box plays its full
                                    // animation with true; with 25 or more the bonus dialog opens.
                                    int length = 0;
                                    for (int i = 0; i <= GameConfig.unClaimReward; i++) {
                                        length += Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes() + i).getScore();
                                    }
                                    if (PreferenceUtils.instance().getBonusCharNums() >= length) {
                                        listener.showBonus();
                                    } else {
                                        if (GameConfig.unClaimReward > 0) {
                                            topGroup.boxFullAnima(true);
                                        } else {
                                            topGroup.boxFullAnima(false);
                                        }
                                    }
                                }
                                // The burst spine is disposed and detached after its single play
                                // completes, whichever branch ran.
                                actor.dispose();
                                actor.remove();
                            }
                        });
                    }
                })));
            }

            @Override
            public void bonusYindao() {
                gameBonusYindao();
            }

            @Override
            public void hideBottom(boolean isShow) {
                bottomGroup.showBottom(isShow);
            }

            @Override
            public void setTopZIndex() {
                topGroup.setZIndex(1);
            }

            @Override
            public void hideBonus(boolean isShow) {
                topGroup.bonusVisible(isShow);
            }

            @Override
            public void topPanelToFront() {
                topGroup.toFront();
            }

            @Override
            public void bottomYinDao(int type) {
            }

            // The isFull argument is not read; the ratio check in checkBonusDialog decides the
            // outcome.
            @Override
            public void bonusRewardAni(boolean isFull) {
                checkBonusDialog();
            }

            @Override
            public void yindaoBonus() {
                bonusFullYd();
            }


            @Override
            public void showExplain(String path) {
                listener.showExplain(path);
            }


            @Override
            public void showBonusAlreadyFind() {
                // Puzzle rounds suppress the already-found notice.
                if (GameConfig.gameType != GameConfig.GameType.puzzle) {
                    bonusAlreadyFind();
                }
            }


            @Override
            public void showVideoPop(float time) {
                GameGroup.this.showVideoPop(time);
            }

            @Override
            public void searchAnim() {
                resetSearch();
            }

            @Override
            public void showCombo(int step, int combo, boolean isOver) {
                GameGroup.this.showCombo(step, combo, isOver);
            }

            @Override
            public void disAppearStrongSpineAnimal() {
                GameGroup.this.disApprearStrongAnimal();
            }

            // Same path as the bottom bar's fire, but without the words-left check. The rocket
            // effect plays only when the board says a prop can fire, and that answer is returned
            // to the caller.
            @Override
            public boolean fire() {
                boolean flag = gamePanel.canFireProp();
                if (flag) {
                    rocketFire();
                }
                return flag;
            }

            @Override
            public void openFragment() {
                listener.openFrament();
            }

            // Only 1 and 0 are acted on; any other value leaves the title's draw order unchanged.
            @Override
            public void setTitleZIndex(int zIndex) {
                if (zIndex == 1) {
                    title.toFront();
                } else if (zIndex == 0) {
                    title.toBack();
                }
            }

        };
        // Prop callbacks return the board's result while words remain. Once none remain, each one
        // disables its own button and returns false, so on a finished board every prop button
        // switches itself off on its next press.
        bottomGroup = new BottomPanel(new BottomPanel.BottomGroupListener() {
            @Override
            public boolean tip() {
                if (gamePanel.getWordsLeftNum() > 0) {
                    boolean flag = gamePanel.showFirstChar();
                    return flag;
                } else {
                    bottomGroup.setTipDisable();
                    return false;
                }
            }

            @Override
            public boolean search() {
                if (gamePanel.getWordsLeftNum() > 0) {
                    boolean flag = gamePanel.search();
                    return flag;
                } else {
                    bottomGroup.setSearchDisable();
                    return false;
                }
            }

            @Override
            public boolean refurbish() {
                if (gamePanel.getWordsLeftNum() > 0) {
                    boolean flag = gamePanel.refurbish();
                    return flag;
                } else {
                    bottomGroup.setRefreshDisable();
                    return false;
                }
            }

            // Always returns false, after hiding any search hint and asking the owner for the
            // shop.
            @Override
            public boolean showShop() {
                gamePanel.hideSearchTip();
                listener.showShop();
                return false;
            }

            @Override
            public void updataCoin(int iType) {
                topGroup.setGameTopCoin(iType);
            }

            // The shuffle-cost guide is shown only while words remain on the board.
            @Override
            public void shuffleCostCoin() {
                if (gamePanel.getWordsLeftNum() > 0) {
                    gameShuffleCostCoin();
                }
            }

            // Checks words left first, then asks the board whether the rocket can fire; the rocket
            // effect plays only when the answer is true.
            @Override
            public boolean fire() {

                if (gamePanel.getWordsLeftNum() <= 0) {
                    bottomGroup.setFireDisable();
                    return false;
                }
                boolean flag = gamePanel.canFireProp();
                if (flag) {
                    rocketFire();
                }
                return flag;
            }

            @Override
            public void showRewardClaimDialog(int step, int combo) {
                listener.showRewardClaimDialog(step, combo, "comboReward", "comboChest");
            }

        }, 172);
        addActor(bottomGroup);

        topGroup = new TopPanel(new TopPanel.TopPanelListener() {
            @Override
            public void showShop() {
                listener.showShop();
            }

            @Override
            public void showSetting() {
                listener.showSetting();
            }

            // Stops the full-box animation before opening the bonus dialog.
            @Override
            public void showBonus() {
                topGroup.boxFullAnima(false);
                listener.showBonus();
            }

            // The bonus-full guide runs only if it has not been recorded as shown; the full-box
            // animation is stopped in both cases.
            @Override
            public void bonusFullYd() {
                if (!PreferenceUtils.instance().getBonusFullYd()) {
                    GameGroup.this.bonusFullYd();
                }
                topGroup.boxFullAnima(false);

            }

        });


        // Places topGroup centred just above the top edge, then slides it down over 0.2 s until
        // its top meets the group's top, so it enters from above.
        topGroup.addAction(new SequenceAction(Actions.moveToAligned(getWidth() / 2, getHeight() + topGroup.getHeight(), Align.center),
                Actions.moveToAligned(getWidth() / 2, getHeight(), Align.top, 0.2f)));
        // Builds the first round. This needs topGroup, bottomGroup, title and gamePanelListener,
        // all set above.
        addGamePanel();

        titleAnimation();
    }

    /**
     * Acts only when collected bonus letters strictly exceed the current reward target: 12 letters
     * against a target of 10 gives 1.2 and qualifies, while exactly 10 gives 1.0 and does not.
     * After 2.5 s it opens the bonus dialog, or plays the full-box animation when isCloseBonus()
     * is true.
     */
    public void checkBonusDialog() {
        if ((float) PreferenceUtils.instance().getBonusCharNums() / Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes()).getScore() > 1) {
            if (!PreferenceUtils.instance().isCloseBonus()) {
                GameGroup.this.addAction(Actions.delay(2.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        topGroup.boxFullAnima(false);
                        listener.showBonus();

                    }
                })));
            } else {
                GameGroup.this.addAction(Actions.delay(2.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        topGroup.boxFullAnima(true);
                    }
                })));
            }


        }
    }

    /**
     * Splits the title on single spaces and shows each word as its own large label, stacked
     * downward in word order. All labels are built first to find the smallest label scale, which
     * is then applied to every label, so long and short words render at one size. An empty title
     * still yields one empty label, because String.split on an empty string returns a single
     * element.
     */
    public void showTitle(String title) {
        String[] strings = title.split(" ");
        Array<Actor> labels = new Array<Actor>();
        float offsetTime = 0.3f / strings.length;
        float offset = 51;
        // Bottom edges are spaced 102 units apart around the middle. For 3 words, endY is height/2
        // + 102, which puts the labels at height/2 + 102, height/2 and height/2 - 102.
        float endY = Configuration.height / 2 + (strings.length - 1) * offset;
        float preStartY = -100;
        Array<GameTitile> titleLabels = new Array<>();
        float minLabelScale = 1;
        for (int i = 0; i < strings.length; i++) {
            GameTitile label = new GameTitile(strings[i], BitFontResource.font700_94);
            titleLabels.add(label);
            if (label.getLabelScale() < minLabelScale) {
                minLabelScale = label.getLabelScale();
            }
        }


        for (int i = 0; i < strings.length; i++) {
            GameTitile label = titleLabels.get(i);
            label.setLabelScale(minLabelScale);
            addActor(label);
            labels.add(label);
            label.setY(endY - i * (offset * 2));
            label.setOrigin(Align.center);
            label.setX(Configuration.width / 2, Align.center);
            // Every label starts a 0.1 s fade-out at 2 s plus offsetTime.
            label.addAction(Actions.delay(offsetTime + 2f, Actions.alpha(0f, 0.1f)));
            // Exits are staggered with the bottom word first. With 3 words offsetTime is 0.1, so
            // words 2, 1 and 0 start sliding to y -100 at 2.1, 2.2 and 2.3 s; each slide takes
            // 0.15 s, and the label is then removed.
            label.addAction(Actions.delay(offsetTime * (strings.length - i) + 2f,
                    Actions.sequence(Actions.moveToAligned(Configuration.width / 2, preStartY, Align.center,
                            0.15f, Interpolation.slowFast), Actions.removeActor())));
        }

    }

    /**
     * The persistent title stays hidden while showTitle's word labels play. At 2.67 s, after the
     * last word has left at 2.45 s for any word count, it pops in from half size to 1.2 and
     * settles at 1.
     */
    private void titleAnimation() {
        title.setOrigin(Align.center);
        title.setVisible(false);
        showTitle(title.getTitle());
        title.addAction(Actions.sequence(Actions.delay(2.67f)
                , Actions.scaleTo(0.5f, 0.5f)
                , Actions.visible(true)
                , Actions.scaleTo(1.2f, 1.2f, 0.3f)
                , Actions.scaleTo(1f, 1f, 0.33f)));
        // Anchored by its top centre, 72 units below the top edge.
        title.setPosition(Configuration.width / 2, Configuration.height - 72, Align.top);
    }


    private void resetSearch() {
        bottomGroup.resetSearchTime();
    }

    /**
     * 显示过关面板
     */

    public void showPassPanel() {

        // Any floating video or diamond button is torn down first, so neither is left over the
        // pass panel.
        Actor flyVideoBtn = findActor("FlyVideoButton");
        if (flyVideoBtn != null) {
            ((FlyVideoButton) flyVideoBtn).breakBtn();
        }
        Actor flyDiamondBtn = findActor("flydiamondbutton");
        if (flyDiamondBtn != null) {
            ((FlyDiamondButton) flyDiamondBtn).disAppear();
        }
        // getTop is the y of the word board's top in this group's coordinates; it is passed to the
        // pass panel's constructor.
        Vector2 playGroupPosition = gamePanel.getTopWordsPanelY();
        this.stageToLocalCoordinates(playGroupPosition);
        float getTop = playGroupPosition.y;

        // Normal rounds log a win event, plus a first-win event when the level played is the
        // highest unlocked one.
        if (GameConfig.gameType == GameConfig.GameType.normal) {
            FlurryUtils.level_Win(GameConfig.levelId);

            if (GameConfig.levelId == PreferenceUtils.levelUnlock) {
                FlurryUtils.level_FirstWin(GameConfig.levelId);
            }
            // The dim layer is added to the stage root at index 0, behind every other stage child.
            // Its name lets nextGame and setVisibleNomalSha find it.
            Image image2 = LayerUtils.createLayer(0.4f);
            image2.setName("passSha");
            getStage().addActor(image2);
            image2.setZIndex(0);
            addActor(nomalPassPanel = new NomalPassPanel(getTop, new NomalPassPanel.PassPanelListener() {

                @Override
                public void nextLevel() {
                    adsShow();
                    nextGame();
                }

                @Override
                public void topCoinAnima() {
                    topGroup.getGameTopCoin().setAnimal();

                }

                @Override
                public void cancelPropTip() {
                    bottomGroup.cancalTip();
                }

                @Override
                public void updateCoin() {
                    topGroup.setGameTopCoin(PreferenceUtils.instance().getTrueScore());
                }

                @Override
                public void backMain() {
                    listener.backMain();
                }

                @Override
                public void chapteryd() {
                    listener.chapterYd();
                }

                @Override
                public void showRate() {
                    listener.showRate();
                }

                @Override
                public boolean showNiudan() {
                    return listener.showNomalPassPanelNiudan(true);
                }
            }));
        } else {

            // On screens taller than 1280, getTop is lowered by half the extra height; at 1440 it
            // drops by 80.
            if (Configuration.height > 1280) {
                getTop = getTop - (Configuration.height - 1280) / 2;
            }
            PreferenceUtils.instance().saveEveryChallengeYd();
            Image image2 = LayerUtils.createLayer(0.2f);
            image2.setName("passSha");
            getStage().addActor(image2);
            image2.setZIndex(0);
            addActor(new EveryPassPanel(getTop, new EveryPassPanel.EveryPassPanelListener() {
                @Override
                public void backToDaily() {
                    listener.backToDaily();
                    // This panel's callback removes the dim layer itself, because going back to
                    // the daily screen never reaches nextGame.
                    image2.remove();
                }
            }));
        }
    }

    /**
     * Counts passes in Resource.count and requests an interstitial in two cases: always on the
     * banner level itself, which also turns the banner on, and beyond that level when more than 60
     * s have passed since GamePanel.startTime or the count has reached 3. The counter resets only
     * when showInterstitialAds returns true. Example: beyond the banner level, three quick levels
     * under a minute each reach count 3 on the third pass and trigger a request. Before the banner
     * level only the counter grows.
     */
    public void adsShow() {

        Resource.count++;
        if (PreferenceUtils.levelPassed == Constant.BANNER_LEVEL) {
            MainGame.launcherListener.showBanner(true);
            if (MainGame.launcherListener.showInterstitialAds()) {
                Resource.count = 0;
            }
        } else if (PreferenceUtils.levelPassed > Constant.BANNER_LEVEL) {
            if (System.currentTimeMillis() - GamePanel.startTime > 1000 * 60) {
                if (MainGame.launcherListener.showInterstitialAds()) {
                    Resource.count = 0;
                }
            } else {
                if (Resource.count >= 3) {
                    if (MainGame.launcherListener.showInterstitialAds()) {
                        Resource.count = 0;
                    }
                }
            }
        }

    }

    /**
     * Forwards to rateBack on the pass panel, if one named 'passPanelNew' is attached.
     */
    public void showAni() {
        if (findActor("passPanelNew") != null) {
            ((NomalPassPanel) findActor("passPanelNew")).rateBack();
        }
    }

    /**
     * Advances to the next level. The stage dim layer is removed, and GameConfig.setLevel runs
     * before the new board is built and before the level label reads GameConfig.levelId. A true
     * result from setLevel also asks the owner to change the theme for the new chapter. topGroup
     * is then lifted one index above the new board.
     */
    public void nextGame() {
        if (!isVisible()) {
            setVisible(true);
        }
        gamePanel.remove();
        Actor actor = getStage().getRoot().findActor("passSha");
        if (actor != null) {
            actor.remove();
        }
        // 切换游戏
        if (GameConfig.setLevel()) {
            listener.changeTheme(GameConfig.chapterId);
        }
        addGamePanel();
        bottomGroup.setShaPosition();
        topGroup.setPassVisible(true);
        topGroup.setZIndex(gamePanel.getZIndex() + 1);
        topGroup.setLevel(GameConfig.levelId + "");
        titleAnimation();
    }

    /**
     * Removes overlays left from the previous round by name. findActor returns the first match
     * only, so one actor per name is removed on each call.
     */
    public void removeNoUseActor() {
        if (findActor("shadow") != null) {
            findActor("shadow").remove();
        }
        if (findActor("tip_yd") != null) {
            findActor("tip_yd").remove();
        }

        if (findActor("bonusfullyd") != null) {
            findActor("bonusfullyd").remove();
        }
        if (findActor("passPanelNew") != null) {
            findActor("passPanelNew").remove();
        }
        if (findActor("caidai") != null) {
            findActor("caidai").remove();
        }
    }

    /**
     * Sets up one round. Input is paused for 3 s and checkYindao runs at 3.1 s, so the tutorial
     * queue starts just after input returns.
     */
    public void addGamePanel() {
        listener.showNomalPassPanelNiudan(false);
        fristInGame = true;
        bottomGroup.showProp();
        bottomGroup.disPlayBottom(1, 0.2f);
        removeNoUseActor();
        topGroup.removeNoUseActor();
        bottomGroup.removeNoUseActor();
        MainGame.pauseInputProcessor();
        addAction(Actions.delay(3, Actions.run(() -> MainGame.resumeInputProcessor())));
        topGroup.bonusVisible(true);
        AudioProcess.playSound("start_level");
        // The bottom bar sits above the banner strip, except while levelUnlock is at or below
        // Constant.BANNER_LEVEL, when it sits at the bottom edge.
        bottomGroup.setPosition(0, Configuration.bannerHeight);
        resetSearch();
        if (PreferenceUtils.levelUnlock <= Constant.BANNER_LEVEL) {
            bottomGroup.setPosition(0, 0);
        }
        // getTop is the height left for the board below the top bar and title and above the bottom
        // bar. For example, with height 1280, a 150-high top bar, a 60-high title and the bottom
        // bar's top at 272, it is 798.
        float getTop = Configuration.height - (topGroup.getHeight() + title.getHeight() + bottomGroup.getY(Align.top));
        gamePanel = new GamePanel(gamePanelListener, getTop);
        // The board's bottom sits 20 units above the top of the bottom bar.
        gamePanel.setY(bottomGroup.getY() + bottomGroup.getHeight() + 20, Align.bottom);
        bottomGroup.addCombo(0);
        addActor(gamePanel);

        // AssetManager.load only queues these spine files; they load as the manager updates. The
        // next chapter's country files are queued only when NomalPassPanel.type, read after
        // GameConfig.passType() runs, is coin_country_reward and that chapter has a non-empty
        // country name.
        GameConfig.passType();
        String countryName = GameConfig.getCountry(GameData.getChapterInfo(GameConfig.chapterId));
        if (NomalPassPanel.type == NomalPassPanel.Type.coin_country_reward) {
            String countryNextLevel = GameConfig.getCountry(GameData.getChapterInfo(GameConfig.chapterId + 1));
            if (!countryNextLevel.equals("")) {
                MainGame.getAssetManager().load("spine/countrypic/" + countryNextLevel + "/" + countryNextLevel + ".json", SkeletonData.class);
                MainGame.getAssetManager().load("spine/countrypic/map.json", SkeletonData.class);
            }

        }
        MainGame.getAssetManager().load("spine/countrypic/" + countryName + "/" + countryName + ".json", SkeletonData.class);
        addAction(Actions.delay(3.1f, Actions.run(() -> checkYindao())));
        showFindWordStrongAnimal();

    }
    /**
     * 游戏panel的回调函数
     */
    GamePanel.GamePanelListener gamePanelListener;

    public float getWordPreviewY() {
        return gamePanel.getWordPreviewY();
    }

    /**
     * Replaces any previous 'strongspine' with a new full-screen spine at alpha 0, centred on the
     * screen. showStrongAnim later finds it by name and fades it in.
     */
    public void showFindWordStrongAnimal() {
        if (findActor("strongspine") != null) {
            findActor("strongspine").remove();
        }

        SpineActor spineActor = new SpineActor("spine/yanhua/strenght");
        spineActor.setName("strongspine");
        spineActor.getColor().a = 0;
        addActor(spineActor);
        spineActor.setPosition(Configuration.width / 2, Configuration.height / 2);
        spineActor.setSpineSize(Configuration.width, Configuration.height);
    }

    /**
     * On the first unlocked level the board is moved above the top bar.
     */
    public void ydTop() {
        if (PreferenceUtils.levelUnlock == 1) {
            gamePanel.toFront();

        }
    }

    public GameTitile getTitle() {
        return title;
    }

    /**
     * Bonus-word guide. It adds a shade whose top edge meets the top bar's bottom, a text bubble
     * that scales in with a swing after 0.5 s from a point near its top, and a highlight on the
     * top bar. The click-to-dismiss listener is attached after 1 s, so taps before then do not
     * close it.
     */
    public void gameBonusYindao() {
        Actor shadow = YinDaoShaUtils.createLayer(0.5f, Configuration.height);
        shadow.setY(topGroup.getY(), Align.top);
        shadow.setName("yindaoSha");
        addActor(shadow);
        Actor tip = GroupUtils.setTipInfo3("Good job! You've found a bonus word. Find more to get rewards."
                , 126, 500);
        tip.setX(Configuration.width / 2, Align.center);
        tip.setY(getHeight() - 99, Align.top);
        addActor(tip);
        tip.setName("yindaoTip");
        tip.setOrigin(166, 10 + tip.getHeight());
        tip.setScale(0);
        tip.addAction(Actions.delay(0.5f, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
        topGroup.bounsYindao();
        setTip(true);
        addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                yindaoUtil();
            }
        })));
    }

    /**
     * Rocket guide. Input stays paused until the tip finishes its 0.3 s pop-in; then
     * bottomYindaoUtil resumes input and waits for a press on the rocket button. topGroup is
     * placed just below the board, so the board's shade and tip draw above it.
     */
    public void gameRocketYindao(int type) {
        setTip(true);
        isGuideProp = true;
        MainGame.pauseInputProcessor();
        gamePanelShadow();
        Actor tip = GroupUtils.setTipTwoPict((( TextureAtlas) MainGame.getAssetManager().get("image/yindao.atlas")).findRegion("rocket"), 170, 3);
        tip.setX(getWidth() / 2, Align.center);
        tip.setName("yindaoTip");
        tip.setY(-44);
        tip.setScale(0);
        tip.setOrigin(215, 0);
        tip.addAction(Actions.sequence(Actions.delay(0, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        bottomYindaoUtil("rocket");
                    }
                })));
        gamePanel.addActor(tip);
        topGroup.topShadow();
        topGroup.setZIndex(gamePanel.getZIndex() - 1);
        bottomGroup.rocketPropYindao();
    }

    public boolean isTip() {
        return isTip;
    }

    public static boolean isIsGuideProp() {
        return isGuideProp;
    }

    /**
     * Writes the static flag, which affects every GameGroup.
     */
    public void setTip(boolean tip) {
        isTip = tip;
    }

    /**
     * The most recent dismiss listener created by yindaoUtil or bottomYindaoUtil; tip() removes it
     * from this group.
     */
    ClickListener tipSha;

    /**
     * Hands a click listener for the named prop button to the bottom bar and resumes input. A
     * click clears both guide flags and unlocks the prop matching the clicked actor's name
     * (shuffle, rocket, search or tip). It then runs tip() to clear overlays and start the next
     * queued guide, and refreshes the prop counts last.
     */
    public void bottomYindaoUtil(String propName) {
        MainGame.resumeInputProcessor();
        tipSha = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                isGuideShuffle = false;
                isGuideProp = false;
                String name = event.getListenerActor().getName();
                if (name.equals("shuffle")) {
                    PreferenceUtils.instance().unlockShuffleProp();
                } else if (name.equals("rocket")) {
                    PreferenceUtils.instance().unLockRocket();
                } else if (name.equals("search")) {
                    PreferenceUtils.instance().unLockSearch();
                } else if (name.equals("tip")) {
                    PreferenceUtils.instance().unlockTip();
                }
                tip();
                bottomGroup.updatePropNum();
            }

        };
        bottomGroup.setListener(tipSha, propName);
    }

    /**
     * Makes any click on this group dismiss the current guide. The listener removes itself after
     * one click, and tip() removes it as well.
     */
    public void yindaoUtil() {
        MainGame.resumeInputProcessor();
        tipSha = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                tip();
                removeListener(this);
            }
        };
        addListener(tipSha);

    }

    /**
     * Ends the current guide. It clears isTip, removes every shade and tip overlay a guide may
     * have added to the board, this group and both bars, and drops the dismiss listener. It then
     * calls showYindao so the next queued guide can start.
     */
    public void tip() {

        setTip(false);
        if (gamePanel.findActor("gameGroupSha") != null) {
            gamePanel.findActor("gameGroupSha").remove();
        }
        if (gamePanel.findActor("yindaoTip") != null) {
            gamePanel.findActor("yindaoTip").remove();
        }
        if (findActor("yindaoSha") != null) {
            findActor("yindaoSha").remove();
        }
        if (bottomGroup.findActor("tipSha") != null) {
            bottomGroup.findActor("tipSha").remove();
        }

        if (topGroup.findActor("yindaoSha") != null) {
            topGroup.findActor("yindaoSha").remove();
        }
        if (findActor("yindaoTip") != null) {
            findActor("yindaoTip").remove();
        }
        if (topGroup.findActor("bounsYindao") != null) {
            topGroup.findActor("bounsYindao").remove();
        }
        if (tipSha != null) {
            removeListener(tipSha);
        }
        showYindao();
        MainGame.resumeInputProcessor();
    }

    /**
     * Shows the shuffle guide only while that prop is still locked; otherwise the queue moves on
     * at once. The tip, magnifier and rocket variants below follow the same rule.
     */
    public void shuffleYindaoUtil(int x) {
        if (PreferenceUtils.instance().isShufflePropLock()) {
            isGuideProp = true;
            shuffleYindao(x);
        } else {
            showYindao();
        }
    }

    public void tipYindaoUtil(int x) {
        if (PreferenceUtils.instance().isTipPropLock()) {
            isGuideProp = true;
            tipYindao(x);
        } else {
            showYindao();
        }
    }

    public void magnifierYindaoUtil(int x) {
        if (PreferenceUtils.instance().isSearchLock()) {
            isGuideProp = true;
            magnifierYindao(x);
        } else {
            showYindao();
        }
    }

    /**
     * Unlike the other three, isGuideProp is raised inside gameRocketYindao rather than here.
     */
    public void gameRocketYindaoUtil(int x) {
        if (PreferenceUtils.instance().isRocketLock()) {
            gameRocketYindao(x);
        } else {
            showYindao();
        }
    }

    /**
     * Magnifier guide. The tip is anchored 22 units from the right edge and scales from (520, 0);
     * after the pop-in, the 'search' button receives the dismiss listener.
     */
    public void magnifierYindao(final int type) {
        setTip(true);
        MainGame.pauseInputProcessor();
        gamePanelShadow();
        Actor tip = GroupUtils.setTipTwoPict(((TextureAtlas) MainGame.getAssetManager().get("image/yindao.atlas")).findRegion
                ("yl_game_magnifier"), 487, 3.2f);
        tip.setX(Configuration.width - 22, Align.right);
        tip.setName("yindaoTip");
        tip.setOrigin(520, 0);
        tip.setY(-44);
        tip.setScale(0);
        tip.addAction(Actions.sequence(Actions.delay(0, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        bottomYindaoUtil("search");
                    }
                })));
        gamePanel.addActor(tip);
        topGroup.topShadow();
        bottomGroup.searchYindao();
    }

    /**
     * Returns a plain actor covering the configured screen size.
     */
    private Actor getActor() {
        Actor actor = new Actor();
        actor.setSize(Configuration.width, Configuration.height);
        return actor;
    }

    /**
     * A positive type places the tip against the right edge, as in the magnifier guide. Zero or
     * negative, which is the -1 passed when getPropMethod() is true, centres a narrower tip. The
     * bottom bar receives the same type.
     */
    public void tipYindao(int type) {
        MainGame.pauseInputProcessor();
        gamePanelShadow();
        bottomGroup.tipYindao(type);
        final TextureAtlas atlas = (TextureAtlas) MainGame.getAssetManager().get("image/yindao.atlas");
        Actor tip;
        if (type > 0) {
            tip = GroupUtils.setTipTwoPict(atlas.findRegion("yl_game_hint"), 487, 3);
            tip.setX(Configuration.width - 22, Align.right);
            tip.setName("yindaoTip");
            tip.setOrigin(520, 0);
        } else {
            tip = GroupUtils.setTipTwoPict(atlas.findRegion("yl_game_hint"), 415, 0);
            tip.setX(getWidth() / 2, Align.center);
            tip.setName("yindaoTip");
            tip.setOrigin(325, 0);
        }
        tip.setY(-44);
        tip.setScale(0);
        setTip(true);
        tip.addAction(Actions.sequence(Actions.delay(0, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        bottomYindaoUtil("tip");
                    }
                })));
        gamePanel.addActor(tip);
        topGroup.topShadow();
    }

    /**
     * Shade over the board area, added inside gamePanel as 'gameGroupSha' so tip() can find it.
     * Its height is the screen minus both bars, the 20-unit gap and, past level 12, the banner.
     * With height 1280, a 150 top bar, a 172 bottom bar and a 100 banner, it is 838.
     */
    private void gamePanelShadow() {
        float banner = 0;
        if (PreferenceUtils.levelUnlock > 12) {
            banner = Configuration.bannerHeight;
        }
        Actor gamePanelSha = YinDaoShaUtils.createLayer(0.5f,
                Configuration.height - topGroup.getHeight() - bottomGroup.getHeight() - 20 - banner);
        gamePanelSha.setName("gameGroupSha");
        gamePanel.addActor(gamePanelSha);
    }

    /**
     * Same layout rule as tipYindao, except that the tip waits 0.5 s before popping in.
     * isGuideShuffle stays raised until the shuffle button is clicked.
     */
    public void shuffleYindao(int type) {
        isGuideShuffle = true;
        setTip(true);
        MainGame.pauseInputProcessor();
        gamePanelShadow();
        final TextureAtlas atlas = (TextureAtlas) MainGame.getAssetManager().get("image/yindao.atlas");
        Actor tip;
        if (type > 0) {
            tip = GroupUtils.setTipTwoPict(atlas.findRegion("yl_game_shuffle"), 487, 3);
            tip.setX(Configuration.width - 22, Align.right);
            tip.setName("yindaoTip");
            tip.setOrigin(520, 0);
        } else {
            tip = GroupUtils.setTipTwoPict(atlas.findRegion("yl_game_shuffle"), 295, 0);
            tip.setX(getWidth() / 2, Align.center);
            tip.setName("yindaoTip");
            tip.setOrigin(325, 0);
        }
        tip.setY(-44);
        tip.setScale(0);
        tip.addAction(Actions.sequence(Actions.delay(0.5f, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        bottomYindaoUtil("shuffle");
                    }
                })));
        gamePanel.addActor(tip);
        topGroup.topShadow();
        bottomGroup.shuffleYindao(type);
    }

    public void slippingYd() {
        topGroup.setZIndex(1);
    }

    /**
     * Runs the bonus-full guide the first time; once getBonusFullYd() is true, only the full-box
     * animation plays.
     */
    public void showBonusFull() {
        if (!PreferenceUtils.instance().getBonusFullYd()) {
            bonusFullYd();
        } else {
            topGroup.boxFullAnima(true);
        }
    }

    public void hideBounsFull() {
        topGroup.boxFullRemove();
    }

    public void showNext() {
        if (nomalPassPanel != null)
            nomalPassPanel.showBtn("NEXT LEVEL");
    }

    /**
     * Opens the bonus dialog when collected letters reach the current target. Unlike
     * checkBonusDialog, a ratio of exactly 1 qualifies, so 10 letters against a target of 10 opens
     * it. Below the target nothing happens.
     */
    public void bonusFullYd() {
        if ((float) PreferenceUtils.instance().getBonusCharNums() / Resource.getRewardTarget(PreferenceUtils.instance().getAwardTimes()).getScore() >= 1) {
            GameConfig.gameBonusTip = 0;
            listener.showBonus();
            topGroup.boxFullAnima(false);
            setTip(true);
        }

    }

    /**
     * Replays the top bar's slide-in from above; the action's first, instant move overrides the
     * setPosition before it.
     */
    public void coinGroupAni() {
        topGroup.setPosition(topGroup.getX(), Configuration.height, Align.bottomLeft);
        topGroup.addAction(new SequenceAction(Actions.moveToAligned(getWidth() / 2, getHeight() + topGroup.getHeight(), Align.center),
                Actions.moveToAligned(getWidth() / 2, getHeight(), Align.top, 0.2f)));


    }

    /**
     * Each frame tells the board whether this group is visible and the topmost child of its
     * parent: in() when it is, out() otherwise, for instance while another actor sits above it in
     * the same parent.
     */
    public void act(float delta) {
        super.act(delta);
        if (isVisible() && getParent() != null && getParent().getChildren().size - 1 == getZIndex()) {
            in();
        } else {
            out();
        }
    }

    private void out() {
        if (gamePanel != null) {
            gamePanel.out();
        }
    }

    /**
     * Acts only when gamePanel.in() returns true: prop counts and the bar's position are
     * refreshed. 0.6 s later the board is checked again, since it may have been replaced by then,
     * and the tutorial queue restarts if it still has words left.
     */
    public void in() {
        if (gamePanel != null && gamePanel.in()) {
            bottomGroup.updatePropNum();
            bottomGroup.updatePosition();
            addAction(Actions.delay(0.6f, Actions.run(() -> {
                if (gamePanel != null && gamePanel.getWordsLeftNum() > 0) {
                    checkYindao();
                }
            })));
        }
    }

    /**
     * The floating video button's callback grants a prop through the bottom bar; time is passed to
     * the button unchanged.
     */
    private void showVideoPop(float time) {
        addActor(new FlyVideoButton(new Runnable() {
            @Override
            public void run() {
                bottomGroup.videoUseProp();
            }
        }, time));
    }

    /**
     * Rocket prop effect, timed against a fixed base y = height - 1200, which is 80 on a 1280-high
     * screen. The trail rises from 0.2 s toward y + 900; at 0.5 s the burst appears at y + 914 and
     * the trail is removed; at 0.8 s the board applies the rocket.
     */
    public void rocketFire() {
        float y = Configuration.height - 1200;
        final EffectTool2 effectTool2 = new EffectTool2("spine/ballspine/yanhua/hjtuowei", "image/egg_jiangli.atlas");
        SpineActor rocketActor = new SpineActor("spine/ballspine/yanhua/roket");
        rocketActor.setAnimation("animation1", false);
        rocketActor.setY(y);
        rocketActor.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);

            }
        });
        addAction(Actions.delay(0.5f, Actions.run(() -> {
            EffectTool2 rocketEffect = new EffectTool2("spine/ballspine/yanhua/hjyh", "image/egg_jiangli.atlas");
            rocketEffect.setFlag(false);
            rocketEffect.setPosition(Configuration.width / 2, y + 914);
            addActor(rocketEffect);
            if (effectTool2 != null) {
                effectTool2.remove();
            }
        })));
        addActor(rocketActor);
        effectTool2.setFlag(false);
        effectTool2.setX(Configuration.width / 2);
        effectTool2.addAction(Actions.delay(0.2f,
                Actions.moveTo(Configuration.width / 2, y + 900, 0.6f)));
        addActor(effectTool2);
        addAction(Actions.sequence(Actions.delay(0.8f), Actions.run(new Runnable() {
            @Override
            public void run() {
                gamePanel.rocketPropUse();
            }
        })));
    }

    /**
     * Combos above 1 trigger the strong-combo animation when the combo feature is on and the
     * unlocked level is past its start level. Steps of 10 or more stop here, and so does every
     * step once the combo score has reached the award score. Otherwise each positive step adds to
     * the combo score and flies a ComboStar from the screen centre toward the bottom bar's corner;
     * after 1.3 s the star adds the step to the bar's counter and is removed.
     */
    private void showCombo(int step, int combo, boolean isOver) {
        if (PreferenceUtils.instance().isComboOpen() && PreferenceUtils.levelUnlock > PreferenceUtils.instance().getComboStartLevel()) {
            if (combo > 1) {
                showStrongAnim(combo);
            }
        }
        if (step >= 10) {
            return;
        }
        System.out.println("combo score   ---->   " + PreferenceUtils.instance().getComboScore());
        // The combo button's enabled state follows isOver even when the combo score is already
        // full.
        bottomGroup.comboEnable(!isOver);
        if (PreferenceUtils.instance().getComboScore() >= PreferenceUtils.instance().getComboAwardScore()) {
            return;
        }
        if (PreferenceUtils.instance().isComboOpen() && PreferenceUtils.levelUnlock > PreferenceUtils.instance().getComboStartLevel()) {

            if (step > 0) {
                PreferenceUtils.instance().addComboScore(step);
                ComboStar comboStar = new ComboStar(step);
                comboStar.setPosition(Configuration.width / 2, Configuration.height / 2, Align.center);
                // The star is added to this group's parent, so it draws after, and therefore over,
                // the whole group.
                getParent().addActor(comboStar);
                comboStar.show(bottomGroup.getX() + 15 + 20, bottomGroup.getY(Align.center) - 15 - 20);
                comboStar.addAction(Actions.sequence(Actions.delay(1.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        bottomGroup.addCombo(step);
                    }
                }), Actions.removeActor()));
            }

        }
    }


    /**
     * Maps combo to an animation name: up to 2 gives '1', 3 gives '2', exactly 100 gives '4', and
     * every other value above 3 gives '3'. The chosen name is also kept in animString.
     */
    public void showStrongAnim(int combo) {
        SpineActor strongSpine = (SpineActor) findActor("strongspine");
        String animName = "1";
        if (combo <= 2) {
            animName = "1";
        } else if (combo <= 3) {
            animName = "2";
        } else if (combo == 100) {
            animName = "4";
        } else {
            animName = "3";
        }
        this.animString = animName;
        // An existing effect is renamed, so the new one can take the name 'strongeffect' while the
        // old one lingers for 0.6 s before removal.
        if (findActor("strongeffect") != null) {
            Actor actor = findActor("strongeffect");
            actor.addAction(Actions.delay(0.6f, Actions.removeActor()));
            actor.setName("strongeffectTemp");
        }
        EffectTool2 effectTool2 = new EffectTool2("spine/ballspine/yanhua/jiangdu_" + animName
                , "image/egg_jiangli.atlas");
        effectTool2.setName("strongeffect");
        addActor(effectTool2);
        effectTool2.addAction(Actions.fadeIn(0.3f));
        effectTool2.setPosition(Configuration.width / 2, Configuration.height);
        effectTool2.setEffectScale(1, Configuration.height / 1280);
        effectTool2.setFlag(false);
        // The strong spine loops the chosen animation and fades in over changeTime; when no
        // 'strongspine' is attached, only the effect plays.
        if (strongSpine != null) {
            strongSpine.setAnimation(animName, true);
            strongSpine.addAction(Actions.fadeIn(changeTime));
        }
    }

    /**
     * Latest animation name picked by showStrongAnim. StrongAnimListener reads it when an
     * animation completes, so it switches to whichever name was chosen last.
     */
    private String animString;

    /**
     * One-shot completion listener: on the first completed animation it sets the spine to loop
     * animString, then clears every listener on that spine's AnimationState, including itself.
     */
    class StrongAnimListener extends AnimationState.AnimationStateAdapter {

        final SpineActor strongSpine;

        StrongAnimListener(SpineActor strongSpine) {
            this.strongSpine = strongSpine;
        }

        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);

            strongSpine.setAnimation(animString, true);
            strongSpine.getAnimaState().clearListeners();
        }
    }

    /**
     * Cancels any running fade on the strong spine, fades it out over 0.5 s and then clears its
     * listeners. The spine stays attached at alpha 0 for reuse, while the effect fades over 0.3 s
     * and is removed.
     */
    public void disApprearStrongAnimal() {
        SpineActor strongSpine = (SpineActor) findActor("strongspine");
        if (strongSpine == null) {
            return;
        }
        strongSpine.getActions().clear();
        strongSpine.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(() -> strongSpine.getAnimaState().clearListeners())));
        if (findActor("strongeffect") != null) {
            findActor("strongeffect").addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
        }
    }

    /**
     * Only normal rounds store the board's random seed.
     */
    public void saveSeeds() {
        if (GameConfig.gameType == GameConfig.GameType.normal) {
            gamePanel.saveRandomSeed();
        }
    }


    /**
     * Callbacks to the round's owner for screen changes, dialogs, theme changes and diamond state.
     */
    public interface GameGroupListener {
        void backMain();

        void backToDaily();

        void chapterYd();

        void changeTheme(int chapterId);

        void setDiamondState(boolean enable);

        void showShop();

        void showSetting();

        void showRate();

        void showBonus();

        void showExplain(String path);

        void openFrament();

        void showRewardClaimDialog(int step, int combo, String imgName, String pageName);

        /**
         * Called with false each time a round starts and with true from the normal pass panel; the
         * boolean result is handed back to that pass panel.
         */
        boolean showNomalPassPanelNiudan(boolean isShow);
    }
}
