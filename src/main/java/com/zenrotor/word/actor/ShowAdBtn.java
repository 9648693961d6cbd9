/*
 * A SpineButtonCommon that adds the "film" atlas image at the left and moves the text label to sit
 * after it; each constructor ends in init.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.res.MainResource;

public class ShowAdBtn extends SpineButtonCommon {

    public ShowAdBtn(String str, String txt) {
        super(str, txt);
        init();
    }

    public ShowAdBtn(String str, String txt, float w, float h) {
        super(str, txt, w, h);
        init();
    }

    public ShowAdBtn(String str, String txt, float w, float h,BitmapFont fontAA) {
        super(str, txt, w, h,fontAA);
        init();
    }

    /**
     * The image is left-aligned at x 39 and vertically centred, and the label starts 6 units past
     * its right edge; this needs non-blank text, since textLabel is only created for it.
     */
    private  void init(){
        AtlasRegion region = MainResource.atlas.findRegion("film");
        Image image = new Image(region);
        image.setPosition(39,getHeight()/2f,Align.left);
        textLabel.setX(image.getX(Align.right)+6);
        addActor(image);
    }

    public void close() {

    }
}
