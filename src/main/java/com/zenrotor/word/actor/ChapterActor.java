/*
 * Builds one tile on the level map. Index 0 builds the chapter's flag tile with its country name.
 * Other indices build a level tile whose look depends on how the level id compares with
 * PreferenceUtils.levelUnlock. A click logs a new, old or locked level event, then either passes
 * the chapter and level ids to SelectListener.play or shakes the tile and calls the listener's
 * showTip. The current level tile also gets a pointer animation and, when a stored free prop
 * exists, a FREE badge.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.Locale;

public class ChapterActor extends Group {
    Label label;
    private Image image;
    private SpineButtonCommon spineImage;
    private int index;
    /**
     * Sentinel until the first shake records the resting x, so a shake started during another
     * shake still returns to the original spot.
     */
    private float baseX = Integer.MAX_VALUE;
    private ChapterInfo chapterInfo;
    private int id;
    private boolean isSelect = false;
    private SelectListener selectListener;

    public ChapterActor(int index, int levelID, ChapterInfo chapterInfo, SelectListener listener) {

        this.index = index;
        this.chapterInfo = chapterInfo;
        this.id = levelID;
        setName("level-" + index);
        setSize(75, 80);
        this.selectListener = listener;
        if (index == 0) {
            setGuoqi();
        } else {
            init();
        }
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // levelUnlock is read again on every click, so click handling follows unlock
                // changes while the tile's look stays as it was built.
                if (levelID == PreferenceUtils.levelUnlock) {
                    DDNAManager.uiInteraction("levelMapPage", "button", "newLevel");
                } else if (levelID < PreferenceUtils.levelUnlock) {
                    DDNAManager.uiInteraction("levelMapPage", "button", "oldLevel");
                } else {
                    DDNAManager.uiInteraction("levelMapPage", "button", "lockedLevel");
                }

                if (Constant.debug) {
                    listener.play(chapterInfo.getChapterId(), id);
                    return;
                }

                // A flag tile whose id is above the unlocked level shakes; an unlocked flag tile
                // does nothing on click.
                if (index == 0 && PreferenceUtils.levelUnlock < id) {
                    showTip();
                    return;
                }
                if (index == 0) {
                    return;
                }

                // Levels up to and including the unlocked one are playable.
                if (PreferenceUtils.levelUnlock >= id) {
                    listener.play(chapterInfo.getChapterId(), id);
                } else {
                    showTip();
                }
            }
        });
    }


    private void showTip() {
        if (baseX == Integer.MAX_VALUE) baseX = getX();
        // The shake lasts 0.2 s: 5 px right, across to 5 px left, then back to baseX.
        SequenceAction timeLine = Actions.sequence(Actions.moveTo(baseX + 5, getY(), 0.05f), Actions.moveTo(baseX - 5, getY(), 0.1f),
                Actions.moveTo(baseX, getY(), 0.05f));
        addAction(timeLine);
        selectListener.showTip();
    }


    public int getId() {
        return id;
    }

    public String getResource() {
        return chapterInfo.getBgResource();
    }

    private void init() {
        // A locked level gets a plain image with its number, plus a coin animation on reward
        // levels.
        if (id > PreferenceUtils.levelUnlock) {
            image = new Image(MainResource.menu.findRegion("sleect_unup"));
            image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(image);
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = BitFontResource.stageNum;
            label = new Label("" + id, labelStyle);
            addActor(label);
            label.setAlignment(Align.center);
            label.setPosition(image.getX(Align.center), image.getY(Align.center) + 4, Align.center);
            if (PreferenceUtils.levelUnlock < id) {
                // With two rewards the coin goes on the middle and the last index, otherwise on
                // the last only; for levelNum 10 that means indices 5 and 10.
                if (chapterInfo.getRewardNums() == 2 && (chapterInfo.levelNum() / 2 == index || chapterInfo.levelNum() == index)) {
                    setCoin();
                } else if (chapterInfo.levelNum() == index) {
                    setCoin();
                }
            }
        } else if (id == PreferenceUtils.levelUnlock) {
            // When the unlocked level also counts as passed, it is drawn as an ordinary stage1
            // tile without the pointer or badge.
            if (PreferenceUtils.levelUnlock == PreferenceUtils.levelPassed) {
                unSelect("stage1");
                return;
            }
            select();
        } else {
            unSelect("stage1");
        }

    }

    private void unSelect(String skinName) {
        // The spine button, 76 by 81, draws the number and is centred in the 75 by 80 tile.
        spineImage = new SpineButtonCommon(skinName, "" + id, 76, 81, BitFontResource.stageNum);
        addActor(spineImage);
        spineImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

    private void setGuoqi() {
        TextureAtlas.AtlasRegion region = MainResource.menu.findRegion("f" + chapterInfo.getFlagResource());
        image = new Image(region);
        addActor(image);
        // Chapters that start beyond the unlocked level get a shade and a lock over the flag.
        if (chapterInfo.getLevelStart() > PreferenceUtils.levelUnlock) {
            Image shaImage = new Image(MainResource.menu.findRegion("country_sha"));
            shaImage.setSize(image.getWidth(), image.getHeight());
            shaImage.setPosition(image.getX(Align.center), image.getY(Align.center), Align.center);
            addActor(shaImage);
            Image lock = new Image(MainResource.menu.findRegion("select_detail_lock"));
            lock.setPosition(shaImage.getX(Align.center), shaImage.getY(Align.center) + 3, Align.center);
            addActor(lock);
        }
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.fontw_out_700_50;
        // JAPAN is drawn as two half-scale labels, with J ending 5 px before the centred APAN
        // text.
        if (chapterInfo.getCountryName().equalsIgnoreCase("JAPAN")) {
            Label j = new Label("J", labelStyle);
            Label apanLabel = new Label("APAN", labelStyle);
            apanLabel.setFontScale(0.5f);
            addActor(apanLabel);
            addActor(j);
            apanLabel.setAlignment(Align.center);
            apanLabel.setPosition(image.getX(Align.center), -20, Align.center);
            j.setFontScale(0.5f);
            j.setPosition(apanLabel.getX(Align.center) - apanLabel.getPrefWidth() / 2 - j.getPrefWidth() - 5, apanLabel.getY());
        } else {
            Label label = new Label(chapterInfo.getCountryName().toUpperCase(Locale.US), labelStyle);
            label.setFontScale(0.5f);
            addActor(label);
            label.setAlignment(Align.center);
            label.setPosition(image.getX(Align.center), -20, Align.center);
        }
    }

    public void setPoint() {
        // Only tiles built through unSelect have a spine button, so flag tiles and locked tiles
        // get no pointer.
        if (spineImage != null) {
            SpineActor dun = new SpineActor("spine/ballspine/zhibiao");
            dun.setAnimation("1", true);
            dun.setPosition(spineImage.getX(Align.center), spineImage.getY(Align.center), Align.center);
            addActor(dun);
        }
    }

    public void select() {
        isSelect = true;
        unSelect("stage2");
        setPoint();
        showFreeProp();
    }

    public void showFreeProp() {
        if (!isSelect) return;
        // rocket, search and tip props
        int[] ids = {11, 12, 15};
        int id = -1;
        // The first id in this order with a positive stored count wins; if none has one, no badge
        // is added.
        for (int i : ids) {
            int num = PreferenceUtils.instance().getAutoProp(i);
            if (num > 0) {
                id = i;
                break;
            }
        }
        if (id == -1) return;
        float posX = 0;
        float scale = 1;
        String iconName = null;
        switch (id) {
            case 11:
                posX = -7;
                iconName = "shop_rocket_new";
                scale = 0.8f;
                break;
            case 12:
                posX = -12f;
                iconName = "game_search_new";
                break;
            case 15:
                posX = -3;
                iconName = "game_tip_new";
                scale = 0.8f;
                break;
        }
        Group group = new Group();
        addActor(group);
        Image bg = new Image(MainResource.atlas.findRegion("main_search_bg"));
        group.addActor(bg);
        bg.setX(2);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font700_60;
        Label freeLabel = new Label("FREE", labelStyle);
        freeLabel.setFontScale(50f / 120f);
        group.addActor(freeLabel);

        group.setHeight(bg.getHeight());

        Image icon = new Image(MainResource.atlas.findRegion(iconName));
        icon.setScale(scale);
        icon.setOrigin(Align.center);
        icon.setY(group.getHeight() / 2, Align.center);
        icon.setX(-11);
        // The icon's x ends at -11 plus the per-prop offset, for example -18 for id 11.
        icon.setX(icon.getX() + posX);
        freeLabel.setY(group.getHeight() / 2, Align.center);
        freeLabel.setX(25);

        group.addActor(icon);

        // The badge group sits 5 px left of and 15 px below the tile's origin.
        group.setPosition(-5, -15);
    }

    public void setCoin() {
        SpineActor jinbi = new SpineActor("spine/ballspine/jsjinbi");
        jinbi.setAnimation("1", true);
        // The coin spine sits at the tile's right edge with its centre at y 4.
        jinbi.setX(getWidth());
        jinbi.setY(4, Align.center);
        addActor(jinbi);
    }

    /**
     * play receives the chapter id and level id of a playable tile, and showTip is called each
     * time a locked tile shakes.
     */
    public interface SelectListener {
        void play(int chapterId, int levelId);

        void showTip();
    }
}
