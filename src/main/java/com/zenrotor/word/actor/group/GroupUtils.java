/*
 * Static factories that build tip banners as Groups. Each has a background (a nine-patch from the
 * main or yindao atlas, a caller's region, or a TipBg) with either a #333333 Label3 in font35_500
 * or a picture centered on it. Text tips share the static kerning modkern and a 0.857 font scale;
 * most shift the text by offsetY. setTipInfo positions itself, slides in and out, and removes
 * itself. setTipInfoJianTou, setTipInfo21 and setTipInfo3 pin the group's top to the top center of
 * the screen. setTipInfo2, the picture tips and setTipImageAndLable leave positioning to the
 * caller. Short overloads forward to the fuller ones with default sizes.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.TipBg;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.data.OffsetPix;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;

public class GroupUtils {
    /**
     * Extra kerning given to each Label3 here.
     */
    private static float modkern = -1f;
    //Y轴偏移
    private static float offsetY = 2f;

    public static Actor setTipInfo(String tip) {
        NinePatch ninePatch = new NinePatch(MainResource.atlas.findRegion("tip_bg"), 22, 22, 5, 13);
        Image image = new Image(ninePatch);
        image.getColor().a = 0.96f;
        image.setSize(594, 108);

        Group group = new Group();
        group.addActor(image);
        group.setSize(image.getWidth(), image.getHeight());

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font35_500;
        Label3 label = new Label3(tip, style);
        label.setColor(Color.valueOf("#333333"));
        label.setModkern(modkern);
        group.addActor(label);
        label.setAlignment(Align.center);
        label.setPosition(group.getWidth() / 2, group.getHeight() / 2 + offsetY, Align.center);
        label.setFontScale(0.857f);

        // Starts with its bottom edge 3 above the screen height, out of view. It slides down in
        // 0.2s until its top is at height+3, stays 1s, slides back until its bottom is at the
        // screen height, then removes itself. The whole run takes about 1.4s.
        group.setPosition(Configuration.width / 2, Configuration.height + 3, Align.bottom);
        group.addAction(Actions.sequence(Actions.moveToAligned(Configuration.width / 2, Configuration.height + 3, Align.top, 0.2f),
                Actions.delay(1f),
                Actions.moveToAligned(Configuration.width / 2, Configuration.height, Align.bottom, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        group.remove();
                    }
                })));
        return group;
    }


    public static Actor setTipInfoJianTou(String tip, float arrowX, boolean showArrow) {
        // AssetManager.get needs image/yindao.atlas to be loaded already.
        TextureAtlas assets = MainGame.getAssetManager().get("image/yindao.atlas");
        NinePatch ninePatch = new NinePatch(assets.findRegion("yl_game_bg"), 22, 22, 22, 27);
        Image image = new Image(ninePatch);
        image.setSize(573, 144);

        Group group = new Group();
        group.addActor(image);
        group.setSize(image.getWidth(), image.getHeight());

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font35_500;
        Label3 label = new Label3(tip, style);
        label.setWrap(true);
        label.setWidth(450);
        label.setModkern(modkern);
        label.setColor(Color.valueOf("#333333"));
        group.addActor(label);
        label.setAlignment(Align.center);
        label.setPosition(group.getWidth() / 2, group.getHeight() / 2 + offsetY + 3, Align.center);


        group.setPosition(Configuration.width / 2, Configuration.height, Align.top);
        label.setFontScale(0.857f);
        if (showArrow) {
            TextureAtlas.AtlasRegion jiantou_wushadow = MainResource.atlas.findRegion("jiantou_wushadow");
            Image imageji = new Image(jiantou_wushadow);
            // The arrow's bottom center sits at arrowX, 4.3 below the background's top edge, so it
            // overlaps the top edge slightly and points up.
            imageji.setPosition(arrowX, image.getHeight() - 4.3f, Align.bottom);
            group.addActor(imageji);
        }
        return group;
    }

    public static Actor setTipInfo21(String tip, float verticalCenterOffY) {
        TextureAtlas assets = MainGame.getAssetManager().get("image/yindao.atlas");
        NinePatch ninePatch = new NinePatch(assets.findRegion("yl_game_bg"), 22, 22, 22, 28);
        Image image = new Image(ninePatch);
        image.setSize(573, 144);

        Group group = new Group();
        group.addActor(image);
        group.setSize(image.getWidth(), image.getHeight());

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font35_500;
        Label3 label = new Label3(tip, style);
        label.setWrap(true);
        label.setWidth(450);
        label.setModkern(modkern);
        label.setColor(Color.valueOf("#333333"));
        group.addActor(label);
        label.setAlignment(Align.center);
        // The caller gives the vertical shift of the text instead of the shared offsetY.
        label.setPosition(group.getWidth() / 2, group.getHeight() / 2 + verticalCenterOffY, Align.center);


        group.setPosition(Configuration.width / 2, Configuration.height, Align.top);
        label.setFontScale(0.857f);
        return group;
    }





    public static Actor setTipInfo2(String tip) {
        return setTipInfo2(tip, 573f);
    }

    public static Actor setTipInfo2(String tip, float width) {
        TextureAtlas assets = MainGame.getAssetManager().get("image/yindao.atlas");
        NinePatch ninePatch = new NinePatch(assets.findRegion("yl_game_bg"), 22, 22, 22, 28);
        Image image = new Image(ninePatch);
        image.setSize(width, 144);

        Group group = new Group();
        group.addActor(image);
        group.setSize(image.getWidth(), image.getHeight());

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font35_500;
        Label3 label = new Label3(tip, style);
        label.setWrap(true);
        label.setWidth(450);
        label.setColor(Color.valueOf("#333333"));
        group.addActor(label);
        label.setModkern(modkern);
        label.setAlignment(Align.center);
        // No position is set on the group; the caller places it.
        label.setPosition(group.getWidth() / 2, group.getHeight() / 2 + offsetY, Align.center);

        label.setFontScale(0.857f);
        return group;
    }


    public static Actor setTipInfo3(String tip, float arrowX, float width) {
        return setTipInfo3(tip, arrowX, width, 569f, 140f);
    }
    public static Actor setTipInfo3(String tip, float arrowX, float width,float fullWidth,float fullHeight) {
        // The background is 4 larger than the requested full size in each direction. The text is
        // centered on it with no vertical shift.
        final TipBg tipBg = new TipBg(true, true, fullWidth + 4, fullHeight + 4, arrowX);

        Group group = new Group();
        group.setSize(tipBg.getWidth(), tipBg.getHeight());

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = BitFontResource.font35_500;
        Label3 label = new Label3(tip, style);
        label.setWrap(true);
        label.setWidth(width);
        label.setColor(Color.valueOf("#333333"));
        label.setAlignment(Align.center);
        label.setModkern(modkern);
        label.setPosition(group.getWidth() / 2, group.getHeight() / 2, Align.center);


        group.setPosition(Configuration.width / 2, Configuration.height, Align.top);
        label.setFontScale(0.857f);
        // The background is added before the label so the text draws on top.
        group.addActor(tipBg);
        group.addActor(label);
        return group;
    }

    public static Actor setTipInfo4(String tip, float arrowX,float width) {
        // The same tip as setTipInfo3, but with a full width of 547 instead of 569.
        return setTipInfo3(tip, arrowX, width,547f,140f);
    }

    public static Actor setTipTwoPict(TextureAtlas.AtlasRegion tip, float arrowX, float labelOFfY) {
        final TipBg vipPowerBg = new TipBg(true, false, 569 + 4, 158 + 4, arrowX);
        Image image = new Image(tip);
        Group group = new Group();
        group.setSize(vipPowerBg.getWidth(), vipPowerBg.getHeight());
        // The picture takes the place of the text. It is centered and moved down by labelOFfY,
        // after the shared offsetY is added.
        image.setPosition(group.getWidth() / 2, group.getHeight() / 2 + offsetY - labelOFfY, Align.center);

        group.addActor(vipPowerBg);
        group.addActor(image);

        return group;
    }
    public static Actor setTipTwoPictNoJiant(TextureAtlas.AtlasRegion yellowPic, TextureAtlas.AtlasRegion grayPic,float offset) {
        // The first region is stretched into the 573×144 background; the second is centered on it
        // and raised by offset.
        NinePatch ninePatch = new NinePatch(yellowPic, 22, 22, 22, 28);
        Image image = new Image(ninePatch);
        Image grayImage = new Image(grayPic);
        image.setSize(573, 144);

        Group group = new Group();
        group.setSize(image.getWidth(), image.getHeight());
        grayImage.setPosition(group.getWidth() / 2, group.getHeight() / 2+offset, Align.center);

        group.addActor(image);
        group.addActor(grayImage);

        return group;
    }


    public static Group setTipImageAndLable(String fileName, String showText) {
        TextureAtlas assets = MainGame.getAssetManager().get("image/yindao.atlas");
        NinePatch ninePatch = new NinePatch(assets.findRegion("yl_game_bg"), 22, 22, 22, 28);
        Image image = new Image(ninePatch);
        image.setSize(680, 137);
        Label.LabelStyle labelStyle = new Label.LabelStyle() {
            {
                font = BitFontResource.font700_50;
            }
        };
        Label3 label = new Label3(showText, labelStyle);
        label.setFontScale(1.0571429f);
        label.setColor(Color.valueOf("#333333"));
        Group group = new Group();
        group.setSize(image.getWidth(), image.getHeight());
        group.addActor(image);
        group.addActor(label);
        label.setModkern(-1);
        // The text sits 66 left of center and 8 above it, leaving the right side for the picture.
        label.setPosition(group.getWidth() / 2 - 66, group.getHeight() / 2 + 8, Align.center);

        Image niudan = new Image(MainResource.countryatlas.findRegion(fileName));
        group.addActor(niudan);
        niudan.setOrigin(Align.center);

        niudan.setScale(0.42f);

        // A map entry for fileName replaces the default 0.42 scale and shifts the picture by
        // right−left and up−down. For example, right 5, left 2, up 0 and down 3 move it 3 right
        // and 3 down from its spot 94 in from the right edge. This local offsetY hides the static
        // field.
        OffsetPix offsetPix = GameConfig.NiudanjiDownShowOffsethashMap.get(fileName);
        if (offsetPix != null) {
            float scale = offsetPix.scale;
            float offsetX = offsetPix.right - offsetPix.left;
            float offsetY = offsetPix.up - offsetPix.down;
            niudan.setPosition(group.getWidth() - 42 - 52 + offsetX, group.getHeight() / 2 + offsetY, Align.center);
            niudan.setScale(scale);
        } else {
            niudan.setPosition(group.getWidth() - 42 - 52, group.getHeight() / 2, Align.center);
        }

        return group;
    }
}
