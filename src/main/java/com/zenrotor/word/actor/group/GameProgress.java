/*
 * Builds and animates a chapter progress panel: a country picture group on top and, below it, a
 * bar group holding a flag, up to two coin spine actors, a fill image and the feiji spine actor.
 * The constructor runs init, which works out progress before the current level, lays everything
 * out hidden at scale zero, may credit coins at once, and then calls show(.4f). show scales the
 * groups in. After the right coin's animation it calls setProgress with progress one level further
 * on, which slides feiji forward and then calls listener.end. Moving feiji also moves the level
 * label and stretches the fill, so the bar follows feiji. close scales everything out and calls
 * listener.closed.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.actions.ActorScaleTimeline;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actions.TimelineScaleAction;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.dialogs.NomalPassPanel;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.PreferenceUtils;

public class GameProgress extends Group {
    public static final float HEIGHT = 523;
    /**
     * Set by the first setProgress call; any later call skips the animation and only calls
     * listener.end.
     */
    private boolean isSetProgress;
    /**
     * Fraction of the chapter finished before the current level, from initProgress.
     */
    private float progress;
    private Image progressBar;
    private Group progressGroup;
    private Label chapterProgressLabel;
    private Group countryGroup;
    /**
     * Holds the level count before the current level during init; show then raises it by one, and
     * setProgress's final step shows that value.
     */
    private int chapterProgress;
    private SpineActor feiji;
    private SpineActor middleCoin;
    private SpineActor rightCoin;
    ProgressListener listener;
    ChapterInfo chapterInfo = null;

    public GameProgress() {
        init();
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void init() {
        setSize(516, HEIGHT);
        setName("themeReward");
        chapterInfo = GameData.getChapterInfo(GameConfig.chapterId);

        initProgress();

        countryGroup = new Group();

        // Matches the chapter's background name against the files in the folder, ignoring case,
        // and keeps the file's own spelling. If nothing matches, bgName stays as initialised.
        FileHandle[] list = Gdx.files.internal("spine/countrypic/").list();
        String bgName = "";
        for (FileHandle fileHandle : list) {
            if (fileHandle.name().equalsIgnoreCase(chapterInfo.getBgResource())) {
                bgName = fileHandle.name();
                break;
            }
        }
        LevelPassPicGroup levelPassPicGroup = new LevelPassPicGroup(bgName, null);
        levelPassPicGroup.setOrigin(Align.bottom);
        TextureAtlas.AtlasRegion cir_sha = MainResource.atlas.findRegion("cir_sha");
        Image image1 = new Image(cir_sha);
        //设置阴影的位置
        image1.setPosition(levelPassPicGroup.getX(Align.center) - 4, -6.5f, Align.bottom);
        countryGroup.addActor(image1);
        countryGroup.addActor(levelPassPicGroup);

        countryGroup.setSize(levelPassPicGroup.getWidth() - 8, levelPassPicGroup.getHeight() - 5);
        System.out.println(countryGroup.getHeight());
        countryGroup.setOrigin(Align.center);
        // Puts the top center of countryGroup on the top edge of this panel, so the picture sits
        // above the bar group.
        countryGroup.setPosition(getWidth() / 2, getHeight(), Align.top);

        TextureAtlas.AtlasRegion juxing_sha = MainResource.atlas.findRegion("juxing_sha");
        Image image = new Image(juxing_sha);
        image.setX(-1.5f);
        image.setY(-6);

        if (chapterInfo == null) {
            return;
        }
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.fontts700_50;
        // Built from initProgress's count, so the label shows the old value until setProgress
        // finishes.
        chapterProgressLabel = new Label(chapterProgress + "/" + chapterInfo.levelNum(), labelStyle);
        chapterProgressLabel.setAlignment(Align.center);
        chapterProgressLabel.setFontScale(.5f);
        setOrigin(Align.center);
        //加载进度条图片
        progressGroup = new Group();
        addActor(progressGroup);

        String fileName;
        if (GameConfig.uiData.getBarType().equals("1")) {
            fileName = "progess_black";
        } else {
            fileName = "progess_white";
        }

        // Left and right borders of 15 stay unstretched when the width is set to 516; only the
        // middle stretches.
        NinePatch progessBorder = new NinePatch(MainResource.atlas.findRegion(fileName), 15, 15, 1, 1);
        Image progressBgImage = new Image(progessBorder);
        progressBgImage.setWidth(516);
        progressGroup.addActor(progressBgImage);


        progressGroup.setSize(progressBgImage.getWidth(), progressBgImage.getHeight());
        progressGroup.setPosition(getWidth() / 2 + 23, 50, Align.bottom);
        // Starts at scale zero and is hidden further down; show makes it visible and grows it.
        progressGroup.setScale(0);

        //加载国旗照片
        TextureAtlas.AtlasRegion region = MainResource.menu.findRegion("f" + chapterInfo.getFlagResource());
        Image flagImg = new Image(region);
        flagImg.setOrigin(Align.center);
        flagImg.setScale(0.6f);
        flagImg.setPosition(-flagImg.getWidth() / 2 + 7, progressGroup.getHeight() / 2, Align.center);
        progressGroup.addActor(flagImg);

        //中间金币

        middleCoin = new SpineActor("spine/ballspine/jsjinbi");
        middleCoin.setAnimation("1", true);
        // Placed at x 229. setPositionTool maps the halfway point to 250 and setProgress stops at
        // 227 minus a sixth of feiji's width there, so the halfway stop sits close to this coin.
        middleCoin.setPosition(229, 0, Align.center);
        middleCoin.setOrigin(Align.center);
        middleCoin.setScale(0);
        //右侧金币
        rightCoin = new SpineActor("spine/ballspine/jsjinbi");
        rightCoin.setAnimation("1", true);
        // Centered 19 left of the bar background's right edge. setProgress uses the same 19 when
        // it sends feiji to full progress.
        rightCoin.setPosition(progressBgImage.getX(Align.right) - 19, progressBgImage.getY(Align.center), Align.center);
        progressGroup.addActor(rightCoin);
        rightCoin.setScale(0);

        // 进度条
        NinePatch ninePatch = new NinePatch(MainResource.atlas.findRegion("progess_lu"), 15, 15, 1, 1);
        progressBar = new Image(ninePatch);
        progressBar.setX(-1.4f);
        progressBar.setY(progressBgImage.getY(Align.center), Align.center);
        progressGroup.addActor(progressBar);


        progressGroup.addActor(middleCoin);


        // The middle coin only appears in chapters with two rewards.
        if (chapterInfo.getRewardNums() == 2) {
            middleCoin.setVisible(true);
        } else {
            middleCoin.setVisible(false);
        }


        //飞机

        feiji = new SpineActor("spine/ballspine/feiji_tw") {
            @Override
            protected void positionChanged() {
                super.positionChanged();
                // Any move of feiji, including each step of its move action, drags the label below
                // it and sets the fill width to end at feiji's center. For example, with the bar
                // at x -1.4 and feiji centered at 100, the width becomes 101.4.
                chapterProgressLabel.setPosition(feiji.getX(Align.center) - 1, feiji.getY(Align.bottom) - 15, Align.top);
                progressBar.setWidth(feiji.getX(Align.center) - progressBar.getX());
            }
        };
        feiji.setScale(0.8f);
        progressGroup.addActor(feiji);
        progressGroup.addActor(chapterProgressLabel);

        // Converts the starting fraction into a bar width, e.g. 0.1 of a one-reward chapter gives
        // 474 × 0.1 = 47.4.
        float maxWidth = setPositionTool(chapterInfo, progress);

        progressBar.setWidth(maxWidth);
        progressGroup.setVisible(false);
        feiji.setAnimation("animation", true);
        // At zero progress, feiji's left edge goes 26 past the start of the bar; otherwise feiji
        // is centered near the end of the fill. Either setPosition call fires positionChanged,
        // which sets the fill width again so it ends at feiji's center.
        if (progress == 0) {
            feiji.setPosition(progressBar.getX(Align.left) + 26, progressBar.getY(Align.center) - 2, Align.left);
        } else {
            feiji.setPosition(progressBar.getX(Align.left) + maxWidth - feiji.getWidth() / 5, progressBar.getY(Align.center) - 2, Align.center);
        }
        // Called before NomalPassPanel.type is read, so coin-type passes are credited here during
        // construction rather than after the animation.
        GameConfig.passType();
        if (NomalPassPanel.type == NomalPassPanel.Type.coin_country_reward || NomalPassPanel.type == NomalPassPanel.Type.coin_reward) {
            updateCoin();
        }
        show(.4f);

        // Added last so the country picture draws over the bar group.
        addActor(countryGroup);

    }

    private void initProgress() {
        // Counts levels from the chapter's first level. For example, levelId 12, start 10 and 20
        // levels give chapterProgress 2 and progress 0.1.
        int levelNum = chapterInfo.levelNum();
        chapterProgress = GameConfig.levelId - chapterInfo.getLevelStart();
        progress = chapterProgress * 1f / levelNum;
    }

    private void setProgress(float progress) {
        if (isSetProgress) {
            listener.end();
            return;
        }
        isSetProgress = true;
        // The width is computed before the clamp below, but when the clamped value is 1 the next
        // branch replaces it anyway.
        float maxWidth = setPositionTool(chapterInfo, progress);
        if (progress > 1) {
            progress = 1;
        }

        feiji.setAnimation("animation2", true);
        if (progress == 1) {
            maxWidth = progressGroup.getWidth() - 19;
        } else {
            // Makes the target at least 20 past feiji's x whenever the computed width is less than
            // 10 ahead, so feiji always moves forward visibly.
            if (maxWidth < feiji.getX() + 10) {
                maxWidth = feiji.getX() + 20;
            }

            if (chapterInfo.getRewardNums() == 2 && progress == 0.5f) {
                maxWidth = 227 - feiji.getWidth() / 6;
            }
        }
        // Moves feiji's center to the target over 0.6s, keeping its current vertical center. When
        // it arrives, the sound plays, the label shows the new count, spine listeners are cleared
        // and the listener is told the run ended.
        feiji.addAction(Actions.sequence(Actions.moveToAligned(maxWidth, feiji.getY() + feiji.getHeight() / 2, Align.center, .6f),
                Actions.run(() -> {
                    AudioProcess.playSound("PROGRESS_GROW", 1.0f);
                    chapterProgressLabel.setText("" + chapterProgress + "/" + chapterInfo.levelNum());
                    feiji.getAnimaState().clearListeners();
                    if (listener != null) {
                        listener.end();
                    }
                })));

    }


    public void show(float delay) {
        // Scale keyframes: 0 until the delay, 0.053 at delay+0.333, an overshoot to 1.108 at
        // delay+0.5667, then settling at 1 at delay+0.8333. Frame 0 is stepped, so nothing grows
        // before frame 1.
        ActorScaleTimeline timeline1 = new ActorScaleTimeline(4);
        timeline1.setFrame(0, 0.0f, 0.0f, 0.0f);
        timeline1.setStepped(0);
        timeline1.setFrame(1, delay + 0.333f, 0.053f, 0.053f);
        timeline1.setCurve(1, 0.001f, 0.000f, 0.75f, 1.0f);
        timeline1.setFrame(2, delay + 0.5667f, 1.108f, 1.108f);
        timeline1.setCurve(2, 0.2500f, 0.0f, 0.750f, 1.0f);
        timeline1.setFrame(3, delay + 0.8333f, 1f, 1f);


        countryGroup.addAction(new TimelineScaleAction(timeline1));


        // With the usual delay of .4, this gives 0.4 + 0.16 − 0.3 = 0.26s before the bar group
        // appears.
        float midCoinDelay = delay + 0.16f;
        midCoinDelay -= 0.3f;

        // Unlike timeline1, this one has no delay built in; the Actions.delay in front of each use
        // supplies it.
        ActorScaleTimeline timeline2 = new ActorScaleTimeline(4);
        timeline2.setFrame(0, 0.0f, 0.0f, 0.0f);
        timeline2.setStepped(0);
        timeline2.setFrame(1, 0.1667f, 0.0f, 0.0f);
        timeline2.setCurve(1, 0.001f, 0.000f, 0.75f, 1.0f);
        timeline2.setFrame(2, 0.6f, 1.1080f, 1.1080f);
        timeline2.setCurve(2, 0.2500f, 0.0f, 0.750f, 1.0f);
        timeline2.setFrame(3, 0.9333f, 1f, 1f);


        progressGroup.setOrigin(Align.center);
        progressGroup.addAction(Actions.sequence(Actions.delay(midCoinDelay), Actions.visible(true), new TimelineScaleAction(timeline2)));
        middleCoin.addAction(Actions.sequence(Actions.delay(midCoinDelay), new TimelineScaleAction(timeline2)));
        int levelNum = chapterInfo.levelNum();
        // One more level than in initProgress, counting the level just passed. For example,
        // levelId 12, start 10 and 20 levels give 3/20 = 0.15.
        chapterProgress = GameConfig.levelId - chapterInfo.getLevelStart() + 1;
        final float targetProgress = chapterProgress * 1f / levelNum;
        // Once the target passes halfway, the middle coin is hidden before the bar animates past
        // it.
        if (targetProgress > 0.5f) {
            middleCoin.setVisible(false);
        }
        // The bar animation waits for this chain, starting after the delay, the 0.9333s scale-in
        // and a further 0.1s (about 1.29s when delay is .4).
        rightCoin.addAction(Actions.sequence(Actions.delay(midCoinDelay), new TimelineScaleAction(timeline2),
                Actions.delay(.1f),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        setProgress(targetProgress);
                    }
                })));
        // Only for pass types that don't credit coins: 0.4s after the bar group starts appearing,
        // it asks the listener to show niudan if the guide preference is on.
        if (NomalPassPanel.type != NomalPassPanel.Type.coin_country_reward
                && NomalPassPanel.type != NomalPassPanel.Type.coin_reward) {
            progressGroup.addAction(Actions.sequence(Actions.delay(midCoinDelay + .4f), Actions.run(() -> {
                if (PreferenceUtils.instance().isOpenFramentGuide()) {
                    listener.showNiudan();
                }
            })));
        }
    }

    // 将进度换算为进度条上的宽度
    public float setPositionTool(ChapterInfo chapterInfo, float progress) {
        // With two rewards, the halfway point maps to 250; below halfway the scale is 450 per
        // unit, and above it the width grows by 450 per unit from 250. For example, 0.25 gives
        // 112.5, 0.75 gives 362.5 and 1 gives 475. With other reward counts the width is simply
        // 474 × progress.
        int rewardNums = chapterInfo.getRewardNums();
        float maxWidth;
        if (rewardNums == 2) {
            if (progress < 0.5f) {
                maxWidth = 225 * 2 * progress;
            } else if (progress == 0.5f) {
                maxWidth = 250;
            } else {
                maxWidth = 250 + (progress - 0.5f) * 450;
            }
        } else {
            maxWidth = 474 * progress;
        }
        return maxWidth;
    }

    public void close() {
        // Scale keyframes: holds at 1 until 0.067, swells to 1.11 × 1.1 at 0.2, drops to 0.044 at
        // about 0.4 and reaches 0 at about 0.6s.
        ActorScaleTimeline timeline1 = new ActorScaleTimeline(5);

        timeline1.setFrame(0, 0.0f, 1f, 1f);
        timeline1.setStepped(0);
        timeline1.setFrame(1, 0.067f, 1f, 1f);
        timeline1.setCurve(1, 0.001f, 0.000f, 0.75f, 1.0f);
        timeline1.setFrame(2, .19999999f, 1.11f, 1.1f);
        timeline1.setCurve(2, .2500f, 0.000f, 1f, 1.01f);
        timeline1.setFrame(3, .40029997f, .044f, .044f);
        timeline1.setCurve(3, 0.001f, 0.000f, 0.75f, 1.0f);
        timeline1.setFrame(4, .6003f, 0f, 0f);


        countryGroup.addAction(new TimelineScaleAction(timeline1));
        // The listener's closed call runs after the bar group's scale-out, and the middle coin is
        // hidden first.
        progressGroup.addAction(Actions.sequence(new TimelineScaleAction(timeline1), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (middleCoin != null) {
                    middleCoin.setVisible(false);
                }
                if (listener != null) {
                    listener.closed();
                }
            }
        })));
    }

    public void updateCoin() {
        // With the golden egg option open, its chapter reward replaces the chapter's own reward
        // string.
        if (PreferenceUtils.instance().isGoldenEggOpen()) {
            PreferenceUtils.instance().updateTrueScore(PreferenceUtils.instance().getGoldenEggChapterReward());
        } else {
            if (chapterInfo != null) {
                // The reward string is split on '|'. In a two-reward chapter a coin_reward pass
                // takes the first field and other types take the second, e.g. "20|40" credits 20
                // or 40. Other chapters always take the first field.
                if (chapterInfo.getRewardNums() == 2) {
                    if (NomalPassPanel.type.equals(NomalPassPanel.Type.coin_reward)) {
                        PreferenceUtils.instance().updateTrueScore(Integer.parseInt(chapterInfo.getReward().split("\\|")[0]));
                    } else {
                        PreferenceUtils.instance().updateTrueScore(Integer.parseInt(chapterInfo.getReward().split("\\|")[1]));
                    }
                } else {
                    PreferenceUtils.instance().updateTrueScore(Integer.parseInt(chapterInfo.getReward().split("\\|")[0]));
                }
            }
        }
    }

    /**
     * Callbacks from the panel: end after the bar animation (or on a repeated setProgress), closed
     * after close, and showNiudan from show's guide check.
     */
    public interface ProgressListener {
        void end();

        void closed();

        void showNiudan();
    }
}
