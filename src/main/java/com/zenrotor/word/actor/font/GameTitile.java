/*
 * Shows a centred, upper-cased title in a screen-wide band 56 pixels tall, and shrinks the font
 * when the text is too wide. The constructor that takes a title runs init before setTitle because
 * setTitle writes to the label that init creates. The no-argument constructor leaves the text
 * empty until setTitle is called.
 */
package com.zenrotor.word.actor.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.res.BitFontResource;

import java.util.Locale;

public class GameTitile extends Group{
    private Label4 scoreLabel;
    private String title;
    private float labelScale;
    private BitmapFont bitmapFont;

    public GameTitile(){
        bitmapFont  = BitFontResource.fonts700_50;
        init();
    }

    public GameTitile(String title,BitmapFont bitmapFont){
        this.bitmapFont = bitmapFont;
        init();
        setTitle(title);
    }

    public float getLabelScale() {
        return labelScale;
    }

    public void setLabelScale(float labelScale) {
        this.labelScale = labelScale;
        scoreLabel.setFontScale(labelScale);
    }

    public void init() {
        setSize(Configuration.width,56);
        Label.LabelStyle defaultStyle = new Label.LabelStyle();
        defaultStyle.font = bitmapFont;
        scoreLabel = new Label4("", defaultStyle);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setPosition(getWidth()/2,getHeight()/2,Align.center);
        addActor(scoreLabel);
    }

    public void setTitle(String title) {
        scoreLabel.setFontScale(1f);
        // Locale.US keeps upper-casing independent of the device language. A null title throws
        // here.
        this.title = title.toUpperCase(Locale.US);
        scoreLabel.setWidth(scoreLabel.getStyle().font.getXHeight());
        scoreLabel.setText("" + this.title);

        scoreLabel.setAlignment(Align.center);
        // 28 is half the band height of 56, so the label sits on the vertical centre.
        scoreLabel.setPosition(getWidth()/2,28,Align.center);
		scoreLabel.setModkern(-1.5f);
        addActor(scoreLabel);
        labelScale = 1f;
        // Shrink titles that are too wide
        if(scoreLabel.getPrefWidth()>652){
            // Titles wider than 652 are scaled to exactly 550 wide: a preferred width of 700 gives
            // 550/700 ≈ 0.79. Widths from 550 to 652 stay at full size. labelScale records the
            // result for getLabelScale.
            float scale = 550/scoreLabel.getPrefWidth();
            scoreLabel.setFontScale(scale);
            labelScale = scale;
        }
    }

	public String getTitle() {
		return title;
	}
}
