/*
 * Builds one museum section card: a nine-patch background, a tinted title bar with the group name,
 * and a table of exhibit tiles laid out four per row. The constructor sizes the card from the row
 * count. It moves owned names found in lastModelArray to the front, then adds one Item per name.
 * Items whose names are in lastModelArray get a 'new' Spine badge, and locked items are drawn
 * through the shared shaderProgram. Clicking an owned item calls the listener and clears its
 * recent mark, while locked items and empty slots show a single tip.
 */
package com.zenrotor.word.actor.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.actor.label.Label3;
import com.zenrotor.word.data.MuseumItemData;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;

/**
 * 用于显示博物馆版块
 */
public class MyPanel extends Group {


    /**
     * Callback fired when an owned tile is clicked; the first argument receives the tile's name
     * and the second its section category.
     */
    public interface MuseumItemListener {
        void showModel(String country,int category);
    }
    /**
     * Shader that Item.draw applies to every locked tile; it is passed in by the caller and shared
     * by all items of this panel.
     */
    ShaderProgram shaderProgram;
    /**
     * Names to mark as recently unlocked; read both when ordering the tiles and when deciding
     * whether an Item gets a 'new' badge, so it is assigned before the table is built.
     */
    private Array<String> lastModelArray;
    public MyPanel(final MuseumItemData museumItemData, ShaderProgram shaderProgram, final Array<String> lastModelArray, final MuseumItemListener listener){
        // Category 2 keeps this orange title tint; every other category switches to the yellow one
        // below.
        Color color = Color.valueOf("#f27820");

        this.shaderProgram = shaderProgram;
        this.lastModelArray = lastModelArray;

        // A section whose total is 1 uses the narrow width; any other total uses the wide one.
        float width = 332;
        if(museumItemData.getTotalNum()!=1){
            width = 680;
        }
        // Category 2 lays out every name, owned or not, so its rows come from allName; other
        // categories count only owned names. For example, 9 names give ceil(9 / 4) = 3 rows.
        int rows = 0;
        if(museumItemData.getCategory()==2){
            rows = (int) Math.ceil(1.0f * museumItemData.getAllName().size / 4);//每行四个
        }else{
            rows = (int) Math.ceil(1.0f * museumItemData.getNames().size / 4);//每行四个
            color = Color.valueOf("#eea426");
        }

        // Tall sections lose some height: 3 rows (one beyond two) remove 30 and 5 rows remove 65;
        // any other count removes nothing.
        float space = 0;
        if(rows > 2){
            int i = rows - 2;
            if(i == 1){
                space = 30;
            }else if(i == 3){
                space = 65;
            }
        }

        // 98 covers the title and margins and each row takes 240, so 3 rows give 98 + 720 - 30 =
        // 788.
        setSize(width, 98 + rows * 240 - space);
        Image bg = new Image(new NinePatch(MainResource.atlas.findRegion("nine_3"),24,24,24,24));
        addActor(bg);
        // The 2 extra pixels of width overhang the card, and centering on X splits them evenly
        // across both sides.
        bg.setSize(getWidth()+2, getHeight());

        bg.setX(getWidth()/2, Align.center);
        //标题
        Image top = new Image(new NinePatch(MainResource.atlas.findRegion("calen_top"),20,20,30,0));
        addActor(top);
        top.setSize(getWidth(), 73);
        top.setColor(color);
        // The title bar is pinned to the card's top edge, and the label below is centered
        // vertically on it.
        top.setY(getHeight(), Align.top);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.MR_700_36;

        Label3 label = new Label3(museumItemData.getGroupName(),labelStyle);
        label.setWidth(label.getPrefWidth());
        label.setPosition(getWidth()/2,top.getY(Align.center), Align.center);
        label.setModkern(-1f);
        addActor(label);
        // Copied to a final local so the anonymous Table initializer can read it.
        final int finalRows = rows;
        Table scrollTable = new Table(){
            {
                // This edits the array returned by getNames in place; only the order changes, not
                // the size, so the row count above still holds.
                Array<String> names = museumItemData.getNames();

                // Each recent name that is found moves to the front, so later entries end up ahead
                // of earlier ones: names [X,A,B] with recent [A,B] become [B,A,X].
                for (String n : lastModelArray) {
                    if(names.contains(n,false)){
                        names.removeValue(n,false);
                        names.insert(0,n);//有解锁内容则放到队列前面
                    }
                }
                // Counts tiles starting at 1 and is checked after each add, so a new row opens
                // after every fourth tile.
                int width = 1;
                for (String name : names) {
                    add(new Item(listener,name,0,true, museumItemData.getCategory())).spaceLeft(68);
                    if(width%4==0){
                        row().spaceTop(23);//换行
                    }
                    width++;
                }

                // For category 2, locked tiles for names in allName but not owned are appended
                // after the owned ones, and the same counter keeps the four-per-row wrap going.
                Array<String> allName = museumItemData.getAllName();
                if(museumItemData.getCategory()==2){
                    for (String s : allName) {
                        if(!names.contains(s,false)){
                            add(new Item(listener,s,0,false,museumItemData.getCategory())).spaceLeft(68);
                            if(width%4==0){
                                row().spaceTop(23);//换行
                            }
                            width++;
                        }
                    }
                }else{
                    // Other categories pad the last row with empty placeholder tiles: 9 names in 3
                    // rows add 12 - 9 = 3 placeholders, and a full last row adds none.
                    int nullLen = finalRows*4 - (width-1);
                    for (int i=0;i<nullLen;i++){
                        add(new Item()).spaceLeft(68);
                    }
                }
                // Packing sizes the table to its content so it can be placed top-centered 100
                // pixels below the card's top.
                pack();
            }
        };
        addActor(scrollTable);
        scrollTable.setPosition(getWidth()/2,getHeight()-100,Align.top);
    }


    /**
     * One 95 by 200 tile. The no-argument constructor builds an empty slot with a question-mark
     * image. The other constructor builds an exhibit tile from the sprite named after the exhibit,
     * with a caption, an optional badge and click handling.
     */
    class Item extends Group {
        /**
         * Spine badge for recently unlocked names; it stays null otherwise and is removed on the
         * first click.
         */
        SpineActor newadd = null;
        private int index;

        /**
         * False marks a locked tile: it hides its caption, is drawn with the shader and shows a
         * tip when clicked.
         */
        private boolean contains;
        private Label label;
        public Item(){
            // Placeholders count as owned, so draw never touches label, which this constructor
            // leaves null.
            contains = true;
            setSize(95,200);

            Group scaleGroup = new Group();
            addActor(scaleGroup);

            Image di = new Image(MainResource.countryatlas.findRegion("dibottom"));
            scaleGroup.addActor(di);

            Image diamond_di = new Image(MainResource.countryatlas.findRegion("diamond_di"));
            scaleGroup.addActor(diamond_di);

            Image img2 = new Image(MainResource.countryatlas.findRegion("wenhao"));
            scaleGroup.addActor(img2);

            scaleGroup.setWidth(diamond_di.getWidth());
            scaleGroup.setX(getWidth() /2 , Align.center);
            img2.setX(diamond_di.getWidth()/2 , Align.center);
            img2.setY(95);

            // Scaling about the center by 0.42 shrinks the artwork in place inside the slot.
            scaleGroup.setOrigin(Align.center);
            scaleGroup.setScale(0.42f);
            scaleGroup.setY(52);

            setOrigin(Align.center);
            di.setPosition(scaleGroup.getWidth()/2 , 36, Align.center);
            show();

            addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Stage stage = getStage();
                    if(stage!=null){
                        // Only one tip shows at a time: if an actor named collect is already on
                        // the stage, the click does nothing.
                        if(stage.getRoot().findActor("collect")!=null) return;
                        Actor tipsImg = GroupUtils.setTipInfo("Collect crystals to redeem the exhibit!");
                        tipsImg.setName("collect");
                        stage.addActor(tipsImg);
                    }
                }
            });
        }

        public Item(final MuseumItemListener listener, final String name, int index, final boolean contains, final int category){
            this.index = index;
            this.contains = contains;
            setSize(95,200);

            Group scaleGroup = new Group();
            addActor(scaleGroup);

            Image di = new Image(MainResource.countryatlas.findRegion("dibottom"));
            scaleGroup.addActor(di);

            float scale = 0.42f;
            String s = "di";
            // Category 1 uses the diamond base at a slightly larger scale; other categories use
            // the plain base at 0.42.
            if(category ==1){
                scale = 0.44f;
                s = "diamond_di";
            }

            Image diamond_di = new Image(MainResource.countryatlas.findRegion(s));
            scaleGroup.addActor(diamond_di);

            // The sprite is looked up by the exhibit's name, which also becomes this actor's name.
            Sprite spr = MainResource.countryatlas.createSprite(name);
            Image img = new Image(new SpriteDrawable(spr));
            setName(name);
            // The group is sized to the artwork so the base can be centered under it, and the
            // bottom origin keeps the scaled art standing on y 52.
            scaleGroup.setSize(img.getWidth(), img.getHeight());
            diamond_di.setPosition(scaleGroup.getWidth() /2 , 0, Align.bottom);
            scaleGroup.addActor(img);

            scaleGroup.setPosition(getWidth() /2 ,52, Align.bottom);
            scaleGroup.setOrigin(Align.bottom);
            scaleGroup.setScale(scale);

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = BitFontResource.font700_50;
            label = new Label(name,labelStyle);
            label.setAlignment(Align.center);
            label.setFontScale(0.85f);
            label.setColor(Color.valueOf("333333"));
            label.setHeight(label.getPrefHeight());
            label.setPosition(getWidth() /2 ,0, Align.bottom);
            addActor(label);

            di.setPosition(scaleGroup.getWidth()/2 , 36, Align.center);

            setOrigin(Align.center);

            // A recently unlocked name gets a badge that plays animation 1 once, then switches to
            // a looping animation 2 when that completes.
            if(lastModelArray!=null&&lastModelArray.contains(name, false)){
                newadd = new SpineActor("spine/frament/new3");
                newadd.setPosition(0,164, Align.bottom);
                addActor(newadd);
                newadd.setAnimation("1", false);
                newadd.getAnimaState().addListener(new AnimationState.AnimationStateAdapter(){
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        newadd.setAnimation("2", true);
                    }
                });
            }

            addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // For an owned tile, the click opens the model, logs the interaction, drops
                    // the name from the stored recent list and removes the badge, so the new mark
                    // clears both on screen and in preferences.
                    if(contains){
                        listener.showModel(name, category);
                        DDNAManager.uiInteraction("museumPage", "button", "trophy");
                        PreferenceUtils.instance().removeLastModel(name);
                        if(newadd!=null) newadd.remove();
                    }else{
                        // For a locked tile, the click follows the same one-tip rule as
                        // placeholders, but with trophy wording.
                        Stage stage = getStage();
                        if(stage!=null){
                            if(stage.getRoot().findActor("collect")!=null) return;
                            Actor tipsImg = GroupUtils.setTipInfo("Collect crystals to redeem the trophy!");
                            tipsImg.setName("collect");
                            stage.addActor(tipsImg);
                        }
                    }

                }
            });
            show();
        }

        /**
         * Collapses the tile to zero scale and cancels any running actions.
         */
        public void resetItem(){
            setScale(0);
            clearActions();
        }
        public void show(){
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Locked tiles hide their caption and draw their children through shaderProgram, then
            // set the batch shader back to null so later actors use the default shader.
            if(!contains){
                label.setVisible(false);
                batch.setShader(shaderProgram);
                super.draw(batch, parentAlpha);
                batch.setShader(null);
            }else{
                super.draw(batch, parentAlpha);
            }
        }
    }
}
