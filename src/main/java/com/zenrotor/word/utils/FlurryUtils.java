/*
 * Sends analytics events to a listener that is installed from outside, but only when running on
 * Android. Each public method maps one game moment to a fixed parameter key, a value and an event
 * name. It does this through a private helper that feeds log, and log wraps the pair in a
 * one-entry map for the listener. The listener is a single static field shared by every caller, so
 * setLiterer has to run before events matter. Events raised while it is null are dropped with no
 * error. Level events are grouped into event names by bands of 45 levels.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtils{
    private static FlurryListener listener;

    /**
     * Builds a map with one entry, param to value, and passes it on with the event name. On any
     * other platform nothing is built. With no listener set, the map is built and then discarded.
     */
    private static void log(String param,String value,String eventName) {
        if (Gdx.app.getType()== Application.ApplicationType.Android){
            Map<String,String> map=new HashMap<>(1);
            map.put(param,value);
            if (listener!=null){
                listener.logEvent(eventName,map);
            }
        }
    }
    public static void setLiterer(FlurryListener listener){
        FlurryUtils.listener = listener;
    }
    /**
     * Chooses the event name by band. For example, value 100 is above 90 and at most 135, so the
     * name is "Level91-135". Values of 45 or below, including zero and negatives, keep the default
     * "Level1-45", and so does any value above 270.
     */
    private static void Level(String param,int value){
        String eventName="Level1-45";
        if (value>45&&value<=90){
            eventName="Level46-90";
        }else if (value>90&&value<=135){
            eventName="Level91-135";
        }else if (value>135&&value<=180){
            eventName="Level136-180";
        }else if (value>180&&value<=225){
            eventName="Level181-225";
        }else if (value>225&&value<=270){
            eventName="Level226-270";
        }
        // The level number itself becomes the parameter value, so one event name carries every
        // level in its band.
        log(param,String.valueOf(value),eventName);
    }
    private static void daily(String param,String value){
        log(param,String.valueOf(value),"Daily");
    }
    private static void View(String param,String value){
        log(param,value,"View");
    }
    private static void Two_Player(String param,String value){
        log(param,value,"Tow_Player");
    }
    private static void Theme(String param,String value){
        log(param,value,"Theme");
    }
    private static void Daily(String param,String value){
        log(param,value,"Daily");
    }
    private static void Shop(String param,String value){
        log(param,value,"Shop");
    }
    private static void Progress(String param,String value){
        log(param,value,"Progress");
    }

    /**
     * The four level methods differ only in the parameter key; each one shares the band-based
     * event name from Level.
     */
    public static void level_Start(int level){
        Level("level_start",level);
    }
    public static void level_FirstStart(int level){
        Level("level_firstPlay",level);
    }
    public static void level_Win(int level){
        Level("level_win",level);
    }
    public static void level_FirstWin(int level){
        Level("level_firstWin",level);
    }

    /**
     * Every daily method reports under the event "Daily" with the key "daily_play", and only the
     * value tells them apart.
     */
    public static void daily_Total(){
        Daily("daily_play","total");
    }
    public static void daily_StartPlayCur(){
        Daily("daily_play","startPlayCur");
    }
    public static void daily_FirstPlayCur(){
        Daily("daily_play","firstPlayCur");
    }
    public static void daily_FirstWinCur(){
        Daily("daily_play","firstWinCur");
    }
    public static void daily_Reward1(){
        Daily("daily_play","reward1");
    }
    public static void daily_Reward2(){
        Daily("daily_play","reward2");
    }
    public static void daily_Reward3(){
        Daily("daily_play","reward3");
    }
    public static void daily_Reward4(){
        Daily("daily_play","reward4");
    }

    public static void ads_Interstitial(){
        View("view_ad","InterstitialAd");
    }
    public static void ads_Video(){
        View("view_ad","VideoAd");
    }
    public static void shop_Tap(){
        Shop("shop_tap","shopTap");
    }
    /**
     * The caller's tag goes through unchanged as the value of a "Shop" event; a null tag is put
     * into the map as is.
     */
    public static void bundle_Tap(String tag){
        Shop("bundle_tap",tag);
    }
    public static void bundle_Buy(String tag){
        Shop("bundle_buy",tag);
    }
    public static void coin_Tap(String tag){
        Shop("coin_tap",tag);
    }
    public static void coin_buy(String tag){
        Shop("coin_buy",tag);
    }
    public static void progress(String tag){
        Progress("chapter_progress",tag);
    }

    /**
     * Implemented outside this class. It receives the event name and the one-entry map built in
     * log.
     */
    public interface FlurryListener{
        void logEvent(String eventName,Map<String,String> map);
    }
}
