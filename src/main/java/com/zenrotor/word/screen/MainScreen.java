/*
 * Builds the main menu on a scene2d stage. A root group holds the coin bar, the settings button,
 * the level play button, an optional daily puzzle button and a title animation, and its actions
 * run only while it is visible. show() creates these parts in order, then plays an entrance
 * animation that can block input until the play button finishes scaling. Clicks either open
 * dialogs (settings, shop, exit, rate, credits, daily reward) or end the screen for the chapter,
 * game or daily puzzle screen, chosen from static state in GameConfig, PreferenceUtils and
 * Resource. A guide can dim the menu and point at the daily button until click() clears it.
 */
package com.zenrotor.word.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.DailyButtonMain;
import com.zenrotor.word.actor.MainBtnPlay;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.data.RewardInfo;
import com.zenrotor.word.dialogs.CreditsDialog;
import com.zenrotor.word.dialogs.EveryRewardDialog;
import com.zenrotor.word.dialogs.ExitDialog;
import com.zenrotor.word.dialogs.RateDialog;
import com.zenrotor.word.dialogs.ReWardClaimDialog;
import com.zenrotor.word.dialogs.SettingDialog;
import com.zenrotor.word.dialogs.ShopDialog;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.screen.base.BaseScreen;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.spine.spine.MySpineActor;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class MainScreen extends BaseScreen {
    private GameTopCoin coinGroup;
    SpineButtonCommon playBtn;
    /**
     * Resting Y of the coin group, read once in showCoin(); coinGroupAni() drops the group back to
     * this value on each entrance.
     */
    float coinY;
    DailyButtonMain dailyButton;
    /**
     * Title animation; null until showIcon() runs, and showBtnAnim() checks for that.
     */
    MySpineActor icon;

    public MainScreen(MainGame game) {
        super(game);
    }

    // 层
    private Image layer = null;
    // 引导文字
    private Actor puzzleTip = null;
    private Actor other_actor1 = null;
    // 引导手指
    private SpineActor hand = null;

    private SpineButtonCommon setting;

    /**
     * The order of calls matters: root must exist before every show* method, and showBtnAnim()
     * needs playBtn already created, because only playBtn's sequence resumes input.
     */
    @Override
    public void show() {
        super.show();
        GameConfig.gameType = GameConfig.GameType.normal;
        game.setThemeBg("10001");
        root = new Group() {
            // Runs whenever root is shown again after being hidden for a dialog, so the coin total
            // is refreshed and the entrance animation replays.
            @Override
            public void setVisible(boolean visible) {
                super.setVisible(visible);
                if (visible) {
                    coinGroup.setCoinNum(PreferenceUtils.instance().getTrueScore());
                    showBtnAnim();
                }
            }

            // Skipping act() while hidden freezes every child action, including entrance
            // animations, until root becomes visible again.
            @Override
            public void act(float delta) {
                if (root.isVisible()) {
                    super.act(delta);
                }
            }
        };
        root.setName("mainGroup");
        stage.addActor(root);
        AudioProcess.playMusic("MENU_MUSIC");
        showCoin();
        showSetting();
        showBtn();
        showDailyButton();
        // The daily reward check is skipped when Resource.first is set; everyDialog() also checks
        // a flag of its own.
        if (!Resource.first) {
            everyDialog();
        }
        showBtnAnim();
        showIcon();
        MainGame.launcherListener.showBanner(true);
        showModelButon(true);
        showNiuDan(true);
        // Runs last so it finds the guide layer, if one was added, after the other named actors
        // already exist.
        changeZindex();
    }

    /**
     * Moves the actors named "musum" and "niudan" to one step below the "puzzlesha" dim layer, so
     * the layer covers them while the guide is up; with no layer this does nothing.
     */
    private void changeZindex() {
        if (root==null){
            return;
        }
        Actor yindaohand = root.findActor("puzzlesha");
        if (yindaohand != null) {
            Actor mu = root.findActor("musum");
            if (mu != null) {
                mu.setZIndex(yindaohand.getZIndex()-1);
            }
            Actor dan = root.findActor("niudan");
            if (dan != null) {
                dan.setZIndex(yindaohand.getZIndex()-1);
            }
        }
    }

    /**
     * Below the unlock level no daily button is created, so dailyButton stays null and
     * showBtnAnim() skips its animation and its input pause.
     */
    private void showDailyButton() {
        if (PreferenceUtils.levelPassed < Constant.PUZZLE_UNLOCK_LEVEL) {
            return;
        }
        // The guide is added before the button, so the dim layer and tip sit under it; the hand is
        // pulled back to the front below.
        if(!PreferenceUtils.instance().getPuzzleTip()){
            puzzleYindao();
        }
        GameConfig.saveEnterDaily();
        dailyButton = new DailyButtonMain("green1","DAILY");
        dailyButton.setName("puzzle_btn");
        dailyButton.setPosition(Configuration.width / 2.0f, Configuration.height * 0.353f, Align.center);
        root.addActor(dailyButton);
        dailyButton.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void clicked() {
                DDNAManager.uiInteraction("mainPage","button","daily");
                // The button is closed before the transition starts, and showDailyPuzzle() decides
                // which screen comes next.
                dailyButton.close();
                showDailyPuzzle();
            }
        });
        if (root.findActor("upSet") != null) {
            root.findActor("upSet").toFront();
        }


        // Adding the button puts it above the guide hand, so the hand is brought back to the front
        // to stay visible over the button.
        if (root.findActor("yindaohand") != null) {
            root.findActor("yindaohand").toFront();
        }
    }

    /**
     * The label shows the highest unlocked level, and a click always starts from that level, not
     * from GameConfig.levelId.
     */
    public void showBtn() {
        playBtn = new MainBtnPlay("green1", "LEVEL " + PreferenceUtils.levelUnlock,334f,90f);
        playBtn.setPosition(Configuration.width / 2.0f, Configuration.height * 0.464f, Align.center);
        root.addActor(playBtn);
        playBtn.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void clicked() {
                DDNAManager.uiInteraction("mainPage","button","levels");
                // Once the current level id reaches 6 and the getXgYd flag is still false, the
                // chapter screen opens; otherwise the unlocked level starts at once.
                if (GameConfig.levelId >= 6 && !PreferenceUtils.instance().getXgYd()) {
                    end(ChapterScreen.class);
                } else {
                    GameConfig.gameType = GameConfig.GameType.normal;
                    GameConfig.setLevelId(PreferenceUtils.levelUnlock);
                    end(GamesScreen.class);
                }
            }
        });
        playBtn.setScale(0);
        playBtn.showAnima();
    }

    private void showIcon() {
        icon = new MySpineActor("spine/ballspine/tetle");
        icon.setAnimation("1", false);
        icon.setPosition(Configuration.width / 2.0f, Configuration.height * 0.736f);
        // Plays intro clip "1" once, then loops clip "2"; the listener is cleared so the looping
        // clip's repeated completions do not call this handler again.
        icon.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                icon.setAnimation("2",true);
                icon.getAnimationState().clearListeners();
            }
        });
        root.addActor(icon);
    }

    /**
     * The button is first added to the stage, but adding it to root later reparents it, so it
     * hides and animates with root.
     */
    private void showSetting() {
        setting = new SpineButtonCommon("set", null, 51f, 56f) {
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                // The hit area reaches 12 units past each edge; for example, on the 51 by 56
                // button a touch at x = -10 still counts, while one at x = -13 does not.
                if(x < -12 || y < -12 || x > this.getWidth() + 12 || y > this.getHeight() + 12) { // ignore points outside bounds
                    return null;
                }
                return this;
            }
        };
        stage.addActor(setting);
        setting.setOrigin(Align.center);
        setting.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {

            @Override
            public void onTouchDown() {
                super.onTouchDown();
                AudioProcess.playSound("OPEN_WINDOW");
            }

            @Override
            public void clicked() {
                DDNAManager.uiInteraction("mainPage","button","settings");
                showSettingDialog();
                // Root is hidden after the dialog opens; making it visible again later replays the
                // entrance animation through the setVisible override.
                root.setVisible(false);
            }
        });
        root.addActor(setting);
    }

    public void settingAnim() {
        // The button starts just above the top edge and settles 12 units below it after 0.3 s.
        setting.setPosition(Configuration.width - 13.0f, Configuration.height, Align.bottomRight);
        setting.addAction(Actions.moveToAligned(Configuration.width - 13.0f, Configuration.height - 12f, Align.topRight, 0.3f));
    }

    private void showSettingDialog(){
        createSettingDialog();
    }

    private SettingDialog createSettingDialog(){
        SettingDialog dialog = showDialog(SettingDialog.class);
        settingListener(dialog);
        return dialog;
    }

    /**
     * Rate, credits and exit are opened through these callbacks from the settings dialog, not by
     * buttons on this screen.
     */
    private void settingListener(SettingDialog dialog){
        dialog.setListener(new SettingDialog.SettingListener() {
            @Override
            public void openRate() {
                showRate();
            }

            @Override
            public void openCredits() {
                showCredits();
            }

            @Override
            public void openExit() {
                showExit();
            }
        });
    }

    /**
     * Only the exit path hides root itself; rate and credits are reached from settings, which has
     * already hidden it.
     */
    private void showExit() {
        root.setVisible(false);
        ExitDialog dialog = showDialog(ExitDialog.class);
        dialog.addDialogListener(new BaseDialog.DialogAdapter(){
            @Override
            public void closed(BaseDialog dialog) {
                // Closing shrinks the dialog to 0.2 scale over 0.1 s and then removes it from its
                // parent.
                dialog.addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f, 0.1f), Actions.removeActor()));
            }
        });
    }

    private void showCredits() {
        CreditsDialog dialog = showDialog(CreditsDialog.class);
        dialog.addDialogListener(new BaseDialog.DialogAdapter(){
            @Override
            public void closed(BaseDialog dialog) {
                dialog.addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f, 0.1f), Actions.removeActor()));
            }
        });
    }

    private void showRate() {
        RateDialog dialog = showDialog(RateDialog.class);
        dialog.addDialogListener(new BaseDialog.DialogAdapter(){
            @Override
            public void closed(BaseDialog dialog) {
                dialog.addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f, 0.1f), Actions.removeActor()));
            }
        });
    }

    private void showCoin() {
        coinGroup = new GameTopCoin();
        coinGroup.setName("main_top_coin");
        coinGroup.setCoinNum(PreferenceUtils.coinCountNum);
        // coinY is read after setActions(), so it records the position in effect once that call
        // returns.
        coinGroup.setActions();
        coinY = coinGroup.getY();
        coinGroup.getAdd().setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {

            @Override
            public void onTouchDown() {
                super.onTouchDown();
                AudioProcess.playSound("OPEN_WINDOW");
            }

            @Override
            public void clicked() {
                DDNAManager.uiInteraction("mainPage","button","shop");
                // Input paused here is resumed at the start of showShop().
                MainGame.pauseInputProcessor();
                showShop();
            }
        });
        root.addActor(coinGroup);
    }

    public void coinGroupAni() {
        // The group starts above the screen and drops to coinY.
        coinGroup.setPosition(coinGroup.getX(), Configuration.height, Align.bottomLeft);
        coinGroup.addAction(Actions.moveToAligned(coinGroup.getX(), coinY, Align.bottomLeft, 0.3f));
    }

    /**
     * Resumes the input paused by the coin-add click before the shop dialog opens; the listener
     * keeps the hidden coin bar in step with purchases.
     */
    public void showShop() {
        MainGame.resumeInputProcessor();
        ShopDialog dialog = showDialog(ShopDialog.class);
        dialog.setListener(new ShopDialog.ShopListener() {
            @Override
            public void updateCoin(int currentCoinNum) {
                coinGroup.setCoinNum(currentCoinNum);
            }
        });
        root.setVisible(false);
    }

    /**
     * While the guide is active, back only dismisses it and reports the key as not handled.
     * Otherwise it opens the exit dialog only when the base handler agrees and no dialog has
     * hidden root.
     */
    @Override
    protected boolean back() {
        if(GameConfig.mainYindao == 1){
            click();
            return false;
        }
        if (super.back() && root.isVisible()) {
            // click() also runs here without a guide; each removal is null-checked, so it only
            // resets the guide flag and frees the guide asset.
            click();
            showExit();
            return true;
        } else return false;
    }

    // 每日奖励
    public void everyDialog() {
        // Resource.enterGame is cleared on the first call, so the reward check happens at most
        // once until that flag is set again.
        if (Resource.enterGame) {
            Resource.enterGame = false;
            // The dialog appears only when the stored reward date is a different day from today
            // and no other dialog is hiding root.
            if (CalendarUtil.compare_day(PreferenceUtils.instance()
                            .getReWardDate(),
                    CalendarUtil.getDate()) != CalendarUtil.DateType.equeal && root.isVisible()) {
                EveryRewardDialog dialog = new EveryRewardDialog(new EveryRewardDialog.EveryListener() {
                    @Override
                    public void showReward(RewardInfo rewardInfo) {
                        ReWardClaimDialog claimDialog = showDialog(ReWardClaimDialog.class);
                        // The claim dialog refreshes the coin bar through updateCoin after the
                        // reward is granted.
                        claimDialog.setClaimListener("slotsRewardPage", "slots", new ReWardClaimDialog.RewardClaimListener() {
                            @Override
                            public void updateCoin() {
                                coinGroup.setCoinNum(PreferenceUtils.instance().getTrueScore());
                            }


                        }, rewardInfo.getRewardType(), rewardInfo.getRewardPrice());
                        stage.addActor(claimDialog);
                    }
                });
                dialog.setName("rewardDialog");
                stage.addActor(dialog);
                // Root is hidden behind the reward dialog, just as it is behind the other dialogs.
                root.setVisible(false);
            }
        }
    }

    private void showDailyPuzzle() {
        GameConfig.puzzleEnter = 0;
        // The key joins the year and month digits with no separator; the stored string holds one
        // character per day.
        String value_temp = PreferenceUtils.instance().getClock("" + CalendarUtil.getYear() + CalendarUtil.getMonth());
        Resource.currentPlayCountNums = 0;
        char[] clockValues = null;
        if (value_temp != "") {
            clockValues = value_temp.toCharArray();
        }
        // Counts the days marked '1'; for example, a stored "10110" gives currentPlayCountNums =
        // 3, and a null array leaves it at 0.
        if (clockValues != null) {
            int count = 0;
            for (int i = 0, length = clockValues.length;i<length;i++){
                if(clockValues[i] == '1'){
                    count++;
                }
            }
            Resource.currentPlayCountNums = count;
        }
        GameConfig.gameType = GameConfig.GameType.puzzle;

        // When both current-day checks pass, today's puzzle starts directly. Otherwise a saved
        // "history_puzzle" file is restored if it exists; if the restore fails, the daily puzzle
        // screen opens with today's date.
        if (GameConfig.isCurrentDayStatus()){
            if (!GameConfig.isCurrentStatus()) {
                // A successful initData() goes straight to the game screen with the restored
                // state; a failed load falls back to picking from the daily puzzle screen.
                FileHandle file = Gdx.files.local("history_puzzle");
                if(file!=null&&file.exists()) {
                    boolean isLoadData = GameConfig.initData();
                    if (!isLoadData) {
                        //数据加载失败
                        Resource.everyPlayDay = CalendarUtil.getDay();
                        Resource.everyPlayMonth = CalendarUtil.getMonth();
                        Resource.everyPlayYear = CalendarUtil.getYear();
                        end(DailyPuzzleScreen.class);
                    } else {
                        end(GamesScreen.class);
                    }
                } else {
                    Resource.everyPlayDay = CalendarUtil.getDay();
                    Resource.everyPlayMonth = CalendarUtil.getMonth();
                    Resource.everyPlayYear = CalendarUtil.getYear();
                    end(DailyPuzzleScreen.class);
                }

            } else {
                Resource.everyPlayDay = CalendarUtil.getDay();
                Resource.everyPlayMonth = CalendarUtil.getMonth();
                Resource.everyPlayYear = CalendarUtil.getYear();
                Resource.showCurrentDay = CalendarUtil.getDay();
                PreferenceUtils.instance().saveDailyEnterPuzzleDate(Resource.everyPlayYear+","+Resource.everyPlayMonth+","+Resource.everyPlayDay);
                // The first-play event is logged at most once per calendar day, because today's
                // date is saved right after logging.
                if (CalendarUtil.compare_day(CalendarUtil.getDate(), PreferenceUtils.instance().getCurrentDayFristEnter())!= CalendarUtil.DateType.equeal){
                    FlurryUtils.daily_FirstPlayCur();
                    PreferenceUtils.instance().saveCurrentDayFristEnter(CalendarUtil.getDate());
                }
                end(GamesScreen.class);
            }
        } else {
            FileHandle file = Gdx.files.local("history_puzzle");
            if(file!=null&&file.exists()) {
                boolean isLoadData = GameConfig.initData();
                if (!isLoadData) {
                    //数据加载失败
                    Resource.everyPlayDay = CalendarUtil.getDay();
                    Resource.everyPlayMonth = CalendarUtil.getMonth();
                    Resource.everyPlayYear = CalendarUtil.getYear();
                    end(DailyPuzzleScreen.class);
                } else {
                    end(GamesScreen.class);
                }
            }else if (PreferenceUtils.ydChallengeEvery) {
                Resource.everyPlayDay = CalendarUtil.getDay();
                Resource.everyPlayMonth = CalendarUtil.getMonth();
                Resource.everyPlayYear = CalendarUtil.getYear();
                end(GamesScreen.class);
            } else {
                Resource.everyPlayDay = CalendarUtil.getDay();
                Resource.everyPlayMonth = CalendarUtil.getMonth();
                Resource.everyPlayYear = CalendarUtil.getYear();
                end(DailyPuzzleScreen.class);
            }
        }

    }

    /**
     * Sets mainYindao to 1, which back() checks, and builds three actors in root: a dim layer, a
     * tip below the daily button and a looping hand. click() removes them again.
     */
    public void puzzleYindao() {
        PreferenceUtils.instance().savePuzzleTip();
        GameConfig.mainYindao = 1;
        layer = LayerUtils.createLayer(0.5f);
        layer.setName("puzzlesha");
        root.addActor(layer);
        puzzleTip = GroupUtils.setTipInfoJianTou("You can play daily puzzles here! New clues will be provided."
                , 295f, true);

        // Centers the tip one tip-height below the daily button's center, which is at 0.353 of the
        // screen height.
        puzzleTip.setPosition(Configuration.width / 2.0f, Configuration.height * 0.353f - puzzleTip.getHeight(), Align.center);
        root.addActor(puzzleTip);

        // The dismiss listener is attached after 0.4 s, so a tap during the first 0.4 s of the
        // guide does not close it.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                layer.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        click();
                    }
                });
            }
        }, 0.4f);
        // 手指
        hand = new SpineActor("spine/ballspine/guide");
        hand.setName("yindaohand");
        // The hand sits 90 units right of and 2 units above the daily button's center, scaled to
        // 0.8.
        hand.setPosition(Configuration.width / 2.0f + 90, Configuration.height * 0.353f + 2, Align.center);
        hand.setAnimation("2", true);
        hand.setScale(0.8f);
        root.addActor(hand);
    }

    /**
     * Clears the guide, whether from a tap on the dim layer or from back(); each removal is
     * null-checked, so it works when only some guide actors were made.
     */
    public void click() {

        GameConfig.mainYindao = 0;

        if (layer != null) {
            layer.remove();
        }
        if (puzzleTip != null) {
            puzzleTip.remove();
        }

        if (other_actor1 != null) {
            other_actor1.remove();
        }

        if (hand != null) {
            hand.remove();
        }
        // The guide skeleton is unloaded only if the asset manager reports it loaded, which avoids
        // unloading an asset it does not hold.
        if (MainGame.getAssetManager().isLoaded("spine/ballspine/guide.json")) {
            MainGame.getAssetManager().unload("spine/ballspine/guide.json");
        }

    }

    /**
     * Each call resets the scales to 0 (0.4 for the icon) and queues new actions. The daily button
     * takes 0.1 + 0.266 + 0.33 = 0.696 s and the play button 0.3 + 0.3 = 0.6 s.
     */
    public void showBtnAnim() {
        coinGroupAni();
        settingAnim();
        if (dailyButton != null) {
            // Input is paused only when a daily button exists; the play button's run action at 0.6
            // s resumes it.
            MainGame.pauseInputProcessor();
            dailyButton.setOrigin(Align.center);
            dailyButton.setScale(0);
            dailyButton.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1.123f, 1.123f, 0.266f), Actions.scaleTo(1, 1, 0.33f) ));
        }
        if (playBtn != null) {
            playBtn.setScale(0);
            // Overshoots to 1.123 and settles back to 1, then resumes input, ending any pause made
            // above or by the coin-add click.
            playBtn.addAction(Actions.sequence(Actions.scaleTo(1.123f, 1.123f, 0.3f), Actions.scaleTo(1, 1, 0.3f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    MainGame.resumeInputProcessor();
                }
            })));
        }
        if (icon != null){
            icon.setScale(0.4f);
            icon.addAction(Actions.sequence(Actions.scaleTo(1.123f, 1.123f, 0.3f), Actions.scaleTo(1, 1, 0.3f)));
        }
    }

    /**
     * Refreshes the play button layout and the coin total after the base screen handles the free
     * prop.
     */
    @Override
    public void showFreeProp() {
        super.showFreeProp();
        if (playBtn != null) playBtn.extendsLayout();
        coinGroup.setCoinNum(PreferenceUtils.instance().getTrueScore());
    }
}
