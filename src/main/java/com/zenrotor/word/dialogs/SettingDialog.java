/*
 * Builds a settings panel on a nine-patch background with a widened close button, rate, credits
 * and exit buttons that forward to a SettingListener, and music and sound toggles. The toggles
 * flip, persist and re-skin their PreferenceUtils flags. The constructor builds, shows and fades
 * in the dim layer, and setListener must run before any of the three action buttons is tapped.
 * Each tap is logged to DDNAManager under "mainSettingsWindow". close fades the layer and scales
 * the panel to zero over 0.15 s before the base close.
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
import com.zenrotor.word.actor.font.FontShow;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.listener.SoundOpenButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

public class SettingDialog extends BaseDialog {

    /**
     * Stays null until setListener is called; the rate, credits and exit clicks dereference it.
     */
    private SettingListener listener;

    public interface SettingListener {
        void openRate();
        void openCredits();
        void openExit();
    }

    /**
     * The order matters: init sets the size and position that show and the layer fade then use.
     */
    public SettingDialog(DialogListener listener) {
        super(listener);
        init();
        show();
        showLayer(true, 0.2f);
    }

    public void setListener(SettingListener listener) {
        this.listener = listener;
    }


    public void init() {

        setSize(Constant.dialog_width, Constant.dialog_height);

        // The 20 px corners keep their shape while the patch stretches to the dialog's size. With
        // its bottom at y 20, its top sits 20 px above the dialog's own top.
        Image background = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"), 20, 20, 20, 20));
        background.setSize(getWidth(), getHeight());
        background.setColor(1, 1, 1, 1);
        background.setX(getWidth() / 2, Align.center);
        background.setY(20, Align.bottom);
        addActor(background);

        final Image close = new Image(MainResource.atlas.findRegion("red_close")) {
            // Widens the touch area by 20 pixels on each side
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                // The test uses local coordinates and ignores the touchable argument. A touch at x
                // −15 still hits, while one at x −21 returns null.
                if (x < -20 || y < -20 || x > getWidth() + 20 || y > getHeight()+ 20) {
                    return null;
                } else {
                    return this;
                }
            }
        };
        // The top-right corner sits 18 px in from the right edge and 5 px above the dialog's top.
        close.setPosition(getWidth() - 18, getHeight() + 5, Align.topRight);
        close.hit(close.getWidth(), close.getHeight(), false);
        close.setOrigin(Align.center);
        close.addListener(new SoundCloseButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mainSettingsWindow", "button", "close");
                close();
            }
        });

        addActor(close);

        Image rate_btn = new Image(MainResource.atlas.findRegion("game_rate"));
        // All three buttons hang 81 px below the top edge: rate 87 px from the left, credits
        // centred, exit 86 px from the right.
        rate_btn.setPosition(background.getX() + 87, background.getY(Align.top) - 81, Align.topLeft);
        rate_btn.setOrigin(rate_btn.getWidth() / 2, rate_btn.getHeight() / 2);
        rate_btn.addListener(new SoundOpenButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mainSettingsWindow", "button", "rate");
                listener.openRate();
            }
        });

        addActor(rate_btn);

        final Image credit_btn = new Image(MainResource.atlas.findRegion("game_credits"));
        credit_btn.setOrigin(Align.center);
        // Credits is top-centred on the panel's middle, level with the rate and exit buttons.
        credit_btn.setPosition(getWidth() / 2, background.getY(Align.top) - 81, Align.top);
        credit_btn.addListener(new SoundOpenButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mainSettingsWindow", "button", "credits");
                listener.openCredits();
            }
        });

        addActor(credit_btn);

        final Image exit_btn = new Image(MainResource.atlas.findRegion("setting_exit"));
        exit_btn.setOrigin(exit_btn.getWidth()/2, exit_btn.getHeight()/2);
        exit_btn.setPosition(background.getX(Align.right) - 86, background.getY(Align.top) - 81, Align.topRight);
        exit_btn.addListener(new SoundOpenButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mainSettingsWindow", "button", "exit");
                listener.openExit();
            }
        });
        addActor(exit_btn);



        Image music_btn;
        // The starting icon reflects the saved flag at build time; each click then swaps the
        // region on the same drawable rather than creating a new Image.
        if (PreferenceUtils.music) {
            music_btn = new Image(MainResource.atlas.findRegion("setting_music_open"));

        } else {
            music_btn = new Image(MainResource.atlas.findRegion("setting_music_close"));
        }
        // Music sits 187 px from the background's left edge and sound 186 px from its right edge,
        // both with their bottoms 78 px above the background's bottom.
        music_btn.setPosition(background.getX() + 187, background.getY() + 78);
        music_btn.setOrigin(music_btn.getWidth() / 2, music_btn.getHeight() / 2);
        // A final copy lets the anonymous listener capture the image and swap its region.
        final Image fmusic_btn = music_btn;
        music_btn.addListener(new SoundOpenButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mainSettingsWindow", "button", "music");

                if (PreferenceUtils.music) {
                    PreferenceUtils.music = false;
                    PreferenceUtils.instance().saveMusicState(false);
                    ((TextureRegionDrawable) fmusic_btn.getDrawable()).setRegion(MainResource.atlas.findRegion("setting_music_close"));
                    // Turning music off stops all music at once, and turning it back on restarts
                    // "MENU_MUSIC".
                    AudioProcess.stopAllMusic();
                } else {
                    PreferenceUtils.music = true;
                    PreferenceUtils.instance().saveMusicState(true);
                    ((TextureRegionDrawable) fmusic_btn.getDrawable()).setRegion(MainResource.atlas.findRegion("setting_music_open"));
                    AudioProcess.playMusic("MENU_MUSIC");
                }
            }
        });
        addActor(music_btn);

        Image video_btn;
        if (PreferenceUtils.video) {
            video_btn = new Image(MainResource.atlas.findRegion("setting_sound_open"));
        } else {
            video_btn = new Image(MainResource.atlas.findRegion("setting_sound_close"));
        }
        video_btn.setPosition(background.getX(Align.right) - 186, background.getY() + 78, Align.bottomRight);
        video_btn.setOrigin(video_btn.getWidth() / 2, video_btn.getHeight() / 2);
        final Image videoButton = video_btn;
        video_btn.addListener(new SoundOpenButtonListener() {


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("mainSettingsWindow", "button", "sound");

                // Only the flag is flipped and saved here; no playing sound is stopped or started.
                if (PreferenceUtils.video) {
                    PreferenceUtils.video = false;
                    PreferenceUtils.instance().saveVideoState(false);
                    ((TextureRegionDrawable) videoButton.getDrawable()).setRegion(MainResource.atlas.findRegion("setting_sound_close"));
                } else {
                    PreferenceUtils.video = true;
                    PreferenceUtils.instance().saveVideoState(true);
                    ((TextureRegionDrawable) videoButton.getDrawable()).setRegion(MainResource.atlas.findRegion("setting_sound_open"));
                }
            }
        });
        addActor(video_btn);
        FontShow fontShow = new FontShow(BitFontResource.MSR_700_36, Color.valueOf("#FFFFFF"), 1f, -2);
        fontShow.setScore("SETTINGS");
        fontShow.setX(getWidth() / 2, Align.center);
        // The title hangs 21 px below the background's top edge.
        fontShow.setY(background.getY(Align.top) - 21, Align.top);
        addActor(fontShow);

        FontShow font5 = new FontShow(BitFontResource.font100_700, Color.valueOf("#333333"), 0.6f);
        font5.setScore("MUSIC");
        // Each caption's top sits 11 px below the bottom of its button.
        font5.setPosition(music_btn.getX(Align.center), music_btn.getY() - 11, Align.top);
        addActor(font5);

        FontShow font6 = new FontShow(BitFontResource.font100_700, Color.valueOf("#333333"), 0.6f);
        font6.setScore("SOUND");
        // Reusing music_btn's y is equivalent here, because both toggles sit at the same height.
        font6.setPosition(video_btn.getX(Align.center), music_btn.getY() - 11, Align.top);
        addActor(font6);

        FontShow font3 = new FontShow(BitFontResource.font100_700, Color.valueOf("#333333"), 0.6f);
        font3.setScore("RATE");
        font3.setPosition(rate_btn.getX(Align.center), rate_btn.getY() - 11, Align.top);
        addActor(font3);

        FontShow font4 = new FontShow(BitFontResource.font100_700, Color.valueOf("#333333"), 0.6f);
        font4.setScore("CREDITS");
        font4.setPosition(credit_btn.getX(Align.center), credit_btn.getY() - 11, Align.top);
        addActor(font4);

        FontShow font7 = new FontShow(BitFontResource.font100_700, Color.valueOf("#333333"), 0.6f);
        font7.setScore("EXIT");
        font7.setPosition(exit_btn.getX(Align.center), exit_btn.getY() - 11, Align.top);
        addActor(font7);

        setOrigin(Align.center);

        setX(Configuration.width / 2, Align.center);
        setY(Configuration.height * 0.31f);

        // This replaces the x and y set just above: the panel ends up horizontally centred with
        // its bottom at 37.4% of the screen height.
        setPosition(Configuration.width / 2 - getWidth() / 2, Configuration.height * 0.374f);
    }

    @Override
    public void close() {


        closeLayer(0.15f);

        // The base close runs only after the 0.15 s shrink, so the panel stays visible while it
        // animates out.
        addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.15f), Actions.run(new Runnable() {
            @Override
            public void run() {
                SettingDialog.super.close();
            }
        })));
    }


}
