/*
 * Runs the word-game play screen for both normal chapters and puzzle mode. Its root is a GameGroup
 * that calls back into this screen through GameGroupListener to open dialogs, switch screens or
 * refresh coins and props. Opening a dialog hides the root by zeroing its alpha. Making it visible
 * again fades it in, replays the coin animation and reloads the coin count from PreferenceUtils.
 * Progress is saved through the GamePanel on pause and before every end() screen change.
 */
package com.zenrotor.word.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.GamePanel;
import com.zenrotor.word.actor.group.BottomPanel;
import com.zenrotor.word.actor.group.TopPanel;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.ThemeData;
import com.zenrotor.word.dialogs.BonusDialog;
import com.zenrotor.word.dialogs.DictionDialog;
import com.zenrotor.word.dialogs.EveryBounsDialog;
import com.zenrotor.word.dialogs.GameGroup;
import com.zenrotor.word.dialogs.GameSettingDialog;
import com.zenrotor.word.dialogs.RateDialog;
import com.zenrotor.word.dialogs.ReWardClaimDialog;
import com.zenrotor.word.dialogs.ShopDialog;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.screen.base.BaseScreen;
import com.zenrotor.word.utils.PreferenceUtils;

public class GamesScreen extends BaseScreen implements GameGroup.GameGroupListener {
    public GamesScreen(MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();

        initThemeBg();

        showGame();

        MainGame.launcherListener.showBanner(true);
    }

    @Override
    protected void initThemeBg() {
        super.initThemeBg();
        // Normal mode themes by the current chapter; any other type takes the puzzle theme keyed
        // by Resource.everyPlayMonth + 1, e.g. 4 selects theme 5.
        if (GameConfig.gameType == GameConfig.GameType.normal)
            changeTheme(GameConfig.chapterId);
        else {
            ThemeData themeData = GameData.getPuzzleTheme(Resource.everyPlayMonth + 1);
            GameConfig.uiData = GameData.getThemeUIData(themeData.getSetID());
            game.setThemeBg(themeData.getThumbnail());
        }
    }

    private void showGame() {
        // The GameGroup gets this screen as its listener; the name "game_group" set below is what
        // findActorGamePanel searches for from the stage root.
        root = new GameGroup(this) {
            @Override
            public void setVisible(boolean visible) {
                super.setVisible(visible);
                if (visible) {
                    // Coming back into view fades the root in, replays the coin-group animation
                    // and reloads the top coin count, so changes made inside dialogs appear.
                    root.addAction(Actions.alpha(1, 0.2f));
                    ((GameGroup) root).coinGroupAni();
                    getTopGroup().setGameTopCoin(PreferenceUtils.instance().getTrueScore());
                } else {
                    root.getColor().a = 0;
                }

            }
        };
        root.setName("game_group");
        stage.addActor(root);
    }

    @Override
    public void showSetting() {
        // The settings dialog can leave for ChapterScreen (saving through the end override), open
        // a RateDialog, or reuse showShop.
        GameSettingDialog dialog = (GameSettingDialog) showDialog(GameSettingDialog.class);
        dialog.setListener(new GameSettingDialog.GameSettingListener() {
            @Override
            public void selectLevel() {
                end(ChapterScreen.class);
            }

            @Override
            public void rateDialog() {
                showDialog(RateDialog.class);
            }

            @Override
            public void showSettingShop() {
                showShop();
            }
        });
        // Hiding the root zeroes its alpha while the dialog is open.
        root.setVisible(false);
    }

    @Override
    public void showRewardClaimDialog(int score, int idol, String unlockDay, String adsId) {
        // The claim dialog gets the unlock day, ad id, score and idol values; after a claim the
        // coin display is reloaded from the stored score and the bottom prop panel is refreshed.
        ReWardClaimDialog dialog = (ReWardClaimDialog) showDialog(ReWardClaimDialog.class);
        dialog.setClaimListener(unlockDay, adsId, new ReWardClaimDialog.RewardClaimListener() {
            @Override
            public void updateCoin() {
                updateGameCoin(PreferenceUtils.instance().getTrueScore());
                updateProp();
            }
        }, score, idol);
        root.setVisible(false);
    }

    @Override
    public void openFrament() {
        flyDiamond();
    }

    @Override
    public void setDiamondState(boolean isShow) {
        showDiamond(null, isShow);
    }

    @Override
    public boolean showNomalPassPanelNiudan(boolean isShow) {
        // The model button is toggled first, and the caller gets the result of showNiuDan.
        showModelButon(isShow);
        return showNiuDan(isShow);
    }

    @Override
    public void showShop() {
        ShopDialog dialog = (ShopDialog) showDialog(ShopDialog.class);
        // Purchases push the new gem count to the top coin panel, and prop changes refresh the
        // bottom panel.
        dialog.setListener(new ShopDialog.ShopListener() {
            @Override
            public void updateCoin(int gemCount) {
                updateGameCoin(gemCount);
            }

            @Override
            public void updateProp() {
                // GamesScreen.this is needed here; an unqualified updateProp() would call this
                // listener method itself and recurse.
                GamesScreen.this.updateProp();
            }
        });
        root.setVisible(false);
    }

    @Override
    public void showBonus() {
        showBonusDialog();
    }


    @Override
    public void backToDaily() {
        end(DailyPuzzleScreen.class);
    }

    @Override
    public void showRate() {
        RateDialog dialog = (RateDialog) showDialog(RateDialog.class);
        // Closing the rate dialog replays the GameGroup animation.
        dialog.addDialogListener(new BaseDialog.DialogAdapter() {
            @Override
            public void closed(BaseDialog dialog) {
                ((GameGroup) root).showAni();
            }
        });
        root.setVisible(false);
    }

    @Override
    public void backMain() {
        end(MainScreen.class);
    }

    @Override
    public void showExplain(String word) {
        this.showDialog(DictionDialog.class, word);
    }


    @Override
    public void changeTheme(int chapterId) {
        ChapterInfo info = GameData.getChapterInfo(chapterId);
        game.setThemeBg(info.getBgResource());
        GameConfig.uiData = GameData.getThemeUIData(info.getSetID());
    }

    @Override
    public void chapterYd() {
        end(ChapterScreen.class);
    }

    private void showBonusDialog() {
        // Puzzle mode opens the daily bonus dialog, whose word taps open the dictionary; normal
        // mode opens BonusDialog with dictionary, coin and full-box animation callbacks.
        if (GameConfig.gameType == GameConfig.GameType.puzzle) {
            EveryBounsDialog dialog = (EveryBounsDialog) (showDialog(EveryBounsDialog.class));
            dialog.setListener(new EveryBounsDialog.EveryBounsListener() {
                @Override
                public void showDictionDialog(String word) {
                    showDialog(DictionDialog.class, word);
                }
            });

        } else {
            BonusDialog bonusDialog = (BonusDialog) (showDialog(BonusDialog.class));
            bonusDialog.setListener(word -> showDialog(DictionDialog.class, word));

            bonusDialog.setUpdataListener(new BonusDialog.UpdataCoinListener() {
                @Override
                public void updataCoin() {
                    updateGameCoin(PreferenceUtils.instance().getTrueScore());
                }

                @Override
                public void showBonusFullAnim() {
                    ((GameGroup) root).showBonusFull();
                }

                @Override
                public void removeSpine() {
                    // The full-bonus animation actor is found by the name "bonusfullyd" and
                    // removed only if it is still on the stage.
                    Actor spine = root.findActor("bonusfullyd");
                    if (spine != null)
                        spine.remove();
                }

                @Override
                public void removeBonusAnma() {
                    ((GameGroup) root).getTopGroup().boxFullRemove();
                }
            });
        }
    }

    private void updateProp() {
        // Prop counts live in the bottom panel named "bottom"; nothing happens if it is absent.
        BottomPanel bottomPanel = (BottomPanel) root.findActor("bottom");
        if (bottomPanel != null)
            bottomPanel.update();

    }


    @Override
    protected boolean back() {
        // Each guard below returns false without leaving: the puzzle challenge guide is active
        // with the game visible, or levelUnlock equals the current level and that level is 1.
        if (PreferenceUtils.ydChallengeEvery && GameConfig.gameType == GameConfig.GameType.puzzle && root.isVisible()) {
            return false;
        }
        if (PreferenceUtils.levelUnlock == GameConfig.levelId && GameConfig.levelId == 1)
            return false;

        if (root != null) {
            // A showing tip absorbs the back press; it is advanced with tip() unless the prop
            // guide is running.
            if (((GameGroup) root).isTip()) {
                if (!GameGroup.isGuideProp) {
                    ((GameGroup) root).tip();
                }
                return false;
            }
            // A gameBonusTip of 0 also blocks back.
            if (GameConfig.gameBonusTip == 0) {
                return false;
            }
        }
        // If the top dialog is a BonusDialog, its closing is recorded via closeBonus(true) before
        // super.back() runs.
        if (dialogs.size > 0 && dialogs.peek().getClass() == BonusDialog.class) {
            PreferenceUtils.instance().closeBonus(true);
        }

        if (super.back()) {
            // With the game visible, a shown pass panel sends normal mode back to ChapterScreen
            // and leaves puzzle mode in place; without it, back opens settings; either way true is
            // returned.
            if (root.isVisible()) {
                if (root.findActor("passPanelNew") != null) {
                    if (GameConfig.gameType == GameConfig.GameType.normal)
                        end(ChapterScreen.class);
                } else
                    showSetting();

            }
            return true;
        }
        return false;
    }

    @Override
    public void end(Class screen) {
        // The current word is always saved with needSave true before any screen change made
        // through end.
        saveGame(true);
        super.end(screen);
    }

    public void updateGameCoin(int gemCount) {
        // Coins are shown by the TopPanel named "gameTopCoin"; if it is not on the stage the
        // update is skipped.
        TopPanel topPanel = (TopPanel) root.findActor("gameTopCoin");
        if (topPanel != null) {
            topPanel.getGameTopCoin().setCoinNum(gemCount);
        }
    }

    public void saveGame(boolean needSave) {
        // Only acts when a GamePanel exists: word colors are reset, the current word saved with
        // the given flag, then saveFix is called; end passes true and pause passes false.
        if (findActorGamePanel() != null) {
            findActorGamePanel().resetWordColor();
            findActorGamePanel().saveCurrentWord(needSave);
            PreferenceUtils.instance().saveFix();
        }
    }


    public GamePanel findActorGamePanel() {
        // Looks up "game_group" from the stage root, then "gamePanel" inside it; returns null when
        // either is missing.
        GameGroup gameGroup = (GameGroup) stage.getRoot().findActor("game_group");
        if (gameGroup != null)
            return (GamePanel) gameGroup.findActor("gamePanel");
        return null;
    }

    @Override
    public void resume() {
        super.resume();
        // After resume, highlighted word colors are cleared again.
        if (findActorGamePanel() != null) findActorGamePanel().resetWordColor();
    }

    @Override
    public void pause() {
        super.pause();
        saveGame(false);

    }

    @Override
    public void showFreeProp() {
        // After the free-prop flow, the top panel coin display is refreshed.
        super.showFreeProp();
        ((GameGroup) root).setTopPanelCoin();
    }
}
