/*
 * A button built from the shared button spine with a chosen skin and an optional centred label,
 * sized 330 by 90 unless given otherwise. Its ButtonListener plays animation "2" on press and "1"
 * on release, and forwards touch-down and click to an optional OnClickedListener set through
 * setOnClickListener. Subclasses can hook layout through extendsLayout, which init calls last.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.spine.SpineActor;

public class SpineButtonCommon extends Group {

    /**
     * Empty implementation of both callbacks, so callers can override only the one they need.
     */
    public static class OnClickedAdapter implements OnClickedListener{

        @Override
        public void onTouchDown() {
        }

        @Override
        public void clicked() {

        }
    }

    public interface OnClickedListener{
        void onTouchDown();
        void clicked();
    }

    protected Label4 textLabel;
    private SpineActor btnPlay;
    private OnClickedListener clickedListener;
    protected Label.LabelStyle labelStyle;

    public SpineButtonCommon(String pName, String text) {
        // Default size 330 by 90 and a null font, which init replaces with fonts40_700.
        this(pName,text,330,90,null);
    }

    public SpineButtonCommon(String pName, String text, BitmapFont labelFont){
        this(pName,text,330,90,labelFont);
    }

    public SpineButtonCommon(String pName,String text,float width,float height) {
        this(pName,text,width,height,null);
    }
    public SpineButtonCommon(String pName, String text, float width, float height, BitmapFont bitmapFont){
        init(pName, text,width,height,bitmapFont);

        addListener(new ButtonListener(){

            @Override
            public void touchDownEffect() {
                super.touchDownEffect();
                if (btnPlay != null) {
                    btnPlay.setAnimation("2",false);
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // onTouchDown is called before the ButtonListener's own touch-down handling runs.
                if (clickedListener != null) {
                    clickedListener.onTouchDown();
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            protected void release() {
                super.release();
                if (btnPlay != null) {
                    btnPlay.setAnimation("1",false);
                }
            }

            @Override
            public void clickEffect() {
                super.clickEffect();
                if (clickedListener != null) {
                    clickedListener.clicked();
                }
            }
        });
    }

    public void showAnima(){
        // Skipped on devices marked poor; otherwise each call adds another looping spine actor at
        // the centre, 2 units low, then raises the label so it stays above it.
        if(Configuration.device_state == Configuration.DeviceState.poor){
            return;
        }
        SpineActor spineActor = new SpineActor("spine/ballspine/level_an");
        spineActor.setAnimation("animation",true);
        addActor(spineActor);
        spineActor.setPosition(getWidth()/2,getHeight()/2-2);

        if(textLabel != null ) textLabel.toFront();
    }



    public void setOnClickListener(OnClickedListener onClickedListener){
        this.clickedListener = onClickedListener;
    }


    /**
     * Text that is null or only whitespace creates no label and leaves textLabel null, so the
     * offset setters apply only to buttons built with text.
     */
    private void init(String pName, String text, float width, float height,BitmapFont labelFont) {

        setSize(width,height);
        setOrigin(Align.center);
        btnPlay = new SpineActor(SpinePath.BUTTON);
        btnPlay.setSkin(pName);
        btnPlay.setPosition(width/2,height/2,Align.center);
        if(pName.equals("green1"))btnPlay.setPosition(width/2+1.5f,height/2,Align.center);
        btnPlay.setAnimation("1",true);
        addActor(btnPlay);

        if (text != null && !text.trim().equals("")) {
            labelStyle = new Label.LabelStyle();
                if(labelFont == null){
                    labelStyle.font = BitFontResource.fonts40_700;
                }else{
                    labelStyle.font = labelFont;
                }
            textLabel = new Label4(text, labelStyle);
            textLabel.setModkern(-1);
            textLabel.setAlignment(Align.center);
            // Sized to its preferred size before centring, so the Align.center position puts the
            // text's middle at the button centre, 1.5 units up.
            textLabel.setSize(textLabel.getPrefWidth(), textLabel.getPrefHeight());
            textLabel.setPosition(getWidth() / 2, getHeight() / 2 + 1.5f, Align.center);
            if(text.equals("1")){
                textLabel.setX(textLabel.getX() + 1);
            }
            addActor(textLabel);
            // Origin set after sizing so scaling or rotating the label pivots on its centre.
            textLabel.setOrigin(Align.center);
        }
        // Called from inside the constructor chain, so an override runs before the subclass's own
        // field initialisers and constructor body.
        extendsLayout();
    }

    public void extendsLayout(){

    }

    /**
     * These offsets are relative to the current position, so repeated calls add up, e.g. two calls
     * with 3 move the label 6 units.
     */
    public void setTextLabelOffsetX(float value) {
        textLabel.setX(textLabel.getX() + value);
    }

    public void setTextLabelOffsetY(float value) {
        textLabel.setY(textLabel.getY() + value);
    }

    public void setContentPosOffset(float offsetX, float offsetY) {
        textLabel.setPosition(textLabel.getX() + offsetX, textLabel.getY() + offsetY);
    }

    public void setSkin(String pName){
        btnPlay.setSkin(pName);
    }

}
