/*
 * Base screen that every game screen builds on. It owns a Stage drawn with the game's shared
 * viewport and batch, and a click-effect spine drawn on top after each stage draw. It also runs a
 * stack of dialogs: showDialog pushes a dialog and hides the one below, and
 * baseDialogListener.closed pops it and brings back the one below, or the screen's root group once
 * the stack is empty. Optional overlay actors (the flying diamond, the gacha button and the museum
 * button) are added to the subclass-supplied root group and looked up again by actor name, so each
 * method returns early while root is null. The back and escape keys go to back(), which closes or
 * short-circuits the top dialog.
 */
package com.zenrotor.word.screen.base;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.DiamondsGroup;
import com.zenrotor.word.actor.FlyDiamondButton;
import com.zenrotor.word.actor.MuseumScrollGroup;
import com.zenrotor.word.actor.NiudanGroup;
import com.zenrotor.word.actor.SpineButton;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.dialogs.DictionDialog;
import com.zenrotor.word.dialogs.GameGroup;
import com.zenrotor.word.dialogs.ShopDialog;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.screen.ChapterScreen;
import com.zenrotor.word.screen.DailyPuzzleScreen;
import com.zenrotor.word.screen.GamesScreen;
import com.zenrotor.word.screen.MainScreen;
import com.zenrotor.word.spine.EffectTool2;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.MathUtil;
import com.zenrotor.word.utils.PreferenceUtils;

import java.lang.reflect.Constructor;

/**
 * <B>概要说明：</B>公共场景，所有场景父类<BR>
 */
public class BaseScreen implements Screen {

    protected MainGame game;
    protected Stage stage;
    /**
     * Content group that subclasses assign; the overlay buttons are added here and it is hidden
     * while a full-screen dialog is open.
     */
    protected Group root;
    /**
     * Last museum button built by showModelButon; the gacha click handler passes it to
     * NiudanGroup, so it is null until that method has shown one.
     */
    private SpineButton musuem;
    private EffectTool2 clickEffect;

    /**
     * Static matrix copied from the stage root's position, origin, rotation and scale each time a
     * screen is shown; it is not refreshed when the root moves later.
     */
    public static Matrix4 wordTransform = new Matrix4();


    public BaseScreen(MainGame game) {
        this.game = game;
        // The stage reuses MainGame's viewport and batch instead of owning its own.
        stage = new Stage(MainGame.getViewport(), MainGame.getBatch());
    }


    @Override
    public void render(float delta) {
        if (stage != null) {
            stage.act();
            stage.draw();
            // The effect is drawn after stage.draw(), which has already ended its batch, so it
            // needs its own begin/end pair to render above all stage actors.
            if (clickEffect != null) {
                MainGame.getBatch().begin();
                // Advanced by the frame time from Gdx.graphics rather than the delta parameter.
                clickEffect.act(Gdx.graphics.getDeltaTime());
                clickEffect.draw(MainGame.getBatch(), 1);
                MainGame.getBatch().end();
            }

        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        // Input processors are rebuilt on each show, so the stage, the back-key adapter and the
        // debug key handler are registered in that order for the new screen only.
        MainGame.clearInputProcessor(true);
        MainGame.addInputProcessor(stage);

        MainGame.addInputProcessor(keyAdapter);

        // The tap effect is skipped entirely on devices flagged as poor or when no effect is
        // configured, and clickEffect then stays null, so render draws nothing extra.
        if (GameConfig.clickEffect != null && Configuration.device_state != Configuration.DeviceState.poor) {
            clickEffect = new EffectTool2(GameConfig.clickEffect);
            // Parked off-screen with its flag off until the first touch places it.
            clickEffect.setPosition(-100, -100);
            clickEffect.setFlag(false);
            stage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Stage coordinates are used because the effect is drawn with the stage's
                    // batch in world space, not inside the touched actor.
                    clickEffect.setPosition(event.getStageX(), event.getStageY());
                    clickEffect.init();
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

        MainGame.addInputProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                // Debug builds only: pressing R wipes saved preferences. Returning false lets
                // other processors still see the key.
                if (keycode == Input.Keys.R && Gdx.app.getLogLevel() == Application.LOG_DEBUG) {
                    PreferenceUtils.instance().clearData();
                }
                return false;
            }
        });
        // Rebuilds the root's local transform the same way a Group does: translate to position
        // plus origin, rotate and scale, then translate back by the origin.
        wordTransform.set(new com.badlogic.gdx.math.Affine2().setToTrnRotScl(stage.getRoot().getX() + stage.getRoot().getOriginX(), stage.getRoot().getY() + stage.getRoot().getOriginY(), stage.getRoot().getRotation(), stage.getRoot().getScaleX(), stage.getRoot().getScaleY()).translate(-stage.getRoot().getOriginX(), -stage.getRoot().getOriginY()));
    }


    /**
     * Spawns a collectable diamond only when every guard passes: root exists, the level played is
     * the next unplayed one (for example levelPassed 7 and levelId 8), the fragment feature is
     * open, the mode is not puzzle, this level has not already given a diamond, and a half-chance
     * roll allows it.
     */
    public void flyDiamond() {
        if (root == null) {
            return;
        }
        if (GameConfig.levelId != PreferenceUtils.levelPassed + 1) {
            return;
        }
        if (!PreferenceUtils.instance().isOpenFrament()) {
            return;
        }
        if (GameConfig.gameType == GameConfig.GameType.puzzle) {
            return;
        }
        if (PreferenceUtils.levelPassed == PreferenceUtils.instance().getDiamondLevel()) {
            return;
        }
        if (MathUtil.isHalfRandom()) {
            return;
        }
        //双倍豆子概率
        int diameondNum;
        // The diamond count comes from a shared flag; flyDiamondToDiamond reads the same flag to
        // decide whether to launch the second, spine-based diamond.
        if (MathUtil.doubleDiamond) {
            diameondNum = 2;
        } else {
            diameondNum = 1;
        }
        FlyDiamondButton button = new FlyDiamondButton(diameondNum, MathUtil.isLeftFly()) {
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                int offset = 25;
                if (x < -offset || y < -offset || x > getWidth() + offset || y > getHeight() + offset) {
                    return null;
                }
                return this;
            }
        };
        if (root instanceof GameGroup) {
            ((GameGroup) root).showStrongAnim(100);
        }
        // The first time, a guide is attached to root; showDiamond refuses to run until the guide
        // flag is set.
        if (!PreferenceUtils.instance().isFlyDiamondGuide()) {
            button.showGuide(root);
        }
        button.setListener(new FlyDiamondButton.Listener() {
            @Override
            public void showModel() {
                // Tapping the diamond shows the counter and flies this same button into it.
                showDiamond(button, true);
            }

            @Override
            public void disappear() {
                if (root instanceof GameGroup) {
                    ((GameGroup) root).disApprearStrongAnimal();
                }
            }
        });
        root.addActor(button);
    }

    private DiamondsGroup diamondsGroup;

    /**
     * Shows or removes the diamond counter. Showing reuses an actor found under the name "diamond"
     * or creates one; inside a GameGroup it is centred vertically on the word preview. Nothing
     * happens until the fly-diamond guide has been completed.
     */
    public void showDiamond(Actor flyDiamondButton, boolean show) {
        if (root == null) {
            return;
        }
        if (!PreferenceUtils.instance().isFlyDiamondGuide()) {
            return;
        }
        if (show) {
            // The field is reassigned on each call so flyDiamondToDiamond targets the counter
            // currently in root.
            diamondsGroup = root.findActor("diamond");
            if (diamondsGroup == null) {
                diamondsGroup = new DiamondsGroup();
                root.addActor(diamondsGroup);
                if (root instanceof GameGroup) {
                    diamondsGroup.setY(((GameGroup) root).getWordPreviewY(), Align.center);
                }
            }
            diamondsGroup.show();
            if (flyDiamondButton != null) {
                flyDiamondToDiamond(flyDiamondButton);
            }
        } else {
            diamondsGroup = root.findActor("diamond");
            if (diamondsGroup != null) {
                diamondsGroup.remove();
            }
        }
    }

    /**
     * The start position is read before clearing actions because the optional second diamond must
     * start from where the first one was.
     */
    private void flyDiamondToDiamond(Actor actor) {
        float actorX = actor.getX();
        float actorY = actor.getY();
        actor.toFront();
        actor.clearActions();
        // Moves the button's left edge to one counter-width left of the counter and 5 units below
        // its centre over 0.5 s, then calls fk() and removes the button. Example: counter x 300
        // and width 80 give a target left edge of 220.
        actor.addAction(Actions.sequence(Actions.moveToAligned(
                diamondsGroup.getX() - diamondsGroup.getWidth(), diamondsGroup.getY(Align.center) - 5, Align.left, 0.5f),
                Actions.run(() -> diamondsGroup.fk()), Actions.removeActor()));

        if(!MathUtil.doubleDiamond){
            return;
        }
        // In double mode a spine copy follows 0.1 s later, aims its centre at x - width/2 (260 in
        // the example above), and calls fk() a second time, so the counter is hit once per
        // diamond.
        SpineActor caipao = new SpineActor("spine/frament/caipao");
        caipao.setAnimation("animation2", true);
        root.addActor(caipao);
        caipao.setPosition(actorX, actorY);
        caipao.addAction(Actions.sequence(
                Actions.delay(0.1f),
                Actions.moveToAligned(
                        diamondsGroup.getX() - diamondsGroup.getWidth() / 2, diamondsGroup.getY(Align.center), Align.center, 0.5f),
                Actions.run(() -> diamondsGroup.fk()), Actions.removeActor()));

    }


    /***
     *显示扭蛋
     * @param show
     */
    protected boolean showNiuDan(boolean show) {
        if (root == null) {
            return false;
        }
        if (!show) {
            Actor niudan = root.findActor("niudan");
            if (niudan != null) {
                niudan.remove();
            }
            return false;
        }
        if(!PreferenceUtils.instance().isOpenFrament()){
            return false;
        }
        // Before the fragment guide is done, the button appears only once at least
        // Constant.framentNum fragments are collected.
        if(!PreferenceUtils.instance().isOpenFramentGuide()&&PreferenceUtils.instance().getFramentNum() < Constant.framentNum){
            return false;
        }

        // Only one button named "niudan" may exist, so repeated calls do not stack buttons.
        if (root.findActor("niudan") != null) {
            return false;
        }
        SpineButton niudanButton = new SpineButton("spine/frament/ndj_ui", 95, 90) {
            // Keeps the animation from being restarted every frame: it switches once when
            // fragments reach 5 and switches back once when they fall below.
            private boolean isSetAnimation = false;
            @Override
            public void act(float delta) {
                super.act(delta);
                // Two counts are checked: the static PreferenceUtils.framentNum and the value from
                // getFramentNum(). The ready animation starts only when both are at least 5, while
                // the reset depends on the static value alone.
                if(PreferenceUtils.framentNum >= 5){
                    if(PreferenceUtils.instance().getFramentNum() >= 5){
                        if(!isSetAnimation){
                            isSetAnimation = true;
                            animation("animation3");
                            addAnimation("animation4");
                            addAnimation("animation5", true);
                        }
                    }
                }else {
                    if(isSetAnimation){
                        isSetAnimation = false;
                        animation("animation2");
                    }
                }
            }
        };
        root.addActor(niudanButton);
        niudanButton.setName("niudan");
        // Screens at least 1280 units tall place the button at a fraction of the height; shorter
        // ones use a fixed Y.
        if (Configuration.height >= 1280) {
            niudanButton.setPosition(18, Configuration.height * Constant.BUTTON_Y_BAIFENBI);
        } else {
            niudanButton.setPosition(18, Constant.BUTTON_Y);
        }
        if (this instanceof MainScreen || this instanceof ChapterScreen) {
            niudanButton.setY(niudanButton.getY() + 100);
        }
        boolean isGuide = false;
        // The guide runs only when neither gacha guide flag has been set; inside a game the normal
        // shade is hidden while the guide is up.
        if (!PreferenceUtils.instance().isGuideNiudanButton() && !PreferenceUtils.instance().isGuideNiudan()) {
            isGuide = true;
            if (root instanceof GameGroup) {
                ((GameGroup) root).setVisibleNomalSha(false);
            }

            niudanButton.showGuide(root);
        }
        niudanButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                uiDdNA("gacha");
                // Root is hidden before the dialog opens; baseDialogListener.closed shows it again
                // once the dialog stack becomes empty.
                root.setVisible(false);
                NiudanGroup niudanGroup = showDialog(NiudanGroup.class);
                if (root instanceof GameGroup) {
                    GameGroup group = (GameGroup) root;
                    // Inside a game the end of the guide resumes play with showNext and restores
                    // the shade; on every screen, the museum callback makes the museum button
                    // appear.
                    niudanGroup.setEnd(new NiudanGroup.GuideListenerAdapter() {

                        @Override
                        public void guideEnd() {
                            group.showNext();
                            group.setVisibleNomalSha(true);
                        }

                        @Override
                        public void showMuseum() {
                            showModelButon(true);
                        }
                    });
                } else {
                    niudanGroup.setEnd(new NiudanGroup.GuideListenerAdapter() {
                        @Override
                        public void showMuseum() {
                            showModelButon(true);
                        }
                    });
                }
                niudanGroup.setMuseum(musuem);
            }
        });
        return isGuide;
    }

    BaseDialog.DialogListener baseDialogListener = new BaseDialog.DialogAdapter() {
        @Override
        public void closed(BaseDialog dialog) {
            // The index is taken before removal. For example, closing C at index 2 from [A, B, C]
            // leaves size 2, so B is scaled back in from 0 over 0.1 s. Closing B at index 1 leaves
            // size 2 == index + 1, so C is still above and A stays hidden.
            int index = dialogs.indexOf(dialog, true);
            dialogs.removeValue(dialog, true);
            if (index > 0) {
                if (dialogs.size == index + 1) {
                    return;
                }
                BaseDialog tempBaseDialog = dialogs.get(index - 1);
                if (tempBaseDialog != null) {
                    tempBaseDialog.setVisible(true);
                    tempBaseDialog.setOrigin(Align.center);
                    tempBaseDialog.setScale(0);
                    tempBaseDialog.addAction(Actions.scaleTo(1, 1, 0.1f));
                }
            } else if (dialogs.size == 0) {
                if (root != null) {
                    if (!root.isVisible()) {
                        root.setVisible(true);
                    }
                }
            }
        }

        @Override
        public BaseScreen getScreen() {
            return BaseScreen.this;
        }


        @Override
        public BaseDialog showDialog(Class dialogclass) {
            return BaseScreen.this.showDialog(dialogclass);
        }

    };


    /**
     * Dialog stack with the top dialog last; each dialog's index is its depth when it was pushed.
     */
    protected Array<BaseDialog> dialogs = new Array<>();

    /**
     * Builds the dialog by reflection, so every dialog class must declare a constructor taking
     * only a DialogListener. Any reflection or constructor failure is printed and null is
     * returned.
     */
    protected <T extends BaseDialog> T showDialog(Class<? extends BaseDialog> dialogClass) {
        try {
            Constructor constructor = dialogClass.getDeclaredConstructor(BaseDialog.DialogListener.class);
            BaseDialog baseDialog = (BaseDialog) constructor.newInstance(baseDialogListener);
            if (dialogs.size > 0) {
                BaseDialog topBaseDialog = dialogs.peek();
                // Opening the class that is already on top returns the existing dialog; the newly
                // built instance is dropped without being added to the stage.
                if (topBaseDialog.getClass().equals(baseDialog.getClass())) {
                    return (T) topBaseDialog;
                }
                if (topBaseDialog != null) {
                    topBaseDialog.setVisible(false);
                }
            }
            int size = dialogs.size;
            // The index equals the stack depth before the push, so the first dialog gets 0.
            baseDialog.setDialogIndex(size);
            stage.addActor(baseDialog);
            dialogs.add(baseDialog);
            return (T) baseDialog;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The constructor is looked up by the exact runtime class of param, so a DictionDialog needs a
     * (DialogListener, String) constructor. A null param fails inside the try and returns null.
     */
    protected <T extends BaseDialog> T showDialog(Class<? extends BaseDialog> dialogClass, Object param) {
        try {
            Constructor constructor = dialogClass.getDeclaredConstructor(BaseDialog.DialogListener.class, param.getClass());
            BaseDialog baseDialog = (BaseDialog) constructor.newInstance(baseDialogListener, param);
            // Unlike the one-argument overload, there is no check for the same class on top, so
            // repeated calls stack duplicates.
            stage.addActor(baseDialog);
            if (dialogs.size > 0) {
                BaseDialog topBaseDialog = dialogs.peek();
                if (topBaseDialog != null) {
                    topBaseDialog.setVisible(false);
                }
            }
            int size = dialogs.size;
            baseDialog.setDialogIndex(size);
            dialogs.add(baseDialog);
            return (T) baseDialog;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /***
     * 显示翻译
     * @param word
     */
    public void diction(String word) {
        showDialog(DictionDialog.class, word);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        // Saves the current level's timing whenever the app is paused.
        PreferenceUtils.instance().saveCurrentLevelInterval();
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
    }

    InputAdapter keyAdapter = new InputAdapter() {
        @Override
        public boolean keyUp(int keycode) {
            // Back and Escape both trigger back() on key release; its result is ignored here.
            switch (keycode) {
                case Input.Keys.BACK:
                case Input.Keys.ESCAPE:
                    back();
                    break;
            }
            // Delegates to InputAdapter.keyDown, which returns false, so the key event is never
            // consumed.
            return super.keyDown(keycode);
        }
    };

    /**
     * Switches to a fresh instance of one of the four known screens; any other class leaves the
     * current screen in place.
     */
    public void end(Class cls) {
        if (cls == ChapterScreen.class) {
            game.setScreen(new ChapterScreen(game));
        } else if (cls == MainScreen.class) {
            game.setScreen(new MainScreen(game));
        } else if (cls == GamesScreen.class) {
            game.setScreen(new GamesScreen(game));
        } else if (cls == DailyPuzzleScreen.class) {
            game.setScreen(new DailyPuzzleScreen(game));
        }
    }

    public MainGame getGame() {
        return game;
    }


    /**
     * Returns false when the press was handled or blocked, and true only when no dialog was open
     * so the caller may act on the screen itself.
     */
    protected boolean back() {
        if (GameConfig.focusDisableBack) {
            return false;
        }
        if (dialogs.size > 0) {
            // The close sound plays for every handled dialog, including the shop and gacha special
            // cases that do not close it.
            AudioProcess.playSound("CLOSE_WINDOW", 1.0f);
            BaseDialog dialog = dialogs.peek();
            Class cls = dialog.getClass();
            if (ShopDialog.class == cls) {
                ShopDialog shopDialog = (ShopDialog) dialog;
                // While the shop shows its video overlay, back hides that overlay instead of
                // closing the shop.
                if (shopDialog.findActor("shopVideosha") != null) {
                    shopDialog.yincang();
                    return false;
                }
            }
            cls = dialog.getClass();
            if (NiudanGroup.class == cls && dialog instanceof NiudanGroup) {
                NiudanGroup group = (NiudanGroup) dialog;
                // A gacha animation that can be fast-forwarded is finished first; a further press
                // closes the dialog.
                if (group.isAbleQuickEndState()) {
                    group.quickEnd();
                    return false;
                }
            }
            if (dialog != null) {
                dialog.close();
                return false;
            }
        }
        return true;
    }

    protected void initThemeBg() {
    }

    public void updateCoinNum() {
        if (root == null) {
            return;
        }
        Actor actor = root.findActor("golden_egg_button");
        if (actor == null) {
        }
    }

    /**
     * Sends the button click to analytics under a page name chosen by screen type; other screens
     * send nothing.
     */
    public void uiDdNA(String buttonName) {
        if (this instanceof GamesScreen) {
            DDNAManager.uiInteraction("normalCompletepage", "button", buttonName);
        } else if (this instanceof MainScreen) {
            DDNAManager.uiInteraction("mainPage", "button", buttonName);
        } else if (this instanceof ChapterScreen) {
            DDNAManager.uiInteraction("levelMapPage", "button", buttonName);
        }
    }


    /**
     * Shows or removes the museum button named "musum". Nothing happens before the fragment guide
     * is done or while no models are owned.
     */
    public void showModelButon(boolean show) {
        if (!PreferenceUtils.instance().isOpenFramentGuide()) {
            return;
        }
        if(PreferenceUtils.instance().getModelArray().size<=0){
        	return;
        }
        if (root == null) {
            return;
        }
        if (show) {
            Actor actor = root.findActor("musum");
            if (actor != null) {
                return;
            }
            // The new button is stored in the musuem field, which the gacha click handler later
            // passes to NiudanGroup.
            musuem = new SpineButton("spine/frament/fz_ui", 100, 100);
            musuem.setName("musum");
            musuem.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    uiDdNA("museum");
                    showDialog(MuseumScrollGroup.class);
                    // The dialog is pushed first and root hidden after; closing the last dialog
                    // makes root visible again.
                    root.setVisible(false);
                }
            });
            // Anchored by its bottom-right corner to the right screen edge, at a height converted
            // from design coordinates by Constant.standConvertToWorld.
            musuem.setPosition(Configuration.width, Constant.standConvertToWorld(772),Align.bottomRight);
            root.addActor(musuem);
        } else {
            Actor actor = root.findActor("musum");
            if (actor != null) {
                actor.remove();
            }
        }

    }

    public void showFreeProp() {
    }
}
