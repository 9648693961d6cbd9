/*
 * Builds the map-screen version of the settings panel with the same layout, but the first top
 * button is a home button that calls showMain. All analytics events go under one "mapSettingPage"
 * category. The dialog owns a semi-transparent black layer that is not a child: act and draw
 * forward to it by hand, drawing it before the panel. The close button starts the layer's fade,
 * and close() then shrinks the dialog and hands off to BaseDialog.close. The constructor runs
 * init() and then show(), and the listener must be set before any navigation button is clicked.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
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
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class LevelSettingDialog extends BaseDialog {
    private Image setMusic;
    private Image setCanCel;
    private Image setMute;
    private Image setLevels;
    private Image setShop;
    /**
     * Kept outside the child list, so the act and draw overrides are what animate and render it.
     */
    Image layer;
    private SetMenu setMenuFont;
    /**
     * Null until setListener is called; the home, shop and rate handlers call it without a null
     * check.
     */
    private LevelSettingListener listener;
    /**
     * Only read and written through isFlag/setFlag; nothing in this class reads it.
     */
    private boolean flag;

    public LevelSettingDialog(BaseDialog.DialogListener listener){
        super(listener);
        // Uses the same actor name as GameSettingDialog.
        setName("gameSetting");
        init();
        show();
    }

    public void setListener(LevelSettingListener listener) {
        this.listener = listener;
    }

    public void init(){
        // dimming layer, drawn manually in draw() rather than added as a child
        layer = LayerUtils.createLayer();
        // Sets the layer to black at 30% opacity.
        layer.setColor(0f,0f,0f,0.3f);
        setSize(Configuration.width, Configuration.height);

        Image backGround = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"), 20, 20, 20, 20));
        backGround.setSize(Constant.dialog_width, Constant.dialog_height);
        backGround.setColor(1f, 1f, 1f, 1f);
        backGround.setX(getWidth() / 2, Align.center);
        // The panel's bottom edge is at 39.2% of the screen height.
        backGround.setY(Configuration.height * 0.392f, Align.bottom);
        addActor(backGround);

        FontShow title = new FontShow(BitFontResource.MSR_700_36, Color.valueOf("#FFFFFF"), 1f, -2f);
        title.setScore("SETTINGS");
        title.setX(getWidth() / 2, Align.center);
        title.setY(backGround.getY(Align.top) - 21, Align.top);
        addActor(title);

        setCanCel = new Image(new TextureRegionDrawable(MainResource.atlas.findRegion("red_close"))) {
            // enlarged touch area around the close button
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                // Extends the hit area by 12 units on every side of the close button; touches
                // beyond that return null.
                if(x < -12 || y < -12 || x > getWidth() + 12 || y > getHeight() + 12)
                    return null;
                return this;
            }
        };
        setCanCel.setY(backGround.getY(Align.top) -15, Align.top);
        setCanCel.setX(backGround.getX(Align.right)-18, Align.right);
        setCanCel.addListener(new SoundCloseButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mapSettingPage","button","close");
                // Fades the layer to zero over 0.2 seconds, the same time the shrink in close()
                // takes, so both finish together. This fade happens only on this path, not when
                // close() is called elsewhere.
                layer.addAction(Actions.alpha(0f, 0.2f));
                setOrigin(Align.center);
                close();
            }
        });
        setCanCel.setOrigin(Align.center);
        addActor(setCanCel);

        // The field named setLevels holds the home button here.
        setLevels = new Image(MainResource.atlas.findRegion("setting_home"));
        setLevels.setPosition(backGround.getX() + 87, backGround.getY(Align.top) - 81, Align.topLeft);
        setLevels.setOrigin(setLevels.getWidth() / 2, setLevels.getHeight() / 2);
        setLevels.addListener(new SoundOpenButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mapSettingPage","button","home");
                // The dialog is not closed here; leaving the map is left to showMain.
                listener.showMain();
            }
        });
        addActor(setLevels);

        setShop = new Image(MainResource.atlas.findRegion("setting_shop"));
        setShop.setPosition(getWidth() / 2, setLevels.getY(Align.top), Align.top);
        setShop.setOrigin(setShop.getWidth() / 2, setShop.getHeight() / 2);
        setShop.addListener(new SoundOpenButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mapSettingPage","button","shop");
                // Opens the shop without closing this dialog.
                listener.showSettingShop();
            }
        });
        addActor(setShop);

        Image rate = new Image(MainResource.atlas.findRegion("game_rate"));
        // Rate's right edge sits 81 units inside the panel's right edge.
        rate.setPosition(backGround.getX(Align.right) - 81, setLevels.getY(Align.top), Align.topRight);
        rate.setOrigin(rate.getWidth() / 2, rate.getHeight() / 2);
        rate.addListener(new SoundOpenButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mapSettingPage","button","rate");
                listener.rateDialog();
            }
        });
        addActor(rate);

        // The initial icon comes from the saved music flag. Later clicks swap the region on the
        // same drawable.
        if(PreferenceUtils.music){
            setMusic = new Image(MainResource.atlas.findRegion("setting_music_open"));
        }else {
            setMusic = new Image(MainResource.atlas.findRegion("setting_music_close"));
        }

        setMusic.setPosition(backGround.getX() + 187, backGround.getY() + 77);
        setMusic.setOrigin(setMusic.getWidth() / 2, setMusic.getHeight() / 2);
        addActor(setMusic);
        setMusic.addListener(new SoundOpenButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mapSettingPage","button","music");
                // Flips the shared flag, saves it, swaps the icon and starts or stops the menu
                // music, matching the game-screen toggle.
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

        // The sound toggle reads and writes PreferenceUtils.video and makes no audio call.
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
                DDNAManager.uiInteraction("mapSettingPage","button","sound");

                // Saves the new state before swapping the icon, so the saved value and the icon
                // always change together.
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

        // setMenuFont is overwritten for each label and ends up holding SOUND.
        setMenuFont = new SetMenu();
        setMenuFont.setScore("RATE");
        // The top-row labels sit 10 units below the rate icon's bottom. All three share rate's y
        // so they form one row.
        setMenuFont.setY(rate.getY() - 10 - setMenuFont.getHeight());
        setMenuFont.setX(rate.getX(Align.center), Align.center);
        addActor(setMenuFont);

        setMenuFont = new SetMenu();
        setMenuFont.setScore("HOME");
        setMenuFont.setY(rate.getY() - 10 - setMenuFont.getHeight());
        setMenuFont.setX(setLevels.getX(Align.center), Align.center);
        addActor(setMenuFont);

        setMenuFont = new SetMenu();
        setMenuFont.setScore("SHOP");
        setMenuFont.setY(rate.getY() - 10 - setMenuFont.getHeight());
        setMenuFont.setX(setShop.getX(Align.center), Align.center);
        addActor(setMenuFont);

        setMenuFont = new SetMenu();
        setMenuFont.setScore("MUSIC");
        setMenuFont.setY(setMusic.getY() - 10 - setMenuFont.getHeight());
        // Centered with Align.center, 10 units below the music icon.
        setMenuFont.setX(setMusic.getX(Align.center), Align.center);
        addActor(setMenuFont);

        setMenuFont = new SetMenu();
        setMenuFont.setScore("SOUND");
        // The label's top is 11 units below the sound icon.
        setMenuFont.setPosition(setMute.getX(Align.center), setMute.getY() - 11, Align.top);
        addActor(setMenuFont);
        // A centered origin makes close()'s scaleTo(0, 0) shrink toward the screen center.
        setOrigin(Align.center);
    }
    /**
     * Callbacks for the home, shop and rate buttons.
     */
    public interface LevelSettingListener{
        void showMain();
        void showSettingShop();
        void rateDialog();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The layer is not a child, so without this call its alpha fade would never advance.
        layer.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn before super.draw applies the group's transform, so the layer sits behind the
        // panel and is not shrunk by the closing scale.
        layer.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void close() {
        // Shrinks over 0.2 seconds and then runs BaseDialog.close; in the lambda, super refers to
        // the base class, so this override is not re-entered.
        addAction(
                Actions.sequence(
                        Actions.scaleTo(0f,0f, 0.2f),
                        Actions.run(() -> super.close())
                )
        );
    }


}
