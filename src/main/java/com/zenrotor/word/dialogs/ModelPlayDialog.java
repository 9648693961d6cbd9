/*
 * Shows a full-screen dialog that presents one model sprite, picked by the name in a
 * ModelClaimdata, over two looping Spine background effects, with a title, the coin counter and an
 * OK button. The constructor only sizes the dialog and shows its backing layer. setData must be
 * called next: it creates every child actor and ends by calling show. show pops rabbitGroup in
 * with a scale overshoot and, 0.3 s later, grows the OK button from zero scale. Clicking OK logs a
 * UI interaction and calls close, which fades the dialog out before BaseDialog's close runs.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.TitleAni;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.data.ModelClaimdata;
import com.zenrotor.word.data.OffsetPix;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

public class ModelPlayDialog extends BaseDialog {
    /**
     * 400x400 container for the model image and its base, so show can scale both as one unit
     * around the group centre.
     */
    private Group rabbitGroup = new Group();
    private TitleAni conTions;

    private String titleName;
    private SpineButtonCommon oKBtn;
    private GameTopCoin gameTopCoin;
    private Image image;

    public ModelPlayDialog(DialogListener listener) {
        super(listener);
        setName("modelClaim");
        setSize(Configuration.width,Configuration.height);
        setOrigin(Align.center);
        showLayer(true, 0.2f);
    }

    /**
     * Builds every child actor from the data and must run before the dialog is visible, because it
     * ends by calling show.
     */
    public void setData(ModelClaimdata data){
        titleName = data.getModelName();
        MainGame.resumeInputProcessor();
        setSize(Configuration.width,Configuration.height);
        gameTopCoin = new GameTopCoin();
        gameTopCoin.setCoinNum(PreferenceUtils.coinCountNum);
        gameTopCoin.setY(Configuration.height, Align.bottom);
        gameTopCoin.setActions();

        // 标题
        conTions = new TitleAni(titleName);
        conTions.show();
        conTions.setPosition(getWidth() / 2, Configuration.height * .798f, Align.center);
        addActor(conTions);

        //动画背景添加
        SpineActor bgguang2 = new SpineActor("spine/frament/bgguang2");
        addActor(bgguang2);
        bgguang2.setAnimation("animation",false);
        // Queues "animation2" on track 0 to loop after the one-shot "animation", with 1 passed as
        // the delay.
        bgguang2.getAnimaState().addAnimation(0,"animation2",true,1);
        //位置调整
        bgguang2.setScale(1.2f);
        bgguang2.setPosition(getWidth() / 2 - 2, Configuration.height * 0.5648438f);

        SpineActor bgguang1 = new SpineActor("spine/frament/bgguang1");
        bgguang1.setAnimation("animation",false);
        bgguang1.getAnimaState().addAnimation(0,"animation2",true,1);
        addActor(bgguang1);

        bgguang1.setScale(1.2f);
        bgguang1.setPosition(getWidth() / 2 - 2, Configuration.height * 0.5648438f);

        //位置调整

        rabbitGroup.setSize(400,400);
        addActor(rabbitGroup);

        // The vertical offset comes from the height of the "Netherlands" region: convertCenter
        // gives (399 - h) / 2, so h = 299 yields 50, and the image centre sits 50 - 31 = 19 above
        // the group centre.
        float pianyiW = convertCenter(MainResource.countryatlas.findRegion("Netherlands").getRegionHeight());


        Sprite sprite = MainResource.countryatlas.createSprite(data.getModelName());
        image = new Image(new SpriteDrawable(sprite));
        // The pivot is placed 199 below the image's bottom edge rather than at its centre.
        image.setOrigin(image.getWidth() / 2, -199f);
        image.setPosition(rabbitGroup.getWidth() / 2, rabbitGroup.getHeight() / 2 + (pianyiW - 31), Align.center);
        rabbitGroup.addActor(image);

        // The group's centre is put at mid-screen width and at bgguang1's y, so the model sits on
        // the background effect.
        rabbitGroup.setPosition(Configuration.width / 2, bgguang1.getY(), Align.center);

        // Per-model tweak looked up by name: right - left shifts x and up - down shifts y, so
        // right 10, left 0, up 0, down 5 moves it +10 and -5; a name with no entry keeps the
        // centred position.
        OffsetPix offsetPix = GameConfig.museumeShowOffsethashMap.get(data.getModelName());
        if (offsetPix != null)
            rabbitGroup.setPosition(rabbitGroup.getX() + (offsetPix.right - offsetPix.left),rabbitGroup.getY() + (offsetPix.up - offsetPix.down));

        String digiName = "di";
        // Type 1 uses the "diamond_di" base; every other type uses "di".
        if (data.getType() == 1)  digiName = "diamond_di";
        Image di = new Image(MainResource.countryatlas.findRegion(digiName));
        // The base's bottom centre is aligned with the image's bottom centre.
        di.setPosition(image.getX(Align.center),image.getY(Align.bottom),Align.bottom);
        rabbitGroup.addActor(di);

        // The base was added after the image, so the image is brought forward to draw over it.
        image.toFront();
        //ok按钮
        oKBtn = new SpineButtonCommon("green1", "OK");
        oKBtn.setX(Configuration.width / 2, Align.center);
        // Screens at least 1280 tall place the button at a fraction of the height; shorter screens
        // use the fixed Constant.BUTTON_Y.
        if (Configuration.height >= 1280) {
            oKBtn.setY(Configuration.height * Constant.BUTTON_Y_BAIFENBI);
        } else {
            oKBtn.setY(Constant.BUTTON_Y);
        }
        oKBtn.setOrigin(Align.center);
        // Starts invisible at scale 0 until show's delayed action grows it.
        oKBtn.setScale(0, 0);
        oKBtn.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void onTouchDown() {
                super.onTouchDown();

            }

            @Override
            public void clicked() {
                super.clicked();
                DDNAManager.uiInteraction("showTrophy","button","ok");
                ModelPlayDialog.this.close();
            }
        });
        addActor(oKBtn);
        addActor(gameTopCoin);
        show();
    }

    @Override
    public void show() {
        //兔子动画
        rabbitGroup.setOrigin(Align.center);
        rabbitGroup.setScale(0.3f);
        // The group grows from 0.3 to 1.2 over 0.2 s, then settles at 0.94 over 0.1 s; the 0.3 s
        // total matches the button delay below.
        Action a1 = Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.2f),
                Actions.scaleTo(0.94f,0.94f,0.1f));
        rabbitGroup.addAction(a1);
        //okbutton动画
        addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                oKBtn.addAction(Actions.sequence(
                        Actions.scaleTo(1.1f, 1.1f, 0.2f),
                        Actions.scaleTo(1f, 1f, 0.15f))
                );
                addActor(oKBtn);
            }
        })));

    }

    @Override
    public void close() {
        Action a = Actions.sequence(Actions.alpha(0,0.2f),new RunnableAction(){
            @Override
            public void run() {
                ModelPlayDialog.super.close();
            }
        });
        addAction(a);
    }
    /**
     * Returns half the gap between 399 and f, for example (399 - 299) / 2 = 50.
     */
    private float convertCenter(float f) {
        return (399 - f) / 2;
    }
}
