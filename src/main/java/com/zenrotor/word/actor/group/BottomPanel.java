/*
 * Builds the bottom bar of the game screen as a scene2d Group: a shadow strip, a background image,
 * a combo button and up to four prop buttons (tip, shuffle, search, rocket). showProp creates each
 * prop button once its unlock conditions hold, and updatePosition lays the buttons out by how many
 * exist. Each button's click callback first logs a DDNAManager event, then asks the
 * BottomGroupListener to perform the action. Only when the listener returns true does the panel
 * take coins through updateCoin or lower the stored prop count. The guide methods add a dim layer
 * named "tipSha" and raise a button above it, and removeNoUseActor later takes that layer away.
 */
package com.zenrotor.word.actor.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.ComboButton;
import com.zenrotor.word.actor.PropButton;
import com.zenrotor.word.actor.SearchButton;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.RewardInfo;
import com.zenrotor.word.dialogs.GameGroup;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.utils.ConvertUtil;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.PreferenceUtils;
import com.zenrotor.word.utils.YinDaoShaUtils;

/**
 * 游戏界面底部条
 *
 */
@SuppressWarnings("deprecation")
public class BottomPanel extends Group {

    /**
     * Background image added by gameBottom; disPlayBottom fades it with alpha, while the buttons
     * are scaled instead.
     */
    private Image bottom;
    /**
     * Shadow strip, sized in shadow and moved in setShaPosition depending on the unlocked level.
     */
    private Image bottomSha;
    
    private SearchButton search;
    /**
     * Each stays null until its creation method runs, which is why every public method checks for
     * null before using it.
     */
    private PropButton tip,shuffle,rocketProp;
    private ComboButton comboButton;

    /**
     * Shared vertical centre for all bottom buttons; the x slots 282, 405, 528 and 651 are set
     * elsewhere.
     */
    private float offsetY=78f;
    //道具的价格
    private int tipPrice=90;
    /**
     * Prices are handed to each button and also charged through updateCoin when the button reports
     * a coin purchase.
     */
    private int shufflePrice=60;
    private int searchPrice=120;
    private int firePrice=335;
    /**
     * Set only by showBottom and read back through isPuzzleYindao.
     */
    private boolean isPuzzleYindao=true;
    private Type type;

    /**
     * Receives every game action; its boolean results decide whether a purchase is charged.
     */
    private BottomGroupListener listener;

    /**
     * The shadow is added first, so it draws beneath everything added later; addCombo(0) may
     * create the combo button right away.
     */
    public BottomPanel(BottomGroupListener listener, float height) {
        this.listener=listener;
        shadow();
        setName("bottom");
        setSize(720f,height);
        gameBottom();
        addCombo(0);
    }

    /**
     * Removes the first child named "tipSha", i.e. one layer made by yindaoSha; each further layer
     * needs another call.
     */
    public void removeNoUseActor() {
        if(findActor("tipSha")!=null){
            findActor("tipSha").remove();
        }
    }

    //显示或隐藏底部道具
    public void disPlayBottom(float alpha,float duration){
        if(bottom!=null){
            bottom.getColor().a=1-alpha;
            bottom.addAction(Actions.alpha(alpha,duration));
        }
        if(tip!=null){
            tip.setScale(1-alpha);
            tip.addAction(Actions.scaleTo(alpha,alpha,duration));
        }
        if(rocketProp!=null){
            rocketProp.setScale(1-alpha);
            rocketProp.addAction(Actions.scaleTo(alpha,alpha,duration));
        }
        if(search!=null){
            search.setScale(1-alpha);
            search.addAction(Actions.scaleTo(alpha,alpha,duration));
        }
        if(shuffle!=null){
            shuffle.setScale(1-alpha);
            shuffle.addAction(Actions.scaleTo(alpha,alpha,duration));
        }
        if(comboButton!=null){
            comboButton.setScale(1-alpha);
            comboButton.addAction(Actions.scaleTo(alpha,alpha,duration));
        }
    }

    //底部添加连击
    public void addCombo(int times){
        if(comboButton==null){
        	if(PreferenceUtils.instance().isComboOpen()){
        		if(PreferenceUtils.levelUnlock>PreferenceUtils.instance().getComboStartLevel()){
        			showComboBtn();
        		}
        	}
        }
        if(comboButton!=null){
            comboButton.update(times);
        }
    }

    /**
     * Has no effect until addCombo has created the button.
     */
    public void comboEnable(boolean enable){
        if(comboButton==null){
            return;
        }
        if(enable){
            comboButton.setTouchable(Touchable.enabled);
        }else{
            comboButton.setTouchable(Touchable.disabled);
        }
    }

    /**
     * These disable methods only switch off touch; the creation methods turn touch back on when
     * they find the existing button by name.
     */
    public void setTipDisable(){
        if(tip==null){
            return;
        }
        tip.setTouchable(Touchable.disabled);
    }

    public void setSearchDisable(){
        if(search==null){
            return;
        }
        search.setTouchable(Touchable.disabled);
    }

    public void setRefreshDisable(){
        if(shuffle==null){
            return;
        }
        shuffle.setTouchable(Touchable.disabled);
    }

    public void setFireDisable(){
        if(rocketProp==null){
            return;
        }
        rocketProp.setTouchable(Touchable.disabled);
    }
    /**
     * A click logs the page event and plays a rewarded video if one is ready. When the video
     * completes, the first reward comes from a stored "type$price" string and later rewards are
     * random. The combo counter then goes up and the button resets with update(0). If no video is
     * ready, a single "not_ready" tip is put on the stage.
     */
    private void showComboBtn(){
        comboButton=new ComboButton(new ComboButton.ComboButtonListener() {
            @Override
            public void clicked() {
                if(GameConfig.gameType == GameConfig.GameType.normal){
                    DDNAManager.uiInteraction("normalLevelPage", "button", "comboChestVideo");
                }else{
                	DDNAManager.uiInteraction("dailyLevelPage", "button", "comboChestVideo");
                }
                if(MainGame.launcherListener.isVideoReady()){
                    MainGame.launcherListener.showVideo(new Runnable() {
                        @Override
                        public void run() {
                            if(PreferenceUtils.instance().getComboTimes()==0){
                                String comboFirstAward = PreferenceUtils.instance().getComboFirstAward();
                                // The $ is escaped because split takes a regex. A value such as
                                // "2$120" gives type 2 and price 120, with 4 and 90 passed to
                                // ConvertUtil as its second argument.
                                String[] strings = comboFirstAward.split("\\$");
                                int type = ConvertUtil.convertToInt(strings[0], 4);
                                int price = ConvertUtil.convertToInt(strings[1], 90);
                                listener.showRewardClaimDialog(type,price);
                            }else{
                                RewardInfo reward = GameData.getRandomComboReward();
                                listener.showRewardClaimDialog(reward.getRewardType(),reward.getRewardPrice());
                            }
                            // Counted after the dialog, so the stored first-award branch only runs
                            // while the count is still zero.
                            PreferenceUtils.instance().addComboTimes();
                            comboButton.update(0);
                        }
                    },Constant.VIDEO_DIALOG);
                    DDNAManager.adShowNew("show", "video", "comboVideo");
                }else{
                    DDNAManager.adShowNew("error", "video", "comboVideo");

                    // The panel may not be on a stage; the name check stops repeated clicks from
                    // stacking tips.
                    if(getStage() != null) {
                        if (getStage().getRoot().findActor("not_ready") != null) {
                            return;
                        }
                        Actor actor=GroupUtils.setTipInfo("Video Ad is not ready. ");
                        actor.setName("not_ready");
                        getStage().addActor(actor);
                    }
                }
            }
        });
        comboButton.setPosition(19f,offsetY, Align.left);
        addActor(comboButton);
    }
   
    //底部阴影
    private void shadow(){
        bottomSha=new Image(new NinePatch(MainResource.atlas.findRegion("bottom_sha"),5,5,0,0));
        bottomSha.setSize(720f,Configuration.bottomShaHeight+Configuration.bannerHeight);
        setShaPosition();
        addActor(bottomSha);
    }

    /**
     * By default the shadow starts at -bannerHeight to cover the banner. For levelUnlock 12 or
     * lower it sits at 0 and shrinks to the shadow height alone.
     */
    public void setShaPosition(){
        if(bottomSha!=null){
            bottomSha.setPosition(0, -Configuration.bannerHeight);

            if(PreferenceUtils.levelUnlock<=12){
                bottomSha.setPosition(0,0);
                bottomSha.setSize(720f,Configuration.bottomShaHeight);
            }
        }
    }

    /**
     * 注册按钮事件
     */
    public void setListener(ClickListener listener,String name) {
        if(tip!=null){
            if(name.equals("tip")){
                tip.addListener(listener);
            }
        }
        if(search!=null){
            if(name.equals("search")){
                search.addListener(listener);
            }
        }
        if(shuffle!=null){
            if(name.equals("shuffle")){
                shuffle.addListener(listener);
            }
        }
        if(rocketProp!=null){
            if(name.equals("rocket")){
                rocketProp.addListener(listener);
            }
        }
    }

    /**
     * Shuffle, tip and search each appear when debug is on, the level has reached their unlock
     * constant, their lock flag is off, or getPropMethod is true. When isFeatureUnlockedDDNA
     * reports true for a key, the code marks the key and sends one featureUnlocked event. The
     * final updatePosition lays out the buttons again once all of them exist.
     */
    public void showProp() {
        int levelUnlock=PreferenceUtils.levelUnlock;
        if(Constant.debug||levelUnlock>= Constant.shuffleUnlock||!PreferenceUtils.instance().isShufflePropLock()
                ||PreferenceUtils.instance().getPropMethod()){
            if(PreferenceUtils.instance().isFeatureUnlockedDDNA("shuffle")){
                PreferenceUtils.instance().setFeatureUnlockedDDNA("shuffle");
                DDNAManager.featureUnlocked("shuffle", "item");
            }
            refresh();
       }
        if(Constant.debug||levelUnlock>=Constant.tipUnlock||!PreferenceUtils.instance().isTipPropLock()
                ||PreferenceUtils.instance().getPropMethod()){
            if(PreferenceUtils.instance().isFeatureUnlockedDDNA("bulb")){
                PreferenceUtils.instance().setFeatureUnlockedDDNA("bulb");
                DDNAManager.featureUnlocked("bulb", "item");
            }
            tip();
        }
        if(Constant.debug||levelUnlock>=Constant.searchUnlock||!PreferenceUtils.instance().isSearchLock()
                ||PreferenceUtils.instance().getPropMethod()){
            if(PreferenceUtils.instance().isFeatureUnlockedDDNA("spyglass")){
                PreferenceUtils.instance().setFeatureUnlockedDDNA("spyglass");
                DDNAManager.featureUnlocked("spyglass", "item");
            }
            search();
        }
        // In puzzle mode the rocket ignores level and debug: it appears only when unlocked or when
        // getPropMethod is true. Other modes use level 40 as the threshold.
        if(GameConfig.gameType==GameConfig.GameType.puzzle){
            if(!PreferenceUtils.instance().isRocketLock()){
                if(PreferenceUtils.instance().isFeatureUnlockedDDNA("rocket")){
                    PreferenceUtils.instance().setFeatureUnlockedDDNA("rocket");
                    DDNAManager.featureUnlocked("rocket", "item");
                }
                rocketProp();
            }else{
                if(PreferenceUtils.instance().getPropMethod()){
                    rocketProp();
                }
            }
        }else{
            if(Constant.debug||levelUnlock>=40||!PreferenceUtils.instance().isRocketLock()
                    ||PreferenceUtils.instance().getPropMethod()){
                if(PreferenceUtils.instance().isFeatureUnlockedDDNA("rocket")){
                    PreferenceUtils.instance().setFeatureUnlockedDDNA("rocket");
                    DDNAManager.featureUnlocked("rocket", "item");
                }
                rocketProp();
            }
        }
        updatePosition();
    }

    /**
     * Stretched to Configuration.width and placed at y 135, above the button row.
     */
    public void gameBottom() {
        bottom = new Image(new NinePatch(MainResource.atlas.findRegion("game_word_bottom")));
        bottom.setWidth(Configuration.width);
        bottom.setY(135);
        addActor(bottom);
    }

    public void resetSearchAction() {
        if(search!=null){
            search.resetAnimation();
        }
    }
   
    /**
     * Reuses a child already named "shuffle" by showing it and enabling touch again; otherwise it
     * builds the button, shows it as free while the shuffle lock holds, and adds it.
     */
    public void refresh() {
        Actor actor=findActor("shuffle");
        if(actor!=null){
            actor.setVisible(true);
            actor.setTouchable(Touchable.enabled);
            return;
        }
        shuffle=new PropButton(Constant.PROP_SHUFFLE_NAME, "spine/ballspine/gameprop/jm_daoju",
                new String[]{"3c", "3a"}, shufflePrice);
        shuffle.isYindao=PreferenceUtils.instance().isShufflePropLock();
        updatePosition();
        if(PreferenceUtils.instance().isShufflePropLock()){
            shuffle.showFree();
        }
        // A Prop use that succeeds lowers the stored shuffle count. For a coin use, the first
        // attempt outside the shuffle guide does not shuffle: after 0.3 s it saves the cost flag
        // and calls shuffleCostCoin. Later coin uses shuffle first and charge only on success, and
        // a shop use opens the shop.
        shuffle.setPropListener(new PropButton.PropButtonListener() {
            @Override
            public void useProp(String name, Type type, int num) {
                if(GameConfig.gameType == GameConfig.GameType.normal){
                    DDNAManager.uiInteraction("normalLevelPage", "itemButton", "shuffle");
                }else{
                	DDNAManager.uiInteraction("dailyLevelLevelPage", "itemButton", "shuffle");
                }
                if(type==Type.Prop){
                    if(listener.refurbish()){
                    	PreferenceUtils.instance().addGameShuffleNum(-1);
                        DDNAManager.itemUsed(3, 1, GameConfig.gameType, GameConfig.levelId, GameConfig.levelId!= PreferenceUtils.levelUnlock, PreferenceUtils.instance().getPropNum(shuffle.getName()));
                    }
                }else{
                    //界面没有道具，只能使用金币购买
                    if(!PreferenceUtils.instance().getShuffleCostCoin()&&!GameGroup.isGuideShuffle){
                        // The delayed action belongs to this group, so cancalTip can cancel it
                        // before it runs.
                        BottomPanel.this.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                PreferenceUtils.instance().saveGameShuffleCostCoin();
                                listener.shuffleCostCoin();
                            }
                        })));
                    }else{
                        if(type==Type.coin){
                            if(listener.refurbish()){
                                updateCoin(shufflePrice);
                                DDNAManager.itemCollected(3, 1, true, "coin");
                                DDNAManager.itemUsed(3, 1, GameConfig.gameType, GameConfig.levelId, GameConfig.levelId!= PreferenceUtils.levelUnlock, 0);
                            }
                        }else if(type==Type.shop){
                            listener.showShop();
                        }
                    }
                }
            }
        });
        addActor(shuffle);
    }

    /**
     * Reuses an existing "search" child; a new button always takes the rightmost slot, 651.
     */
    private void search() {
        Actor actor=findActor("search");
        if(actor!=null){
            actor.setVisible(true);
            actor.setTouchable(Touchable.enabled);
            return;
        }
    	search=new SearchButton(Constant.PROP_SEARCH_NAME, "spine/ballspine/gameprop/jm_daoju",
                new String[]{"2c", "2a"}, searchPrice);
    	search.setPosition(651,offsetY,Align.center);
        if(PreferenceUtils.instance().isSearchLock()){
            search.showFree();
        }
        // A shop use opens the shop. Otherwise the search runs first, and only when it succeeds is
        // the coin price charged or one stored search taken away, before the use is logged with
        // the remaining count.
        search.setPropListener(new PropButton.PropButtonListener() {
			@Override
			public void useProp(String name, Type type, int num) {
                if(GameConfig.gameType == GameConfig.GameType.normal){
                    DDNAManager.uiInteraction("normalLevelPage", "itemButton", "spyglass");
                }else{
                	DDNAManager.uiInteraction("dailyLevelPage", "itemButton", "spyglass");
                }
				if(type==Type.shop){
					listener.showShop();
				}else if(listener.search()){
                    if(type==Type.coin){
                        updateCoin(searchPrice);
                        DDNAManager.itemCollected(2, 1, true, "coin");
                    }else if(type==Type.Prop){
                    	//使用道具
                    	PreferenceUtils.instance().addGameSearchNum(-1);
                    }
                    DDNAManager.itemUsed(2, 1, GameConfig.gameType, GameConfig.levelId, GameConfig.levelId!= PreferenceUtils.levelUnlock, PreferenceUtils.instance().getPropNum(search.getName()));
				}
			}
		});
        addActor(search);
    }

    /**
     * Performs a search with the same click event but charges nothing and leaves the stored count
     * unchanged.
     */
    public void videoUseProp(){
        if(GameConfig.gameType == GameConfig.GameType.normal){
            DDNAManager.uiInteraction("normalLevelPage", "itemButton", "spyglass");
        }else{
        	DDNAManager.uiInteraction("dailyLevelPage", "itemButton", "spyglass");
        }
        listener.search();
    }

	/**
	 * Delegates to updateProp.
	 */
	public void update() {
        updateProp();
	}

    public void updateProp() {
        if(search!=null){
            search.updateProp();
        }
        if(shuffle!=null){
            shuffle.updateProp();
        }
        if(tip!=null){
            tip.updateProp();
        }
        if(rocketProp!=null){
            rocketProp.updateProp();
        }
    }

    /**
     * Only props whose lock flag is now off lose their isYindao state and refresh; locked props
     * keep showing as free.
     */
    public void updatePropNum(){
        if(search!=null&&!PreferenceUtils.instance().isSearchLock()){
            search.isYindao=false;
            search.updateProp();
        }
        if(shuffle!=null&&!PreferenceUtils.instance().isShufflePropLock()){
            shuffle.isYindao=false;
            shuffle.updateProp();
        }
        if(tip!=null&&!PreferenceUtils.instance().isTipPropLock()){
            tip.isYindao=false;
            tip.updateProp();
        }
        if(rocketProp!=null&&!PreferenceUtils.instance().isRocketLock()){
            rocketProp.isYindao=false;
            rocketProp.updateProp();
        }
    }

	/**
	 * Reuses an existing "tip" child. A new one goes to 528 with getPropMethod, to 651 when fewer
	 * than 8 levels are passed, and to 528 otherwise, though updatePosition may move it later.
	 */
	private void tip() {
        Actor actor=findActor("tip");
        if(actor!=null){
            actor.setVisible(true);
            actor.setTouchable(Touchable.enabled);
            return;
        }
        tip=new PropButton(Constant.PROP_TIP_NAME, "spine/ballspine/gameprop/jm_daoju",
                new String[]{"1c", "1a"}, tipPrice);
        tip.isYindao=PreferenceUtils.instance().isTipPropLock();
        if(PreferenceUtils.instance().isTipPropLock()){
            tip.showFree();
        }
        tip.setTouchable(Touchable.enabled);
        if(PreferenceUtils.instance().getPropMethod()){
            tip.setPosition(528,offsetY,Align.center);
        }else{
            if(PreferenceUtils.instance().getLevelPassed()<8){
                tip.setPosition(651,offsetY,Align.center);
            }else{
                tip.setPosition(528,offsetY,Align.center);
            }
        }
        // Follows the search pattern: shop first, then charge tipPrice or take one stored tip only
        // if listener.tip() succeeds.
        tip.setPropListener(new PropButton.PropButtonListener() {
			@Override
			public void useProp(String name, Type type, int num) {
                if(GameConfig.gameType == GameConfig.GameType.normal){
                    DDNAManager.uiInteraction("normalLevelPage", "itemButton", "hint");
                }else{
                	DDNAManager.uiInteraction("dailyLevelPage", "itemButton", "hint");
                }

				if(type==Type.shop){
					listener.showShop();
				}else if(listener.tip()){
                    if(type==Type.coin){
                        updateCoin(tipPrice);
                        DDNAManager.itemCollected(1, 1, true, "coin");
                    }else if(type==Type.Prop){
                    	PreferenceUtils.instance().addTipNum(-1);
                    }
                    DDNAManager.itemUsed(1, 1, GameConfig.gameType, GameConfig.levelId, GameConfig.levelId!= PreferenceUtils.levelUnlock, PreferenceUtils.instance().getPropNum(tip.getName()));
				}

			}
		});
        addActor(tip);
    }

    /**
     * Reuses an existing "rocket" child; a new rocket always sits at x 282, outside the slots
     * handled by updatePosition.
     */
    private void rocketProp() {
        Actor actor=findActor("rocket");
        if(actor!=null){
            actor.setVisible(true);
            actor.setTouchable(Touchable.enabled);
            return;
        }
        rocketProp=new PropButton(Constant.PROP_ROCKET_NAME, "spine/ballspine/gameprop/jm_daoju",
                new String[]{"4c", "4a"}, firePrice);
        rocketProp.isYindao=PreferenceUtils.instance().isRocketLock();
        rocketProp.setPosition(282,offsetY,Align.center);
        if(PreferenceUtils.instance().isRocketLock()){
            rocketProp.showFree();
        }
        // Same pattern as tip and search using fire(); item id 5 is used for its analytics events.
        rocketProp.setPropListener(new PropButton.PropButtonListener() {
            @Override
            public void useProp(String name, Type type, int num) {
                if(GameConfig.gameType == GameConfig.GameType.normal){
                    DDNAManager.uiInteraction("normalLevelPage", "itemButton", "rocket");
                }else{
                	DDNAManager.uiInteraction("dailyLevelPage", "itemButton", "rocket");
                }
                if(type==Type.shop){
                    listener.showShop();
                }else if(listener.fire()){
                    if(type==Type.coin){
                        updateCoin(firePrice);
                        DDNAManager.itemCollected(5, 1, true, "coin");
                    }else if(type==Type.Prop){
                        PreferenceUtils.instance().addGameRocketNum(-1);
                    }
                    DDNAManager.itemUsed(5, 1, GameConfig.gameType, GameConfig.levelId, GameConfig.levelId!= PreferenceUtils.levelUnlock, PreferenceUtils.instance().getPropNum(rocketProp.getName()));
                }
            }
        });
        addActor(rocketProp);
    }
    
    /**
     * Subtracts the price from the stored score, then reports the new total. A score of 500 minus
     * tipPrice 90 sends 410; the balance is not checked here.
     */
    public void updateCoin(int price) {
        PreferenceUtils.instance().updateTrueScore(-price);
        listener.updataCoin(PreferenceUtils.instance().getTrueScore());
    }
    
	/**
	 * Adds the dim layer, then makes or re-shows the button and sets its z-index one above the
	 * layer so it stays visible over the dim.
	 */
	public void searchYindao() {
		Actor actor=yindaoSha();
		search();
        search.setZIndex(actor.getZIndex()+1);
	}
	
	/**
	 * num is not used; the steps match searchYindao.
	 */
	public void tipYindao(int num) {
		Actor actor=yindaoSha();
        tip();
        tip.setZIndex(actor.getZIndex()+1);
	}

    /**
     * Same steps as searchYindao for the rocket button.
     */
    public void rocketPropYindao() {
        Actor actor=yindaoSha();
        rocketProp();
        rocketProp.setZIndex(actor.getZIndex()+1);
    }

    /**
     * Builds a layer of half the screen height with 0.5f as the first argument, top-aligned 20
     * above the panel's height. It is named "tipSha" so removeNoUseActor can find it, and every
     * call adds another layer.
     */
    private Actor yindaoSha() {
        new YinDaoShaUtils();
        Actor actor=YinDaoShaUtils.createLayer(0.5f, Configuration.height/2.0f);
        actor.setY(getHeight()+20, Align.top);
        addActor(actor);
        actor.setName("tipSha");
        return actor;
	}

	/**
	 * Here the button exists before the layer; the explicit z-index still lifts it above the later
	 * layer.
	 */
	public void shuffleYindao(int num) {
        refresh();
        Actor actor=yindaoSha();
		shuffle.setZIndex(actor.getZIndex()+1);
	}

    /**
     * Clears only this group's own actions, such as the pending shuffleCostCoin run; actions on
     * children go on.
     */
    public void cancalTip(){
        getActions().clear();
    }

    /**
     * Same result as shuffleYindao, with the layer added before the button.
     */
    public void shuffleCostYd() {
        Actor actor=yindaoSha();
        refresh();
        shuffle.setZIndex(actor.getZIndex()+1);

    }

    public boolean isPuzzleYindao(){
        return isPuzzleYindao;
    }

    /**
     * Shows or hides the four prop buttons together and stores the flag for isPuzzleYindao; the
     * combo button and background are unaffected. Counts refresh only when showing.
     */
    public void showBottom(boolean learnOver){
        //显示按钮
        isPuzzleYindao=learnOver;
        if(search!=null){
            search.setVisible(learnOver);
        }
        if(tip!=null){
            tip.setVisible(learnOver);
        }
        if(shuffle!=null){
            shuffle.setVisible(learnOver);
        }
        if(rocketProp!=null){
            rocketProp.setVisible(learnOver);
        }
        if(learnOver){
            updateProp();
        }
    }

    public void resetSearchTime() {
        if(search!=null){
            search.reset();
        }

    }

    /**
     * Counts shuffle, tip and search only; the rocket is left out because its slot is fixed.
     */
    public int getPropUnLockNum(){
        int num=0;
        if(shuffle!=null){
            num++;
        }
        if(tip!=null){
            num++;
        }
        if(search!=null){
            num++;
        }
        return num;
    }

    /**
     * With getPropMethod or debug, shuffle goes to 405 and tip to 528. Otherwise the buttons fill
     * from the right, ending at search's 651. With three counted buttons: shuffle 405, tip 528.
     * With two: shuffle 528, tip 651. With shuffle alone: 651.
     */
    public void updatePosition(){
        int num=getPropUnLockNum();
        if(shuffle!=null){
            if(PreferenceUtils.instance().getPropMethod()||Constant.debug){
                shuffle.setPosition(405,offsetY,Align.center);
            }else{
                if(num==1){
                    shuffle.setPosition(651,offsetY,Align.center);
                }else if(num==2){
                    shuffle.setPosition(528,offsetY,Align.center);
                }else{
                    shuffle.setPosition(405,offsetY,Align.center);
                }
            }
        }
        if(tip!=null){
        	 if(PreferenceUtils.instance().getPropMethod()||Constant.debug){
                 tip.setPosition(528,offsetY,Align.center);
             }else{
                 if(num==2){
                     tip.setPosition(651,offsetY,Align.center);
                 }else{
                     tip.setPosition(528,offsetY,Align.center);
                 }
             }
        }
    }

    /**
     * A true result means the action happened; the panel charges coins or props only then.
     * showShop's result is not read here.
     */
    public interface BottomGroupListener {
        boolean search();
        boolean fire();
        boolean tip();
        boolean refurbish();
        boolean showShop();
        void updataCoin(int coin);
        void shuffleCostCoin();
        void showRewardClaimDialog(int rewardType, int price);
    }

    /**
     * Payment path a PropButton reports to useProp; only Prop, coin and shop take a branch here.
     */
    public enum Type{
    	Prop,
        coin,
        shop,
        none,
        nomal,
    }
}
