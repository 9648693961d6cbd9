/*
 * Builds a fixed credits panel sized to Constant.dialog_width by Constant.dialog_height. It holds
 * a nine-patch background, a close button, a CREDITS title, four role labels on the left and a
 * right-hand column of four names. All of them are placed by offsets from the background's top
 * edge. init, called from the constructor, creates everything once, and the close button closes
 * the parent dialog, so the group must sit directly inside a CreditsDialog.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.font.FontShow;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.dialogs.CreditsDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.DDNAManager;

public class CreditsGroup extends Group {
    public CreditsGroup() {
        init();
    }

    public void init() {
        setSize(Constant.dialog_width, Constant.dialog_height);
        // The nine-patch keeps 20-unit borders unstretched while filling the whole group; raising
        // it by 20 means its top edge overhangs the group's top by 20.
        Image imageBg = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"), 20, 20, 20, 20));
        imageBg.setSize(getWidth(), getHeight());
        imageBg.setX(getWidth() / 2, Align.center);
        imageBg.setY(20);
        addActor(imageBg);

        Image imageClose = new Image(new TextureRegionDrawable(MainResource.atlas.findRegion("red_close"))) {
            // Touch area extended by 20 on each side
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                // Points up to 20 units outside the image still count as hits, enlarging the small
                // icon's touch target on every side.
                if (x < -20 || y < -20 || x > getWidth() + 20 || y > getHeight() + 20) {
                    return null;
                }
                return this;
            }
        };
        // Inset 18 from the background's right edge and 15 below its top, anchored by its own
        // top-right corner.
        imageClose.setX(imageBg.getX(Align.right) - 18, Align.right);
        imageClose.setY(imageBg.getY(Align.top) - 15, Align.top);
        imageClose.setOrigin(Align.center);
        imageClose.addListener(new SoundCloseButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Records the close through DDNAManager before the cast below closes the parent; a
                // parent other than CreditsDialog would make the cast throw ClassCastException.
                DDNAManager.uiInteraction("creditsWindow", "button", "close");
                ((CreditsDialog) getParent()).close();
            }
        });
        addActor(imageClose);

        FontShow credits = new FontShow(BitFontResource.MSR_700_36, Color.valueOf("#FFFFFF"), 1, -2);
        credits.setScore("CREDITS");
        credits.setX(getWidth() / 2, Align.center);
        // The title's top sits 21 below the background's top and is centered horizontally on the
        // group.
        credits.setY(imageBg.getY(Align.top) - 21, Align.top);
        addActor(credits);

        // All labels below share this one style and differ only in font scale: 0.7 for roles, 0.6
        // for names.
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font100_700;
        Label3 PM = new Label3("Product Manager", style);
        PM.setColor(Color.valueOf("#333333"));
        PM.setModkern(-1.5f);
        PM.setAlignment(Align.center);
        PM.setFontScale(0.7f);
        // Setting the width to the preferred width makes the box hug the text, so Align.left in
        // setX puts the text's left edge at background x + 59.
        PM.setWidth(PM.getPrefWidth());
        PM.setY(imageBg.getY(Align.top) - 78, Align.top);
        PM.setX(imageBg.getX() + 59, Align.left);
        addActor(PM);

        Label4 Engineer = new Label4("Engineer", style);
        Engineer.setColor(Color.valueOf("#333333"));
        Engineer.setAlignment(Align.center);
        Engineer.setModkern(-1.5f);
        Engineer.setFontScale(0.7f);
        // Role labels sit at growing depths below the background top (78, 200, 321 and 410).
        // Engineer is centered on its point, while Artist and QA are placed by their bottom-left
        // corner.
        Engineer.setPosition(imageBg.getX() + 127, imageBg.getY(Align.top) - 200, Align.center);
        addActor(Engineer);

        Label4 Artist = new Label4("Artist", style);
        Artist.setColor(Color.valueOf("#333333"));
        Artist.setAlignment(Align.center);
        Artist.setModkern(-1.5f);
        Artist.setFontScale(0.7f);
        Artist.setPosition(imageBg.getX() + 43, imageBg.getY(Align.top) - 321);
        addActor(Artist);

        Label4 QA = new Label4("Quality Assurance", style);
        QA.setColor(Color.valueOf("#333333"));
        QA.setAlignment(Align.center);
        QA.setModkern(-1.5f);
        QA.setFontScale(0.7f);
        QA.setPosition(imageBg.getX(), imageBg.getY(Align.top) - 410);
        addActor(QA);

        Label4 member1 = new Label4("Alexis", style);
        member1.setColor(Color.valueOf("#333333"));
        member1.setFontScale(0.6f);
        member1.setAlignment(Align.center);
        member1.setModkern(-1.5f);
        // All names share x = background x + 573, centered, at depths 105, 203, 292 and 384 below
        // the background top, roughly level with the four roles.
        member1.setPosition(imageBg.getX() + 573, imageBg.getY(Align.top) - 105, Align.center);
        addActor(member1);

        Label4 member2 = new Label4("Marco", style);
        member2.setColor(Color.valueOf("#333333"));
        member2.setFontScale(0.6f);
        member2.setAlignment(Align.center);
        member2.setPosition(imageBg.getX() + 573, imageBg.getY(Align.top) - 203, Align.center);
        addActor(member2);

        Label4 member3 = new Label4("Delia", style);
        member3.setColor(Color.valueOf("#333333"));
        member3.setFontScale(0.6f);
        member3.setAlignment(Align.center);
        member3.setModkern(-1.5f);
        member3.setPosition(imageBg.getX() + 573, imageBg.getY(Align.top) - 292, Align.center);
        addActor(member3);

        Label4 member4 = new Label4("Rowan", style);
        member4.setColor(Color.valueOf("#333333"));
        member4.setFontScale(0.6f);
        member4.setAlignment(Align.center);
        member4.setModkern(-1.5f);
        member4.setPosition(imageBg.getX() + 573, imageBg.getY(Align.top) - 384, Align.center);
        addActor(member4);

    }

}
