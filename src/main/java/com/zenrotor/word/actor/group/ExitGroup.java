/*
 * Builds the exit confirmation panel at the size given in Constant: a nine-patch frame, an "EXIT"
 * title, a question label, a YES button, a NO button and a close icon. YES logs an exit
 * interaction and asks the application to end through Gdx.app.exit. NO and the close icon each log
 * their own interaction and then close the parent ExitDialog through cancelExit. close detaches
 * only the two buttons and leaves the rest of the panel in place.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.font.FontShow;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.dialogs.ExitDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.DDNAManager;

public class ExitGroup extends Group {
    private Image whiteBg;
    private SpineButtonCommon yesButton;
    private SpineButtonCommon noButton;
    private Image cancel;

    public ExitGroup() {
        setSize(Constant.dialog_width, Constant.dialog_height);

        whiteBg = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"), 20, 20, 20, 20));
        whiteBg.setSize(getWidth(),getHeight());
        // The frame is as wide as the group, so centring it on half the width puts its left edge
        // at 0.
        whiteBg.setX(getWidth() / 2, Align.center);
        addActor(whiteBg);

        setSize(whiteBg.getWidth(), whiteBg.getHeight());

        FontShow fontShow = new FontShow(BitFontResource.MSR_700_36, Color.valueOf("#FFFFFF"),1,-2);
        fontShow.setScore("EXIT");
        fontShow.setX(getWidth() / 2, Align.center);
        // The title's top edge sits 21 units below the frame's top edge.
        fontShow.setY(whiteBg.getY(Align.top) - 21, Align.top);
        addActor(fontShow);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font100_500;
        Label3 label3 = new Label3("Sure to exit the game?", style);
        label3.setAlignment(Align.center);
        label3.setColor(Color.valueOf("#333333"));
        label3.setModkern(-1);
        label3.setFontScale(0.6f);
        label3.setPosition(getWidth() / 2, 0, Align.center);
        // The message's centre sits 115 units below the group's top edge.
        label3.setY(getHeight() - 115, Align.center);
        addActor(label3);

        yesButton = new SpineButtonCommon("red", "YES");
        // YES is centred at y 220 and NO at y 100, so YES sits above NO.
        yesButton.setPosition(getWidth() / 2, 220, Align.center);
        yesButton.setOrigin(Align.center);
        addActor(yesButton);
        yesButton.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void clicked() {
                DDNAManager.uiInteraction("exitWindow", "button", "exit");
                Gdx.app.exit();
            }
        });
        noButton = new SpineButtonCommon("green1", "NO");
        noButton.setPosition(getWidth() / 2, 100, Align.center);
        addActor(noButton);
        noButton.addListener(new SoundCloseButtonListener() {
            @Override public void clickEffect () {
                super.clickEffect();
                DDNAManager.uiInteraction("exitWindow", "button", "stay");
                cancelExit();
            }

        });

        cancel = new Image(new TextureRegionDrawable(MainResource.atlas.findRegion("red_close"))) {
            // Enlarged touch area around the close icon
            @Override public Actor hit(float x, float y, boolean touchable) {
                // Ignores the touchable flag and accepts points up to 20 units outside each edge,
                // edges included; for a 40-wide icon, x from -20 to 60 is a hit.
                if ( x  < - 20 || y < - 20 || x > getWidth() + 20
                        || y > getHeight() + 20) {
                    return null;
                }
                return this;
            }
        };
        // The icon's top-right corner sits 18 units left of the right edge and 15 units below the
        // top edge.
        cancel.setPosition(getWidth() - 18, getHeight() - 15, Align.topRight);

        cancel.addListener(new SoundCloseButtonListener() {
            @Override public void clickEffect () {
                super.clickEffect();
                DDNAManager.uiInteraction("exitWindow", "button", "close");
                cancelExit();
            }

        });
        addActor(cancel);

    }

    public void close() {
        // Once detached, the buttons are no longer drawn or hit, so their handlers cannot fire
        // again.
        yesButton.remove();
        noButton.remove();
    }

    /**
     * The parent must be an ExitDialog; any other parent makes the cast throw ClassCastException.
     */
    public void cancelExit(){
        ((ExitDialog)getParent()).close();
    }

}
