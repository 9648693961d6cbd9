/*
 * Runs a dialog where the player spends fragment crystals to unlock a random trophy from a pool of
 * exhibits they don't own yet. The constructor builds the pool, the crystal counter, the machine
 * and the unlock button, then runs the first-time guide and the entrance animations. An unlock
 * click deducts the cost, draws and saves a model name, flies a diamond into the machine, and
 * schedules claim(). claim() leads to showHighLight(), then showModel(), and the OK button there
 * flies the trophy toward the museum button and closes. The fields model, ableQuickEndState and
 * alreadyEnd carry state across these delayed steps, and quickEnd() can jump straight to the
 * reveal.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.data.Exhibits;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.OffsetPix;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.EffectTool3;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.AnimationLabel;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.MathUtil;
import com.zenrotor.word.utils.PreferenceUtils;

public class NiudanGroup extends BaseDialog{
    private Image layer;

    /**
     * Pairs an atlas region name for the capsule image with the spine skin of the machine's output
     * animation. The pair is filled by danInfo().
     */
    class DanInfo{
        private String name;
        private String skinName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSkinName() {
            return skinName;
        }

        public void setSkinName(String skinName) {
            this.skinName = skinName;
        }

        @Override
        public String toString() {
            return "DanInfo{" +
                    "name='" + name + '\'' +
                    ", skinName='" + skinName + '\'' +
                    '}';
        }
    }

    private AnimationLabel framentNumLabel;
    private Image diamond;
    private GuideListenerAdapter guideEnd;

    /**
     * Callbacks fired together by close(), but only when a listener was set through setEnd.
     */
    public interface GuideEndListener {
        void guideEnd();

        void showMuseum();
    }

    /**
     * True from the unlock click until showOtherView runs. While true, a click anywhere on the
     * dialog may skip ahead through quickEnd().
     */
    private boolean ableQuickEndState = false;
    /**
     * Exhibit name of the drawn trophy, which is also its atlas region name. The unlock click
     * overwrites the placeholder before showModel reads it.
     */
    private String model = "model";
    private Image cancel ;
    private String titleText = "TITLE MODEL";
    private Group top;

    /**
     * Unlock button that also shows a price badge (diamond icon plus GameConfig.diamondNum) to the
     * right of its text.
     */
    class UnloackButton extends SpineButtonCommon {
        public UnloackButton(String a, String b, int whith) {
            super(a, b);
        }

        public UnloackButton(String skin, String text) {
            super(skin, text);
            updataButtonState();
        }

        public UnloackButton(String skin, String text, BitmapFont font) {
            super(skin, text, font);
        }

        public UnloackButton(String skin, String text, float scaleX, float scaleY) {
            super(skin, text, scaleX, scaleY);
        }

        public UnloackButton(String skin, String text, float scaleX, float scaleY, BitmapFont bitFont) {
            super(skin, text, scaleX, scaleY, bitFont);
        }

        @Override
        public void extendsLayout() {
            super.extendsLayout();

            Group group=new Group();
            Image image = new Image(MainResource.countryatlas.findRegion("diamondbtnbg"));
            group.addActor(image);

            group.setSize(image.getWidth(),image.getHeight());
            Image diamond=new Image(MainResource.countryatlas.findRegion("niudansmalldiamond"));
            group.addActor(diamond);
            diamond.setPosition(-7,group.getHeight()/2,Align.left);

            Label priceNum = new Label(GameConfig.diamondNum+"",new Label.LabelStyle(){{
                font=BitFontResource.font700_50;
            }});

            // The badge text is shifted 6 px right of the badge centre, and the button text moves
            // 21 px left to leave room for the badge.
            priceNum.setFontScale(0.71428573f);
            group.addActor(priceNum);
            priceNum.setAlignment(Align.center);
            priceNum.setPosition(group.getWidth()/2+6,group.getHeight()/2,Align.center);

            setTextLabelOffsetX(-21);

            addActor(group);
            group.setPosition(getWidth()/2+107,getHeight()/2,Align.center);

        }

        /**
         * Enables the button only if the stored fragment count is at least diamondNum and the pool
         * is non-empty. For example, 40 fragments against a cost of 50 gives the grey skin and no
         * touch. It reads the outer exhibits field, so the pool must already be built.
         */
        public void updataButtonState(){
            if(PreferenceUtils.instance().getFramentNum()>=GameConfig.diamondNum&&exhibits.size>0){
                setSkin("green1");
                setTouchable(Touchable.enabled);
            }else{
                setSkin("green1_hui");
                setTouchable(Touchable.disabled);
            }

        }

        public int getCostFramentNum(){
            return GameConfig.diamondNum;
        }

        // scaling is ignored for this button
        @Override
        public void setScale(float scaleXY) {
        }
    }

    /**
     * Assembles the whole dialog. Every child starts hidden, scaled to 0 or off screen, and show()
     * or its own move action brings it in.
     */
    public NiudanGroup(DialogListener dialogListener) {
        super(dialogListener);
        MainGame.launcherListener.showBanner(false);
        setSize(Configuration.width,Configuration.height);

        // Must run before the UnloackButton is created, because that button's constructor calls
        // updataButtonState, which reads exhibits.size.
        exhibits = getRandomData();

        top = createTop();
        addActor(top);




        // The larger hit area makes the small close icon easier to tap without changing its drawn
        // size.
        cancel=new Image(MainResource.atlas.findRegion("red_close")){
            // touch area extends 20 pixels beyond each edge
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                if(x<-20||y<-20||x>getWidth()+20||y>getHeight()+20){
                    return null;
                }else{
                    return this;
                }
            }
        };
        addActor(cancel);
        cancel.setX(getWidth()-20,Align.topRight);
        // Starts with its bottom at the top edge, so it sits just off screen. It then slides down
        // until its top-right corner is 20 px from the right edge and 21 px below the top.
        cancel.setY(getHeight(),Align.bottom);
        cancel.addAction(Actions.moveToAligned(getWidth()-20,getHeight()-21,Align.topRight,0.2f));
        cancel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("gachaPage","button","close");
                close();
            }
        });

        // Gift machine spine. It starts at scale 0 and show() grows it to full size in 0.2 s.
        niudan=new SpineActor("spine/frament/niudan");
        addActor(niudan);
        niudan.setAnimation("animation",true);
        niudan.setScale(0);
        niudan.setPosition(getWidth()/2-3,Configuration.height*0.6078125f+2,Align.bottom);


        textInfo=new Label3("Spend your crystals to unlock Trophies !",new Label.LabelStyle(){{
            font = BitFontResource.font700_50;
        }});
        addActor(textInfo);
        textInfo.setAlignment(Align.center);
        textInfo.setFontScale(1.0571429f);
        textInfo.setY(Configuration.height*0.36640626f,Align.center);
        textInfo.setX(Configuration.width/2,Align.center);
        textInfo.setModkern(-1.3f);

        // Fully transparent here so that show() can fade it in.
        textInfo.getColor().a=0;

        unloackButton = new UnloackButton("green1","UNLOCK");
        unloackButton.setName("UNLOCK");
        addActor(unloackButton);
        unloackButton.setOrigin(Align.center);
        unloackButton.setScale(0);
        unloackButton.setPosition(getWidth()/2,Configuration.height*0.27734375f-2-unloackButton.getHeight()-5,Align.center);
        // Purchase sequence: hide close, draw and save the model, record analytics, lock the
        // button, allow skipping, fly the diamond, run the machine animations, then charge the
        // cost.
        unloackButton.setOnClickListener(new SpineButtonCommon.OnClickedAdapter(){


            @Override
            public void clicked() {
                super.clicked();
                cancel.setVisible(false);
                DDNAManager.uiInteraction("gachaPage","button","unlockTrophy");
                // modelData draws from the pool built in the constructor. The name is saved right
                // away, so it counts as owned even if the dialog is skipped through afterward.
                model = modelData();
                PreferenceUtils.instance().saveModel(model);
                PreferenceUtils.instance().updataOpenNiudanTimes();

                DDNAManager.itemCollected(MathUtil.modelType,1,false,"gacha",model);
                unloackButton.setTouchable(Touchable.disabled);
                ableQuickEndState();
                flyDiamond();
                // The sequence runs its delays back to back. The opening animation starts at 1.2 s
                // and claim() runs at 1.2 + 3.5 = 4.7 s after the click, unless quickEnd clears
                // these actions first.
                NiudanGroup.this.addAction(Actions.sequence(Actions.delay(1.2f,Actions.run(()-> NiudanGroup.this.niudan.setAnimation("animation1",false))),Actions.delay(3.5f,Actions.run(()->claim()))));
                PreferenceUtils.instance().addFramentuNum(-unloackButton.getCostFramentNum(),false);
                // Animates the counter to the new stored total after the cost is subtracted. For
                // example, 120 fragments with a cost of 50 shows 70.
                framentNumLabel.setTarGetLabel(PreferenceUtils.instance().getFramentNum(),true);
            }

            // Adds the skip listener to the whole dialog, so any later click there calls quickEnd.
            // quickEnd still checks the open count and the end state itself.
            private void ableQuickEndState() {
                ableQuickEndState = true;
                NiudanGroup.this.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        quickEnd();
                    }
                });
            }
        });

        // Looks for the exhibit whose month equals getMonth()+1. If more than one matches, the
        // last one wins. If none match, the tip shows an empty name.
        int month = CalendarUtil.getMonth();

        String finalTrophy   = "";
        for(Exhibits exhibits:GameData.exhibits){
            if(exhibits.getMonth() == month+1){
                finalTrophy = exhibits.getExhibitName();
            }
        }

        sprecialMonth =GroupUtils.setTipImageAndLable( finalTrophy , "Special Trophy of the Month: ");

        addActor(sprecialMonth);
        // The name "model" lets showGuide find this tip and hide it behind the guide overlay.
        sprecialMonth.setName("model");
        sprecialMonth.setPosition(getWidth()/2,13, Align.bottom);


        showLayer(true,0.2f);
        sprecialMonth.setOrigin(Align.center);
        sprecialMonth.setScale(0);

        // The guide is added before show(), so its overlay sits above the machine but below the
        // unlock button, which it brings to the front.
        showGuide();
        show();
    }

    private Array<Exhibits> exhibits;
    private Group sprecialMonth;

    /**
     * Runs only once, because the preference flag is set immediately. While it is visible,
     * GameConfig.focusDisableBack stays true until the unlock button is clicked.
     */
    public void showGuide() {
        if(PreferenceUtils.instance().isGuideNiudan()){
            return;
        }
        GameConfig.focusDisableBack = true;

        PreferenceUtils.instance().niudanGuide();


        layer = LayerUtils.createLayer(0.5f);
        addActor(layer);

        Actor actor = GroupUtils.setTipInfo2("Check the Gift Machine.");
        addActor(actor);
        actor.setPosition(getWidth()/2,Configuration.height*0.27734375f-160,Align.top);

        // Raises the button above the dim layer so it stays tappable, and hides the monthly tip
        // until the guide is dismissed.
        if(findActor("UNLOCK")!=null) {
            findActor("UNLOCK").toFront();
        }
        if(findActor("model")!=null) {
            findActor("model").setVisible(false);
        }

        SpineActor hand = new SpineActor("spine/guide");
        hand.setAnimation("2",true);
        hand.setPosition(unloackButton.getX(Align.right)-30,unloackButton.getY(Align.center)-5);
        addActor(hand);

        // This listener is added on top of the button's own click handler. It only tears down the
        // guide actors and restores the back key and the tip.
        unloackButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hand.remove();
                layer.remove();
                actor.remove();
                GameConfig.focusDisableBack = false;

                if(findActor("model")!=null) {
                    findActor("model").setVisible(true);
                }
            }
        });



    }

    private UnloackButton unloackButton;
    private SpineActor niudan;
    private Label3 textInfo;

    /**
     * Entrance animations. The button waits 0.3 s so it appears after the machine.
     */
    @Override
    public void show() {
        niudan.addAction(Actions.scaleTo(1,1,0.2f));
        unloackButton.addAction(Actions.delay(0.3f, Actions.scaleTo(1,1,0.2f)));
        sprecialMonth.addAction(Actions.scaleTo(1,1,0.2f));
        textInfo.addAction(Actions.fadeIn(0.3f));
    }

    /**
     * Creates a particle effect that follows the flying diamond. Overriding positionChanged moves
     * the effect with every step of the moveTo, and overriding remove takes the effect off along
     * with the diamond.
     */
    private void flyDiamond() {
        EffectTool3 effect = new EffectTool3("spine/frament/lizi/suik_tw","image/main.atlas");
        this.addActor(effect);
        diamond = new Image(MainResource.countryatlas.findRegion("niudansmalldiamond")){
            @Override
            protected void positionChanged() {
                super.positionChanged();
                effect.setPosition(getX(Align.center),getY(Align.center));
            }

            @Override
            public boolean remove() {
                 effect.remove();
                return super.remove();
            }
        };
        // Starts at the crystal counter's lower-left corner. Both actors are children of this
        // dialog, so they share one coordinate space.
        diamond.setPosition(top.getX(),top.getY());
        diamond.addAction(Actions.delay(0.1f,Actions.sequence(Actions.visible(true),Actions.moveTo(niudan.getX()-40-39-30.5f,niudan.getY()-48-32-28.5f,0.6f))));
        this.addActor(diamond);
    }

    /**
     * Called 4.7 s after the unlock click. It restarts the idle animation, ejects the capsule, and
     * after 1.2 s clears away the purchase UI.
     */
    public void claim() {
        niudan.setAnimation("animation",false);
        showHighLight();

        addAction(Actions.delay(1.2f,Actions.run(()->removeNotuseActor())));

    }

    /**
     * Removes the purchase-stage actors. The diamond must already exist, so this only runs after
     * flyDiamond, either from claim or from quickEnd after a click.
     */
    private void removeNotuseActor() {

        unloackButton.remove();
        sprecialMonth.remove();
        textInfo.remove();
        diamond.remove();

        top.remove();
    }

    /**
     * Timeline after the call: the capsule image appears at 1.3 s, then from 1.37 s rises 370 px
     * while scaling from 0.5 to 0.9 and is removed, while the machine fades out. showModel runs at
     * 2 s.
     */
    public void showHighLight(){
        DanInfo danInfo = danInfo();

        Image model = new Image(MainResource.countryatlas.findRegion(danInfo.getName()));
        model.setOrigin(Align.center);
        model.setScale(0.5f);
        model.setVisible(false);
        this.addActor(model);

        addActor(niudanOutProp=new SpineActor("spine/frament/niudanji_xg"));
        niudanOutProp.setAnimation("animation2",false);
        niudanOutProp.setPosition(getWidth()/2,niudan.getY()-150);


        niudanOutProp.setSkin(danInfo.getSkinName());


        addAction(Actions.delay(2,Actions.run(()->showModel())));
        model.setPosition(Configuration.width / 2, niudanOutProp.getY(Align.center), Align.center);
        model.addAction(Actions.delay(1.3f, Actions.visible(true)));
        model.setRotation(-95);
        this.addAction(Actions.delay(1.37f, Actions.run(new Runnable() {


            @Override
            public void run() {
                model.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.9f, 0.9f, 0.4f), Actions.moveToAligned(model.getX(Align.center), model.getY() + 370f, Align.center, 0.35f), Actions.alpha(1f, 0.45f)), Actions.removeActor()));
                niudan.addAction(Actions.alpha(0f, 0.35f));
            }
        })));
    }



    SpineButton musuem;

    /**
     * MathUtils.random(2) returns 0, 1 or 2 inclusive, giving each of the three capsule colours an
     * equal chance.
     */
    private DanInfo danInfo() {
        DanInfo danInfo = new DanInfo();
        int nanDomInt = MathUtils.random(2);
        danInfo.setName("niudan0");

        if(nanDomInt==0){
            danInfo.setName("niudan0");
            danInfo.setSkinName("k1");
        }else if(nanDomInt==1){
            danInfo.setName("niudan1");
            danInfo.setSkinName("k2");
        }else if(nanDomInt==2){
            danInfo.setName("niudan2");
            danInfo.setSkinName("k3");
        }

        return danInfo;
    }



    /**
     * Reveal screen. It shows the title, light effects and the drawn trophy, and builds the OK
     * button that finishes the flow.
     */
    void showModel(){
        cancel.setVisible(true);


        // Picks the special-trophy message when MathUtil.modelType is 8.
        String title=MathUtil.modelType == 8 ? "Congratulations!\nYou've got the Special Trophy!" :"Congratulations!\nYou've got a new Trophy!";


        Label3 titleLabel = new Label3(title,new Label.LabelStyle(){{
            font=BitFontResource.font700_50;
        }});
        titleLabel.setFontScale(1.1428572f);
        addActor(titleLabel);
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(getWidth()/2,Configuration.height*0.3828125f,Align.center);
        titleLabel.setModkern(-1);

        final Group smallModel = new Group();
        final SpineActor bigguang2 = new SpineActor("spine/frament/bgguang2");
        bigguang2.setAnimation("animation",false);
        bigguang2.setScale(1.2f);
        bigguang2.getAnimaState().addAnimation(0,"animation2",true,1);
        smallModel.addActor(bigguang2);
        bigguang2.setPosition(getWidth()/2-4,Configuration.height*0.5648438f);

        final SpineActor guang = new SpineActor("spine/frament/bgguang1");
        guang.setAnimation("animation",false);
        guang.setScale(1.2f);
        guang.getAnimaState().addAnimation(0,"animation2",true,1);
        smallModel.addActor(guang);
        guang.setPosition(getWidth()/2-4,Configuration.height*0.5648438f);

        // The local Image is named like the field, so this.model explicitly reads the drawn
        // exhibit name.
        final Image model = new Image(MainResource.countryatlas.findRegion(this.model));
        model.setOrigin(Align.center);
        smallModel.addActor(model);
        smallModel.setName("spineGroup");
        smallModel.setSize(model.getWidth(),model.getHeight());
        smallModel.setOrigin(Align.center);
        smallModel.setPosition(getWidth()/2,niudan.getY()+110,Align.center);


        // Optional per-model correction to centre the artwork. For example, right 10, left 4, up
        // 0, down 6 moves the image 6 px right and 6 px down from the group centre.
        OffsetPix offsetPix = GameConfig.NiudanjiShowOffsethashMap.get(this.model);
        if(offsetPix!=null){
            float offsetX = offsetPix.right-offsetPix.left;
            float offsetY = offsetPix.up-offsetPix.down;
            model.setPosition(smallModel.getWidth()/2+offsetX,smallModel.getHeight()/2+offsetY,Align.center);
        }else {
            model.setPosition(smallModel.getWidth()/2,smallModel.getHeight()/2,Align.center);
        }

        // Re-centres both lights inside the group, replacing the positions set when they were
        // created.
        guang.setPosition(smallModel.getWidth()/2,smallModel.getHeight()/2,Align.center);
        bigguang2.setPosition(smallModel.getWidth()/2,smallModel.getHeight()/2,Align.center);


        // After 0.7 s this calls showOtherView and slides the group to its final height. quickEnd
        // relies on clearing these actions and doing both steps itself.
        smallModel.addAction(Actions.delay(0.7f,Actions.sequence(Actions.run(()->showOtherView()),Actions.parallel(Actions.moveToAligned(smallModel.getX(),Configuration.height*0.5648438f,Align.left,0.5f),Actions.scaleTo(1,1,0.5f)))));
        addActor(smallModel);



        final SpineButtonCommon ok=new SpineButtonCommon("green1","OK");

        ok.setX(Configuration.width/2,Align.center);
        if(Configuration.height>=1280){
            ok.setY(Configuration.height * Constant.BUTTON_Y_BAIFENBI);
        }else {
            ok.setY(Constant.BUTTON_Y);
        }
        ok.setOrigin(Align.center);
        ok.setScale(0);
        ok.setOnClickListener(new SpineButtonCommon.OnClickedAdapter(){
            @Override
            public void onTouchDown() {
                super.onTouchDown();
            }

            @Override
            public void clicked() {
                super.clicked();
                // Disables touch on the whole dialog, so a second OK tap or a skip click can't
                // start another flight.
                NiudanGroup.this.setTouchable(Touchable.disabled);
                DDNAManager.uiInteraction("getTrophy","button","ok");
                museum();
                bigguang2.addAction(Actions.alpha(0,0.4f));
                guang.addAction(Actions.alpha(0,0.4f));

                // The target is the museum button centre minus 50 px in dialog space. It is
                // converted to the group's local space because the trophy image is a child of
                // smallModel.
                Vector2 point = new Vector2(musuem.getX(Align.center)-50,musuem.getY(Align.center));

                NiudanGroup.this.localToStageCoordinates(point);
                smallModel.stageToLocalCoordinates(point);
                smallModel.toFront();
                // Grows to 1.3 in 0.3 s, then flies and shrinks to 0 together. After that it plays
                // the external museum button animation if setMuseum supplied one, closes, and
                // removes itself.
                model.addAction(Actions.sequence(Actions.scaleTo(1.3f,1.3f,0.3f),Actions.parallel(Actions.moveToAligned(point.x-50,point.y,Align.center,0.5f, Interpolation.slowFast), Actions.scaleTo(0,0,0.55f)),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if(spineButton!=null) {
                            spineButton.setAnimation("animation3");
                        }
                        close();
                    }
                }),Actions.removeActor()));
            }
        });
        ok.addAction(Actions.delay(0.5f, Actions.scaleTo(1,1,0.2f)));
        addActor(ok);

    }

    /**
     * Places the button's bottom-left at the right screen edge, then snaps it with a zero-duration
     * action so its bottom-right sits on that edge, fully on screen.
     */
    public void museum(){
        musuem = new SpineButton("spine/frament/fz_ui",100,100);
        musuem.setPosition(Configuration.width,Constant.standConvertToWorld(772),Align.bottomLeft);
        musuem.addAction(Actions.moveToAligned(Configuration.width,Constant.standConvertToWorld(772),Align.bottomRight));
        addActor(musuem);
    }







    /**
     * Ends the skippable phase. Setting alreadyEnd makes every later quickEnd call return at once.
     * It adds the coin bar and the animated trophy title.
     */
    private void showOtherView() {

        ableQuickEndState = false;
        alreadyEnd = true;
        GameTopCoin gameTopCoin = new GameTopCoin();
        gameTopCoin.setCoinNum(PreferenceUtils.coinCountNum);
        gameTopCoin.setY(Configuration.height,Align.bottom);
        gameTopCoin.setActions();
        addActor(gameTopCoin);

        TitleAni titleAni = new TitleAni(model);
        titleAni.show();
        titleAni.setPosition(getWidth()/2,Configuration.height*0.7980000f,Align.center);
        addActor(titleAni);
    }

    public boolean isAbleQuickEndState() {
        return this.ableQuickEndState;
    }

    /**
     * Builds the crystal counter and, as a side effect, assigns framentNumLabel, which the unlock
     * click updates later. The label starts at the stored count, passed with false here, while the
     * purchase passes true.
     */
    public Group createTop(){
        Group top = new Group();
        Image bg = new Image(MainResource.countryatlas.findRegion("diamondtopbg"));

        top.setSize(bg.getWidth(),bg.getHeight());
        top.addActor(bg);

        Image diamond =new Image(MainResource.countryatlas.findRegion("niudanbigdiamond"));
        top.addActor(diamond);
        diamond.setX(-9);
        diamond.setY(top.getHeight()/2,Align.left);

        framentNumLabel = new AnimationLabel("100",new Label.LabelStyle(){{
            font= BitFontResource.font100_700;
        }});
        framentNumLabel.setTarGetLabel(PreferenceUtils.instance().getFramentNum(),false);
        top.addActor(framentNumLabel);
        framentNumLabel.setFontScale(0.6f);
        framentNumLabel.setAlignment(Align.center);
        framentNumLabel.setPosition(top.getWidth()/2+10,top.getHeight()/2,Align.center);

        // Starts just above the screen and slides down to 18 px below the top in 0.3 s.
        top.setPosition(23,Configuration.height,Align.bottomLeft);
        top.addAction(Actions.moveToAligned(23,Configuration.height-18,Align.topLeft,0.3f));
        return top;
    }

    /**
     * When isAvg is false, the pool's last entry is the monthly trophy. getRandomModel receives
     * that flag alongside the pool size.
     */
    private String modelData() {
        int modelIndex = MathUtil.getRandomModel(exhibits.size,isAvg);
        return exhibits.get(modelIndex).getExhibitName();
    }

    // skipping the animation is only allowed after the machine has been opened more than three times
    public void quickEnd() {
        // The open count comes from preferences, and the unlock click updates it before this
        // listener is added.
        if(PreferenceUtils.instance().getOpenNiudanTimes()<=3){
            return;
        }
        // Does nothing once the reveal has begun, meaning showOtherView has run or the
        // "spineGroup" created by showModel exists.
        if(alreadyEnd||findActor("spineGroup")!=null){
            return;
        }

        // clearActions cancels the pending animation switch, claim, removal and showModel timers
        // on this dialog. This keeps the skipped steps from running again later.
        clearActions();
        niudan.remove();
        removeNotuseActor();
        showModel();
        if(niudanOutProp!=null) {
            niudanOutProp.remove();
        }
        // Removes the delayed slide on the new group and places it at its final height directly.
        // showOtherView is then called by hand because its delayed call was cleared too.
        findActor("spineGroup").clearActions();
        findActor("spineGroup").setY(Configuration.height*0.5648438f,Align.center);

        showOtherView();
    }

    /**
     * Runs the base close first and then notifies the listener, calling guideEnd before
     * showMuseum.
     */
    @Override
    public void close() {
        super.close();
        if(guideEnd!=null) {
            guideEnd.guideEnd();
            guideEnd.showMuseum();
        }
    }

    private boolean alreadyEnd = false;

    Exhibits temp = null;
    /**
     * Copies every exhibit, then removes all monthly ones and all already owned ones. It remembers
     * the current month's exhibit in temp. That exhibit is added back only if it isn't owned and
     * isLuckExhibits allows it, in which case isAvg becomes false.
     */
    public Array<Exhibits> getRandomData(){
        isAvg = true;
        Array<Exhibits> exhibitsArray = new Array<Exhibits>(GameData.exhibits);
        Array<String>modelArray = PreferenceUtils.instance().getModelArray();
        for(Exhibits e:GameData.exhibits){
            if(e.getMonth()!=-1) {
                exhibitsArray.removeValue(e,true);
                // For example, if getMonth() returns 4, an exhibit with month 5 becomes temp.
                if (e.getMonth() == CalendarUtil.getMonth()+1){
                    temp = e;
                }

            }
            if(modelArray.contains(e.getExhibitName(),false)){
                exhibitsArray.removeValue(e,true);
            }

        }
        if(temp!=null&&!modelArray.contains(temp.getExhibitName(),false)){
            if(PreferenceUtils.instance().isLuckExhibits(temp.getExhibitName())){
                exhibitsArray.add(temp);
                isAvg = false;
            }
        }
        return exhibitsArray;
    }
    /**
     * Set by getRandomData and passed to MathUtil.getRandomModel when drawing.
     */
    boolean isAvg = true;
    public void setEnd(GuideListenerAdapter guideEnd) {
        this.guideEnd = guideEnd;
    }

    /**
     * Empty defaults, so callers override only the callbacks they need.
     */
    public abstract static  class GuideListenerAdapter implements  GuideEndListener{
        @Override
        public void guideEnd() {

        }

        @Override
        public void showMuseum() {

        }
    }

    SpineActor niudanOutProp;


    private SpineButton spineButton;

    /**
     * Optional external button. If it is set, it plays "animation3" when the trophy reaches the
     * museum.
     */
    public void setMuseum(SpineButton spineButton) {
        this.spineButton = spineButton;
    }

}
