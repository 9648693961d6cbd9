/*
 * Lays out the rating prompt panel: a stretched nine-patch background, a "RATE US" title, a close
 * button, a looping stars animation, a question label and a RATE button. Both buttons log a
 * rateWindow interaction and then close this group's parent, which is cast to RateDialog, so the
 * group only works inside one. RATE also calls the launcher's rate hook and stores the
 * already-rated flag.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.font.FontShow;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.dialogs.RateDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

public class RateGroup extends Group {
    private SpineButtonCommon spineActor;

    public RateGroup() {
        setSize(Constant.dialog_width, Constant.dialog_height);
        /*背景*/
        Image bgImg = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"), 20, 20, 20, 20));
        bgImg.setSize(getWidth(), getHeight());
        bgImg.setX(getWidth() / 2f, Align.center);
        addActor(bgImg);

        FontShow fontShow = new FontShow(BitFontResource.MSR_700_36, Color.valueOf("#FFFFFF"), 1, -2);
        fontShow.setScore("RATE US");
        fontShow.setX(getWidth() / 2f, Align.center);
        // The title's top sits 21 px below the background's top edge.
        fontShow.setY(bgImg.getY(Align.top) - 21, Align.top);

        addActor(fontShow);
        /*关闭按钮*/
        Image closeBtn = new Image(MainResource.atlas.findRegion("red_close")) {
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                // The hit area reaches 20 px past each edge; for a 40 px wide image, x from -20 to
                // 60 still counts as a touch.
                if (x < -20f || y < -20f || x > this.getWidth() + 20f || y > this.getHeight() + 20f) {
                    return null;
                } else {
                    return this;
                }
            }
        };

        // The top-right corner is placed 18 px in from the right and 15 px down from the top.
        closeBtn.setX(getWidth() - 18, Align.topRight);
        closeBtn.setY(getHeight() - 15, Align.topRight);
        closeBtn.setOrigin(Align.center);
        // getParent in this listener resolves to the RateGroup's parent; any parent other than a
        // RateDialog makes the cast throw ClassCastException.
        closeBtn.addListener(new SoundCloseButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("rateWindow", "button", "close");
                ((RateDialog) getParent()).close();
            }
        });

        addActor(closeBtn);
        /*星星等*/
        SpineActor stars = new SpineActor("spine/ballspine/rate");
        stars.setPosition(getWidth() / 2, 293);
        stars.setAnimation("animation", true);

        addActor(stars);
        /*文字描述*/
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font100_500;

        Label3 hintLabel = new Label3("What do you think of our game?", labelStyle);
        hintLabel.setColor(Color.valueOf("#333333"));
        hintLabel.setModkern(-2);
        hintLabel.setFontScale(0.6f);
        // The width is taken from the preferred width after the 0.6 font scale, so the centering
        // uses the scaled text width.
        hintLabel.setWidth(hintLabel.getPrefWidth());
        hintLabel.setX(getWidth() / 2, Align.center);
        hintLabel.setY(204, Align.center);
        addActor(hintLabel);
        /*rate按钮*/
        spineActor = new SpineButtonCommon("green1", "RATE");
        spineActor.setX(getWidth() / 2, Align.center);
        spineActor.setY(97, Align.center);
        spineActor.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void clicked() {
                // Unlike the close button, RATE also persists the already-rated flag before the
                // dialog closes.
                DDNAManager.uiInteraction("rateWindow", "button", "rate");
                MainGame.launcherListener.rate();

                PreferenceUtils.instance().saveAlreadyRate();
                ((RateDialog) RateGroup.this.getParent()).close();
            }
        });
        addActor(spineActor);
    }

    public void close() {
    }
}
