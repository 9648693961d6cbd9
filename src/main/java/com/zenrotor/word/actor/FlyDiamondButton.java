/*
 * Builds a 95x95 tappable bubble that moves every frame along one of five routes. It bursts when
 * tapped, or after it has reversed at the far edge and come back near its starting side. A tap
 * awards arewardNum through PreferenceUtils and calls the listener, so setListener must be called
 * before any tap or burst. The route is picked at random at construction, but route 4 is forced
 * while the fly-diamond guide has not been completed. After showGuide, flyGuide stops the bubble
 * once x reaches 244 and shows a dim layer, a tip and a hand on root until the bubble is tapped.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.spine.EffectTool3;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.MathUtil;
import com.zenrotor.word.utils.PreferenceUtils;

public class FlyDiamondButton extends Group {

    /**
     * flyMethod3 keeps the curve's Y from the outer thirds here and uses it as the pivot in the
     * middle third.
     */
    private float baseY;

    public interface Listener {
        void disappear();
        void showModel();
    }

    private Listener listener;

    private boolean isGuide,isLeft;
    private Group root;
    /**
     * Static, so it is shared by all instances, and it is copied into Constant.chooseRoad each
     * time it is set.
     */
    private static int chooseRoad = 0;//0~4为5种方式飞往终点
    /**
     * The centre line for the sine and cosine routes, set to half the screen height.
     */
    float tempY=0;
    float offsetX=1;
    int roadNum=4;
    private boolean stopAll=false;
    /**
     * The x threshold for bursting after the direction change: 10 for a left start, or width - 10
     * - 95 for a right start.
     */
    private float baozhaX=10;
    private boolean ischangeDir=false;
    private boolean isAnimaEnd=false;
    private EffectTool3 paoTuowei;
    private int speed=2;
    private SpineActor caiPao;

    public FlyDiamondButton(int arewardNum,boolean isLeft) {
        setSize(95, 95);
        setName("flydiamondbutton");
        this.isLeft=isLeft;
        caiPao = new SpineActor("spine/frament/caipao");
        // A value of 1 plays "animation"; any other value plays "x2".
        if (arewardNum==1) {
            animationName="animation";
        }else {
            animationName="x2";
        }

        caiPao.setAnimation(animationName, true);
        caiPao.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(caiPao);
        paoTuowei = new EffectTool3("spine/frament/lizi/caitw", "image/main.atlas");
        addActor(paoTuowei);
        paoTuowei.setPosition(getWidth()/2, getHeight()/2);

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("normalLevelPage", "button", "crystalBubble");
                PreferenceUtils.instance().updataFlyDiamondGuide();
                breakBtn();
                // showModel comes after breakBtn, which has already called listener.disappear().
                listener.showModel();
                PreferenceUtils.instance().addFramentuNum(arewardNum, true);
            }
        });
        tempY=Configuration.height/2;
        chooseRoad= MathUtil.getRandom(this.roadNum);
        Constant.chooseRoad=chooseRoad;
        PreferenceUtils.instance().saveDiamondLevel();
        // Route 3 moves 2 px per frame and the others move 1 px, unless the guide check below
        // overrides this.
        if (chooseRoad==3) {
            baseOffsetX=2;
        }else {
            baseOffsetX=1;
        }
        // While the guide is pending, route 4 is forced at 2 px per frame, and levelInterval is
        // set to -1 further down.
        if (PreferenceUtils.instance().isFlyDiamondGuide()==false) {
            chooseRoad=4;
            Constant.chooseRoad=chooseRoad;
            baseOffsetX=2;
        }
        float x=0;
        if (this.isLeft) {
            x=0;
            baozhaX=10;
            roadFourStep=arr;
        }else {
            x=Configuration.width-20;
            // A right start moves left. For example, with width 720 it starts at x 700, reverses
            // below x 0, and bursts once it passes back over 720 - 10 - 95 = 615.
            baseOffsetX=-baseOffsetX;
            baozhaX=Configuration.width-10-getWidth();
            roadFourStep=arrRe;
        }
        offsetX=baseOffsetX;
        // Every route except route 3 overwrites Y on the first frame; route 3 changes Y relative
        // to this start.
        setPosition(x, tempY+130);
        if (PreferenceUtils.instance().isFlyDiamondGuide()==false) {
            MathUtil.levelInterval=-1;
        }
        DDNAManager.crystalPop(arewardNum);
    }
    boolean listenerBaozha(float x) {
        // A left start begins at x 0, reverses when its right edge passes the screen width, and
        // bursts when it comes back below x 10.
        if (this.isLeft) {//从左到右
            if (x<baozhaX) {
                return true;
            }
        }else {//从右到左
            if (x>baozhaX) {
                return true;
            }
        }
        return false;
    }

    private String animationName;
    public void breakBtn() {
        paoTuowei.remove();
        listener.disappear();
        if (findActor("baoza")!=null) {
            return;
        }
        // The effect is added to the stage rather than to this group, so it stays after the bubble
        // is removed. It is placed at the bubble's centre.
        EffectTool3 baozha = new EffectTool3("spine/frament/lizi/caibz", "image/main.atlas");
        baozha.setName("baoza");
        getStage().addActor(baozha);
        baozha.setPosition(getX(Align.center), getY(Align.center));
        animationName="animation2";
        caiPao.setAnimation("animation2", true);
        // Setting stopAll halts roadBase in act(), while the bubble stays on screen in its burst
        // animation.
        stopAll=true;
    }
    public void disAppear() {
        breakBtn();//爆炸动画
        remove();
    }
    @Override
    public void act(float delta) {
        super.act(delta);

        if (!stopAll) {
            roadBase();
        }
        // This runs even while the bubble is stopped, but it returns at once unless a guide is
        // pending.
        flyGuide();
    }
    private void flyGuide() {
        // Clearing isGuide makes the overlay appear only once, the first frame x reaches 244.
        if (!isGuide||getX()<244) {
            return;
        }
        isGuide=false;

        stopAll=true;
        final Image layer = LayerUtils.createLayer(0.5f);
        root.addActor(layer);
        layer.getColor().a=0;
        layer.addAction(Actions.alpha(0.5f,0.2f));
        final Actor actor = GroupUtils.setTipInfo4("A crystal appears! Tap to collect it.", 167, 0f);
        actor.setName("tipLabel");
        actor.setX(Configuration.width/2,Align.center);
        actor.setY(getY()-35,Align.top);
        actor.getColor().a=0;
        actor.addAction(Actions.alpha(1,0.2f));
        root.addActor(actor);

        final SpineActor hand = new SpineActor("spine/guide");
        hand.setAnimation("2", true);
        hand.setPosition(getWidth(),getHeight());
        hand.getColor().a=0;
        hand.addAction(Actions.alpha(1,0.2f));
        toFront();
        root.addActor(hand);
        hand.setName("hand");
        hand.setPosition(getX()+48, getY(Align.center)-5,Align.left);
        // The flag stays true until the guide's click handler resets it, and the input processor
        // paused in showGuide is resumed at the end of this method.
        GameConfig.focusDisableBack=true;
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The constructor's listener also receives this tap, so the award and burst still
                // happen; after that the bubble takes no further touches.
                setTouchable(Touchable.disabled);
                removeGuide();
            }

            private void removeGuide() {
                actor.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.removeActor()));
                hand.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.removeActor()));
                layer.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.removeActor()));
                // The guide listener removes itself, so its cleanup runs only once.
                removeListener(this);
                GameConfig.focusDisableBack=false;
            }
        });
        MainGame.focusResumeInputProcessor();
    }
    public boolean changeDir(){
        if (this.isLeft) {//从左到右
            // A left start reverses when its right edge passes the screen width; a right start
            // reverses when x drops below 0.
            if (getX(Align.right)>Configuration.width) {
                return true;
            }
        }else {//从右到左
            if (getX()<0) {
                return true;
            }
        }
        return false;
    }
    public void roadBase(){
        if (isAnimaEnd) {
            return;
        }
        if (changeDir()){
            // ischangeDir stays true once set, which allows the burst check below to fire on the
            // way back.
            offsetX=-baseOffsetX;
            ischangeDir=true;
        }
        // X moves before the route runs, because the routes compute Y from the new X.
        setX(getX()+offsetX);
        if (chooseRoad==0) {
            flyMethod1();
        }else if (chooseRoad==1) {
            flyMethod2();
        }else if (chooseRoad==2) {
            flyMethod3();
        }else if (chooseRoad==3) {
            flyMethod4();
        }else if (chooseRoad==4) {
            flyMethod5();
        }else {
            flyMethod1();
        }

        // The bubble bursts only after it has reversed and crossed baozhaX. isAnimaEnd then keeps
        // roadBase from running again.
        if (ischangeDir&&listenerBaozha(getX())) {
            breakBtn();

            remove();
            isAnimaEnd=true;
            return;
        }
    }


    private float baseOffsetX;

    /**
     * sin(x * 0.01) gives a slow wave with a period of about 628 px and a swing of 100 px around
     * tempY. flyMethod1 uses 0.1, which shortens the period to about 63 px.
     */
    public void flyMethod5(){
        float curviness = 0.01f;
        float amplitude = 100;
        setY(tempY+(float) (amplitude*Math.sin(getX()*curviness)));
    }
    public void flyMethod1(){
        float curviness = 0.1f;
        float amplitude = 100;
        setY(tempY+(float) (amplitude*Math.sin(getX()*curviness)));
    }
    public void flyMethod2(){
        float curviness = 0.1f;
        float amplitude = 200;
        // A cosine wave with twice the amplitude of flyMethod1, so it swings 200 px either side of
        // tempY.
        setY(tempY+(float) (amplitude*Math.cos(getX()*curviness)));
    }
    public void flyMethod3(){
        if (getX()<Configuration.width/3) {
            // A parabola: at x 100, y = -65 + 411 = 346, and 546 after the 200 offset below.
            setY((float) (-0.0065*getX()*getX()+4.11*getX()));
            baseY=getY();
        }else if(Configuration.width-Configuration.width/3-87<getX()){
            setY((float) (-0.0065*getX()*getX()+4.11*getX()));
            baseY=getY();
        }else{
            setY((float) (-0.0065*getX()*getX()+4.11*getX()));
            // In the middle third, y - 5 * (y - baseY) equals baseY - 4 * (y - baseY), which
            // reflects the curve about the last outer-third Y and stretches it fourfold.
            float bY = getY()-baseY;
            setY(getY()-bY*5);
        }
        float offY=200;
        setY(getY()+offY);
    }
    /**
     * These are the stage orders for route 3. A right start begins at stage 5 and wraps round to
     * stages 0 to 4.
     */
    public int[] arr={0,1,2,3,4,5,6,7,8,9,10,11};
    public int[] arrRe={5,6,7,8,9,10,11,0,1,2,3,4};
    private int[] roadFourStep;
    private int step=0;
    private boolean open=false;
    public void flyMethod4(){
        step();
    }

    private void step() {
        // Each stage sets the direction of travel or moves Y, and sets open once its x or y
        // threshold is reached, which advances step by one.
        if (roadFourStep[step]==0) {
            if (!isLeft) {//从右到左第一个条件为真
                offsetX=this.speed;
                ischangeDir=true;
            }
            if (getX()>200) {
                open=true;
            }
        }else if (roadFourStep[step]==1) {
            offsetX=-this.speed;
            setY(getY()-this.speed);
            if (getX()<20) {
                open=true;
            }
        }else if (roadFourStep[step]==2) {
            setY(getY()-this.speed);
            offsetX=this.speed;
            if (getY()<20) {
                open=true;
            }if (getX()>320) {
                open=true;
            }
        }else if (roadFourStep[step]==3) {
            setY(getY()+this.speed);
            if (getX()>600) {
                open=true;
            }
        }else if (roadFourStep[step]==4) {
            offsetX=-this.speed;
            setY(getY()+this.speed);
            if (getX()<400) {
                open=true;
                // For a right start this stage sits at index 11 of arrRe. Setting step to 5, plus
                // the increment below, moves to index 6 (stage 11), and the sign of speed is
                // flipped for the stages that follow.
                if (!isLeft) {
                    step=5;speed=-speed;
                }
            }
        }else if (roadFourStep[step]==5) {
            if (isLeft) {
                if (!ischangeDir) {
                    offsetX=speed;
                }else {
                    if (getX()<560) {
                        open=true;
                    }
                }
            }else {
                if (ischangeDir) {
                    offsetX=speed;
                }else {
                    if (getX()<560) {
                        open=true;
                    }
                }
            }

        }else if (roadFourStep[step]==6) {
            offsetX=-speed;
            if (getX()<400) {
                open=true;
            }
        }
        else if (roadFourStep[step]==7) {
            offsetX=speed;
            setY(getY()-speed);
            if (getX()>600) {
                open=true;
            }
        }else if (roadFourStep[step]==8) {
            offsetX=-speed;
            setY(getY()-speed);
            if (getY()<20) {
                open=true;
            }if (getX()<330) {
                open=true;
            }
        }else if (roadFourStep[step]==9) {
            setY(getY()+this.speed);
            if (getX()<20) {
                open=true;
            }
        }else if (roadFourStep[step]==10) {
            offsetX=speed;
            setY(getY()+speed);
            if (getX()>200) {
                offsetX=-speed;
                open=true;
            }
        }else if (roadFourStep[step]==11) {
            offsetX=-speed;
            if (!isLeft) {
                if (getX()<=1) {
                    open=true;
                }
            }
        }
        // Only one stage advances per frame, and open is cleared so the next stage must meet its
        // own threshold.
        if (open) {
            step=step+1;
            open=false;
        }
    }

    public void setListener(Listener listener) {
        this.listener=listener;
    }

    /**
     * Input stays paused until flyGuide resumes it, and fuben is the group that receives the dim
     * layer, tip and hand.
     */
    public void showGuide(Group fuben) {
        MainGame.focusPauseInputProcessor();
        this.root=fuben;
        isGuide=true;
    }

}
