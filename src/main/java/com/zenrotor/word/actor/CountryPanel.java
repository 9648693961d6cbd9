/*
 * Slide-in side panel, 596 wide and as tall as the screen, listing every chapter from GameData
 * under a MAP title bar. Chapter rows sit in one scroll pane, and their backgrounds and divider
 * lines sit in a second, untouchable pane whose scroll is copied from the first each frame. show
 * scrolls to the chapter holding the unlocked level and slides the parts in from x 620; close
 * slides them back out. Both pause input during the motion and resume it at the end, and they
 * toggle a click-catching layer that closes the panel; the listener hears each open and close.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.actions.ActorTransTimeline;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actions.TimelineTransAction;
import com.zenrotor.word.actor.font.SelectItem;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class CountryPanel extends Group {
    /**
     * Scales the close slide: 0.4 × 0.7 = 0.28 s.
     */
    public static final float timeScale = 0.7f;
    private boolean open;
    private int selectId;
    CountryPanelListener listener;
    private Group titleGroup;
    Actor layer;
    ScrollPane itemPane;
    ScrollPane bgPane;

    public CountryPanel(CountryPanelListener listener) {
        this.listener = listener;
        setSize(596, Configuration.height);
        titleGroup = new Group();
        // The group itself takes no touches; only its children, such as the layer and the scroll
        // panes, do.
        setTouchable(Touchable.childrenOnly);
        NinePatch ninePatch = new NinePatch(MainResource.atlas.findRegion("calen_top"), 20, 20, 30, 0);
        Image title = new Image(ninePatch);
        title.setSize(getWidth(), 73);
        title.setColor(Color.valueOf("#f27820"));
        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = BitFontResource.MR_700_36;
        Label3 label2 = new Label3("MAP", labelStyle2);
        label2.setWidth(label2.getPrefWidth());
        label2.setX(getWidth() / 2, Align.center);
        label2.setModkern(-1);

        // Hidden while the panel is closed; while it is shown, a click on it closes the panel.
        layer = LayerUtils.createLayer(0.1f);
        layer.setName("layer_right");
        layer.setX(getWidth(), Align.right);
        layer.setVisible(false);
        addActor(layer);
        layer.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                close();
            }
        });
        Group items = new Group();
        Group bgs = new Group();
        ScrollPane.ScrollPaneStyle itemsPaneStyle = new ScrollPane.ScrollPaneStyle();
        itemPane = new ScrollPane(items, itemsPaneStyle) {
            @Override
            public void act(float delta) {
                super.act(delta);
                // Copying the scroll after super.act keeps the backgrounds aligned with the rows
                // during drags and flings.
                if (bgPane.getScrollY() != itemPane.getScrollY()) {
                    bgPane.setScrollY(itemPane.getScrollY());
                    bgPane.updateVisualScroll();
                }
            }
        };
        itemPane.setSize(getWidth(), Configuration.height - 73);
        ScrollPane.ScrollPaneStyle bgstyle = new ScrollPane.ScrollPaneStyle();
        bgPane = new ScrollPane(bgs, bgstyle);
        bgPane.setSize(getWidth(), Configuration.height - 73);
        bgPane.setTouchable(Touchable.disabled);
        Array<ChapterInfo> chapters = GameData.chapters;
        // Each row is 169 tall, so 10 chapters make content 1690 high.
        items.setHeight(chapters.size * 169);
        bgs.setHeight(chapters.size * 169);
        for (int i = 0; i < chapters.size; i++) {
            TextureAtlas.AtlasRegion bg_atlas = MainResource.menu.findRegion("chapter_list_bg");
            Image bg = new Image(bg_atlas);
            NinePatch gunPatch = new NinePatch(MainResource.menu.findRegion("select_gun"), 1, 1, 1, 1);
            Image gun = new Image(gunPatch);
            // Each divider is a 2 px line as wide as the screen, on the bottom edge of its row.
            gun.setSize(Configuration.width, 2);
            bg.setSize(596, 169);
            bgs.addActor(bg);
            // i counts up, so chapter numbers run from chapters.size down to 1. Chapter n is
            // placed at y (n − 1) × row height, which puts chapter 1 at the bottom of the content.
            int i1 = chapters.size - i;
            ChapterInfo chapterInfo = GameData.getChapterInfo(i1);
            SelectItem selectItem = new SelectItem(bg, chapterInfo);
            selectItem.setY((i1 - 1) * selectItem.getHeight());
            bg.setY(selectItem.getY());
            gun.setY(bg.getY());
            bgs.addActor(gun);
            items.addActor(selectItem);
            // selectId ends as the chapter whose level range contains the unlocked level, and
            // stays 0 if no chapter matches.
            if (PreferenceUtils.levelUnlock >= chapterInfo.getLevelStart() && PreferenceUtils.levelUnlock <= chapterInfo.getLevelEnd())
                selectId = i1;
        }
        title.setPosition(0, Configuration.height, Align.topLeft);
        label2.setY(title.getY(Align.center) + 3, Align.center);
        addActor(bgPane);
        titleGroup.addActor(title);
        titleGroup.addActor(label2);
        addActor(itemPane);
        addActor(titleGroup);
    }

    public void show() {
        // Does nothing if the panel is already open.
        if (open) return;
        itemPane.validate();
        // validate first so the pane knows its content size and scroll limits. With a viewport of
        // height − 73, this formula puts the view's centre about 51 px above the middle of the
        // selected row; for example, 10 chapters, height 1280 and selectId 3 give 1690 − 640 + 70
        // − 507 = 613.
        itemPane.setScrollY(GameData.chapters.size * 169 - Configuration.height / 2 + 70 - selectId * 169);
        // Jumps to the new scroll position at once instead of animating there.
        itemPane.updateVisualScroll();

        listener.onOpen();
        layer.setVisible(true);
        MainGame.pauseInputProcessor();
        open = true;
        // All three parts start off-screen at x 620 before the timelines bring them to 0.
        titleGroup.setX(620);
        bgPane.setX(620);
        itemPane.setX(620);
        // Three keyframes hold x at 610.29, then ease to 0 by about 0.28 s. One timeline instance
        // drives both the background pane and the title.
        ActorTransTimeline actorTransTimeline = new ActorTransTimeline(3);

        actorTransTimeline.setFrame(0,0,610.29f,0);
        actorTransTimeline.setStepped(0);
        actorTransTimeline.setFrame(1,0.046689987f,610.29f,0);
        actorTransTimeline.setCurve(1,0.001f,0,0.75f,1);
        actorTransTimeline.setFrame(2,0.27999997f,0,0);

        bgPane.addAction(new TimelineTransAction(actorTransTimeline));
        titleGroup.addAction(new TimelineTransAction(actorTransTimeline));

        // The item pane's keyframes come later, so the rows arrive slightly after the background
        // and the title.
        actorTransTimeline = new ActorTransTimeline(3);

        actorTransTimeline.setFrame(0,0,610.29f,0);
        actorTransTimeline.setStepped(0);
        actorTransTimeline.setFrame(1,0.06999999f,610.29f,0);
        actorTransTimeline.setCurve(1,0.001f,0,0.75f,1);
        actorTransTimeline.setFrame(2,0.30330998f,0,0);

        // Input resumes only when the item pane, the last part to finish, has arrived.
        itemPane.addAction(Actions.sequence(new TimelineTransAction(actorTransTimeline), Actions.run(new Runnable() {
            @Override
            public void run() {
                MainGame.resumeInputProcessor();
            }
        })));
    }

    /**
     * Returns false without acting if the panel is already closed, so the caller learns whether it
     * was open.
     */
    public boolean close() {
        if (!open) return false;
        listener.onClose();
        MainGame.pauseInputProcessor();
        open = false;
        bgPane.addAction(Actions.moveTo(620, 0, 0.4f * timeScale));
        titleGroup.addAction(Actions.moveTo(620, 0, 0.4f * timeScale));
        // The layer is hidden and input resumed only after the 0.28 s slide, so taps during the
        // exit are ignored.
        itemPane.addAction(Actions.sequence(Actions.moveTo(620, 0, 0.4f * timeScale), Actions.run(new Runnable() {
            @Override
            public void run() {
                layer.setVisible(false);
                MainGame.resumeInputProcessor();
            }
        })));
        return true;
    }

    public interface CountryPanelListener {
        void onOpen();

        void onClose();
    }
}
