/*
 * Builds the daily-puzzle screen as one full-screen scene2d group: a coin counter, a title and
 * close button, the calendar, a progress bar with four reward boxes, and a play button. Progress,
 * the selected day and reward state are read from static fields in Resource and PreferenceUtils.
 * GameConfig.calendar chooses between a plain display and a one-time sequence that grows the bar
 * and opens a newly reached reward box. init must build the play button before the box row,
 * because showBox places the greyed button from the play button's position and then scales or
 * hides it. Coin rewards fly to the counter through fly, which credits the coins, brings the play
 * button back and queues an interstitial ad.
 */
package com.zenrotor.word.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.MainGame;
import com.zenrotor.word.actor.DailyButtonPlay;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.font.DailyDateTitle;
import com.zenrotor.word.actor.font.GameTopCoin;
import com.zenrotor.word.actor.group.EveryBoxGroup;
import com.zenrotor.word.actor.group.GroupUtils;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.calen.CalenContent;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.listener.SoundCloseButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.DailyUtils;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.LayerUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class DailyPuzzlePanel extends Group {
	/**
	 * isCostCoin is set by changePlayBtn and decides whether a play click demands
	 * unLockNewDayPrice coins; isTip is true while the first-time hint overlay is up.
	 */
	private boolean isCostCoin = true,isTip;
	private EveryBoxGroup box1,box2,box3,box4;
	private Actor actor;
	private DailyPuzzleScreen screen;
	private DailyButtonPlay playbtn;
	private int unLockNewDayPrice = 30;
	/**
	 * Play counts at which the bar reaches each marker; showBox fills the last slot with the
	 * month's day count before any width is computed.
	 */
	private int[]devide = {0,2,10,20,0};
	private GameTopCoin topCoin;
	/**
	 * Pixel offsets along the progress bar, one for each entry of devide, so index i of both
	 * arrays describes the same point.
	 */
	float[]pos = {0f,36.5f,167f,333.5f,489.5f};
	/**
	 * Filled part of the progress bar; getProcessWidth sets its width.
	 */
	private Image pro;
	/**
	 * Holds the whole reward row so it can scale in as one unit, and so fly can convert box
	 * positions out of it.
	 */
	Group groupBox = new Group();

	public DailyPuzzlePanel(DailyPuzzleScreen gamesScreen) {
		setName("dailypuzzlepanel");
		this.screen = gamesScreen;
		init();
	}

	private void init() {
		setSize(Configuration.width, Configuration.height);
		GameConfig.saveEnterDaily();
		// The dim layer is kept outside the child list, so the group never acts on or hit-tests
		// it; draw paints it before all children.
		actor = LayerUtils.createLayer(0.2f);
		// Must run before showBox, which reads playbtn's position and scales it, and before
		// changePlayBtn, which updates it.
		playBtn ();
		showTitle();
		showCalendar();
		showBox();
		changePlayBtn();
		yindaoBtnPlay();
	}

	private void showTitle() {
		topCoin = new GameTopCoin();
		topCoin.setCoinNum(PreferenceUtils.coinCountNum);
		topCoin.addListener(new ButtonListener(){
			public void clicked(InputEvent arg0, float arg1, float arg2) {
				super.clicked(arg0, arg1, arg2);
				DDNAManager.uiInteraction("calendarPage", "button", "shop");
				screen.showShop();
			}
		});
		topCoin.setActions();
		addActor(topCoin);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitFontResource.fonts700_50;
		Label title = new Label("DAILY PUZZLE",style);
		title.setSize(title.getPrefWidth(), title.getPrefHeight());
		title.setAlignment(Align.center);
		title.setFontScale(0.9f);
		title.setHeight(title.getPrefHeight());
		title.setPosition(Configuration.width/2, Configuration.height-16, Align.top);
		addActor(title);

		Image close = new Image(MainResource.atlas.findRegion("red_close")){

			// touch area extends 12 pixels beyond each edge
			@Override
			public com.badlogic.gdx.scenes.scene2d.Actor hit(float x, float y, boolean touchable) {
				if(x<-12 || y<-12 || x>getWidth()+12 || y>getHeight()+12){
					return null;
				}else{
					return this;
				}
			}

		};
		// Starts with its bottom edge at the top of the screen, so the action below slides it down
		// into view over 0.2 seconds.
		close.setPosition(Configuration.width-38,Configuration.height,Align.bottomRight);
		close.setOrigin(Align.center);
		close.addListener(new SoundCloseButtonListener(){
			public void clicked(InputEvent arg0, float arg1, float arg2) {
				super.clicked(arg0, arg1, arg2);
				DDNAManager.uiInteraction("calendarPage", "button", "close");
				DailyPuzzlePanel.this.screen.back();
			};
		});
		close.addAction(Actions.moveToAligned(Configuration.width-36, Configuration.height-25, Align.topRight, .2f));
		addActor(close);
	}

	public boolean isTip(){
		return isTip;
	}

	private void showCalendar() {
		CalenContent calenContent = new CalenContent(this);
		calenContent.setOrigin(Align.center);
		calenContent.setPosition(getWidth()/2, getHeight()-79,Align.top);
		addActor(calenContent);
	}

	private void showBox() {
		addActor(groupBox);
		NinePatch nine = new NinePatch(MainResource.atlas.findRegion("nine_3"), 20, 20, 20, 20);
		Image img = new Image(nine);
		img.setSize(682, 158);
		groupBox.setSize(img.getWidth(), img.getHeight());
		groupBox.addActor(img);
		Image goods = new Image(MainResource.atlas.findRegion("every_cla"));
		goods.setPosition(img.getX()+42,img.getY()+57);
		groupBox.addActor(goods);
		DailyDateTitle title = new DailyDateTitle();
		title.setScore(Resource.currentPlayCountNums+"/"+Resource.currentMonthCountDays);
		title.setPosition(goods.getX()+goods.getWidth()/2-title.getWidth()/2,goods.getY()-title.getHeight()-3);
		groupBox.addActor(title);
		Image pro1 = new Image(new NinePatch(MainResource.menu.findRegion("new10"), 10, 10, 2, 2));
		pro1.setWidth(512);
		pro1.setPosition(goods.getX()+goods.getWidth()+31, img.getY()+28);
		groupBox.addActor(pro1);
		pro = new Image(new NinePatch(MainResource.menu.findRegion("new12"), 7, 7, 0, 0));
		pro.setPosition(pro1.getX(), pro1.getY());
		// Hidden at zero plays; reSet shows it again once the count is above zero.
		if(Resource.currentPlayCountNums == 0){
			pro.setVisible(false);
		}
		// The last threshold is the month length, so the final box and the full bar belong to
		// playing every day of the month.
		devide[devide.length-1] = Resource.currentMonthCountDays;
		pro.setWidth(getProcessWidth(Resource.currentPlayCountNums));
		groupBox.addActor(pro);
		// The four markers sit at pos[1] to pos[4], offset 8 pixels left of where the fill's
		// offsets are measured from.
		for(int i=0;i<4;i++){
			Image jindu = new Image(MainResource.atlas.findRegion("jinduka"));
			jindu.setPosition(goods.getX()+goods.getWidth()+23+pos[i+1],img.getY()+28);
			groupBox.addActor(jindu);
		}
		// Each box gets its index, a status picked by whether its threshold (2, 10, 20 or the
		// month length) is reached, and its reward text. The first three rewards come from
		// dailyPlayRewards; the last is fixed at 400.
		box1 = new EveryBoxGroup(0,Resource.currentPlayCountNums>=2?8:1,""+Resource.dailyPlayRewards.get(0).getDailyReward(), new EveryBoxGroup.BoxListenerAdapter(){
			// A zero delay defers fly to the panel's next act pass instead of running it inside
			// the box's callback.
			public void flyCoin(final int coinNum) {
				DailyPuzzlePanel.this.addAction(Actions.delay(0f, Actions.run(new Runnable() {

					@Override
					public void run() {
						DailyPuzzlePanel.this.fly(box1,coinNum);
					}
				})));
			};
		});
		box1.setX(goods.getX()+98);
		box1.setY(img.getY()+img.getHeight()-4,Align.top);
		groupBox.addActor(box1);
		box2 = new EveryBoxGroup(1,Resource.currentPlayCountNums>=10?9:2,""+Resource.dailyPlayRewards.get(1).getDailyReward(), new EveryBoxGroup.BoxListenerAdapter(){
			public void flyCoin(int coinNum) {
				DailyPuzzlePanel.this.fly(box2,coinNum);
			};
		});
		box2.setX(goods.getX()+227);
		box2.setY(img.getY()+img.getHeight()-4,Align.top);
		groupBox.addActor(box2);
		box3 = new EveryBoxGroup(2,Resource.currentPlayCountNums>=20?10:4,""+Resource.dailyPlayRewards.get(2).getDailyReward(), new EveryBoxGroup.BoxListenerAdapter(){
			public void flyCoin(int coinNum) {
				DailyPuzzlePanel.this.fly(box3,coinNum);
			};
		});
		box3.setX(goods.getX()+394);
		box3.setY(img.getY()+img.getHeight()-4,Align.top);
		groupBox.addActor(box3);
		box4 = new EveryBoxGroup(3,Resource.currentPlayCountNums>=Resource.currentMonthCountDays?11:6,"400",new EveryBoxGroup.BoxListenerAdapter(){
			public void flyCoin(final int coinNum) {
				DailyPuzzlePanel.this.addAction(Actions.delay(0f, Actions.run(new Runnable() {

					@Override
					public void run() {
						DailyPuzzlePanel.this.fly(box4,coinNum);
					}
				})));
			};
		});
		box4.setPosition(goods.getX()+550,img.getY()+img.getHeight()-4,Align.topLeft);
		groupBox.addActor(box4);
		// Greyed image shown in place of the play button when no day is playable; showDisAbleBtm
		// finds its group by name.
		Image hui = new Image(MainResource.atlas.findRegion("every_hui"));
		hui.setPosition(getWidth()/2-2,playbtn.getY(Align.center),Align.center);
		Group group = new Group();
		group.setName("disablebtn");
		group.addActor(hui);
		group.setVisible(false);
		addActor(group);
		groupBox.setPosition(getWidth()/2-img.getWidth()/2,getHeight()-831);
		groupBox.setOrigin(Align.center);
		// The row starts at scale 0 and grows about its centre over 0.3 seconds.
		groupBox.setScale(0);
		groupBox.addAction(Actions.scaleTo(1, 1, 0.3f));
		// The flag is cleared at once so this sequence runs a single time. The setBtn queued in
		// playBtn runs a second later, sees 0 and swaps in the greyed button if needed.
		if(GameConfig.calendar == 1){
			GameConfig.calendar = 0;
			boolean isShowAd = false;
			// The bar is set to the previous count, then grown. With 5 plays it starts at
			// getProcessWidth(4) and grows to getProcessWidth(5) after 0.3 seconds.
			if(Resource.currentPlayCountNums != 0){
				pro.setWidth(getProcessWidth(Resource.currentPlayCountNums-1));
				pro.addAction(Actions.delay(0.3f, Actions.sizeTo(getProcessWidth(Resource.currentPlayCountNums),pro.getHeight(),0.2f)));
			}
			AudioProcess.playSound("PROGRESS_GROW", 1f);
			// Landing exactly on a threshold on this visit hides the play button (scale 0) and
			// opens that box's reward dialog; fly later brings the button back through btnAnim. A
			// count below the month length that hits no threshold only animates the button, and
			// any other count opens the final box.
			if(Resource.currentPlayCountNums == 2){
				isShowAd = true;
				playbtn.setScale(0);
				box1.rewarded(0);
				box1.openCoinDialog(Integer.parseInt(Resource.dailyPlayRewards.get(0).getDailyReward()));
				FlurryUtils.daily_Reward1();
			}else if(Resource.currentPlayCountNums == 10){
				isShowAd = true;
				playbtn.setScale(0);
				box2.openCoinDialog(Integer.parseInt(Resource.dailyPlayRewards.get(1).getDailyReward()));
				box2.rewarded(3);
				FlurryUtils.daily_Reward2();
			}else if(Resource.currentPlayCountNums == 20){
				isShowAd = true;
				playbtn.setScale(0);
				box3.openCoinDialog(Integer.parseInt(Resource.dailyPlayRewards.get(2).getDailyReward()));
				box3.rewarded(5);
				FlurryUtils.daily_Reward3();
			}else if(Resource.currentPlayCountNums < Resource.currentMonthCountDays){
				btnAnim();
			}else{
				isShowAd = true;
				playbtn.setScale(0);
				box4.openCoinDialog(400);
				box4.rewarded(7);
				FlurryUtils.daily_Reward4();
			}
			// The ad is queued here only when no reward opened; reward paths queue it at the end
			// of fly instead.
			if(!isShowAd){
				addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
					@Override
					public void run() {
						MainGame.launcherListener.showInterstitialAds();
					}
				})));
			}
		}else{
			// On an ordinary visit, boxes already reached show their animation and the play or
			// greyed button is chosen.
			checkBox(true);
			setBtn();
		}
	}

	/**
	 * Interpolates linearly between markers. For example, 5 plays lies between devide[1]=2 and
	 * devide[2]=10, so width = 36.5 + (167-36.5)*(3/8) = 85.4375. A count equal to a threshold
	 * takes its pos directly (0 plays gives 0), and a full month gives the whole track width of
	 * 512.
	 */
	private float getProcessWidth(int playNum){
		float width = 0;
		for(int i=0;i<devide.length;i++){
			if(playNum > devide[i]){
				continue;
			}else if(playNum == devide[i]){
				width = pos[i];
				break;
			}else{
				width = pos[i-1]+(pos[i]-pos[i-1])*((playNum-devide[i-1])*1.0f/(devide[i]-devide[i-1]));
				break;
			}
		}
		if(playNum == Resource.currentMonthCountDays){
			width = 512;
		}
		return width;
	}

	private void playBtn () {
		playbtn = new DailyButtonPlay("green1", "PLAY");
		playbtn.setName("btnPlay");
		playbtn.setX(Configuration.width/2, Align.center);
		// Tall screens place the button at a fraction of the height; shorter ones use a fixed Y.
		if(Configuration.height>=1280){
			playbtn.setY(Configuration.height*Constant.BUTTON_Y_BAIFENBI);
		}else{
			playbtn.setY(Constant.BUTTON_Y);
		}
		// Starts at scale 0 and grows in; the reward branches of showBox set the scale back to 0.
		playbtn.setScale(0);
		playbtn.addAction(Actions.scaleTo(1, 1, 0.3f));
		playbtn.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {

			@Override
			public void clicked() {
				GameConfig.gameType = GameConfig.GameType.puzzle;
				DDNAManager.uiInteraction("calendarPage", "button", "playDaily");
				// When showCurrentDay is -1, the click only plays the sound.
				if(Resource.showCurrentDay != -1){
					// Having fewer coins than the price while a cost applies opens the shop and
					// returns before any charge or screen change.
					if(isCostCoin && PreferenceUtils.coinCountNum<unLockNewDayPrice){
						screen.showShop();
						return;
					}
					// The charge is taken only for a day not yet played; the screen then moves to
					// GamesScreen.
					if(!DailyUtils.isPlayed() && GameConfig.gameType == GameConfig.GameType.puzzle){
						PreferenceUtils.instance().updateTrueScore(-unLockNewDayPrice);
						DDNAManager.featureUnlocked(Resource.everyPlayYear+"-"+(Resource.everyPlayMonth+1)+Resource.everyPlayDay, "daily");
					}
					screen.end(GamesScreen.class);
				}
				AudioProcess.playSound("start_level");
			}
		});
		// Deferred by one second; by then showBox has reset calendar to 0, so setBtn goes through.
		if(GameConfig.calendar == 1){
			addAction(Actions.delay(1f,Actions.run(new Runnable() {

				@Override
				public void run() {
					setBtn();
				}
			})));
		}
		addActor(playbtn);
	}

	public void setBtn() {
		// Skipped while the reward-sequence flag is still set.
		if(GameConfig.calendar == 0){
			showDisAbleBtm();			
		}
	}

	public void showDisAbleBtm() {
		// Returns early when called before showBox has added the group.
		Actor disablebtn = findActor("disablebtn");
		if(disablebtn == null)return;
		if(Resource.showCurrentDay == -1){
			disablebtn.setVisible(true);
			playbtn.setVisible(false);
		}else{
			disablebtn.setVisible(false);
			playbtn.setVisible(true);
		}
	}

	/**
	 * Refreshes the panel after the count or selected day changes. Boxes go back to the unreached
	 * statuses 1, 2, 4 and 6 used in showBox, the fill is resized and the score text is updated.
	 */
	public void reSet(){
		if(Resource.currentPlayCountNums == 0){
			pro.setVisible(false);
		}else{
			pro.setVisible(true);
		}
		box1.resetStatus(1);
		box2.resetStatus(2);
		box3.resetStatus(4);
		box4.resetStatus(6);
		pro.setWidth(getProcessWidth(Resource.currentPlayCountNums));
		// A missing or wrongly typed dailyTitle actor is ignored, leaving the text as it was.
		try{
			DailyDateTitle title = (DailyDateTitle) findActor("dailyTitle");
			if(title != null){
				title.setScore(Resource.currentPlayCountNums+"/"+Resource.currentMonthCountDays);
			}
		}catch(Exception e){
		}
		setBtn();
	}

	/**
	 * The reached-status values 8 to 11 match those passed in showBox; isAnimal is passed on to
	 * each box.
	 */
	public void checkBox(boolean isAnimal){
		if(Resource.currentPlayCountNums>=2){
			box1.setBoxAnmial(8,isAnimal);
		}
		if(Resource.currentPlayCountNums>=10){
			box2.setBoxAnmial(9,isAnimal);
		}
		if(Resource.currentPlayCountNums>=20){
			box3.setBoxAnmial(10,isAnimal);
		}
		if(Resource.currentPlayCountNums>=Resource.currentMonthCountDays){
			box4.setBoxAnmial(11,isAnimal);
		}
	}

	public  void changePlayBtn(){
		// A date other than today that has not been played costs coins: the button gets
		// update(true), and the hint is retried 0.5 seconds later.
		if(CalendarUtil.compareMonthDay(Resource.everyPlayYear, Resource.everyPlayMonth, Resource.everyPlayDay) != CalendarUtil.DateType.equeal
				&&
				!DailyUtils.isPlayed()){
			this.isCostCoin = true;
			playbtn.update(true);
			addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
				@Override
				public void run() {
					DailyPuzzlePanel.this.yindaoBtnPlay();
				}
			})));
		}else{
			this.isCostCoin = false;
			playbtn.update(false);
		}
	}

	public void btnAnim(){
		// After 0.3 seconds, grows the button back to full scale over 0.2 seconds. Adding it again
		// moves it to the end of the child order, above the greyed image and any tip layer.
		if(Resource.showCurrentDay != -1){
			playbtn.addAction(Actions.sequence(Actions.delay(0.3f),Actions.scaleTo(1, 1, 0.2f)));
			addActor(playbtn);
		}else{
			showDisAbleBtm();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	/**
	 * Shows the hint only when a day is selected, the preference allows it, the player has at
	 * least 25 coins and the day costs coins. A 0.5-alpha layer covers the panel, the play button
	 * is lifted above it, and the tip image sits 18 pixels above the button. Any click on the
	 * panel then calls clickTip.
	 */
	public void yindaoBtnPlay(){
		if(Resource.showCurrentDay != -1){
			if(PreferenceUtils.instance().getDailyPuzzlePlay() && PreferenceUtils.coinCountNum >= 25 && isCostCoin){
				btnAnim();
				isTip = true;
				PreferenceUtils.instance().saveDailyPuzzlePlay();
				new LayerUtils();
				Actor yindao= LayerUtils.createLayer(0.5f);
				addActor(yindao);
				yindao.setName("yindaoSha");
				playbtn.setZIndex(yindao.getZIndex()+1);
				Actor pl1 = GroupUtils.setTipTwoPict(((TextureAtlas)MainGame.getAssetManager().get("image/yindao.atlas"))
						.findRegion("yl_every_cointip"), 248, 0.1f);
				pl1.setX(Configuration.width/2,Align.center);
				pl1.setY(playbtn.getY(Align.top)+18,Align.bottom);
				pl1.setOrigin(pl1.getWidth()/2,0);
				pl1.setScale(0);
				pl1.addAction(Actions.scaleTo(1, 1,0.3f,Interpolation.swingOut));
				pl1.setName("playTip");
				addActor(pl1);
				addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						clickTip();
					}
				});
			}
		}
	}
	/**
	 * Clears isTip and removes the layer and tip by name. The click listener stays attached, so
	 * later clicks find nothing to remove.
	 */
	public void clickTip(){
		isTip = false;
		if(findActor("yindaoSha") != null)findActor("yindaoSha").remove();
		if(findActor("playTip") != null)findActor("playTip").remove();
	}
	/**
	 * The box's top centre is converted from groupBox space to stage space and then used as this
	 * panel's own coordinates. These line up while the panel sits at the stage origin.
	 */
	public void fly(Actor box,final int coinNum){
		final SpineActor jinbinjiesuan = new SpineActor(SpinePath.EVERY_JINBIN);
		Vector2 vector = new Vector2(box.getX(Align.center),box.getY(Align.top));
		groupBox.localToStageCoordinates(vector);
		jinbinjiesuan.setOrigin(Align.center);
		jinbinjiesuan.setScale(0.2f);
		jinbinjiesuan.setY(vector.y-2);
		jinbinjiesuan.setAnimation("animation", true);
		jinbinjiesuan.setX(vector.x,Align.center);
		// The coin bounces up 20 pixels and back (0.6 seconds), waits 0.4 seconds, then heads for
		// the counter over 0.67 seconds, about 1.67 seconds before the coins are credited.
		jinbinjiesuan.addAction(Actions.sequence(Actions.moveTo(vector.x, vector.y+20,0.2f),Actions.moveTo(vector.x, vector.y,0.4f),
				Actions.delay(0.4f),
				Actions.parallel(Actions.moveTo(vector.x, vector.y+20,0.2f),Actions.scaleTo(0.3f, 0.3f,0.2f),
						Actions.moveTo(topCoin.getX()+30, topCoin.getY()+topCoin.getHeight()/2,0.67f)),
				Actions.run(new Runnable() {
					public void run() {
						// Coins are credited only here, after the flight. This panel's counter
						// shows the new total, and so does the main screen's counter if it is
						// found by name.
						Group parent = (Group)getStage().getRoot().findActor("mainGroup");
						PreferenceUtils.instance().updateTrueScore(coinNum);
						topCoin.setCoinNum(PreferenceUtils.coinCountNum);
						if(parent != null){
							GameTopCoin topCoin = (GameTopCoin)parent.findActor("main_top_coin");
							if(topCoin != null){
								topCoin.setCoinNum(PreferenceUtils.coinCountNum);
							}
						}
						// Refers to the field: the local topCoin above is only in scope inside the
						// if block.
						topCoin.setAnimal();
						jinbinjiesuan.remove();
						// Brings back the play button hidden by the reward branch of showBox, then
						// queues the ad.
						btnAnim();
						addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
							
							@Override
							public void run() {
								MainGame.launcherListener.showInterstitialAds();
							}
						})));
					};
				})));
		addActor(jinbinjiesuan);
	}
	
	public void changeTheme(String theme){
		screen.getGame().setThemeBg(theme);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The dim layer is painted first, under every child.
		actor.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
}
