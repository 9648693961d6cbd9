/*
 * Draws one revealed answer word as a tile. The tile has a nine-patch background whose region name
 * is built from the configured answer colour, a centred label, and a glow overlay that anima fades
 * out. The group is named "top" plus the word so it can be found by name. A click briefly pauses
 * input and passes that word to the Explain callback. setAnserChar must run before anima, because
 * it is the call that creates the glow.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.MyImages;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

public class TopShowAnswer extends Group {
    private Image image;
    private String answerChar;
    private float borderWidth;
    private Label answerLabel;
    private MyImages imageAnim;

    public TopShowAnswer(float borderWidth, final String word, final Explain explain) {
        this.borderWidth = borderWidth;
        setWidth(borderWidth);
        setName("top" + word);
        setOrigin(Align.center);
        init();

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MainGame.pauseInputProcessor();
                // The resume is an action on this group, so it runs only if the group is still
                // being acted on a stage 0.2 seconds later.
                addAction(Actions.delay(0.2f,Actions.run(()->MainGame.resumeInputProcessor())));
                explain.getExplain(word);
            }
        });
    }

    private void init() {
		NinePatch ninePatch = new NinePatch(MainResource.atlas.findRegion("show" + GameConfig.uiData.getAnswerColor()), 20, 20, 20, 20);
		image = new Image(ninePatch);
		// The height comes from the background's natural height; the width was already set to
		// borderWidth by the constructor.
		setHeight(image.getHeight());
        addActor(image);
        initLabel();
    }

    public void initLabel() {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font45_ab;
        // answerChar is still null here, so the label reads "null" until setAnserChar replaces the
        // text.
        answerLabel = new Label("" + answerChar, style);
        answerLabel.setPosition(image.getWidth() / 2, image.getHeight() / 2 + 5,
            Align.center);
        answerLabel.setAlignment(Align.center);

        addActor(answerLabel);
    }

    public interface Explain{
        void getExplain(String s);
    }

    public void setAnserChar(String c) {
        answerChar = c;
        answerLabel.setText("" + answerChar);
        // The background is stretched to borderWidth and the label is centred on it again.
        image.setWidth(borderWidth);
        answerLabel.setY(image.getHeight() / 2 + 1, Align.center);
        answerLabel.setX(image.getWidth() / 2, Align.center);

        // Each call adds a new glow actor, 46 wider than the border and 110 tall, centred on the
        // group; anima() animates only the latest one.
        imageAnim = new MyImages(new NinePatch(MainResource.atlas.findRegion(GameConfig.uiData.getAnswerLight()),
				50, 50, 20, 20));
        imageAnim.setSize(borderWidth + 46, 110);
        imageAnim.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(imageAnim);
    }

    public void anima() {
        // Fails while imageAnim is still null, that is, before setAnserChar has been called.
        anima(imageAnim);
    }

    public void anima(Actor ac) {
        ac.getColor().a = 1.0f;
        ac.setVisible(true);
        // The two alpha-1 steps keep the actor fully visible for about 0.37 seconds, since the
        // bounce has nothing to interpolate. It then fades over 0.86 seconds and is hidden, about
        // 1.23 seconds in all.
        ac.addAction(Actions.sequence(Actions.alpha(1f,0.1667f),Actions.alpha(1f,0.2f, Interpolation.bounce),
                Actions.alpha(0f,0.86f),Actions.visible(false) )
        );
    }
}
