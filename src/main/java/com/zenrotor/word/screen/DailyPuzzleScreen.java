/*
 * Shows the daily puzzle screen. On show it switches the global game type to puzzle, reloads game
 * config, applies a month-based theme and builds a root group holding one DailyPuzzlePanel. The
 * root's visibility acts as the dialog switch: opening the shop hides it by zeroing alpha, and
 * making it visible again fades it in and reloads the panel's coin count from the stored score. A
 * back press first dismisses the panel's tip, then leaves for the chapter or main screen depending
 * on GameConfig.puzzleEnter.
 */
package com.zenrotor.word.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.ThemeData;
import com.zenrotor.word.dialogs.ShopDialog;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.screen.base.BaseScreen;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.PreferenceUtils;

public class DailyPuzzleScreen extends BaseScreen {
    public DailyPuzzleScreen(MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();
        GameConfig.gameType = GameConfig.GameType.puzzle;
        GameConfig.initData();
        Resource.isEnterDaily = false;
        initThemeBg();

        // The override refers to the root field itself, so it depends on root being assigned
        // before setVisible is first called on it.
        root = new Group() {
            @Override
            public void setVisible(boolean visible) {
                super.setVisible(visible);
                if (visible) {
                    // The coin group is optional inside the panel, so it is null-checked; when
                    // present it is refreshed from the stored true score so purchases made while
                    // hidden show up.
                    if (((DailyPuzzlePanel) root.findActor("dailypuzzlepanel")).findActor("coin_group") != null)
                        ((GameTopCoin) ((DailyPuzzlePanel) root.findActor("dailypuzzlepanel")).findActor("coin_group")).setCoinNum(PreferenceUtils.instance().getTrueScore());

                    root.addAction(Actions.alpha(1, 0.2f));
                } else {
                    // Alpha drops to zero at once, so the next fade-in always starts from fully
                    // transparent.
                    root.getColor().a = 0;
                }
            }
        };
        root.setName("mainGroup");
        stage.addActor(root);

        // The rest of the screen reaches this panel only through
        // root.findActor("dailypuzzlepanel").
        root.addActor(new DailyPuzzlePanel(this));

        MainGame.launcherListener.showBanner(true);
    }


    @Override
    protected void initThemeBg() {
        // A stored month of 0 counts as unset and is filled from CalendarUtil.getMonth() once;
        // later calls reuse it.
        if (Resource.everyPlayMonth==0) {
            Resource.everyPlayMonth = CalendarUtil.getMonth();
        }
        // The theme is looked up by everyPlayMonth + 1, e.g. a stored 4 queries theme 5; if none
        // is found, the background and uiData stay as they were.
        ThemeData themeData = GameData.getPuzzleTheme(Resource.everyPlayMonth + 1);
        if (themeData != null) {
            GameConfig.uiData = GameData.getThemeUIData(themeData.getSetID());
            game.setThemeBg(themeData.getThumbnail());
        }
    }

    public void showShop() {
        MainGame.resumeInputProcessor();
        // commonDialogListener drops the dialog from the dialogs list on close, and coin updates
        // go straight into the panel's coin group while the root is hidden.
        ShopDialog dialog = (ShopDialog) showDialog(ShopDialog.class);
        dialog.addDialogListener(commonDialogListener);
        dialog.setListener(new ShopDialog.ShopListener() {

            @Override
            public void updateCoin(int coinNum) {
                if (root.findActor("dailypuzzlepanel") != null && ((DailyPuzzlePanel) root.findActor("dailypuzzlepanel")).findActor("coin_group") != null)
                    ((GameTopCoin) ((DailyPuzzlePanel) root.findActor("dailypuzzlepanel")).findActor("coin_group")).setCoinNum(coinNum);

            }
        });
        root.setVisible(false);
    }

    /**
     * Removes a closed dialog from dialogs by identity, since the true flag compares with ==
     * rather than equals.
     */
    BaseDialog.DialogListener commonDialogListener = new BaseDialog.DialogAdapter() {
        @Override
        public void closed(BaseDialog dialog) {
            dialogs.removeValue(dialog, true);
        }
    };

    @Override
    protected boolean back() {
        if (root != null && root.findActor("dailypuzzlepanel") != null) {
            // While the panel shows a tip, a back press only dismisses it via clickTip and reports
            // false.
            if (((DailyPuzzlePanel) root.findActor("dailypuzzlepanel")).isTip()) {
                ((DailyPuzzlePanel) root.findActor("dailypuzzlepanel")).clickTip();
                return false;
            }
        }
        // The screen is left only when super.back() succeeds and root is visible, i.e. no dialog
        // has hidden it; puzzleEnter 1 returns to ChapterScreen, any other value to MainScreen.
        if (super.back() && root.isVisible()) {
            if (GameConfig.puzzleEnter==1){
                end(ChapterScreen.class);
            }else{
                end(MainScreen.class);
            }
            return true;
        }
        return false;
    }
}
