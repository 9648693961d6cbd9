/*
 * Shows a daily-reward slot machine: three clipped columns of prop icons spin continuously from
 * construction, and a tap anywhere swaps each column's endless spin for a precomputed stopping
 * sequence. init() builds the scene and calls start(), which starts the spin and stores one
 * stopping SequenceAction per image in array, in the same order as arrayImages; stop() relies on
 * that pairing by index. Each stopping sequence ends in a runnable that snaps icons into three
 * resting bands and replaces the middle-band icon with a matching spine animation. Timed actions
 * on the dialog then play the end effects, shrink the panel, report the reward drawn in init() to
 * the listener and close.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.TitleAni;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.RewardInfo;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.EffectTool2;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class EveryRewardDialog extends BaseDialog {

    /**
     * Receives the reward drawn in init() once the stop animation has finished, just before the
     * dialog closes.
     */
    public interface EveryListener {
        void showReward(RewardInfo info);
    }

    private RewardInfo rewardInfo;

    private EveryListener listener;
    Group group, groupTest;
    Action stopAction;

    private SpineActor laohujiguang;
    private EffectTool2 laohujilizi;
    private SpineActor tigeSpine;
    /**
     * Only start() writes this, setting it to false, so the spin and stopping sequences are built
     * by the first call alone.
     */
    private boolean isFinish = true;//是否完成 默认完成

    /**
     * Input is paused here, and init() resumes it only as the last step of the 0.5 s pop-in
     * animation.
     */
    public EveryRewardDialog(EveryListener listener) {
        super(new DialogAdapter());
        MainGame.pauseInputProcessor();
        this.listener = listener;
        init();
    }

    /**
     * Icon region names for one reel of ten rows; the five names appear twice, and each of the
     * three columns reads the list from a different starting offset.
     */
    String[] arrProp = {
            "game_search_new", "game_tip_new", "game_shuffle_new", "game_coin_new", "shop_rocket_new",
            "game_search_new", "game_tip_new", "game_shuffle_new", "game_coin_new", "shop_rocket_new"
    };

    float distance = 77;//默认步长
    /**
     * 8 * 80 = 640: an image whose Y passes this is wrapped back to -170 in its act(), which keeps
     * every column spinning without end.
     */
    private float moveMaxHeight = (arrProp.length - 2) * 80;//图片移动到最高点
    private float resetBaseY = 0;//重制间距
    Array<Image> arrayImages = new Array<>();

    /**
     * Order matters: the reward is drawn first because start(), called at the end, uses its type,
     * and the images go into groupTest before bgImage is added so the frame is drawn over the
     * clipped reels.
     */
    public void init() {
        rewardInfo = GameData.getRandomDailyReward();//生成随机信息

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.MR_700_36;

        group = new Group();
        group.setSize(452, 543);
        group.setPosition(Configuration.width / 2f, Configuration.height * .5f, Align.center);

        setSize(Configuration.width, Configuration.height);
        addActor(LayerUtils.createLayer(.5f));
        TitleAni ani = new TitleAni(Constant.getAReward);
        ani.show();

        ani.setPosition(getWidth() / 2f, Configuration.height * .798f, Align.center);
        addActor(ani);

        tigeSpine = new SpineActor("spine/ballspine/laohuji");
        tigeSpine.setX(226);
        group.addActor(tigeSpine);
        tigeSpine.setAnimation("idle", true);
        SpineActor tipSpine = new SpineActor("spine/ballspine/tip");
        tipSpine.setPosition(tigeSpine.getX() + 256, tigeSpine.getY() + 373);
        tipSpine.setAnimation("animation", true);
        group.addActor(tipSpine);

        // Moves the panel down when its top would be less than 100 below the title's Y.
        if (ani.getY() - group.getY(Align.top) < 100) {
            group.setY(ani.getY() - 100, Align.top);
        }

        // Full-screen transparent actor brought to the front at the end of init(), so a tap
        // anywhere triggers stop().
        Actor clickArea = new Actor();
        clickArea.setSize(Configuration.width, Configuration.height);
        clickArea.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainGame.pauseInputProcessor();
                stop();
            }
        });

        // Clips its children to its own 283x149 bounds so reel images outside the window are not
        // drawn; the batch is flushed before clipping so sprites queued earlier are not cut, and
        // again before clipEnd so the reel sprites are.
        groupTest = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.flush();
                if (clipBegin(getX(), getY(), getWidth(), getHeight())) {
                    super.draw(batch, parentAlpha);
                    batch.flush();
                    clipEnd();
                }
            }
        };
        groupTest.setSize(283, 149);
        groupTest.setPosition(group.getWidth() / 2, 279, Align.bottom);
        group.addActor(groupTest);

        Image bgImage = new Image(MainResource.atlas.findRegion("every_reward_bg"));
        bgImage.setPosition(groupTest.getX(), groupTest.getY());
        bgImage.setWidth(bgImage.getWidth() - 5);

        //老虎机光
        laohujiguang = new SpineActor("spine/ballspine/laohuji_g");
        laohujiguang.setPosition(bgImage.getX(Align.center) - 3, bgImage.getY(Align.center) - 7);
        laohujiguang.setVisible(false);

        /**粒子*/
        laohujilizi = new EffectTool2("spine/ballspine/everyreward/play") {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                int src = batch.getBlendSrcFunc();
                int dst = batch.getBlendDstFunc();
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                super.draw(batch, parentAlpha);
                batch.setBlendFunction(src, dst);
            }
        };
        laohujilizi.getEffect().setEmittersCleanUpBlendFunction(false);
        laohujilizi.setFlag(false);
        group.addActor(laohujilizi);


        group.addActor(laohujiguang);
        laohujilizi.setVisible(false);
        laohujilizi.setPosition(laohujiguang.getX(), laohujiguang.getY() - 75);
        // Builds 30 images: column c = i / 10, row r = i % 10, and the region index (c + i) % 10
        // reduces to (c + r) % 10, so each column is shifted by one name; for example i = 12 gives
        // column 1, row 2, index 3, game_coin_new.
        for (int i = 0; i < arrProp.length * 3; i++) {
            String prop = arrProp[(i / arrProp.length + i) % arrProp.length];
            Image proImage = new Image(MainResource.atlas.findRegion(prop)) {
                @Override
                public void act(float delta) {
                    super.act(delta);
                    // Wraps the image below the window once it rises past moveMaxHeight; this runs
                    // every frame, during both the endless spin and the stopping moves.
                    if (getY() > moveMaxHeight) {
                        setY(resetBaseY - 10 - 160);
                    }
                }
            };
            proImage.setOrigin(Align.center);
            if (prop.equals("shop_rocket_new")) {
                proImage.setScale(0.9f);
            }
            // Columns sit 88 apart, and with the nudges below their centres are x = 45, 136 and
            // 227.
            proImage.setX(i / arrProp.length * 88 + 45, Align.center);
            if (i / arrProp.length == 2) {
                proImage.setX(proImage.getX() + 6);
            }
            if (i / arrProp.length == 1) {
                proImage.setX(proImage.getX() + 3);
            }
            // Rows are 77 apart from y = -262, so row 9 starts at 431, far above the 149-high
            // window.
            proImage.setY(i % arrProp.length * distance - 262);
            if (i / arrProp.length == 0 && i % arrProp.length == 4) {
                proImage.setY(proImage.getY() - 1.5f);
            }
            groupTest.addActor(proImage);
            arrayImages.add(proImage);
        }

        group.addActor(bgImage);

        GameTopCoin coin = new GameTopCoin();
        coin.setCoinNum(PreferenceUtils.coinCountNum);
        addActor(coin);

        addActor(group);
        addActor(clickArea);

        group.setOrigin(Align.center);
        group.setScale(0f);
        // Pops the panel in from scale 0 with a small overshoot; input comes back only after the
        // 0.5 s of scaling.
        group.addAction(Actions.sequence(
                Actions.scaleTo(1.05f, 1.05f, 0.3f, Interpolation.sineOut),
                Actions.scaleTo(1f, 1f, .2f, Interpolation.smooth),
                Actions.run(() -> MainGame.resumeInputProcessor())
        ));

        clickArea.toFront();
        start();
    }

    float imageY;
    SpineActor spine = null;

    /**
     * Shows the glow and particles on every call, but only a call while isFinish is true sets up
     * the spin and the stopping sequences.
     */
    public void start() {
        if (laohujiguang != null) {
            laohujiguang.setVisible(true);
            laohujiguang.setAnimation("animation", true);
            laohujilizi.setVisible(true);
        }

        if (isFinish == false) {
            return;
        } else {
            isFinish = false;
        }

        // Extra 77-unit steps at the end of each stopping sequence, picked by reward type: 1 gives
        // 2, 2 gives 3, 3 gives 6, 4 gives 5, 5 keeps 4, anything else 0; they shift where the
        // reels rest, and type 3 adds six 0.1 s steps, 0.6 s in all.
        int loopCount = 4;
        switch (rewardInfo.getRewardType()) {
            case 1:
                loopCount = 2;
                break;
            case 2:
                loopCount = 3;
                break;
            case 3:
                loopCount = 6;
                break;
            case 4:
                loopCount = 5;
                break;
            case 5:
                break;
            default:
                loopCount = 0;
        }
        for (int i = 0; i < arrayImages.size; i++) {
            Image image = arrayImages.get(i);
            // imageY is read before the spin action is added, and the moveTo below takes its value
            // at build time, so each sequence keeps that image's starting Y.
            imageY = image.getY();
            // Endless spin: 77 up every 0.05 s, with the act() wrap keeping the image cycling
            // through the window.
            image.addAction(Actions.sequence(
                    Actions.forever(Actions.moveBy(0, distance, 0.05f))
            ));
            // Stopping sequence, run by stop() after the spin is cleared: five fast steps, ten
            // more per column index so columns 1 and 2 keep moving longer, a snap to imageY +
            // column * 80 - 289, the reward-dependent steps, then the settling runnable; for
            // column 1, row 2 starting at -108, the snap target is -108 + 80 - 289 = -317.
            stopAction = Actions.sequence(Actions.repeat(5, Actions.moveBy(0, distance, 0.03f)),
                    Actions.repeat(i / arrProp.length * arrProp.length, Actions.moveBy(0, distance, 0.03f)),
                    Actions.moveTo(image.getX(), imageY + i / arrProp.length * 80 - 289),
                    Actions.repeat(loopCount, Actions.moveBy(0, distance, 0.1f)),
                    Actions.run(new MyRun(image) {
                        // Settle tuning shared by the branches below: a 0.1 s swing ease over a
                        // 5-unit drop.
                        Interpolation interpolation = Interpolation.swing;
                        float dution = .1f;
                        float offfsety = 5;
                        float baseY = Integer.MAX_VALUE;
                        float baseUpY = Integer.MAX_VALUE;
                        float baseDownY = Integer.MAX_VALUE;
                        private String spineStr = null;

                        @Override
                        public void run() {
                            // Sorts the resting image into a band by its Y: upper (110 to 160),
                            // middle (0 to 80) or lower (-60 to 10); upper and lower images are
                            // placed 5 above their slot and eased down.
                            if (image.getY() > 110 && image.getY() < 160) {
                                image.setY(offfsety + 125, Align.bottom);
                                image.addAction(Actions.sequence(
                                        Actions.moveTo(image.getX(), image.getY() - offfsety, dution, interpolation)
                                ));
                            }
                            if (image.getY() > 0 && image.getY() < 80) {
                                if (baseY == Integer.MAX_VALUE) {
                                    baseY = image.getY() + offfsety;
                                }
                                // Middle band: the image is hidden and replaced by a spine chosen
                                // from its atlas region name, placed 5 higher and eased down like
                                // the other bands.
                                image.setY(71, Align.center);
                                image.setVisible(false);//可见性

                                // The region name is read from the drawable once per runnable and
                                // cached in spineStr.
                                if (spineStr == null) {
                                    TextureRegionDrawable drawable = (TextureRegionDrawable) image.getDrawable();
                                    drawable.toString();
                                    TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) drawable.getRegion();
                                    spineStr = region.name;
                                }
                                if (spineStr.equals("game_search_new")) {//检索
                                    spine = new SpineActor("spine/ballspine/everyreward/fangdajing");
                                    spine.setPosition(image.getX(Align.center) - .5f, image.getY(Align.center) + 6 + offfsety);
                                } else if (spineStr.equals("game_tip_new")) {//提示
                                    spine = new SpineActor("spine/ballspine/everyreward/dengpao");
                                    spine.setPosition(image.getX(Align.center) - 1, image.getY(Align.center) + 3 + offfsety);
                                } else if (spineStr.equals("game_shuffle_new")) {
                                    spine = new SpineActor("spine/ballspine/everyreward/suiji");//洗牌
                                    spine.setPosition(image.getX(Align.center) - 2, image.getY(Align.center) + 4.2f + offfsety);
                                } else if (spineStr.equals("game_coin_new")) {
                                    spine = new SpineActor("spine/ballspine/everyreward/jinbi");
                                    spine.setPosition(image.getX(Align.center) + 2, image.getY(Align.center) + offfsety);
                                } else if (spineStr.equals("shop_rocket_new")) {
                                    spine = new SpineActor("spine/ballspine/everyreward/huojian");
                                    spine.setPosition(image.getX(Align.center) + 2, image.getY(Align.center) + offfsety);
                                }
                                // spine is a field of the dialog shared by every image's runnable,
                                // not a local of this one.
                                if (spine != null) {
                                    spine.addAction(Actions.sequence(
                                            Actions.moveTo(spine.getX(), spine.getY() - offfsety, 0.1f, interpolation)
                                    ));
                                    // animation3 plays once, at 0.8 scale, inside the clipped
                                    // window.
                                    spine.setAnimation("animation3", false);
                                    spine.setScale(0.8f);
                                    groupTest.addActor(spine);
                                }
                            }
                            if (image.getY() > -60 && image.getY() < 10) {
                                image.setY(25 + offfsety, Align.top);
                                image.addAction(Actions.sequence(
                                        Actions.moveTo(image.getX(), image.getY() - offfsety, dution, interpolation)
                                ));
                            }
                        }
                    }));
            // Stored in the same order as arrayImages; stop() pairs them by index.
            SequenceAction theAction = (SequenceAction) stopAction;
            array.add(theAction);
        }
    }

    /**
     * Runs the base close, then unloads from the asset manager the spine and effect assets this
     * dialog used, by path.
     */
    @Override
    public void close() {
        super.close();
        MainGame.getAssetManager().unload("spine/ballspine/laohuji.json");
        MainGame.getAssetManager().unload("spine/ballspine/tip.json");
        MainGame.getAssetManager().unload("spine/ballspine/laohuji_g.json");
        MainGame.getAssetManager().unload("spine/ballspine/everyreward/play");
        MainGame.getAssetManager().unload("spine/ballspine/everyreward/fangdajing.json");
        MainGame.getAssetManager().unload("spine/ballspine/everyreward/dengpao.json");
        MainGame.getAssetManager().unload("spine/ballspine/everyreward/suiji.json");
        MainGame.getAssetManager().unload("spine/ballspine/everyreward/huojian.json");
        MainGame.getAssetManager().unload("spine/ballspine/everyreward/jinbi.json");
        MainGame.getAssetManager().unload("spine/ballspine/everyreward/laohuji_end.json");
    }

    Array<Action> array = new Array<>();

    /**
     * Replaces each image's endless spin with its stored stopping sequence, then schedules the
     * ending; the delays all start together, so they fire at 1 s, 1.56 s, 2.4 s and 2.6 s. array
     * must already be filled by start(), as init() does.
     */
    public void stop() {
        for (int i = 0; i < arrayImages.size; i++) {
            Actor image = arrayImages.get(i);
            image.clearActions();
            image.addAction(array.get(i));
        }
        // At 1.56 s the glow and particles are hidden and the end spine plays once at the glow's
        // position.
        addAction(Actions.delay(1.56f, Actions.run(() -> {
            laohujiguang.setVisible(false);
            laohujilizi.setVisible(false);
            SpineActor spi = new SpineActor("spine/ballspine/everyreward/laohuji_end");
            group.addActor(spi);
            spi.setAnimation("animation", false);
            spi.setPosition(laohujiguang.getX(), laohujiguang.getY());
        })));
        // At 1 s a completion listener is attached, so when the current idle track next completes
        // the machine switches to its looping end animation.
        addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                tigeSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        tigeSpine.setAnimation("end", true);
                    }
                });
            }
        })));
        // The 0.2 s shrink started at 2.4 s ends at 2.6 s, when the reward is reported and the
        // dialog closes.
        addAction(Actions.delay(2.4f, Actions.run(() -> group.addAction(Actions.scaleTo(0f, 0f, 0.2f)))));
        addAction(Actions.delay(2.6f, Actions.run(new Runnable() {
            @Override
            public void run() {
                AudioProcess.playSound("BOUNS_REWORD", 1);
                listener.showReward(rewardInfo);
                close();
            }
        })));
    }


    /**
     * Carries the image into the anonymous runnable built on each loop pass; its own run() does
     * nothing and is overridden there.
     */
    abstract class MyRun implements Runnable {
        protected Image image;

        public MyRun(Image image) {
            this.image = image;
        }

        @Override
        public void run() {

        }
    }


}
