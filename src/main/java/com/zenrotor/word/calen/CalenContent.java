/*
 * Builds the daily-puzzle calendar panel: a background, a coloured header with a month title and
 * previous/next arrows, a weekday row and a grid of 42 day cells. The month on show lives in the
 * static Resource fields everyPlayYear, everyPlayMonth and everyPlayDay. Arrow clicks or a
 * horizontal swipe shift that month with dataJisuan, then refresh the title, the cells through
 * CalendarUtil.showCaleneContent, the panel's score label, the arrows and the theme. Tapping a
 * cell moves the highlight from the cell at the static lastIndex to the tapped cell, sets
 * Resource.everyPlayDay and asks the DailyPuzzlePanel to update its play button.
 */
package com.zenrotor.word.calen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actor.font.CalenderTitle;
import com.zenrotor.word.actor.font.DailyDateTitle;
import com.zenrotor.word.actor.group.CalenerGroup;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.ThemeData;
import com.zenrotor.word.listener.ButtonListener;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.MainResource;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.screen.DailyPuzzlePanel;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.Calendar;

public class CalenContent extends  Group{
    /**
     * init points this at the same array as calenerGroup, so both names refer to the same 42
     * cells.
     */
    private CalenerGroup[] calenerGroups;
    Image calenTop;
    private Image dailyPre;
    private Image dailyNext;
    private CalenderTitle calenderTitle;
    private static final String ADD ="add";
    private static final String MINUS ="minus";
    /**
     * Static, so it is shared by every instance; it holds the grid index of the highlighted cell.
     */
    public static int lastIndex;
    private float scale = 1.0f;
    /**
     * Cells in row-major order, seven per week and six rows, from the top-left cell.
     */
    public CalenerGroup[] calenerGroup = new CalenerGroup[42];
    public DailyPuzzlePanel dailyPuzzlePanel;

    public CalenContent (DailyPuzzlePanel dailyPuzzlePanel) {
        this.dailyPuzzlePanel = dailyPuzzlePanel;
        init();
        // Opens by growing from half size to full size over 0.2 seconds.
        addAction(Actions.sequence(Actions.scaleTo(0.5f,0.5f),Actions.scaleTo(1f,1f,0.2f)));
          // Tells a tap from a horizontal swipe. Drifting more than 10 units along x from the
          // touch-down point marks a swipe, and coming back within 10 units makes it a tap again.
          // On release, a swipe to the right shows the previous month and a swipe to the left
          // shows the next. Example: touching down at x=100 and releasing at x=130 after dragging
          // calls preMonth.
          addListener(new InputListener(){
              boolean isClock;
              float startX = 0,startY = 0;
              @Override
              public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                  startX = x;
                  startY = y;
                  // Returning true makes libGDX route the later drag and release events to this
                  // listener.
                  isClock = true;
                  return true;
              }

              @Override
              public void touchDragged(InputEvent event, float x, float y, int pointer) {
                  super.touchDragged(event, x, y, pointer);
                  if((x-startX)>10||(x-startX)<-10){
                      isClock=false;
                  }else{
                      isClock = true;
                  }
              }

              @Override
              public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                  if(!isClock){
                      if(x-startX>0){
                          preMonth(calenerGroup);
                      }else{
                          next(calenerGroups);
                      }
                  }
                  isClock = true;
              }
          });

    }

    public void init(){
        calenerGroups = calenerGroup;
        NinePatch ninePatch = new NinePatch(MainResource.atlas.findRegion("nine_3"),20,20,20,20);
        Image bg = new Image(ninePatch);
        bg.setSize(682, 569);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);
       NinePatch topPatch = new NinePatch(MainResource.atlas.findRegion("calen_top"),20,20,15,15);
        calenTop = new Image(topPatch);
        calenTop.setSize(680, 72);
        calenTop.setColor(GameConfig.uiData.getCalenderColor());
        // scale is 1 here, so the header is centred and sits flush with the top of the 682x569
        // background.
        calenTop.setPosition(getWidth()/2 - (calenTop.getWidth() * scale)/2, bg.getHeight() - calenTop.getHeight());
        NinePatch topShadowPatch = new NinePatch(MainResource.atlas.findRegion("calen_top_sha"),2,2,0,0);
        Image topShadow = new Image(topShadowPatch);
        topShadow.setSize(calenTop.getWidth(), 50);
        addActor(topShadow);
        // The shadow is added before the header, so the header draws over it and only a 4-unit
        // strip shows below the header.
        topShadow.setPosition(calenTop.getX(), calenTop.getY() - 4);

        addActor(calenTop);
        //向前月份图标
        dailyPre = new Image(MainResource.atlas.findRegion("pre")){
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                if((touchable &&getTouchable() != Touchable.enabled))
                    return null;
                if(x<-10||y<-10||x>=getWidth()+10||y>=getHeight()+10)
                    return null;
                return this;
            }
        };
        dailyPre.setName("pre");
        dailyPre.setPosition(calenTop.getX() + 25, calenTop.getY(Align.center) - 2, Align.left);
        dailyPre.addListener(new ButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                preMonth(calenerGroup);
            }
        });
        dailyPre.setOrigin(Align.center);
        addActor(dailyPre);
        //向后月份图标
        dailyNext = new Image(MainResource.atlas.findRegion("next")){
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                if((x<-22||y<-22||x>getWidth()+22||y>getHeight()+22))
                    return null;
                return this;
            }
        };
        dailyNext.setName("next");
        dailyNext.setPosition(calenTop.getX() + calenTop.getWidth() - 25, calenTop.getY(Align.center)-2, Align.right);
        dailyNext.addListener(new ButtonListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                next(calenerGroup);
            }
        });
        dailyNext.setOrigin(Align.center);
        addActor(dailyNext);

        // Cells are centred from x=69 and 395 units above the background's bottom. Each cell moves
        // x right by its width plus 23, and after every seventh cell y drops by one cell height
        // and x goes back to 69, so cell index 7 starts the second row.
        float y =  bg.getY() + 395;
        int count = 0;
        float x = 69;
        for (int i = 0; i < 42; i++) {
            count ++;
            final int index = i;
             // The callback's lastIndex is the tapped cell's index and hides the static field of
             // the same name. The previously highlighted cell gets its background and shadow
             // hidden and black text, the tapped cell gets them shown and white text, and only
             // then does the static index move.
             calenerGroup[index] = new CalenerGroup(new CalenerGroup.CalenOnclick() {
                @Override
                public void onclick( int lastIndex) {
                    CalenerGroup calenerGroup1 = calenerGroup[CalenContent.lastIndex];
                    calenerGroup1.getImageBg().setVisible(false);
                    calenerGroup1.getBgSha().setVisible(false);
                    calenerGroup1.getDaysLabel().setColor(Color.valueOf("#000000"));
                    calenerGroup1.setDays(calenerGroup1.getDays());
                    final CalenerGroup calenerGroup2 = calenerGroup[lastIndex];
                        calenerGroup2.getImageBg().setVisible(true);
                        calenerGroup2.getBgSha().setVisible(true);
                        calenerGroup2.getDaysLabel().setColor(Color.valueOf("#FFFFFF"));
                        calenerGroup2.setDays(calenerGroup2.getDays());
                    CalenContent.lastIndex = lastIndex;
                    //修改今天游玩的每日一词关卡数
                    Resource.everyPlayDay = Integer.parseInt(calenerGroup2.getDays());
                    dailyPuzzlePanel.changePlayBtn();
                }
            },index);
            calenerGroup[i].setPosition(x, y, Align.center);
            x +=  (calenerGroup[i].getWidth()+ 23);
            addActor(calenerGroup[i]);
            if (count % 7 == 0) {
                y -= calenerGroup[i].getHeight();
                x = 69;
            }
        }
        calenderTitle = new CalenderTitle();
        // FullMonth is indexed by the zero-based month that dataJisuan takes from
        // java.util.Calendar.
        calenderTitle.setYearNum(CalendarUtil.FullMonth[Resource.everyPlayMonth] + ", " + Resource.everyPlayYear);
        calenderTitle.setPosition(getWidth()/2, calenTop.getY() + calenTop.getHeight()/2 + 3 , Align.center);
        addActor(calenderTitle);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = BitFontResource.font100_700;
        // Weekday initials start on Sunday and are placed every 91 units from x=66.
        String [] keep ={"S","M","T","W","T","F","S"};
        for (int i = 0; i < 7; i++) {
            Label keepLabel = new Label("",labelStyle);
            keepLabel.setPosition(66 + i * 91,calenTop.getY()-38);
            keepLabel.setAlignment(Align.center);
            keepLabel.setFontScale(0.6f);
            keepLabel.setColor(Color.valueOf("#767676"));
            keepLabel.setText(keep[i]+"");
            addActor(keepLabel);
        }

        // The cells are filled before showAllplayAnim, which animates only cells that are visible.
        showJianTou();

        CalendarUtil.showCaleneContent(calenerGroup);
        showAllplayAnim();
    }

    private void showAllplayAnim() {
        // Animates only when every day of the month has been played, that is when the played count
        // equals the month's day count. Each visible cell gets a delay 0.1 larger than the visible
        // cell before it in the same row, and the count restarts at each row. Example: if a row's
        // first two cells are hidden, cell 2 gets 0 and cell 3 gets 0.1.
        if(Resource.currentPlayCountNums == Resource.currentMonthCountDays){
            int index = 0;
            for (int i = 0; i < calenerGroup.length; i++) {
                if (i % 7 == 0) {
                    index = 0;
                }
                if (calenerGroup[i].isVisible()) {
                    calenerGroup[i].spine3(0.1f * index);
                    index++;
                }
            }
        }
    }

    public void next(final CalenerGroup[] calenerGroup){
        // A hidden arrow stops swipes as well as clicks from moving past the allowed range.
        if(!dailyNext.isVisible()){
            return;
        }
        dataJisuan(ADD);
        // Keeps the title's y while it is re-centred horizontally for the new text.
        float y = calenderTitle.getY();
                    calenderTitle.setYearNum(CalendarUtil.FullMonth[Resource.everyPlayMonth] + ", " + Resource.everyPlayYear);
                        calenderTitle.setX(getWidth() / 2, Align.center);
                    calenderTitle.setY(y);
                    CalendarUtil.showCaleneContent(calenerGroup);
                    ((DailyDateTitle)dailyPuzzlePanel.findActor("dailyTitle")).setScore(Resource.currentPlayCountNums+"/"+Resource.currentMonthCountDays);
        showAllplayAnim();
        dailyPuzzlePanel.reSet();
        dailyPuzzlePanel.checkBox(false);
        dailyPuzzlePanel.changePlayBtn();
        showJianTou();
        // A month of -1 falls back to the current month; the theme lookup takes a month counted
        // from 1.
        if(Resource.everyPlayMonth==-1){
            Resource.everyPlayMonth = CalendarUtil.getMonth();
        }
        changeTheme(GameData.getPuzzleTheme(Resource.everyPlayMonth+1));
    }

    public void preMonth(final CalenerGroup[] calenerGroup){
        if(!dailyPre.isVisible())
        return;
        dataJisuan(MINUS);
                    float y = calenderTitle.getY();
                    calenderTitle.setScale(scale);
                    calenderTitle.setYearNum(CalendarUtil.FullMonth[Resource.everyPlayMonth] + ", " + Resource.everyPlayYear);
                    calenderTitle.setX(getWidth() / 2, Align.center);
                    calenderTitle.setY(y);
        // Going back always makes a later month reachable, so the next arrow is shown before
        // showJianTou checks both arrows again.
        dailyNext.setVisible(true);
        dailyNext.setTouchable(Touchable.enabled);
                    CalendarUtil.showCaleneContent(calenerGroup);
                    ((DailyDateTitle)dailyPuzzlePanel.findActor("dailyTitle")).setScore(Resource.currentPlayCountNums+"/"+Resource.currentMonthCountDays);
                    dailyPuzzlePanel.reSet();
        showAllplayAnim();
                    dailyPuzzlePanel.checkBox(false);
                    dailyPuzzlePanel.changePlayBtn();
        showJianTou();
        if(Resource.everyPlayMonth==-1){
            Resource.everyPlayMonth = CalendarUtil.getMonth();
        }
        changeTheme(GameData.getPuzzleTheme(Resource.everyPlayMonth+1));
    }

    private void changeTheme(ThemeData themeData) {
        // A missing theme leaves colours and the panel unchanged.
        if(themeData == null)return;
        // Replaces the global GameConfig.uiData, so any later reads of it get the new theme before
        // the cells and header are recoloured.
        GameConfig.uiData = GameData.getThemeUIData(themeData.getSetID());
        dailyPuzzlePanel.changeTheme(themeData.getThumbnail());
        //改变日历背景颜色
        if(calenTop!=null){
            for (CalenerGroup calenerGroup1 : calenerGroup) {
                if(calenerGroup1!=null){
                    calenerGroup1.getImageBg().setColor(GameConfig.uiData.getCalenderColor());
                }
            }
            calenTop.setColor(GameConfig.uiData.getCalenderColor());
        }
    }

    public  void showJianTou(){
        // The previous arrow shows only while the month on show is later than the unlocked month
        // stored in preferences. The next arrow shows only while it is earlier than the current
        // month, passed as a "year,month" string.
        if(CalendarUtil.compareMonth(Resource.everyPlayYear, Resource.everyPlayMonth, PreferenceUtils.instance().getUnlockDaily()) == CalendarUtil.DateType.big){
            dailyPre.setVisible(true);
        }else {
            dailyPre.setVisible(false);
        }
        if(CalendarUtil.compareMonth(Resource.everyPlayYear, Resource.everyPlayMonth, (CalendarUtil.getYear()+","+CalendarUtil.getMonth())) == CalendarUtil.DateType.small){
            dailyNext.setVisible(true);
        }else {
            dailyNext.setVisible(false);
        }
    }
    /**
     * Moves the static year, month and day by one month through java.util.Calendar, which carries
     * over into the year and clamps the day. Month 11 with ADD becomes month 0 of the next year,
     * and day 31 moved into a 30-day month becomes day 30. Any other string leaves the month as it
     * is.
     */
    public static void dataJisuan(String str) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Resource.everyPlayYear,Resource.everyPlayMonth,Resource.everyPlayDay);
        if (str.equals(ADD)) {
            calendar.add(Calendar.MONTH, 1);
        } else if(str.equals(MINUS)){
            calendar.add(Calendar.MONTH, -1);
        }
        Resource.everyPlayYear = calendar.get(Calendar.YEAR);
        Resource.everyPlayMonth = calendar.get(Calendar.MONTH);
            Resource.everyPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
    }
}
