/*
 * Builds the level-map layer: a vertical scroll pane of level slots laid out five to a page along
 * a road, with coin, settings, daily-puzzle and country buttons drawn over it. The constructor
 * runs init, which builds the scroll pane first. That step records the actor of the unlocked level
 * (tempChapter, tempY) and scrolls to center it, and only then are the overlay buttons added and
 * slid in from off screen. While the player scrolls, the pane's act override picks the slot
 * nearest the screen middle to switch the theme background, and it shows an up or down quick-reach
 * arrow when the current level is off screen. Clicks report back through ChapterListener, and the
 * guide overlays set GameConfig.chapterYindao and dim the map until they are dismissed.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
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
import com.badlogic.gdx.utils.Timer;
import com.zenrotor.word.actions.ActorScaleTimeline;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actions.TimelineScaleAction;
import com.zenrotor.word.actor.ChapterActor;
import com.zenrotor.word.actor.CountryPanel;
import com.zenrotor.word.actor.MyLabel;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.actor.group.RoadObject;
import com.zenrotor.word.actor.label.Label4;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.data.ChapterInfo;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.listener.SoundOpenButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.screen.ChapterScreen;
import com.zenrotor.word.screen.GamesScreen;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.Locale;

/**
 * The group is sized to the full screen, and its children are drawn in the order they are added.
 * The scroll pane is added first, so every button and guide overlay draws above the map.
 */
public class ChapterGroup extends Group {
    private GameTopCoin coinGroup;
    private ChapterListener listener;
    private ScrollPane levelPane;
    private Image down,up;
    private Image upAndownBg;
    private SpineButtonCommon setting;
    private ChapterActor tempChapter;
    /**
     * Running total of level counts for each chapter up to and including the one that holds the
     * unlocked level. For example, chapters of 10, 12 and 15 levels with level 15 unlocked give
     * 22. Slots whose id is above this total get the locked background "10000" in act.
     */
    private int levelMaxNum;
    private Image countryBtn;
    /**
     * Kept centered 18 px below countryBtn by that button's positionChanged override.
     */
    MyLabel countryLabel;
    ChapterScreen screen;
    /**
     * Created only when GameConfig.isCurrentStatus() is true, so every use checks it for null.
     */
    Image newTip;
    /**
     * Created lazily by openCountryPanel and then reused on each later open.
     */
    private CountryPanel countryPanel;
    /**
     * Callbacks for the owner of this group. It must be set with setListener before any click,
     * because the scroll act can call forceSetBg.
     */
    public interface ChapterListener {
        void showChapterDialog();
        void showShop();
        void backToDaily();
        void forceSetBg();
        void showGolden();
        void play(int chapterId);
    }
    /**
     * Shows the new-country guide at most once: after level 6 is unlocked and before newCountry
     * has saved its done flag.
     */
    public void yindaoNewCountry(){
        if(PreferenceUtils.instance().getLevelUnlock()>=6 && !PreferenceUtils.instance().getXgYd()){
            newCountry();
        }
    }
    /**
     * Drops the coin bar from just above the top edge down to coinY, which showTopCoin records, so
     * showTopCoin must run first.
     */
    public void coinGroupAni(){
        coinGroup.setCoinNum(PreferenceUtils.instance().getTrueScore());
        coinGroup.setPosition(coinGroup.getX(),Configuration.height,Align.bottomLeft);
        coinGroup.addAction(Actions.moveToAligned(coinGroup.getX(),coinY,Align.bottomLeft,0.3f));
    }
    /**
     * Starts the settings button with its bottom edge on the top of the screen and slides it down
     * until its top-right corner sits 12 px below the top.
     */
    public void settingAnim(){
        setting.setPosition(Configuration.width-13,Configuration.height, Align.bottomRight);
        setting.addAction(Actions.moveToAligned(Configuration.width-13,Configuration.height-12, Align.topRight,0.3f));
    }
    /**
     * Refreshes the free-prop display on every level slot, then the coin count.
     */
    public void showProp(){
        for (ChapterActor actor:chapters){
            actor.showFreeProp();
        }
        coinGroup.setCoinNum(PreferenceUtils.instance().getTrueScore());
    }
    public GameTopCoin getCoinGroup() {
        return coinGroup;
    }

    /**
     * Every slot actor in layout order. Index i belongs to page i/5, which lets act scan only the
     * pages near the screen.
     */
    Array<ChapterActor> chapters = new Array<>();

    public void setListener(ChapterListener listener){
        this.listener= listener;
    }
    public ChapterGroup(ChapterScreen screen) {
        this.screen = screen;
        setName("chapterDialog");
        init();
    }
    /**
     * Order matters. The scroll pane must be added first so it is the bottom child. showPuzzle
     * must create the "every_cal" button before setBtnAnim looks it up by name.
     */
    private void init(){
        showScrollPane();
        setSize(Configuration.width,Configuration.height);
        showTopCoin();
        showSetting();
        showPuzzle();
        coinGroupAni();
        settingAnim();
        setBg();
        setBtnAnim();
    }

    /**
     * Sets the level id from the unlocked level, then applies the background of
     * GameConfig.chapterId's chapter, falling back to the last chapter.
     */
    private void setBg(){
        GameConfig.setLevelId(PreferenceUtils.levelUnlock);
        ChapterInfo chapterInfo = GameData.getChapterInfoOrLast(GameConfig.chapterId);
        screen.getGame().setThemeBg(chapterInfo.getBgResource());
    }
    /**
     * Builds the quick-reach button: a hidden background plus two copies of the "up" image, one
     * rotated 180 degrees, offset 2 px above and below its center. A plain invisible Actor of the
     * same size takes the touches, so the handler itself checks whether the background is visible.
     */
    private void showUpAndDown(final ScrollPane levelPane,final Group groupTemp){
        addActor(upAndownBg = new Image(MainResource.menu.findRegion("up_bg")));
        upAndownBg.setVisible(false);
        upAndownBg.setPosition(Configuration.width-24,234,Align.bottomRight);
        down = new Image(MainResource.menu.findRegion("up"));
        down.setPosition(upAndownBg.getX(Align.center),upAndownBg.getY(Align.center)+2,Align.center);
        addActor(down);
        up = new Image(MainResource.menu.findRegion("up"));
        up.setPosition(upAndownBg.getX(Align.center),upAndownBg.getY(Align.center)-2,Align.center);
        up.setOrigin(Align.center);
        up.setRotation(180);
        addActor(up);
        down.setVisible(false);
        up.setVisible(false);

        Actor actor = new Actor();
        actor.setSize(upAndownBg.getWidth(),upAndownBg.getHeight());
        actor.setPosition(upAndownBg.getX(),upAndownBg.getY());
        actor.addListener(new ButtonListener(){
            @Override
            public void clickEffect() {
                super.clickEffect();
                if(upAndownBg.isVisible()){
                    DDNAManager.uiInteraction("levelMapPage","button","quickReach");
                    down.setVisible(false);
                    up.setVisible(false);
                    upAndownBg.setVisible(false);
                    // Stops any fling in progress first; otherwise the leftover momentum would
                    // carry the pane past the jump target.
                    levelPane.fling(0f, 0f, 0f);
                    levelPane.validate();
                    // ScrollPane counts scrollY down from the top of the content, so this centers
                    // the unlocked level. For example, content height 5000, tempY 1200 and screen
                    // height 1280 give 5000-1200-640 = 3160.
                    levelPane.setScrollY(groupTemp.getHeight()-tempY-Configuration.height/2f);
                    levelPane.setOverscroll(true, false);
                    levelPane.updateVisualScroll();
                    ChapterInfo chapterInfo = GameData.getChapterInfoOrLast(GameConfig.chapterId);
                    screen.getGame().setThemeBg(chapterInfo.getBgResource());
                }
            }
        });
        addActor(actor);
    }
    /**
     * x and y offsets of the five slot positions within one page. Each group of five slots is
     * lifted by pageHeight.
     */
    private float[] arrX = new float[]{230,429,293,16,12};
    private float[] arrY = new float[]{-20,126,332,402,633};
    /**
     * Overwritten with the current scroll position in act; the layout in showScrollPane uses its
     * own local baseY of 256.
     */
    private float baseY = 224;
    private float tempY = 0;
    float pageHeight = 732;
    /**
     * Content of the scroll pane. It holds the road segments first and then every slot actor, so
     * the slots draw over the road.
     */
    private Group groupTemp = new Group();
    private void showScrollPane(){
        levelPane = new ScrollPane(groupTemp,new ScrollPane.ScrollPaneStyle()){
            // Scroll position at the last recompute, starting at 0. resource is the last
            // background chosen by the scan and stays "" until a slot matches.
            float currentScrollY;
            String resource = "";
            @Override
            public void act(float delta) {
                super.act(delta);
                // Recomputes only after the view has moved more than 20 px since the last
                // recompute, which limits background switches and scans while scrolling.
                if(Math.abs(getScrollY()-currentScrollY)>20){
                    currentScrollY = getScrollY();
                    // Content y of the screen's bottom edge, divided into pages and rounded. For
                    // example, 1500 / 732 = 2.05 rounds to page 2, which is clamped at 0 near the
                    // top.
                    float iWj1 = groupTemp.getHeight()-currentScrollY-Configuration.height;
                    float iWj = iWj1/(pageHeight );
                    int roundN = MathUtils.round(iWj);
                    if(roundN<0)
                        roundN=0;
                    // Content y at the middle of the screen. The loop then checks the ten slots of
                    // pages roundN and roundN+1, starting at index 5*roundN.
                    float iWj2= iWj1+Configuration.height/2f;
                    int ceil = arrY.length*roundN;
                    // switch the theme background to the chapter near the middle of the screen
                    for (int i=ceil;i<(roundN+2)*arrY.length;i++){
                        if(i>=chapters.size){
                            break;
                        }
                        ChapterActor actor = chapters.get(i);
                        // A slot counts only if it lies within 50 px of the screen middle and its
                        // background differs from the current one; the first such slot ends the
                        // scan.
                        if(actor.getY()< iWj2+50 &&
                                actor.getY()>iWj2-50 &&
                                !resource.equals(actor.getResource())){
                            resource = actor.getResource();
                            // Slots past levelMaxNum show the locked background "10000". In debug
                            // mode every slot shows its own background.
                            if(actor.getId()>levelMaxNum){
                                resource = "10000";
                            }else {
                                resource = actor.getResource();
                            }
                            if(Constant.debug){
                                resource = actor.getResource();
                            }
                            // Preloads the theme background for that slot id only when setThemeBg
                            // returns true.
                            if(screen.getGame().setThemeBg(resource)){
                                    Resource.preloadThemeBg(actor.getId());
                            }
                            break;
                        }
                    }
                    // No slot has matched since the pane was created, so the owner is asked to set
                    // a background itself.
                    if(resource.equals("")){
                        listener.forceSetBg();
                    }
                    baseY = getScrollY();
                    // When scrollY is past height - tempY, the unlocked level lies above the
                    // visible area and down is shown. When scrollY is below height - screenHeight
                    // - tempY, the level lies below the screen and the rotated up is shown.
                    // Otherwise all three arrow parts are hidden.
                    if(getScrollY()>groupTemp.getHeight()-tempY ){
                        down.setVisible(true);
                        up.setVisible(false);
                        upAndownBg.setVisible(true);
                    }else if(getScrollY()<groupTemp.getHeight()-Configuration.height-tempY){
                        up.setVisible(true);
                        down.setVisible(false);
                        upAndownBg.setVisible(true);
                    }else {
                        if(down.isVisible())
                            down.setVisible(false);
                        if(up.isVisible())
                            up.setVisible(false);
                        if(upAndownBg.isVisible()){
                            upAndownBg.setVisible(false);
                        }
                    }
                }
            }
        };
        levelPane.setSize(Configuration.width,Configuration.height);
        addActor(levelPane);
        levelPane.setFlingTime(4f);
        int level_unlock = PreferenceUtils.levelUnlock;
        int id = level_unlock;
        // Left margin that centers the "level_line" region's width on the screen. Every slot x is
        // offset by it.
        float baseX = (Configuration.width- MainResource.menu.findRegion("level_line").getRegionWidth())/2f;
        float tempX = 0;
        float tempCenterY = 0;
        float maxY = 0;
        float baseY = 256;
        float tempHeight = 0;
        boolean isFound = true;
        int count = 0;
        int count2 = 1;
        ChapterInfo info = null;
        // count is the slot index across all chapters and drives the slot and page position.
        // count2 is the level id handed to each slot.
        for(ChapterInfo chapterInfo : GameData.chapters){
            int levels = chapterInfo.levelNum();
            if(isFound){
                levelMaxNum+=levels;
            }
            // Each chapter gets one extra slot at i == 0 besides its levels. Its play callback
            // receives level 0 and returns without starting a game.
            for(int i=0;i<levels+1;i++){
                ChapterActor actor = new ChapterActor(i,count2,chapterInfo,new ChapterActor.SelectListener() {
                    @Override
                    public void play(int chapterId,int level) {
                        if(level==0){
                            return;
                        }
                        GameConfig.gameType = GameConfig.GameType.normal;
                        GameConfig.levelId = level;
                        GameConfig.chapterId = chapterId;
                        screen.end(GamesScreen.class);
                    }

                    @Override
                    public void showTip() {
                        // At most one "complete" tip exists at a time; it is looked up by name
                        // before a new one is added.
                        if(findActor("complete")==null) {
                            Actor tipActor = GroupUtils.setTipInfo("Complete previous levels to unlock. ");
                            tipActor.setName("complete");
                            addActor(tipActor);
                        }

                    }
                });
                // For example, count 7 uses slot 2 on the second page: x = 293 + baseX and y = 256
                // + 332 + 732 = 1320.
                actor.setPosition(arrX[count%5]+baseX,baseY+arrY[count%5]+tempHeight);
                // The first chapter's extra slot is moved to baseX + 191, overriding its slot x.
                if(count2 ==1&&i==0){
                    actor.setX(baseX+191);
                }
                chapters.add(actor);
                count++;
                // Every fifth slot raises the following slots by one page height.
                if(count!=0 & count%5==0 ){
                    tempHeight+= pageHeight;
                }
                // Records the slot of the unlocked level. When the extra slot and the chapter's
                // first level share that id, the later level slot overwrites it.
                if(id==count2){
                    tempY = actor.getY();
                    tempX = actor.getX(Align.center);
                    tempCenterY = actor.getY(Align.center);
                    tempChapter = actor;
                    info = chapterInfo;
                }
                // Once the unlocked id is reached, later chapters are no longer added to
                // levelMaxNum.
                if(count2 >=id){
                    isFound=false;
                }
                if(actor.getY()>maxY){
                    maxY = actor.getY();
                }
                // The extra slot shares its id with the chapter's first level, so only real level
                // slots advance the id.
                if(i!=0){
                    count2++;
                }
            }
        }
        // 125 road segments are stacked upward from baseY, one segment height apart, and centered
        // on the content width. Each one is given the current level's center relative to the
        // layout origin.
        double roadYNum = Math.ceil(124)+1;
        for(int i=0;i<roadYNum;i++){
            RoadObject roadObject = new RoadObject(i,tempX-baseX,tempCenterY-baseY);
            groupTemp.addActor(roadObject);
            groupTemp.setWidth(roadObject.getWidth());
            roadObject.setPosition(groupTemp.getWidth()/2+baseX,i*roadObject.getHeight()+baseY, Align.bottom);
        }
        for(Actor actor :chapters){
            groupTemp.addActor(actor);
        }
        // Content height is the highest slot's y plus 200 px of margin at the top.
        groupTemp.setHeight(maxY+200);
        // validate lets the pane learn the new content size before the scroll is set.
        // updateVisualScroll then jumps to the position without animating.
        levelPane.validate();
        levelPane.setScrollY(groupTemp.getHeight()-tempY-Configuration.height/2f);
        levelPane.setOverscroll(true, true);
        levelPane.updateVisualScroll();

        showUpAndDown(levelPane,groupTemp);

        // positionChanged dereferences countryLabel, so the label must exist before this button is
        // first moved at the setPosition call below. hit accepts touches up to 20 px outside the
        // image, and 30 px below it.
        countryBtn = new Image(MainResource.menu.findRegion("italy")){
            @Override
            protected void positionChanged() {
                super.positionChanged();
                countryLabel.setPosition(countryBtn.getX(Align.center),countryBtn.getY()-18,Align.center);
            }

            @Override
            public Actor hit(float x, float y, boolean touchable) {
                if (x<-20||y<-30||x>getWidth()+20||y>getHeight()+20){
                    return null;
                }
                return this;
            }
        };
        countryBtn.setName("countrybtn");
        countryBtn.setOrigin(Align.center);

        Label.LabelStyle normal = new Label.LabelStyle();
        normal.font = BitFontResource.fontw_out_700_50;
        // Shows the country of the chapter holding the unlocked level, which relies on that level
        // having matched a slot so that info is set.
        countryLabel = new MyLabel(info.getCountryName().toUpperCase(Locale.US), normal);
        countryLabel.setName("italylabel");
        countryLabel.setFontScale(.4f);
        addActor(countryLabel);
        addActor(countryBtn);
        countryLabel.setTouchable(Touchable.disabled);
        countryLabel.setAlignment(Align.center);
        countryLabel.setWidth(countryLabel.getPrefWidth());
        // Starts just off the right edge; setBtnAnim slides it in.
        countryBtn.setPosition(Configuration.width,Configuration.height-173, Align.topLeft);
        // Shrinks the label to fit 80 px. For example, a preferred width of 100 gives a scale of
        // 0.4 * 0.8 = 0.32.
        if(countryLabel.getPrefWidth()>80){
            countryLabel.setFontScale(countryLabel.getFontScaleX()*(80/countryLabel.getPrefWidth()));
        }
        countryBtn.addListener(new ButtonListener(){
            @Override
            public void clickEffect() {
                DDNAManager.uiInteraction("levelMapPage","button","map");
                openCountryPanel();
            }
        });
        // Scroll position right after the initial centering. newCountry uses it to place its
        // overlay over tempChapter.
        scrollY = levelPane.getScrollY();
    }
    private float scrollY = 0;
    /**
     * addActor is called on every open because re-adding an actor moves it to the end of the
     * children, so the panel draws on top.
     */
    private void openCountryPanel() {
        if (countryPanel == null) {
            countryPanel = new CountryPanel(new CountryPanel.CountryPanelListener() {
                @Override
                public void onOpen() {
                    countryBtn.addAction(Actions.moveTo(27, countryBtn.getY(), 0.23331f));
                }
                @Override
                public void onClose() {
                    countryBtn.addAction(Actions.moveToAligned(Configuration.width - 15, countryBtn.getY(), Align.bottomRight, 0.28f));
                }
            });
            countryPanel.setPosition(Configuration.width - countryPanel.getWidth(), 0);
        }
        addActor(countryPanel);
        countryPanel.show();
    }
    /**
     * Returns false if the panel was never opened; otherwise it returns the panel's own close
     * result.
     */
    public boolean closeCountryPanel() {
        if (countryPanel == null) {
            return false;
        }
        return countryPanel.close();
    }
    /**
     * Moves the side buttons instantly (duration 0) back off the right edge so that setBtnAnim can
     * slide them in again. The "every_cal" button and its label are always created together.
     */
    public void resetBtnAnim() {
        Actor every_cal = findActor("every_cal");
        if (every_cal != null) {
            Actor every_cal_label = findActor("every_cal_label");
            every_cal.addAction(Actions.moveToAligned(Configuration.width, Configuration.height - 295, Align.topLeft, 0));
            every_cal_label.addAction(Actions.moveToAligned(Configuration.width, every_cal.getY() - 25, Align.left, 0));
        }
        if (countryBtn != null) {
            countryBtn.addAction(Actions.moveToAligned(Configuration.width, Configuration.height - 173, Align.topLeft, 0));
            countryLabel.addAction(Actions.moveToAligned(Configuration.width, countryBtn.getY() - 15, Align.left, 0));
        }
    }

    /**
     * The daily button follows 0.03 s after the country button starts moving.
     */
    public void setBtnAnim() {
        Actor every_cal = findActor("every_cal");
        if (every_cal != null) {
            every_cal.addAction(Actions.sequence(Actions.delay(0.03f), Actions.moveToAligned(Configuration.width - 19, Configuration.height - 295, Align.topRight, 0.2f)));
        }
        if (countryBtn != null) {
            countryBtn.addAction(Actions.moveToAligned(Configuration.width - 15, Configuration.height - 173, Align.topRight, 0.2f));
        }
    }
    float coinY;
    /**
     * The add button plays its sound on touch down. touchDown returns the super result so the
     * click is still tracked and clicked still fires.
     */
    public void showTopCoin(){
        addActor(coinGroup = new GameTopCoin());
        coinY = coinGroup.getY();
        coinGroup.setCoinNum(PreferenceUtils.instance().getTrueScore());
        coinGroup.getAdd().addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AudioProcess.playSound("OPEN_WINDOW");
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("levelMapPage","button","shop");
                listener.showShop();
            }
        });
    }
    /**
     * settingAnim later overrides this starting position.
     */
    private void showSetting(){
        setting = new SpineButtonCommon("set",null,51,56);
        setting.setPosition(Configuration.width-13,Configuration.height-16,Align.topRight);
        setting.setOrigin(Align.center);
        setting.addListener(new SoundOpenButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DDNAManager.uiInteraction("levelMapPage","button","setting");
                listener.showChapterDialog();
            }
        });
        addActor(setting);
    }
    /**
     * Runs only after the player has passed PUZZLE_UNLOCK_LEVEL. The first-time guide shows only
     * until puzzleYindao saves its tip flag. The local image named "every_cal" is separate from
     * the countryBtn field.
     */
    private void showPuzzle(){
        if(PreferenceUtils.levelPassed>= Constant.PUZZLE_UNLOCK_LEVEL){
            if(!PreferenceUtils.instance().getPuzzleTip()){
                puzzleYindao();
            }
            GameConfig.saveEnterDaily();
            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle normal = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
            normal.font = BitFontResource.fontw_out_700_50;
            Label4 claLabel = new Label4("DAILY\nPUZZLE",normal);
            // The new badge pulses forever using animation 2.
            if(GameConfig.isCurrentStatus()){
                newTip = new Image(MainResource.menu.findRegion("chapter_new"));
                newTip.setOrigin(newTip.getWidth()-6, 0);
                newTip.addAction(Actions.forever(new TimelineScaleAction(newAnima(2, 3))));
            }
            Image countryBtn = new Image(MainResource.atlas.findRegion("every_cla")){
                @Override
                protected void positionChanged() {
                    super.positionChanged();
                    // claLabel is created before this image, so the override can place the label
                    // 25 px below the button and the badge at its top-left corner on every move.
                    claLabel.setPosition(getX(Align.center),getY()-25,Align.center);
                    if(newTip!=null){
                        newTip.setPosition(getX() + 2,getY(Align.topLeft) - 10, Align.center);
                    }
                }
                @Override
                public Actor hit(float x, float y, boolean touchable) {
                    if (x<-25||y<-40||x>getWidth()+20||y>getHeight()+20){
                        return null;
                    }
                    return this;
                }
            };
            countryBtn.setName("every_cal");
            countryBtn.setPosition(Configuration.width,Configuration.height-295, Align.topLeft);
            claLabel.setAlignment(Align.center);

            claLabel.setWrap(true);
            claLabel.setName("every_cal_label");
            claLabel.setModLineHeight(-5);
            claLabel.setFontScale(.4f);
            claLabel.setWidth(87);
            addActor(claLabel);
            addActor(countryBtn);
            if(newTip!=null){
                addActor(newTip);
            }
            // getWidth is already the screen width here, because init calls setSize before
            // showPuzzle.
            claLabel.setPosition(getWidth(),countryBtn.getY()-25, Align.left);
            countryBtn.setOrigin(Align.center);
            countryBtn.addListener(new ButtonListener(){
                @Override
                public void clickEffect() {
                    super.clickEffect();
                    GameConfig.gameType = GameConfig.GameType.puzzle;
                    // Stops scroll momentum and stores today's date in Resource as the daily
                    // puzzle to play, then asks the owner to open the daily screen.
                    levelPane.fling(0f, 0f, 0f);
                    Resource.everyPlayYear = CalendarUtil.getYear();
                    Resource.everyPlayMonth = CalendarUtil.getMonth();
                    Resource.everyPlayDay = CalendarUtil.getDay();
                    DDNAManager.uiInteraction("levelMapPage","button","daily");
                    listener.backToDaily();
                    if(newTip!=null){
                        newTip.addAction(new TimelineScaleAction(newAnima(3,3)));
                    }
                }
            });
            // The guide hand was added by puzzleYindao before this button existed, so it is raised
            // above the button.
            if(findActor("yindaohand")!=null){
                findActor("yindaohand").toFront();
            }
        }
    }
    private Image layer = null;
    private Actor puzzleTip = null;
    private SpineActor hand = null;
	/**
	 * The tip flag is saved at once, so this guide shows only once. A half-dark layer blocks the
	 * map, and a tip and a bobbing hand point at the daily button.
	 */
	public void puzzleYindao(){
        GameConfig.chapterYindao = 1;
        PreferenceUtils.instance().savePuzzleTip();
        layer = LayerUtils.createLayer(0.5f);
        layer.setName("puzzleLayer");
        addActor(layer);

        puzzleTip = GroupUtils.setTipInfoJianTou("You can play daily puzzles here! New clues will be provided.",295,false);
        puzzleTip.setPosition(Configuration.width/2f, Configuration.height-600, Align.center);
        addActor(puzzleTip);
        // the layer only becomes clickable after a short delay
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                layer.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        click();
                    }
                });
            }
        },0.4f);

        // The atlas must already be loaded in the asset manager; AssetManager.get throws if it is
        // not.
        TextureAtlas yindao = MainGame.getAssetManager().get("image/yindao.atlas");
        // Flips a copy of the region so the shared atlas region keeps its orientation.
        TextureRegion shou = new TextureRegion(yindao.findRegion("hand"));
        shou.flip(true,false);
        Image actor = new Image(shou);
        actor.setName("yindaohand");
        actor.setPosition(Configuration.width-20, Configuration.height-375, Align.topRight);
        addActor(actor);
        actor.setTouchable(Touchable.disabled);
        actor.setOrigin(Align.center);
        actor.setScale(.5f);
        actor.setRotation(10);
        float x = actor.getX();
        float y = actor.getY();
        // Bobs 15 px up and to the right and back again, for a 0.8 s cycle.
        actor.addAction(Actions.forever(Actions.sequence(Actions.moveTo(x+15,y+15,0.4f,Interpolation.slowFast),Actions.moveTo(x,y,0.4f,Interpolation.fastSlow))));
    }

	/**
	 * Ends the guide. It clears chapterYindao and removes each guide actor that exists, including
	 * the hand looked up by the name "yindaohand".
	 */
	public void click(){
	    GameConfig.chapterYindao = 0;
	    if(layer!=null){
	        layer.remove();
        }
        if(puzzleTip!=null){
            puzzleTip.remove();
        }
        if(hand!=null){
            hand.remove();
        }
        if(findActor("yindaohand")!=null){
	        findActor("yindaohand").remove();
        }
    }

    public void updateCoinNum() {
        coinGroup.setCoinNum(PreferenceUtils.instance().getTrueScore());
    }
    /**
     * Dims the map and covers the unlocked level's slot with a numbered spine button plus a
     * pointer animation; tapping the button starts that level. The done flag is saved at the end
     * so yindaoNewCountry does not repeat the guide.
     */
    public void newCountry(){
        GameConfig.chapterYindao = 1;
        Actor layer = LayerUtils.createLayer(0.5f);
        layer.setName("puzzleLayer");
        addActor(layer);

        Actor puzzleTip = GroupUtils.setTipInfo2("Good job! Tap here to play in the next country!");
        addActor(puzzleTip);
        puzzleTip.setX(Configuration.width/2f, Align.center);

        System.out.println(tempChapter.getX()+"======="+tempChapter.getY());

        SpineButtonCommon hand = new SpineButtonCommon("stage2",tempChapter.getId()+"", 76,81, BitFontResource.stageNum);
        addActor(hand);
        // Places the button from tempChapter's content position using the group height and the
        // scroll captured in showScrollPane, so it matches the view as it was right after
        // construction.
        hand.setPosition(tempChapter.getX(Align.center),-tempChapter.getY(Align.center)-scrollY+groupTemp.getHeight()+hand.getHeight(), Align.center);
        // Hides the real slot so only the overlay copy shows.
        tempChapter.setVisible(false);

        SpineActor actor = new SpineActor("spine/ballspine/zhibiao");
        actor.setAnimation("1",true);
        actor.setPosition(hand.getX(Align.center),hand.getY(Align.center),Align.center);
        addActor(actor);


        hand.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameConfig.gameType = GameConfig.GameType.normal;
                // Sets levelId one below the hinted level's id before calling
                // GameConfig.nextLevel, then clears the guide flag and switches screens.
                GameConfig.levelId = tempChapter.getId()-1;
                GameConfig.nextLevel();
                GameConfig.chapterYindao = 0;
                screen.end(GamesScreen.class);
            }
        });
        // Hangs the tip 60 px below the button's bottom edge.
        puzzleTip.setY(hand.getY(Align.bottom)-60, Align.top);
        PreferenceUtils.instance().saveXgYd();
    }
    /**
     * Builds a scale timeline with nums frames. Cases 1 to 3 each fill three frames. Case 2 is the
     * endless badge pulse and case 3 plays once on the daily click; any other id returns a
     * timeline with no frames set.
     */
    public  ActorScaleTimeline newAnima(int id, int nums)
    {
        ActorScaleTimeline anima=new ActorScaleTimeline(nums);
        switch(id)
        {
            case 1:

                anima.setFrame(0, 0.0f, 0.255f, 0.255f);
                anima.setCurve(0, 0.0f, 0.0f, 0.75f, 1.0f);

                anima.setFrame(1, 0.2f, 1.199f, 1.199f);
                anima.setCurve(1, 0.25f, 0.0f, 0.75f, 1.0f);

                anima.setFrame(2, 0.5f, 1.0f, 1.0f);
                break;
            case 2:

                anima.setFrame(0, 0.0f, 1.0f, 1.0f);
                anima.setCurve(0, 0.25f, 0.0f, 0.75f, 1.0f);

                anima.setFrame(1, 0.8333f,0.902f, 0.902f);
                anima.setCurve(1, 0.25f, 0.0f, 0.75f, 1.0f);

                anima.setFrame(2,1.667f,1.0f,1.0f);
                break;
            case 3:

                anima.setFrame(0, 0.0f, 1.0f, 1.0f);
                anima.setCurve(0, 0.0f, 0.0f, 0.75f, 1.0f);

                anima.setFrame(1, -0.133f, 1.198f, 1.198f);
                anima.setCurve(1, 0.25f, 0.0f, 0.997f, 1.0f);

                anima.setFrame(2, 0.0f, 0.172f, 0.172f);
                break;
        }
        return anima;
    }
}
