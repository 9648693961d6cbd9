/*
 * Builds one museum tab page: a panel 680 wide, with a height of the screen height minus 96. It
 * shows a four-column grid of exhibits or, when nothing matching is owned, an animated empty-state
 * message. The constructor turns the tab type into a filter, gets the owned matching exhibits from
 * initData and lists them in colour, then appends the unowned ones drawn through the supplied
 * shader. show and reset replay or rewind the staggered pop-in of the cells, while showMuseum,
 * disappear and setPos move the whole page relative to the screen top. Owned cells pass taps to
 * the MuseumItemListener; unowned cells post a single tip on the stage.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.data.Exhibits;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.Locale;

public class MuseumItemGroup extends Group {
    ShaderProgram shaderProgram;
    Table panel;
    ScrollPane pane;
    SpineActor image;
    Label3 label;

    public MuseumItemGroup(String tabType, ShaderProgram shaderProgram, final MuseumItemListener listener) {
        setSize(680f, Configuration.height - 96);
        this.shaderProgram = shaderProgram;
        // Unknown tab types keep status 0 and the all-exhibits background, so they behave like
        // ALL.
        int status = 0;
        String imageName = "allimage";
        if (tabType.equals("ALL")) {
            status = 0;
            imageName = "allimage";
        } else if (tabType.equals("SEASONS")) {
            status = 1;
            imageName = "seasonimage";
        } else if (tabType.equals("COUNTRIES")) {
            status = 2;
            imageName = "countriesiamge";
        }
        // The nine-patch keeps the top 100 pixels of the region unstretched and stretches the rest
        // vertically to the group height set below; the left, right and bottom insets are 0.
        Image bg = new Image(new NinePatch(MainResource.countryatlas.findRegion(imageName), 0, 0, 100, 0));
        addActor(bg);
        bg.setHeight(getHeight());
        bg.setPosition(getWidth() / 2, getHeight(), Align.top);
        bg.setTouchable(Touchable.disabled);
        // Only children take touches, so the page itself never catches taps outside its cells and
        // pane.
        setTouchable(Touchable.childrenOnly);

        // initData returns only owned exhibits for this tab; when it is empty no grid is built at
        // all, not even the unowned cells.
        final Array<Exhibits> exhibitsTemp = initData(status);
        int size = exhibitsTemp.size;
        final int finalStatus = status;
        final Array<Exhibits> exhibits = GameData.exhibits;
        if (size > 0) {
            // Cells go four per row: count starts at 1, so after the 4th, 8th and later cells a
            // new row begins and heightRow grows. Cells 1–4 get index 0 and cells 5–8 get index 1,
            // which delays the second row's pop-in by 0.06 s.
            panel = new Table() {
                {
                    int count = 1;
                    int heightRow = 0;
                    for (Exhibits exhibit : exhibitsTemp) {
                        String name = exhibit.getExhibitName();
                        add(new Item(listener, name, heightRow, true)).spaceLeft(68);
                        if (count % 4 == 0) {
                            heightRow++;
                            row().spaceTop(27);
                        }
                        count++;
                    }
                    for (Exhibits exhibit : exhibits) {
                        // Identity comparison works because both arrays hold the same objects
                        // taken from GameData.exhibits. The ALL tab appends every unowned exhibit;
                        // the other tabs append only those whose category equals the status (1 or
                        // 2).
                        if (!exhibitsTemp.contains(exhibit, true)) {
                            if (finalStatus == 0) {
                                String name = exhibit.getExhibitName();
                                add(new Item(listener, name, heightRow, false)).spaceLeft(68);
                                if (count % 4 == 0) {
                                    heightRow++;
                                    row().spaceTop(20);
                                }
                                count++;
                            } else {
                                if (exhibit.getCateGories() == finalStatus) {
                                    String name = exhibit.getExhibitName();
                                    add(new Item(listener, name, heightRow, false)).spaceLeft(68);
                                    if (count % 4 == 0) {
                                        heightRow++;
                                        row().spaceTop(20);
                                    }
                                    count++;
                                }
                            }
                        }
                    }
                    // pack sizes the table to its preferred size so the scroll pane can measure
                    // its content.
                    pack();
                }
            };
            panel.setPosition(500, 630);
            panel.align(Align.top);
            pane = new ScrollPane(panel, new ScrollPane.ScrollPaneStyle());
            // The pane is 116 shorter than the page, leaving the top strip of the background
            // uncovered.
            pane.setSize(getWidth(), getHeight() - 116);
            addActor(pane);
        } else {

            // With nothing owned in this tab, a looping spine animation and a message replace the
            // grid; both start transparent and fade in over 0.2 s.
            image = new SpineActor("spine/frament/tai");
            image.setAnimation("animation", true);
            image.getColor().a = 0f;
            image.addAction(Actions.alpha(1f, 0.2f));
            addActor(image);
            image.setY(Configuration.height * 0.48515624f + 107f, Align.bottom);
            image.setX(getWidth() / 2f, Align.center);

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = BitFontResource.font700_50;
            label = new Label3("You haven't got any Exhibit yet.", labelStyle);
            label.setColor(Color.valueOf("#333333"));
            label.setFontScale(36f / 42f);
            label.setModkern(-1f);//调整间距
            label.setY(Configuration.height * 0.4453125f + 1f, Align.center);
            addActor(label);
            label.setAlignment(Align.center);
            label.setX(getWidth() / 2f, Align.center);
            label.getColor().a = 0f;
            label.addAction(Actions.alpha(1f, 0.2f));
            // show sets both alphas back to 0 and also scales the animation up from 0.
            show();
        }
    }

    /**
     * Places the page 200 below its resting spot (top edge at screen height minus 96), then slides
     * it up in 0.2 s while fading in over 0.4 s; disappear plays the reverse.
     */
    public void showMuseum() {
        setPosition(Configuration.width / 2f, Configuration.height - 96 - 200f, Align.top);
        getColor().a = 0f;
        addAction(Actions.alpha(1f, 0.4f));
        addAction(Actions.moveToAligned(Configuration.width / 2f, Configuration.height - 96f, Align.top, 0.2f));
    }

    public void disappear() {
        addAction(Actions.alpha(0f, 0.4f));
        addAction(Actions.moveToAligned(Configuration.width / 2f, Configuration.height - 96f - 200f, Align.top, 0.2f));
    }

    /**
     * One 95×200 grid cell: an exhibit sprite on a "di" base, scaled to 0.42 from its bottom,
     * above the upper-cased name. index is the row number that staggers the pop-in, and contains
     * tells whether the player owns the exhibit.
     */
    class Item extends Group {
        private Label label;
        private int index;
        private boolean contains;


        public Item(final MuseumItemListener listener, final String countryName, int index, boolean contains) {
            this.index = index;
            this.contains = contains;
            setSize(95, 200);

            Group group = new Group();
            addActor(group);

            Image di = new Image(MainResource.countryatlas.findRegion("di"));
            group.addActor(di);

            // The atlas region is looked up by the exhibit name, so each listed exhibit needs a
            // region of that name in countryatlas.
            Sprite sprite = MainResource.countryatlas.createSprite(countryName);
            Image img = new Image(new SpriteDrawable(sprite));
            // The inner group takes the sprite's size so the base can be centred under it and the
            // 0.42 scale shrinks both together.
            group.setSize(img.getWidth(), img.getHeight());

            di.setPosition(group.getWidth() / 2, 0, Align.bottom);
            group.addActor(img);
            group.setPosition(getWidth() / 2, 52, Align.bottom);
            group.setOrigin(Align.bottom);
            group.setScale(0.42f);


            Label.LabelStyle style = new Label.LabelStyle();
            style.font = BitFontResource.font700_50;

            // Locale.US keeps the upper-casing independent of the device locale.
            label = new Label(countryName.toUpperCase(Locale.US), style);
            label.setAlignment(Align.center);
            label.setFontScale(0.72f);
            label.setColor(Color.valueOf("333333"));
            label.setHeight(label.getPrefHeight());
            label.setPosition(getWidth() / 2, -2, Align.bottom);

            addActor(label);

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if (contains) {
                        listener.showModel(countryName);
                    } else {
                        Stage stage = getStage();
                        if (stage == null) {
                            return;
                        }
                        // findActor searches the whole stage tree, so repeated taps show only one
                        // tip while a "collect" actor is still present.
                        if (stage.getRoot().findActor("collect")!=null){
                            return;
                        }
                        Actor actor = GroupUtils.setTipInfo("Collect crystals to redeem the exhibit!");
                        actor.setName("collect");
                        stage.addActor(actor);
                    }

                }
            });
            setOrigin(Align.center);
            show();
        }

        /**
         * Shrinks the cell to nothing, then scales it back to full size in 0.3 s after a delay of
         * 0.06 s per row; row 3, for example, starts after 0.18 s.
         */
        public void show() {
            setScale(0);
            addAction(Actions.delay(index * 0.06f, Actions.scaleTo(1, 1, 0.3f)));
        }

        /**
         * Leaves the cell invisible and cancels any pending pop-in so the next show starts from
         * the beginning.
         */
        public void resetItem() {
            setScale(0);
            clearActions();
        }

        /**
         * Unowned cells hide their name and draw through the shared shader; the batch shader is
         * then set back to null so later actors use the default shader.
         */
        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (!contains) {
                label.setVisible(false);
                batch.setShader(shaderProgram);
                super.draw(batch, parentAlpha);
                batch.setShader(null);
            } else {
                super.draw(batch, parentAlpha);
            }
        }
    }

    /**
     * Filters GameData.exhibits down to those whose name is in the saved model array: status 0
     * keeps all owned, 1 only those with a month, 2 only those whose month is -1. Any other status
     * returns every exhibit, owned or not. An empty saved array returns an empty result for every
     * status.
     */
    public Array<Exhibits> initData(int status) {
        Array<Exhibits> exhibits = GameData.exhibits;
        Array<String> modelArray = PreferenceUtils.instance().getModelArray();
        Array<Exhibits> res = new Array<>();
        int size = modelArray.size;
        if (size <= 0) {
            return res;
        }
        if (status == 0) {
            for (Exhibits exhibit : exhibits) {
                // contains with false compares with equals, so names match by value.
                if (modelArray.contains(exhibit.getExhibitName(), false)) {
                    res.add(exhibit);
                }
            }
        } else if (status == 1) {
            for (Exhibits exhibit : exhibits) {
                if (exhibit.getMonth() != -1 && modelArray.contains(exhibit.getExhibitName(), false)) {
                    res.add(exhibit);
                }
            }
        } else if (status == 2) {
            for (Exhibits exhibit : exhibits) {
                if (exhibit.getMonth() == -1 && modelArray.contains(exhibit.getExhibitName(), false)) {
                    res.add(exhibit);
                }
            }
        } else {
            res.addAll(exhibits);
        }
        return res;
    }


    /**
     * Restarts the entrance of whichever content was built: each cell's pop-in plus a jump back to
     * the top of the scroll, or the empty-state fade and scale. validate lays the pane out so the
     * new scroll position takes effect.
     */
    public void show() {
        Table panel1 = panel;
        if (panel1 != null) {
            // The cast holds because only Items are added to the table.
            for (Actor actor : panel1.getChildren()) {
                ((Item) actor).show();
            }
            pane.setScrollY(0);
            pane.validate();
        }
        if (image != null && label != null) {
            image.getColor().a = 0f;
            image.addAction(Actions.alpha(1f, 0.2f));
            image.setOrigin(Align.center);
            image.setScale(0);
            image.addAction(Actions.scaleTo(1, 1, 0.2f));
            label.getColor().a = 0f;
            label.addAction(Actions.alpha(1f, 0.2f));
        }
    }

    /**
     * Rewinds all grid cells for a later show; does nothing on the empty-state page.
     */
    public void reset() {
        Table panel1 = panel;
        if (panel1 == null) {
            return;
        }
        for (Actor actor : panel1.getChildren()) {
            ((MuseumItemGroup.Item) actor).resetItem();
        }
    }

    /**
     * Snaps to the resting position that showMuseum animates towards, without animation.
     */
    public void setPos() {
        setPosition(Configuration.width / 2f, Configuration.height - 96f, Align.top);
    }
}
