/*
 * A 100 by 100 prop button that stacks a spine background, a stock-count label and a coin price
 * panel, and reacts to presses through a ButtonListener. On a click it asks getType how the prop
 * would be paid for, hands the button name, that type and the cost to the PropButtonListener, then
 * calls updateProp to refresh the count or price. Stock is read from PreferenceUtils by the
 * actor's name, so setName must run before the first updateProp in the constructor.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actor.font.CoinPanel;
import com.zenrotor.word.actor.font.GameSearchNm;
import com.zenrotor.word.actor.group.BottomPanel;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.PreferenceUtils;

public class PropButton extends Group {
    /**
     * Animation names: index 0 loops while idle and after touch up, index 1 plays once on touch
     * down, so the array needs at least two entries.
     */
    String[] ani;
    protected SpineActor bg;
    private GameSearchNm num;
    private CoinPanel coin;
    PropButtonListener listener;
    /**
     * When true, updateProp ends by calling showFree, which replaces the count or price with the
     * free display.
     */
    public boolean isYindao=false;
    private int cost;
    public interface PropButtonListener{
        void useProp(String name, BottomPanel.Type type, int cost);
    }
    public CoinPanel getCoin(){
        return coin;
    }

    public PropButton(String name, String skin, String[] ani,int cost) {
        setName(name);
        this.ani = ani;
        this.cost=cost;
        bg = new SpineActor(skin);
        addActor(bg);
        num = new GameSearchNm();
        addActor(num);
        coin= new CoinPanel();
        addActor(coin);
        setSize(100,100);
        setOrigin(Align.center);

        bg.setPosition(getWidth()/2,getHeight()/2);
        bg.setAnimation(ani[0],true);

        coin.setScore(cost);
        coin.setPosition(getWidth()/2,4, Align.center);
        num.setPosition(getHeight() + 1.0F, getWidth(), Align.topRight);
        updateProp();
        this.addListener(new ButtonListener(false){
            @Override
            public void touchDownEffect() {
                bg.setAnimation(ani[1],false);
            }
            @Override
            public void clickEffect() {
                if(listener!=null){
                    listener.useProp(getName(),getType(), cost);
                    // Runs after the listener so the display reflects any stock change the
                    // listener made.
                    updateProp();
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                bg.setAnimation(ani[0],true);
            }
        });
    }

    public void setPropListener(PropButtonListener listener1){
        this.listener=listener1;
    }

    /**
     * Stock wins over coins: with 2 of the prop stored the type is Prop whatever the balance; with
     * none, a balance of 50 against a cost of 100 gives shop, and a balance of 100 gives coin.
     */
    public BottomPanel.Type getType(){
        BottomPanel.Type type = BottomPanel.Type.none;
        if(PreferenceUtils.instance().getPropNum(getName())>0){
            type=BottomPanel.Type.Prop;
        }else {
            if(PreferenceUtils.coinCountNum>=cost){
                type=BottomPanel.Type.coin;
            }else {
                type=BottomPanel.Type.shop;
            }
        }
        return type;
    }

    public void updateProp() {
        int num1 = PreferenceUtils.instance().getPropNum(getName());
        if(num1>0){
            num.setScore(String.valueOf(num1));
            num.setVisible(true);
            coin.setVisible(false);
        }else {
            coin.showCoin();
            num.setVisible(false);
        }

        if(isYindao){
            showFree();
        }
    }

    public void resetAnimation(){
        clearActions();
        bg.setAnimation(ani[0],true);
    }

    public void showFree() {
        num.setVisible(false);
        coin.setVisible(true);

        coin.showFree();
    }
}
