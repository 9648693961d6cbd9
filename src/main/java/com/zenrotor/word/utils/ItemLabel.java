/*
 * Stacks one label per given string from the top down inside this group and puts a dot image
 * beside each label. The group is sized to the widest label and the sum of the label heights. Each
 * call adds new actors and keeps the ones added by earlier calls.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

public class ItemLabel extends Group {
    public void setText(String...text){
        Array<Label4> labelList=new Array<>();
        float w=0,h=0;
        for (String s : text) {
            Label.LabelStyle style=new Label.LabelStyle();
            // The font object is shared and static, so turning markup on here turns it on for
            // everything else that draws with this font.
            style.font= BitFontResource.font100_500;
            style.font.getData().markupEnabled=true;
            Label4 label4 = new Label4("",style);
            label4.setFontScale(0.6f);
            label4.setModkern(-1);
            label4.setText(s);
            addActor(label4);
            labelList.add(label4);
            h+=label4.getPrefHeight();
            if (w<label4.getPrefWidth()){
                w=label4.getPrefWidth();
            }
            // Each label gets 5 extra units of width beyond its preferred width; the group width
            // still uses the preferred width.
            label4.setSize(label4.getPrefWidth()+5,label4.getPrefHeight());
        }
        setSize(w, h);
        // The first label's top sits 4 above the group height, and each later label moves down by
        // its height plus 16. For two labels 40 high, h is 80: the first top is at 84, and the
        // second top is at 28 with its bottom at -12.
        float offY=-4;
        for (Label4 label4 : labelList) {
            label4.setY(this.getHeight()-offY,Align.top);
            offY+=16+label4.getPrefHeight();
            Image item_dot = new Image(MainResource.atlas.findRegion("label_dot"));
            addActor(item_dot);
            // The dot is centred at x 2, 20 below the top of the label it belongs to.
            item_dot.setPosition(2,label4.getY(Align.top)-20f,Align.center);
        }
    }
}
