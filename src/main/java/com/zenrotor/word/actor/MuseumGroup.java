/*
 * A full-screen museum dialog whose three tabs (ALL, SEASONS, COUNTRIES) switch between
 * MuseumItemGroup pages that are built on first use. The tabs are undrawn hit areas sharing one
 * listener, which maps the tapped actor to a category and calls museum(). museum() re-lays out the
 * tabs, then either reveals a cached page or builds, caches and adds a new one. One gray shader is
 * shared by every page and disposed only when close() has finished fading. Title and close button
 * slide in from above the top edge on entry and back out on exit.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.data.ModelClaimdata;
import com.zenrotor.word.dialogs.ModelPlayDialog;
import com.zenrotor.word.dialogs.ShopDialog;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.HashMap;

public class MuseumGroup extends BaseDialog {

    private GameTopCoin coin;
    private Image bg;
    private Image cancel;
    private Label museum;
    private MuseumItemGroup current;
    private MuseumItemGroup museumItemGroup;
    private Actor all;
    private Actor seasons;
    private Actor countries;

    private ClickListener btnListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // getListenerActor() gives the tab that owns this listener, which is compared against
            // the three fields.
            Actor target = event.getListenerActor();
            if (target == all) {
                museum("ALL");
            } else if (target == seasons) {
                museum("SEASONS");
            } else if (target == countries) {
                museum("COUNTRIES");
            }
        }
    };

    /**
     * Holds the pages built so far, keyed by category, so each one is built at most once; current
     * is the visible one.
     */
    private HashMap<String, MuseumItemGroup> hashMap = new HashMap<String, MuseumItemGroup>();
    /**
     * Only the first page ever built gets showMuseum(); pages built later get setPos() instead.
     */
    private boolean isFristRunNuseum = true;
    private ShaderProgram shaderProgram;

    public MuseumGroup(DialogListener dialogListener) {
        super(dialogListener);
        setSize(Configuration.width, Configuration.height);
        shaderProgram = new ShaderProgram(Gdx.files.internal("shaders/gray.vert"), Gdx.files.internal("shaders/gray.frag"));

        bg = new Image();
        bg.setOrigin(Align.center);
        // Scales the background to cover the screen from its centre, e.g. 720x1600 gives max(1,
        // 1.25) = 1.25.
        float scale = Math.max(Configuration.width / 720f, Configuration.height / 1280f);
        bg.setScale(scale);
        bg.getColor().a = 0;
        bg.addAction(Actions.alpha(1, 0.2f));
        bg.setY(Configuration.height / 2f, Align.center);
        addActor(bg);

        coin = new GameTopCoin();
        addActor(coin);
        coin.setCoinNum(PreferenceUtils.instance().getTrueScore());
        coin.getAdd().setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void clicked() {
                super.clicked();
                // Opens the shop through the first registered dialog listener.
                dialogListeners.get(0).showDialog(ShopDialog.class);
            }
        });

        museum = new Label("MUSEUM", new Label.LabelStyle() {{
            font = BitFontResource.MR_700_36;
        }});

        addActor(museum);
        museum.setAlignment(Align.top);
        // Fixing the height to the text keeps the top-aligned moves in showAnimation() accurate.
        museum.setHeight(museum.getMinHeight());

        // close button with an enlarged touch area
        cancel = new Image(MainResource.atlas.findRegion("red_close")) {
            // Enlarges the touch area by 20 px on each side: a 60x60 image accepts touches from
            // -20 to 80 in local coordinates.
            float ditance = 20;

            @Override
            public Actor hit(float x, float y, boolean touchable) {
                if (x < -ditance || y < -ditance || x > getWidth() + ditance || y > getHeight() + ditance) {
                    return null;
                }
                return this;
            }
        };

        addActor(cancel);
        cancel.addListener(new SoundCloseButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                close();
            }
        });
        // ALL gets the wider 210 width because it is the tab selected at start.
        all = new ActorButton(btnListener, 210, 80);
        seasons = new ActorButton(btnListener, 170, 80);
        countries = new ActorButton(btnListener, 170, 80);
        addActor(all);
        addActor(seasons);
        addActor(countries);
        // On this first call current is null, so museum() takes the build branch.
        museum("ALL");
        showAnimation();
    }

    public void showAnimation() {

        float dis = 17;
        // Puts the coin bar's bottom on the screen's top edge, just out of view.
        coin.setY(Configuration.height, Align.bottom);
        coin.setActions();
        museum.setPosition(getWidth() / 2, Configuration.height, Align.bottom);
        // The title starts just above the screen and slides so its top ends at height + 17 - 24,
        // i.e. 7 px below the top.
        museum.addAction(Actions.moveToAligned(getWidth() / 2, Configuration.height + dis - 24, Align.top, 0.2f));
        cancel.setPosition(Configuration.width - 19, Configuration.height, Align.bottomRight);
        cancel.addAction(Actions.moveToAligned(Configuration.width - 19, Configuration.height - 24, Align.topRight, 0.2f));
    }

    public void exitAnimation() {
        coin.clearActions();
        coin.addAction(Actions.moveToAligned(coin.getX(Align.center), Configuration.height, Align.bottom, 0.2f));
        museum.addAction(Actions.moveToAligned(getWidth() / 2, Configuration.height, Align.bottom, 0.2f));
        cancel.addAction(Actions.moveToAligned(Configuration.width - 19, Configuration.height, Align.bottomRight, 0.2f));
        // Relies on current being set, which the constructor's museum("ALL") guarantees.
        current.disappear();
        bg.addAction(Actions.fadeOut(0.2f));
    }

    /**
     * Gives the selected tab a width of 210 and the others 170, then lays out the row from x 20
     * with 10 px gaps, tops at height - 96. With ALL selected, the tabs span x 20–230, 240–410 and
     * 420–590. Any other type resets every width to 170 and leaves positions unchanged.
     */
    public void vidataLay(String type) {
        all.setWidth(170);
        seasons.setWidth(170);
        countries.setWidth(170);
        if (type.equals("ALL")) {
            all.setWidth(210);
            all.setPosition(20, Configuration.height - 96, Align.topLeft);
            seasons.setPosition(all.getX(Align.right) + 10, all.getY(Align.topLeft), Align.topLeft);
            countries.setPosition(seasons.getX(Align.right) + 10, all.getY(Align.topLeft), Align.topLeft);
        } else if (type.equals("SEASONS")) {
            seasons.setWidth(210);
            all.setPosition(20, Configuration.height - 96, Align.topLeft);
            seasons.setPosition(all.getX(Align.right) + 10, all.getY(Align.topLeft), Align.topLeft);
            countries.setPosition(seasons.getX(Align.right) + 10, all.getY(Align.topLeft), Align.topLeft);
        } else if (type.equals("COUNTRIES")) {
            countries.setWidth(210);
            all.setPosition(20, Configuration.height - 96, Align.topLeft);
            seasons.setPosition(all.getX(Align.right) + 10, all.getY(Align.topLeft), Align.topLeft);
            countries.setPosition(seasons.getX(Align.right) + 10, all.getY(Align.topLeft), Align.topLeft);
        }
    }

    private void museum(String type) {
        vidataLay(type);
        if (hashMap.containsKey(type)) {
            // Tapping the active tab only re-lays out the row.
            if (current == hashMap.get(type)) {
                return;
            }
            // The newly chosen page is shown before the old one is hidden and reset; only then
            // does current switch and play show().
            hashMap.get(type).setVisible(true);
            current.setVisible(false);
            current.reset();
            current = hashMap.get(type);
            current.show();
        } else {
            // Each page opens the model player through the first dialog listener and casts the
            // returned dialog to fill in its data.
            museumItemGroup = new MuseumItemGroup(type, shaderProgram, new MuseumItemListener() {
                @Override
                public void showModel(String modelname) {
                    ((ModelPlayDialog) dialogListeners.get(0).showDialog(ModelPlayDialog.class))
                            .setData(new ModelClaimdata(modelname, "model", false));
                }
            });
            if (isFristRunNuseum) {
                museumItemGroup.showMuseum();
                isFristRunNuseum = false;
            } else {
                museumItemGroup.setPos();
            }
            addActor(museumItemGroup);
            hashMap.put(type, museumItemGroup);
            // Hides the previous page when a new one is built.
            if (current != null) {
                current.setVisible(false);
            }
            current = museumItemGroup;
        }
    }

    @Override
    public void close() {
        exitAnimation();
        // The dialog fades over 0.2 s to match the exit animations; disposing the shader only
        // afterwards keeps it alive while pages still draw.
        this.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.run(() -> {
            shaderProgram.dispose();
            MuseumGroup.super.close();
        })));
    }

    @Override
    public void setScale(float i) {
        current.show();
        showAnimation();
    }

    /**
     * An actor that draws nothing and just provides a sized hit area for the given listener,
     * 180x76 by default.
     */
    public static class ActorButton extends Actor {
        public ActorButton(ClickListener listener) {
            this(listener, 180, 76);
        }

        public ActorButton(ClickListener listener, float width, float height) {
            setSize(width, height);
            addListener(listener);
        }
    }
}
