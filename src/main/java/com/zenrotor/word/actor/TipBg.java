/*
 * An actor that draws a TipBgPatch from either the tip_bg_up or tip_bg_down atlas region, or
 * nothing when showBg is false. Its height is reduced by a per-variant amount at construction, and
 * that amount is added back when drawing, together with a vertical offset.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.TipBgPatch;

public class TipBg extends Actor {

    private float offsetY;
    private float heightOffset;
    TipBgPatch patch;
    private float leftWidth;



    public TipBg(boolean showBg, boolean isTopBg, float basicWidth, float basicHeight,float leftWidth){
        this.leftWidth = leftWidth;
        if(showBg){
            if(isTopBg){
                TextureAtlas.AtlasRegion tip_bg_up = MainResource.atlas.findRegion("tip_bg_up");
                patch = new TipBgPatch(tip_bg_up, 20, 8, 8, 20, 43, 30);
                offsetY = -5f;
                heightOffset = 22.5f;
            }else{
                TextureAtlas.AtlasRegion tip_bg_down = MainResource.atlas.findRegion("tip_bg_down");
                patch = new TipBgPatch(tip_bg_down, 19, 8, 8, 19, 23, 55);
                offsetY = -21.5f;
                heightOffset = 20f;
            }
        }
        // For example the top variant with basicHeight 100 gives an actor 77.5 high that draws 100
        // high starting 5 below its y; with showBg false both offsets stay 0.
        setSize(basicWidth, basicHeight - heightOffset);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(Color.WHITE);
        if(patch != null){
            patch.draw(batch, getX(), getY() + offsetY, leftWidth, getWidth(), getHeight() + heightOffset);
        }

    }
}
