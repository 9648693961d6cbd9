/*
 * Shows the chapter home group, connects its callbacks to level play, the daily puzzle, the shop
 * and the settings dialog, and keeps the museum button placed and layered. show() builds a
 * ChapterGroup subclass whose setVisible override replays the fade and button animations whenever
 * the group is shown again. The shop and settings dialogs hide that group while they are open. The
 * daily entry counts checked days from a stored month string, then uses the date flags and a local
 * "history_puzzle" file to choose GamesScreen or DailyPuzzleScreen.
 */
package com.zenrotor.word.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.SpineButton;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.dialogs.ChapterGroup;
import com.zenrotor.word.dialogs.LevelSettingDialog;
import com.zenrotor.word.dialogs.RateDialog;
import com.zenrotor.word.dialogs.ShopDialog;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.screen.base.BaseScreen;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class ChapterScreen extends BaseScreen {

    public ChapterScreen(MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();


        //隐藏主页的banner
        MainGame.launcherListener.showBanner(false);
        //主页
        root = new ChapterGroup(this) {
            @Override
            public void setVisible(boolean visible) {
                super.setVisible(visible);
                // this.root is still null until the ChapterGroup constructor returns, so a
                // setVisible call made while the group is being built is skipped rather than
                // throwing.
                if (ChapterScreen.this.root != null) {
                    if (visible) {
                        // Showing the group fades it in over 0.3 s and reruns the coin, setting
                        // and button animations and the new-country guide; hiding it sets alpha 0
                        // at once.
                        ChapterScreen.this.root.addAction(Actions.alpha(1f, 0.3f));

                        coinGroupAni();

                        //设置动画
                        settingAnim();
                        ChapterScreen.this.showMuseumAnima(false);
                        //设置各个按钮的位置
                        setBtnAnim();
                        //主页新国家引导
                        yindaoNewCountry();

                    } else ChapterScreen.this.root.addAction(Actions.alpha(0f));
                }
            }
        };
        // This local copy is typed as ChapterGroup so the listener and guide calls below can reach
        // ChapterGroup methods without casting the field each time.
        final ChapterGroup root = (ChapterGroup) this.root;

        // The first action makes the group transparent immediately and the second fades it to
        // opaque over 0.3 s, so the first frame never flashes fully drawn.
        this.root.addAction(Actions.alpha(0));
        this.root.addAction(Actions.alpha(1, 0.3f));

        stage.addActor(this.root);

        root.setListener(new ChapterGroup.ChapterListener() {
            @Override
            public void showGolden() {
            }

            @Override
            public void play(int level) {
                // The chosen level is stored in the shared GameConfig before the switch to
                // GamesScreen.
                GameConfig.levelId = level;
                end(GamesScreen.class);
            }

            @Override
            public void backToDaily() {
                showDialy();
            }

            @Override
            public void showShop() {
                ChapterScreen.this.showShop();
            }

            @Override
            public void showChapterDialog() {
                showLevelSettingDialog();
            }

            @Override
            public void forceSetBg() {

                // The theme background comes from the chapter info looked up by the current
                // GameConfig.chapterId.
                ChapterInfo info = GameData.getChapterInfoOrLast(GameConfig.chapterId);

                game.setThemeBg(info.getBgResource());
            }
        });
        showModelButon(true);
        showMuseumAnima(false);
        // The new-country guide starts only when showNiuDan(true) returns false.
        if (!showNiuDan(true)) {
            root.yindaoNewCountry();
        }
        changeZindex();

    }

    /**
     * Puts the "musum" and "niudan" actors just below "puzzleLayer", and does nothing if that
     * layer is absent. The layer's index is read again for niudan because moving musum can shift
     * it: with the layer at 5 and musum at 7, musum goes to 4 and the layer moves to 6, so niudan
     * goes to 5.
     */
    private void changeZindex() {

        if (root.findActor("puzzleLayer") != null) {


            Actor actor = root.findActor("musum");
            if (actor != null)
                actor.setZIndex(root.findActor("puzzleLayer").getZIndex() - 1);
            Actor niudan = root.findActor("niudan");
            if (niudan != null)
                niudan.setZIndex(root.findActor("puzzleLayer").getZIndex() - 1);
        }
    }

    @Override
    public void showModelButon(boolean visible) {
        super.showModelButon(visible);
        // Each change to the model button visibility also slides the museum button in again.
        showMuseumAnima(false);
    }

    /**
     * Passing true returns at once. Otherwise the button's top edge sits 295 px below the screen
     * top, or 122 px lower again when an "every_cal" actor exists. The button is then parked at x
     * = width and slides to width - 100 over 0.25 s. The actor named "musum" must be a SpineButton
     * or the cast throws.
     */
    private void showMuseumAnima(boolean just) {
        if (just) return;
        Actor actor = root.findActor("musum");
        if (actor == null) return;

        if (root.findActor("every_cal") == null)
            actor.setY(Configuration.height - 295, Align.topRight);
        else {
            actor.setY(Configuration.height - 295 - 122, Align.topRight);
        }
        actor.addAction(Actions.moveTo(Configuration.width - 100, actor.getY(), 0.25f));
        ((SpineButton) actor).setStaticAnimation();
        actor.setX(Configuration.width);
        changeZindex();

    }


    /**
     * The home group is hidden while the dialog is open; the dialog's callbacks open the rate
     * dialog or the shop, or leave for MainScreen.
     */
    private void showLevelSettingDialog() {
        LevelSettingDialog dialog = (LevelSettingDialog) showDialog(LevelSettingDialog.class);
        root.setVisible(false);
        dialog.setListener(new LevelSettingDialog.LevelSettingListener() {
            @Override
            public void rateDialog() {
                showDialog(RateDialog.class);
            }

            @Override
            public void showSettingShop() {
                showShop();
            }

            @Override
            public void showMain() {
                end(MainScreen.class);
            }
        });
    }


    /**
     * The coin display is refreshed from PreferenceUtils' true score, not from the number the shop
     * passes in.
     */
    private void showShop() {
        ShopDialog dialog = (ShopDialog) showDialog(ShopDialog.class);
        root.setVisible(false);
        dialog.setListener(new ShopDialog.ShopListener() {
            @Override
            public void updateCoin(int number) {
                ((ChapterGroup) root).getCoinGroup().setCoinNum(PreferenceUtils.instance().getTrueScore());
            }
        });
        // The adapter hands this screen to the shop dialog through getScreen.
        dialog.addDialogListener(new BaseDialog.DialogAdapter() {
            @Override
            public BaseScreen getScreen() {
                return ChapterScreen.this;
            }
        });
    }


    /**
     * Chooses the screen for the daily puzzle and sets its date fields in Resource before leaving
     * this screen.
     */
    private void showDialy() {
        GameConfig.puzzleEnter = 1;
        // The key is the year and month joined with no separator. Each '1' in the stored string
        // counts as one played day, so "10110" gives currentPlayCountNums = 3.
        String allDays = PreferenceUtils.instance().getClock("" + CalendarUtil.getYear() + CalendarUtil.getMonth());
        char[] day = null;
        if (allDays != "") {
            day = allDays.toCharArray();
        }
        Resource.currentPlayCountNums = 0;
        if (day != null) {
            int number = 0;
            for (char a : day) {
                if (a == '1') {
                    number++;
                }
            }
            Resource.currentPlayCountNums = number;

        }

        GameConfig.gameType = GameConfig.GameType.puzzle;
        // When both date status checks hold, today is entered directly in GamesScreen; every other
        // path goes through the history file check.
        if (GameConfig.isCurrentDayStatus()) {
            //开启当前日期
            if (GameConfig.isCurrentStatus()) {
                //游戏操作的日期是当前日期
                Resource.everyPlayDay = CalendarUtil.getDay();
                Resource.everyPlayMonth = CalendarUtil.getMonth();
                Resource.everyPlayYear = CalendarUtil.getYear();
                Resource.showCurrentDay = CalendarUtil.getDay();
                // Today's date is saved as "year,month,day".
                PreferenceUtils.instance().saveDailyEnterPuzzleDate(Resource.everyPlayYear + "," + Resource.everyPlayMonth + "," + Resource.everyPlayDay);
                //点进主页面 百国拼图的次数
                if (CalendarUtil.compare_day(CalendarUtil.getDate(), PreferenceUtils.instance().getCurrentDayFristEnter()) != CalendarUtil.DateType.equeal) {
                    FlurryUtils.daily_FirstPlayCur();
                    PreferenceUtils.instance().saveCurrentDayFristEnter(CalendarUtil.getDate());

                }
                end(GamesScreen.class);
            } else {

                // With a saved history file, GameConfig.initData() decides whether to resume in
                // GamesScreen or to open DailyPuzzleScreen for today.
                FileHandle fileHandle = Gdx.files.local("history_puzzle");
                if (fileHandle != null && fileHandle.exists()) {

                    //重进一局这一天来不进
                    if (GameConfig.initData()) {
                        end(GamesScreen.class);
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
                    end(DailyPuzzleScreen.class);
                }


            }
        } else {
            FileHandle fileHandle = Gdx.files.local("history_puzzle");
            if (fileHandle != null && fileHandle.exists()) {

                //重进一局这一天来不进
                if (GameConfig.initData()) {
                    end(GamesScreen.class);
                } else {
                    Resource.everyPlayDay = CalendarUtil.getDay();
                    Resource.everyPlayMonth = CalendarUtil.getMonth();
                    Resource.everyPlayYear = CalendarUtil.getYear();
                    end(DailyPuzzleScreen.class);
                }

            } else {
                // Without a history file, the ydChallengeEvery flag sends today's puzzle straight
                // to GamesScreen; otherwise DailyPuzzleScreen opens.
                if (PreferenceUtils.ydChallengeEvery) {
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

    }


    /**
     * Checks run in order, and returning false consumes the key: a disabled back, then an open
     * country panel being closed, then the guide step when chapterYindao is 1. Only after these
     * does a visible group leave for MainScreen, with the base handler still called afterwards.
     */
    @Override
    protected boolean back() {
        if (GameConfig.focusDisableBack) return false;
        if (((ChapterGroup) root).closeCountryPanel()) {

            return false;
        }
        if (GameConfig.chapterYindao == 1) {
            ((ChapterGroup) root).click();
            return false;
        }

        if (root.isVisible())
            end(MainScreen.class);
        return super.back();
    }


    /**
     * Besides the base behaviour, the chapter group also shows its free prop.
     */
    @Override
    public void showFreeProp() {
        super.showFreeProp();
        ((ChapterGroup) root).showProp();
    }
}
