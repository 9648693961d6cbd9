/*
 * A 67-by-67 calendar day cell: a tinted circle over a shadow, a centered day-number label and a
 * star Spine animation, all built once in init. A touch reports the cell's index to a CalenOnclick
 * callback only while setClickFlag(true) is in effect. The caller shows, hides or animates the
 * star and background through the setters and reset.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;

public class CalenerGroup extends Group {

    private Image imageBg;
    private Image bgSha;
    private Label daysLabel;
    private SpineActor starSpine;
    private String days;
    private boolean flag;

    /**
     * The index i is captured here and passed back unchanged on each accepted touch, so the owner
     * can map it to a date.
     */
    public CalenerGroup(final CalenOnclick calenOnclick, final int i) {
        init();
        addListener(new ButtonListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (flag) {
                    DDNAManager.uiInteraction("calendarPage", "date", "selectDate");
                    calenOnclick.onclick(i);
                }
                // Returns true even when clicks are disabled, so the cell still takes the touch
                // and it does not reach actors behind it.
                return true;
            }
        });
    }

    private void init() {
        this.setSize(67, 67);
        Label.LabelStyle ls = new Label.LabelStyle();
        imageBg = new Image(MainResource.atlas.findRegion("yuan"));
        imageBg.setColor(GameConfig.uiData.getCalenderColor());

        bgSha = new Image(MainResource.atlas.findRegion("yuan_hei"));
        // Added before imageBg so it draws underneath; it is centered on the circle's center, then
        // shifted 9 down to read as a shadow.
        bgSha.setPosition(imageBg.getX(Align.center),imageBg.getY(Align.center) - 9,Align.center);
        addActor(bgSha);

        addActor(imageBg);
        ls.font = BitFontResource.font100_700;
        daysLabel = new Label("" + days, ls);
        daysLabel.setFontScale(0.6f);
        daysLabel.setSize(this.getWidth(), this.getHeight());
        addActor(daysLabel);

        starSpine = new SpineActor("spine/ballspine/dailystar");
        starSpine.setPosition(getWidth() / 2, getHeight() / 2);
        addActor(starSpine);
    }

    public void setDays(String days) {
        this.days = days;
        // The width is narrowed to the font's x-height before centering, so the label box stays
        // small and the text spills evenly around the cell center.
        daysLabel.setWidth(daysLabel.getStyle().font.getXHeight());
        daysLabel.setText("" + this.days);
        daysLabel.setAlignment(Align.center);
        daysLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

    public void setClickFlag(boolean flag){
        this.flag = flag;
    }

    public Image getImageBg() {
        return imageBg;
    }

    public Image getBgSha(){
        return bgSha;
    }

    public void setImageBg(boolean bool) {
        this.imageBg.setVisible(bool);
        this.bgSha.setVisible(bool);
    }

    /**
     * Showing the star also makes the whole cell visible, undoing a prior reset; hiding it leaves
     * the cell's own visibility alone.
     */
    public void setStar(boolean bool) {
        if (bool) setVisible(true);
        starSpine.setVisible(bool);
    }

    public void setStarSpine() {
        addAction(Actions.delay(0.2f, Actions.run(() -> {
            starSpine.setAnimation("animation2", false);
        })));
    }

    public Label getDaysLabel() {
        return daysLabel;
    }

    public String getDays() {
        return days;
    }
    public void reset(){
        this.setVisible(false);
        imageBg.setVisible(false);
        bgSha.setVisible(false);
        starSpine.setVisible(false);
        this.setDays("");
    }

    /**
     * Plays animation3 once after delay plus 0.2 seconds, so a delay of 0.5 starts it at 0.7
     * seconds; growing delays stagger several cells.
     */
    public void spine3(float delay){
        addAction(Actions.delay(delay + 0.2f, Actions.run(() -> {
            starSpine.setAnimation("animation3", false);
        })));
    }

    public interface CalenOnclick{
        void onclick(int flag);
    }
}
