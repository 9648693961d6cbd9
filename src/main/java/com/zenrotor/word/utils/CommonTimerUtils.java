/*
 * Counts down each second to the next 04:00 local time and writes the rest as HH:MM:SS into every
 * registered label, turning labels red in the final hour where they allow it. All state is static,
 * and init must run before addText, update or reset because it creates the timer and the label
 * list they use. A java.util.Timer thread fires once a second, but each tick is posted to the
 * libGDX application thread. At zero the count restarts toward the next 04:00 unless setEnd(true)
 * holds it there.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.data.LabelTextUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时
 */
public class CommonTimerUtils {

        private static Timer timer;
        private static TimerTask task;
        private static Array<LabelTextUtil> labels = new Array<LabelTextUtil>();
        private static long midTime;
        private static boolean end;
        public static void init(){
                // Cancels a previous timer so that only one ticks at a time.
                if (timer != null) {
                        timer.cancel();
                }
                timer = new Timer();
                final Timer current = timer;
                labels = null;
                // Labels registered before this init are dropped, so they must be added again
                // afterwards.
                labels = new Array<LabelTextUtil>();
                setEndTime(CalendarUtil.getYear(), CalendarUtil.getMonth(), CalendarUtil.getDay() + 1, 4, 0, 0);
                update();
                task = new TimerTask() {

                        @Override
                        public void run() {
                                // Each tick runs on the render thread, which alone touches the labels.
                                Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                                // A tick posted before reset or a later init is dropped.
                                                if (timer != current) {
                                                        return;
                                                }
                                                if(midTime > 0){
                                                        // The count drops one per tick; the clock is read
                                                        // again only once it reaches zero.
                                                        midTime--;
                                                }else{
                                                        midTime = 0;
                                                        if(!end){
                                                                setEndTime(CalendarUtil.getYear(), CalendarUtil.getMonth(), CalendarUtil.getDay() + 1, 4, 0, 0);
                                                        }
                                                }
                                                update();
                                        }
                                });
                        }
                };
                // The first tick runs at once, then one per second with a fixed delay.
                timer.schedule(task, 0, 1000);
        }

        public static void reset(){
                // Needs a prior init; afterwards labels is null, so addText and update need
                // another init.
                timer.cancel();
                timer = null;
                labels = null;
                midTime = 0;
                end = false;
        }

        public static void clearLabels(){
                if(labels != null){
                        labels.clear();
                }
        }

        public static void addText(LabelTextUtil label){
                labels.add(label);
                // Refreshes at once so a new label shows the time without waiting for a tick.
                update();
        }

        public static void setEnd(boolean endv){
                // With endv true, a count that reaches zero stays at 00:00:00.
                end = endv;
                setEndTime(CalendarUtil.getYear(), CalendarUtil.getMonth(), CalendarUtil.getDay() + 1, 4, 0, 0);
        }

        public static void update(){
                // For example, 3725 seconds shows 01:02:05; the target is at most a day ahead, so
                // % 60 never cuts the hours.
                long hour = midTime / 60 / 60 % 60;
                long minute = midTime / 60 % 60;
                long second = midTime % 60;
                for (int i = 0; i < labels.size; i++) {
                        if(labels.get(i).isCanShowRed()){
                                // Only labels that allow it change colour: red under one hour, not
                                // red otherwise.
                                if (hour < 1) {
                                        labels.get(i).setRed(true);
                                } else {
                                        labels.get(i).setRed(false);
                                }
                        }
                        labels.get(i).setText(formatLong(hour) + ":" + formatLong(minute) + ":" + formatLong(second));
                }
        }

        private static String formatLong(long time){
                // Pads 0 to 9 with a leading zero; other values, including negatives, print as
                // they are.
                return time < 10 && time >= 0 ? "0" + time : "" + time;
        }

        public static void setEndTime(int year, int month, int day, int hour, int min, int ss){
                // Passes the current date and hour to PreferenceUtils each time the target is
                // recomputed.
                PreferenceUtils.instance().resetGoldenEggOpenFreeOpenTimes(CalendarUtil.getYear(), CalendarUtil.getMonth(), CalendarUtil.getDay(), CalendarUtil.getHour());
                Calendar cal=Calendar.getInstance();
                int hours =	cal.get(Calendar.HOUR_OF_DAY);
                // Tomorrow's date is passed in, but before the target hour today is used. At 02:30
                // the target is today at 04:00, 5400 seconds away; at 10:00 it stays tomorrow,
                // 64800 seconds away.
                if(CalendarUtil.getDay() + 1 == day){
                        if(hours < hour){
                                day --;//今天还没到目标时间，改用今天的日期
                        }
                }
                // The default lenient Calendar rolls a day past the month's end into the next
                // month.
                cal.set(year, month, day, hour, min, ss);
                long future=cal.getTimeInMillis();
                long now = new Date().getTime();
                long res = future - now;
                midTime = res / 1000;
                // Division truncates to whole seconds, and a target in the past clamps to 0.
                if(res < 0){
                        midTime = 0;
                }
        }
}
