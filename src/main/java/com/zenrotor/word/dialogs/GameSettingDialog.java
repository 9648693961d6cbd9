/*
 * Builds a full-screen settings panel with a stretched background, a title, a close button, three
 * navigation buttons (levels, shop, rate) and two toggles (music, sound), each with a text label
 * beneath it. The constructor runs init() and then show(), which also brings up the base dialog's
 * layer. Every button click first logs an analytics event whose category depends on whether
 * GameConfig.gameType is normal. It then either forwards to the GameSettingListener or flips a
 * static PreferenceUtils flag, saves it and swaps the button's texture. Closing shrinks the dialog
 * toward its center before BaseDialog.close runs.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actor.font.FontShow;
import com.zenrotor.word.actor.font.SetMenu;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.listener.SoundOpenButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

public class GameSettingDialog extends BaseDialog {
    private Image setMusic;
    private Image setCanCel;
    private Image setMute;
    private Image setLevels;
    private Image setShop;
    private SetMenu setMenuFont;
    /**
     * Stays null until setListener is called; the levels, shop and rate handlers call it without a
     * null check, so it must be set before those buttons can be clicked.
     */
    private GameSettingListener listener;
    /**
     * Only stored and returned through isFlag/setFlag; no code in this class reads it.
     */
    private boolean flag;

    /**
     * init() must run before show() so the children exist when the dialog appears.
     */
    public GameSettingDialog(BaseDialog.DialogListener listener){
        super(listener);
        setName("gameSetting");
        init();
        show();
    }

    @Override
    protected void show() {
        super.show();
        // Uses the same 0.2 second duration as the shrink in the levels handler.
        showLayer(true, 0.2f);
    }

    public void setListener(GameSettingListener listener) {
        this.listener = listener;
    }

    public void init(){
        // The dialog covers the whole screen, so getWidth() / 2 is the horizontal screen center
        // used to center the children.
        setSize(Configuration.width, Configuration.height);

        // The 20-unit borders on every side keep the corners unscaled while the panel stretches to
        // dialog_width by dialog_height.
        Image backGround = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"), 20, 20, 20, 20));
        backGround.setSize(Constant.dialog_width, Constant.dialog_height);
        backGround.setColor(1f, 1f, 1f, 1f);
        backGround.setX(getWidth() / 2, Align.center);
        // Places the panel's bottom edge at 39.2% of screen height; for a 1280-high screen that is
        // about 501.8.
        backGround.setY(Configuration.height * 0.392f, Align.bottom);
        addActor(backGround);

        FontShow title = new FontShow(BitFontResource.MSR_700_36, Color.valueOf("#FFFFFF"), 1f, -2f);
        title.setScore("SETTINGS");
        title.setX(getWidth() / 2, Align.center);
        title.setY(backGround.getY(Align.top) - 21, Align.top);
        addActor(title);

        // The image is built from an explicit TextureRegionDrawable, so the hit override below is
        // the only difference from the other buttons.
        setCanCel = new Image(new TextureRegionDrawable(MainResource.atlas.findRegion("red_close"))) {
            // enlarged touch area around the close button
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                // Accepts touches up to 12 units beyond each edge. For a 50x50 image, local x from
                // -12 to 62 still counts as a hit, and anything outside returns null so the touch
                // passes through.
                if(x < -12 || y < -12 || x > getWidth() + 12 || y > getHeight() + 12)
                    return null;
                return this;
            }
        };
        // Insets the button 15 units down and 18 units left from the panel's top-right corner.
        setCanCel.setY(backGround.getY(Align.top) -15, Align.top);
        setCanCel.setX(backGround.getX(Align.right)-18, Align.right);
        setCanCel.addListener(new SoundCloseButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // This normal/daily split for the analytics category is repeated in every handler
                // below.
                if (GameConfig.gameType == GameConfig.GameType.normal)
                    DDNAManager.uiInteraction("normalLevelSetting", "button", "close");
                else DDNAManager.uiInteraction("dailyLevelSetting", "button", "close");
                // Calls this class's close() override, so the layer and the shrink animation run
                // before the dialog is removed.
                close();
            }
        });
        setCanCel.setOrigin(Align.center);
        addActor(setCanCel);

        setLevels = new Image(MainResource.atlas.findRegion("setting_menu"));
        // Insets the button's top-left corner 87 units from the panel's left and 81 units below
        // its top. The shop and rate buttons align their tops with this button.
        setLevels.setPosition(backGround.getX() + 87, backGround.getY(Align.top) - 81, Align.topLeft);
        setLevels.setOrigin(setLevels.getWidth() / 2, setLevels.getHeight() / 2);
        setLevels.addListener(new SoundOpenButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameConfig.gameType == GameConfig.GameType.normal)
                    DDNAManager.uiInteraction("normalLevelSetting", "button", "levels");
                else DDNAManager.uiInteraction("dailyLevelSetting", "button", "levels");
                // Closes the layer and shrinks the whole dialog over 0.2 seconds. selectLevel
                // fires only after the shrink finishes, and BaseDialog.close is not invoked on
                // this path.
                closeLayer(0.2f);
                addAction(
                        Actions.sequence(
                                Actions.scaleTo(0f, 0f, 0.2f),
                                Actions.run(() -> listener.selectLevel())
                        )
                );
            }
        });
        addActor(setLevels);

        setShop = new Image(MainResource.atlas.findRegion("setting_shop"));
        // Centered on the screen and aligned by its top with the levels button.
        setShop.setPosition(getWidth() / 2, setLevels.getY(Align.top), Align.top);
        setShop.setOrigin(setShop.getWidth() / 2, setShop.getHeight() / 2);
        setShop.addListener(new SoundOpenButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameConfig.gameType == GameConfig.GameType.normal)
                    DDNAManager.uiInteraction("normalLevelSetting", "button", "shop");
                else DDNAManager.uiInteraction("dailyLevelSetting", "button", "shop");
                // The dialog stays open while the listener handles the shop.
                listener.showSettingShop();
            }
        });
        addActor(setShop);

        Image rate = new Image(MainResource.atlas.findRegion("game_rate"));
        // Rate's right edge sits 82 units inside the panel's right edge.
        rate.setPosition(backGround.getX(Align.right) - 82, setLevels.getY(Align.top), Align.topRight);
        rate.setOrigin(rate.getWidth() / 2, rate.getHeight() / 2);
        rate.addListener(new SoundOpenButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameConfig.gameType == GameConfig.GameType.normal)
                    DDNAManager.uiInteraction("normalLevelSetting", "button", "rate");
                else DDNAManager.uiInteraction("dailyLevelSetting", "button", "rate");
                listener.rateDialog();
            }
        });
        addActor(rate);

        // The starting icon reflects the music flag at construction time. After that, the click
        // handler swaps the region in place.
        if(PreferenceUtils.music){
            setMusic = new Image(MainResource.atlas.findRegion("setting_music_open"));
        }else {
            setMusic = new Image(MainResource.atlas.findRegion("setting_music_close"));
        }

        // These offsets position the bottom-left corner, not a center.
        setMusic.setPosition(backGround.getX() + 187, backGround.getY() + 77);
        setMusic.setOrigin(setMusic.getWidth() / 2, setMusic.getHeight() / 2);
        addActor(setMusic);
        setMusic.addListener(new SoundOpenButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameConfig.gameType == GameConfig.GameType.normal)
                    DDNAManager.uiInteraction("normalLevelSetting", "button", "music");
                else DDNAManager.uiInteraction("dailyLevelSetting", "button", "music");
                // Toggles the shared static flag, saves it, and starts or stops the menu music.
                // The cast holds because an Image built from a TextureRegion wraps it in a
                // TextureRegionDrawable, so setRegion changes the icon without creating a new
                // actor.
                if (PreferenceUtils.music){
                    PreferenceUtils.music = false;
                    PreferenceUtils.instance().saveMusicState(false);
                    ((TextureRegionDrawable) setMusic.getDrawable()).setRegion(MainResource.atlas.findRegion("setting_music_close"));
                    AudioProcess.stopMusic("MENU_MUSIC");
                } else {
                    PreferenceUtils.music = true;
                    PreferenceUtils.instance().saveMusicState(true);
                    ((TextureRegionDrawable) setMusic.getDrawable()).setRegion(MainResource.atlas.findRegion("setting_music_open"));
                    AudioProcess.playMusic("MENU_MUSIC");
                }
            }
        });

        // The sound button is driven by PreferenceUtils.video.
        if(PreferenceUtils.video){
            setMute = new Image(MainResource.atlas.findRegion("setting_sound_open"));
        }else {
            setMute = new Image(MainResource.atlas.findRegion("setting_sound_close"));
        }

        setMute.setPosition(backGround.getX() + 389, backGround.getY() + 76);
        setMute.setOrigin(setMute.getWidth() / 2, setMute.getHeight() / 2);
        addActor(setMute);
        setMute.addListener(new SoundOpenButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameConfig.gameType == GameConfig.GameType.normal)
                    DDNAManager.uiInteraction("normalLevelSetting", "button", "sound");
                else DDNAManager.uiInteraction("dailyLevelSetting", "button", "sound");
                // Unlike the music toggle, this one only saves the flag and changes the icon; it
                // makes no audio call here.
                if (PreferenceUtils.video){
                    PreferenceUtils.video = false;
                    PreferenceUtils.instance().saveVideoState(false);
                    ((TextureRegionDrawable) setMute.getDrawable()).setRegion(MainResource.atlas.findRegion("setting_sound_close"));
                } else {
                    PreferenceUtils.video = true;
                    PreferenceUtils.instance().saveVideoState(true);
                    ((TextureRegionDrawable) setMute.getDrawable()).setRegion(MainResource.atlas.findRegion("setting_sound_open"));
                }
            }
        });

        // setMenuFont is reused for each label. After init it refers only to the last one created,
        // SOUND.
        setMenuFont = new SetMenu();
        setMenuFont.setScore("RATE");
        // y = rate's bottom - 11 - label height, so the label's top sits 11 units below the rate
        // icon. All three top-row labels use rate's y, which keeps them in one line.
        setMenuFont.setY(rate.getY() - 11 - setMenuFont.getHeight());
        setMenuFont.setX(rate.getX(Align.center), Align.center);
        addActor(setMenuFont);

        setMenuFont = new SetMenu();
        setMenuFont.setScore("LEVELS");
        setMenuFont.setY(rate.getY() - 11 - setMenuFont.getHeight());
        setMenuFont.setX(setLevels.getX(Align.center), Align.center);
        addActor(setMenuFont);

        setMenuFont = new SetMenu();
        setMenuFont.setScore("SHOP");
        setMenuFont.setY(rate.getY() - 11 - setMenuFont.getHeight());
        setMenuFont.setX(setShop.getX(Align.center), Align.center);
        addActor(setMenuFont);

        setMenuFont = new SetMenu();
        setMenuFont.setScore("MUSIC");
        // Centered by hand as icon x + half icon width - half label width, and placed 10 units
        // below the icon instead of 11.
        setMenuFont.setY(setMusic.getY() - 10 - setMenuFont.getHeight());
        setMenuFont.setX(setMusic.getX() + setMusic.getWidth() / 2 - setMenuFont.getWidth() / 2);
        addActor(setMenuFont);

        setMenuFont = new SetMenu();
        setMenuFont.setScore("SOUND");
        // Positioned by its top edge, 11 units below the sound icon.
        setMenuFont.setPosition(setMute.getX(Align.center), setMute.getY() - 11, Align.top);
        addActor(setMenuFont);
        // A centered origin makes the scaleTo(0, 0) in close and in the levels handler collapse
        // toward the screen center.
        setOrigin(Align.center);
    }
    /**
     * Callbacks for the levels, shop and rate buttons.
     */
    public interface GameSettingListener{
        void selectLevel();
        void showSettingShop();
        void rateDialog();
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void close() {
        // The layer close and the shrink share a 0.16 second duration. Inside the lambda,
        // super.close() refers to BaseDialog.close, not this override, so it does not recurse.
        closeLayer(0.16f);
        addAction(
                Actions.sequence(
                        Actions.scaleTo(0f, 0f, 0.16f),
                        Actions.run(() -> super.close())
                )
        );
    }
}
