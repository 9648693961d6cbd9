/*
 * A prop button that replays the "2b" animation once every 35 seconds of drawing time, and whose
 * isYindao flag comes from the search-lock preference.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.zenrotor.word.utils.PreferenceUtils;

public class SearchButton extends PropButton {
    private float tipTime=35;
    private float stateTime;
    public SearchButton(String name, String skin, String[] ani, int cost) {
        super(name, skin, ani,cost);
        // Set after the super constructor's updateProp has already run, so the free display
        // appears from the next updateProp call.
        isYindao=PreferenceUtils.instance().isSearchLock();
    }

    public void reset(){
        stateTime=0;
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Time only accumulates while the actor is drawn, and reset starts the 35 second count
        // again.
        stateTime += Gdx.graphics.getDeltaTime();
        if(stateTime>=tipTime){
            stateTime=0;
            bg.setAnimation("2b",false);
        }
        super.draw(batch, parentAlpha);
    }

}
