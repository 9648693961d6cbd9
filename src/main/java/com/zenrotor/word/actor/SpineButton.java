/*
 * A button-like group holding one spine actor centred in a given size, with helpers to set, queue
 * and delay its animations on track 0. On construction it plays "animation" once and queues
 * "animation2" as a loop. showGuide builds a tutorial overlay of a dimmed layer, a tip text and a
 * pointing hand inside a caller's group, and removes them when this button is clicked.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class SpineButton extends Group {
    private SpineActor gachaImag;

    public SpineButton(String path,float width,float height) {
        setSize(width,height);
        gachaImag = new SpineActor(path);
        addActor(gachaImag);
        gachaImag.setPosition(getWidth()/2,getHeight()/2, Align.center);

        showAnimation();

    }

    public void show() {
    }

    public void showAnimation() {
        gachaImag.setAnimation("animation",false);
        gachaImag.getAnimaState().addAnimation(0,"animation2",true,0.5f);
    }

    // 显示引导完之后删除
    public void showGuide(final Group group){


        // 设置游戏引导状态
        GameConfig.focusDisableBack = true;



        // The group receives the layer, the tip and the hand in that order, so the hand draws on
        // top; toFront only raises this button within its own parent.
        Image layer = LayerUtils.createLayer(0.5f);
        group.addActor(layer);
        final Actor actor = GroupUtils.setTipInfo2("Check the Gift Machine.",446);
        actor.setPosition(Configuration.width*0.5f+ 90,getY()+99, Align.top);
        group.addActor(actor);
        final SpineActor hand = new SpineActor("spine/guide");
        hand.setAnimation("2",true);
        hand.setPosition(getWidth(),getHeight());
        hand.setPosition(getX(Align.center)+20,getY(Align.center)-21,Align.left);
        toFront();
        group.addActor(hand);


        // On click the overlay actors are removed, back navigation is re-enabled and two
        // PreferenceUtils guide updates run; the listener stays attached, so later clicks run
        // these steps again.
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                PreferenceUtils.instance().openFramentGuide();
                layer.remove();
                GameConfig.focusDisableBack = false;
                actor.remove();
                hand.remove();
                PreferenceUtils.instance().updataGuideNiudanButton();
            }
        });

    }

    public void setStaticAnimation(){
        gachaImag.setAnimation("animation2",true);
    }

    public void animation(String name){
        gachaImag.setAnimation(name,false);
    }


    /**
     * Shorthand for a non-looping queue entry with the 2 second delay used by the two-argument
     * form.
     */
    public void addAnimation(String name){
        addAnimation(name,false);
    }

    public void setAnimation(String name){
        gachaImag.setAnimation(name,false);

    }
    public void addAnimation(String name,boolean isLoop){
        addAnimation(name,isLoop,2);
    }

    /**
     * Queues after whatever is already on track 0 instead of replacing it, unlike setAnimation and
     * animation.
     */
    public void addAnimation(String name, boolean isLoop, float delay) {
        gachaImag.getAnimaState().addAnimation(0,name,isLoop,delay);
    }

    public interface Execute{
        void execute();
    }

    /**
     * Runs through the actor's action queue, so the animation starts only while the actor is being
     * acted, dealy seconds later.
     */
    public void dealyPlayAniamtion(float dealy,String animationName){
        addAction(Actions.delay(dealy,Actions.run(()->animation(animationName))));
    }

    /**
     * Each call adds another state listener, and execute runs on every completion of any entry,
     * including each loop of a looping one.
     */
    public void listener(final Execute execute){
        gachaImag.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                execute.execute();
            }
        });
    }


}
