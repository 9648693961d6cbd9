/*
 * Builds the panel shown after a daily puzzle is completed. init() deletes the local
 * history_puzzle file and shows a title and a reward animation that loops after its first play. It
 * records the daily win only when the played date matches, saves the play status, and adds a BACK
 * button that pops in, a press effect and the day number. The static pageFormBack flag becomes
 * true 0.153 s after the panel is built, and the BACK button hands control back through the
 * listener.
 */
package com.zenrotor.word.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zenrotor.word.Configuration;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actor.SpineButtonCommon;
import com.zenrotor.word.actor.TitleAni;
import com.zenrotor.word.audio.AudioProcess;
import com.zenrotor.word.constant.Constant;
import com.zenrotor.word.constant.SpinePath;
import com.zenrotor.word.res.BitFontResource;
import com.zenrotor.word.res.Resource;
import com.zenrotor.word.spine.SpineActor;
import com.zenrotor.word.utils.CalendarUtil;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.FlurryUtils;
import com.zenrotor.word.utils.PreferenceUtils;

public class EveryPassPanel extends Group {

    private EveryPassPanelListener listener;
    /**
     * Set to true by the delayed run in init(); nothing in this class sets it back to false.
     */
    public static boolean pageFormBack = false;

    public interface EveryPassPanelListener{
        abstract void backToDaily();
    }

    private SpineButtonCommon spineBtn;
    public EveryPassPanel(float panelHeight, EveryPassPanelListener listener){
        this.listener=listener;
        setSize(Configuration.width, panelHeight);
        init();
    }
    public void init() {
        // The local history_puzzle file is removed each time this panel is built.
        FileHandle fileHandle=Gdx.files.local("history_puzzle");
        if(fileHandle.exists()){
            fileHandle.delete();
        }
        final TitleAni titleAni=new TitleAni(Constant.congratulation);
        titleAni.show();
        titleAni.setPosition(getWidth() / 2, getHeight() - 22 - 45.75f,Align.center);
        addActor(titleAni);
        final SpineActor reWard=new SpineActor("spine/ballspine/guoguan");
        reWard.setAnimation("animation",false);
        // Once the one-shot "animation" finishes, the spine switches to the looping "animation2".
        reWard.getAnimaState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                reWard.setAnimation("animation2",true);
            }
        });
        addActor(reWard);
        reWard.setPosition(Configuration.width/2, titleAni.getY()-253);
        String str=CalendarUtil.getYear()+","+ CalendarUtil.getMonth()+","+CalendarUtil.getDay();
        //每日关卡的完成
        if(CalendarUtil.compareMonthDay(Resource.everyPlayYear,Resource.everyPlayMonth, Resource.everyPlayDay)==CalendarUtil.DateType.equeal) {
            PreferenceUtils.instance().saveDailyPuzzleDate(str);
            FlurryUtils.daily_FirstWinCur();
        }
        // Unlike the date save above, the play status is saved on every completion.
        CalendarUtil.savePlayStatus('1');
        spineBtn=new SpineButtonCommon("green1", "BACK");
        spineBtn.setOnClickListener(new SpineButtonCommon.OnClickedAdapter() {
            @Override
            public void clicked() {
                super.clicked();
                DDNAManager.uiInteraction("dailyCompletePage", "button", "back");
                // The global calendar and starSpine values are set before the listener is called,
                // so they are in place when the daily screen takes over.
                GameConfig.calendar = 1;
                GameConfig.starSpine = 0;
                listener.backToDaily();
            }
        });
        spineBtn.setX(Configuration.width/2, Align.center);
        // Screens at least 1280 high place the button at a fraction of the height; shorter screens
        // use a fixed Y.
        if(Configuration.height>=1280)
            spineBtn.setY(Configuration.height*Constant.BUTTON_Y_BAIFENBI);
        else
            spineBtn.setY(Constant.BUTTON_Y);
        spineBtn.setOrigin(Align.center);
        // The button pops in: it jumps to 0.4 scale, grows to 1.05 over 0.333 s, then settles to 1
        // over 0.1 s.
        spineBtn.addAction(Actions.sequence(
                Actions.scaleTo(0.4f,0.4f),
                Actions.scaleTo(1.05f,1.05f,0.333f),
                Actions.scaleTo(1f,1f,0.1f))
        );
        addActor(spineBtn);
        spineBtn.addAction(Actions.delay(0.153f,Actions.run(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the poor-device check, so it becomes true even when the
                // effect is skipped.
                pageFormBack = true;
                //关闭了特效后不显示点击spine效果
                if (Configuration.device_state == Configuration.DeviceState.poor)
                    return;

                final SpineActor btnSpine = new SpineActor(SpinePath.btnSpine);
                btnSpine.setAnimation("animation", false);
                btnSpine.setX(getWidth() / 2);
                btnSpine.setY(spineBtn.getY(Align.center));
                addActor(btnSpine);
                // The one-shot effect removes and disposes itself when it completes.
                btnSpine.getAnimaState().addListener(new AnimationState.AnimationStateAdapter(){
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        btnSpine.remove();
                        btnSpine.dispose();
                    }
                });
            }
        })));
        AudioProcess.playSound("PASS_LEVEL", 1);

        Label.LabelStyle style=new Label.LabelStyle();
        style.font= BitFontResource.font100_700;
        // The day number is drawn in black at 1.2 font scale, centred 5 units below the reward
        // spine's Y.
        Label label=new Label(""+Resource.everyPlayDay,style);
        label.setAlignment(Align.center);
        label.setColor(Color.valueOf("#000000"));
        label.setFontScale(1.2f);
        label.setPosition(getWidth()/2+1,reWard.getY()-5,Align.center);
        addActor(label);
        // Only children take touches, so the panel's own empty area does not catch input.
        setTouchable(Touchable.childrenOnly);
    }

}
