/*
 * Full-screen museum dialog that lists exhibit groups as MyPanels inside a vertical scroll pane,
 * under a top bar with the coin counter, a MUSEUM title and a close button. The constructor places
 * the top bar, copies owned model names into each group's data, builds the table and then slides
 * the pane in. initData must run before showTable because the panels read those names. Tapping a
 * model opens ModelPlayDialog and the coin add button opens ShopDialog, both through the first
 * dialog listener. The grey shader is created with the dialog, shared by all panels, and disposed
 * only when the close animation ends.
 */
package com.zenrotor.word.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.actor.table.MyPanel;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.ModelClaimdata;
import com.zenrotor.word.data.MuseumItemData;
import com.zenrotor.word.dialogs.ModelPlayDialog;
import com.zenrotor.word.dialogs.ShopDialog;
import com.zenrotor.word.dialogs.base.BaseDialog;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.HashMap;

public class MuseumScrollGroup extends BaseDialog {
    private ScrollPane pane;
    /**
     * Running total of panel heights while the table is built; each panel's entry in hashMapPos is
     * the total before it and serves as its scroll offset.
     */
    public float heightTemp = 0f;
    public HashMap<String, Float> hashMapPos = new HashMap<>();
    private ShaderProgram shaderProgram = new ShaderProgram(Gdx.files.internal("shaders/gray.vert"), Gdx.files.internal("shaders/gray.frag"));
    private Image bg;
    private GameTopCoin coin;
    private Label museum;
    private Image cancel;

    public MuseumScrollGroup(DialogListener dialogListener) {
        super(dialogListener);
        setSize(Configuration.width, Configuration.height);

        bg = new Image(MainResource.menu.findRegion("musbg"));
        bg.setOrigin(Align.center);
        // Scales the 720×1280 background to cover the screen: 1080×2160 gives max(1.5, 1.6875) =
        // 1.6875, so it overflows sideways rather than leaving bars.
        bg.setScale(Math.max(Configuration.width / 720f, Configuration.height / 1280f));
        bg.getColor().a = 0f;
        bg.addAction(Actions.alpha(1f, 0.2f));
        bg.setY(Configuration.height / 2f, Align.center);
        addActor(bg);

        coin = new GameTopCoin();
        addActor(coin);
        coin.setCoinNum(PreferenceUtils.instance().getTrueScore());
        coin.getAdd().setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void clicked() {
                super.clicked();
                dialogListeners.get(0).showDialog(ShopDialog.class);
            }
        });

        museum = new Label("MUSEUM", new Label.LabelStyle() {
            {
                font = BitFontResource.MR_700_36;
            }
        });
        addActor(museum);
        museum.setAlignment(Align.top);
        museum.setHeight(museum.getMinHeight());


        // The close button accepts touches up to 20 units outside its bounds on every side, which
        // makes the small icon easier to hit.
        cancel = new Image(MainResource.atlas.findRegion("red_close")) {
            float ditance = 20f;

            @Override
            public Actor hit(float x, float y, boolean touchable) {
                if (x < -ditance || y < -ditance || x > getWidth() + ditance || y > getHeight() + ditance)
                    return null;
                return this;
            }
        };
        addActor(cancel);
        cancel.addListener(new SoundCloseButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                uiDDNA("close");
                close();
            }
        });

        showAnimation();
        initData();
        showTable();
        showAnim();
    }

    public void uiDDNA(String event) {
        DDNAManager.uiInteraction("museumPage", "button", event);
    }


    /**
     * Builds the group table and, when there are recently added models, scrolls to the group
     * holding the newest owned model, which is the last entry of the saved model array.
     */
    private void showTable() {
        Array<String> lastModelArray = PreferenceUtils.instance().getLastModelArray();
        Array<String> modelArray = PreferenceUtils.instance().getModelArray();
        int size = modelArray.size;
        String last = null;
        if (size > 0) {
            last = modelArray.get(size - 1);
        }
        Table panel;
        final String finalLast = last;

        // A one-element array lets the anonymous Table initializer record the newest model's group
        // name; if several groups contain it, the last one wins.
        final String[] reasion = new String[1];
        panel = new Table() {
            {
                Table table2 = null;
                int type1 = 0;
                for (ExhibitGroup group : GameData.exhibirGroups) {
                    MuseumItemData museumItemData = GameData.hashMap.get(group.getGroupId());
                    if (museumItemData.getNames().contains(finalLast, false)) {
                        reasion[0] = museumItemData.getGroupName();
                    }
                    // Show-only groups with no owned names are skipped entirely, so they add no
                    // height and get no scroll entry.
                    if (museumItemData.getShowAll() == Constant.MUSEUM_SHOW_ONLY && museumItemData.getNames().size == 0) {
                        continue;
                    }
                    MyPanel myPanel = new MyPanel(museumItemData, shaderProgram, lastModelArray, new MyPanel.MuseumItemListener() {
                        @Override
                        public void showModel(String modelName, int colorIndex) {
                            ModelPlayDialog modelDialog = (ModelPlayDialog) dialogListeners.get(0).showDialog(ModelPlayDialog.class);
                            modelDialog.setData(new ModelClaimdata(modelName, "model", false, colorIndex));
                        }
                    });
                    // Panels are named after their group so the scroll target can be found with
                    // findActor below.
                    myPanel.setName(group.getGroupName());
                    hashMapPos.put(myPanel.getName(), heightTemp);
                    heightTemp = heightTemp + myPanel.getHeight();

                    // Groups with a total of 1 are paired two per row. One after a non-single
                    // opens table2 and adds it in its own row; the next one joins it and a row is
                    // closed.
                    if (museumItemData.getTotalNum() != 1) {
                        add(myPanel);
                    } else {
                        if (type1 != 1) {
                            table2 = new Table();
                            table2.add(myPanel);
                            add(table2);
                            row().space(20f);
                        } else {
                            if (table2 == null) {
                                table2 = new Table();
                                add(table2);
                            }
                            table2.add(myPanel).space(25f);
                            row().space(20f);
                        }
                    }
                    // Groups whose total exceeds 1 close the row after themselves, so each takes a
                    // full row.
                    if (museumItemData.getTotalNum() > 1)
                        row().spaceTop(20f);
                    type1 = museumItemData.getTotalNum();
                }
            }
        };
        panel.align(Align.center);
        // Extra bottom padding is added only when levelUnlock exceeds 12.
        if (PreferenceUtils.levelUnlock > 12)
            panel.padBottom(120f);
        pane = new ScrollPane(panel, new ScrollPane.ScrollPaneStyle());
        pane.setSize(getWidth(), getHeight() - 80);
        addActor(pane);
        // Scrolling happens only when lastModelArray is non-empty and the newest model's panel
        // exists in the pane.
        if (lastModelArray.size <= 0) {
            return;
        }
        if (reasion[0] == null) {
            return;
        }
        if (pane.findActor(reasion[0]) != null) {
            if (hashMapPos.containsKey(reasion[0])) {
                // validate lays out the pane first so the scroll range is known. The target lands
                // a fifth of the screen below the top: offset 900 on a 1280-high screen gives 900
                // − 256 = 644, and updateVisualScroll jumps there without the smooth scroll.
                pane.validate();
                pane.setScrollY(hashMapPos.get(reasion[0]) - Configuration.height / 5f);
                pane.setOverscroll(true, true);
                pane.updateVisualScroll();
            }
        }
    }

    /**
     * Fades the whole dialog in and slides the pane up from 300 below its place; this needs pane,
     * so it runs after showTable.
     */
    public void showAnim() {
        getColor().a = 0f;
        addAction(Actions.alpha(1f, 0.2f));
        pane.setY(-300f);
        pane.addAction(Actions.moveTo(0, 0, 0.2f));
    }

    /**
     * Passes each owned model name to setNames on every group data whose getAllName lists it, so
     * the panels built afterwards in showTable can read which of their models are owned.
     */
    private void initData() {
        HashMap<Integer, MuseumItemData> hashMap = GameData.hashMap;
        Array<String> modelArray = PreferenceUtils.instance().getModelArray();
        for (Integer id : hashMap.keySet()) {
            MuseumItemData museumItemData = hashMap.get(id);
            for (String name : museumItemData.getAllName()) {
                if (modelArray.contains(name, false)) {
                    museumItemData.setNames(name);
                }
            }
        }
    }


    /**
     * Parks the coin bar just above the screen before its own entry actions start, puts the title
     * near the top, and slides the close button down 24 into view in 0.2 s.
     */
    public void showAnimation() {
        coin.setY(Configuration.height, Align.bottom);
        coin.setActions();
        museum.setPosition(getWidth() / 2f, Configuration.height + 17f - 24f, Align.top);
        cancel.setPosition(Configuration.width - 19f, Configuration.height, Align.bottomRight);
        cancel.addAction(Actions.moveToAligned(Configuration.width - 19f, Configuration.height - 24f, Align.topRight, 0.2f));
    }



    /**
     * The shader is disposed and the base close runs only after the 0.2 s fade, so panels keep
     * drawing with a live shader while the dialog fades out.
     */
    @Override
    public void close() {
        exitAnimation();
        pane.addAction(Actions.moveTo(0, -300f, 0.2f));
        addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.run(() -> {
            shaderProgram.dispose();
            MuseumScrollGroup.super.close();
        })));
    }

    /**
     * Clears the coin's running actions first so its entry motion cannot conflict with the slide
     * back above the screen.
     */
    public void exitAnimation() {
        coin.clearActions();
        coin.addAction(Actions.moveToAligned(coin.getX(Align.center), Configuration.height, Align.bottom, 0.2f));
        cancel.addAction(Actions.moveToAligned(Configuration.width - 19f, Configuration.height, Align.bottomRight, 0.2f));
        bg.addAction(Actions.fadeOut(0.2f));
    }

    /**
     * Any setScale call replays showAnimation and ignores the value, so the dialog itself is never
     * scaled through this method.
     */
    @Override
    public void setScale(float scale) {
        showAnimation();
    }
}
