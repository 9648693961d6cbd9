/*
 * A 720 by 91.5 title banner: a black nine-patch at 75 percent alpha behind a row of
 * single-character labels in yellow. Letters start at scale 0.01, so they stay invisible until
 * show runs a repeating scale animation that spreads outward from the middle letter.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.actions.ActorScaleTimeline;
import com.zenrotor.word.actions.TimelineScaleAction;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

public class TitleAni extends Group {

    Image bg;
    Array<Label4> array = new Array<>();

    public TitleAni(String s) {
        bg=new Image(new NinePatch(MainResource.atlas.findRegion("white"),2,2,2,2));
        bg.setColor(Color.BLACK);
        bg.setSize(720,91.5f);
        bg.getColor().a = 0.75f;
        setSize(720,91.5f);
        addActor(bg);

        BitmapFont fonts60_700 = BitFontResource.font700_60;
        float w = 0;
        fonts60_700.getData();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = fonts60_700;
        Group group = new Group();
        // Each character gets its own label placed at the running width w, so w ends as the total
        // row width.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
                Label4 label4 = new Label4(c+"",labelStyle);
                label4.setModkern(-3f);
                label4.setSize(label4.getPrefWidth(),label4.getPrefHeight());
                label4.setOrigin(Align.center);
                label4.setAlignment(Align.center);
                label4.setPosition(w,29,Align.left);
                label4.setColor(254 / 255f, 226 / 255f, 64 / 255f, 1);
                w += label4.getWidth();
                label4.setScale(0.01f);
                group.addActor(label4);
                array.add(label4);
        }
        group.setSize(w,50);
        group.setOrigin(Align.center);
        // Rows wider than 600 shrink by about five sixths, e.g. 660 becomes 550, keeping them
        // inside the 720 banner; the group is then centred, scaling about its centre origin.
        if(w>600){
            group.setScale(0.83333f);
        }
        addActor(group);
        group.setPosition(getWidth()/2,getHeight()/2, Align.center);
    }

    /**
     * Fades the background in over 0.333 seconds and then, every 3 seconds forever, restarts a
     * four-keyframe scale timeline on each letter: about 0.263 at 0.04 s, 1.178 at 0.32 s, 0.902
     * at 0.6 s and 1 at 0.8 s. Calling show again adds a second forever action.
     */
    public void show(){
        int s=array.size/2;
        bg.getColor().a=0;
        bg.addAction(Actions.alpha(0.75f,0.333f));
        ActorScaleTimeline t = new ActorScaleTimeline(4);
        float scale1 = 0.263f;
        float scale2 = 1.178f;
        float scale3 = 0.902f;
        float scale4 = 1f;
        t.setFrame(0,0.03996f,scale1,scale1);
        t.setCurve(0,0.001f,0f,0.75f,1f);
        t.setFrame(1,0.32004f,scale2,scale2);
        t.setCurve(1,0.25f,0f,0.75f,1f);
        t.setFrame(2,0.6f,scale3,scale3);
        t.setCurve(2,0.25f,0f,0.75f,1f);
        t.setFrame(3,0.80f+0.00004f,scale4,scale4);
        addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                // Delays grow by 0.05 seconds per step away from index s = size/2; for 5 letters s
                // is 2, so letters 2, 3, 4 start after 0, 0.05, 0.1 and letters 1, 0 after 0.05,
                // 0.1.
                for (int i = s; i <array.size ; i++) {
                    array.get(i).addAction(Actions.sequence(Actions.delay(0.05f*(i-s)),new TimelineScaleAction(t)));
                }
                for (int i = s-1; i >-1 ; i--) {
                    array.get(i).addAction(Actions.sequence(Actions.delay(0.05f*(s-i)),new TimelineScaleAction(t)));
                }
            }
        }),Actions.delay(3))));
    }
}
