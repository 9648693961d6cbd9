/*
 * Schedules six evening reminder broadcasts to MyReceiver and can cancel them again. add takes a
 * base midnight from todayZero, then sets one RTC_WAKEUP alarm for each entry of days at 19:00 on
 * that day offset, each carrying its index as notification ID and a randomly picked message.
 * cancelAll clears posted notifications and rebuilds PendingIntents with the same receiver, action
 * and request codes 0 to 5, so the alarm manager can drop the pending alarms.
 */
package com.zenrotor.word;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class NotificationUtil {
    public static String [] active = {"Hey, here are some puzzles waiting for you.",
            "Wanna try some puzzles?",
            "Can you solve these puzzles?",
            "Try new levels and get rewards!",
    };
    public static String [] inActive = {"Have you collected your daily rewards?",
            "Try the latest Daily Level and have fun!",
            "Come and catch your daily rewards!",
            "The New Daily Level is here! Just try it!",
            "New day. New daily reward!",
    };

    /**
     * Day offsets from the base midnight; with a Monday base the alarms fire Monday, Tuesday,
     * Wednesday, Thursday, Sunday and the Sunday after.
     */
    static int[] days = {0,1,2,3,6,13};


    /**
     * The bounds 4 and 5 equal the array lengths, so every message can be picked; add uses the
     * active set only for the first alarm.
     */
    public static String appendTextRule(Random rand,boolean isActive){
        if (isActive){
            int index = rand.nextInt(4);
            return active[index];
        }

        int index = rand.nextInt(5);
        return inActive[index];
    }

    static long todayZero(){
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);

        // From 19:00 on, today's reminder time has passed, so HOUR_OF_DAY is set to 24, which the
        // lenient Calendar rolls over to midnight of the next day.
        if(calendar.get(Calendar.HOUR_OF_DAY)>=19)
        {
            calendar.set(Calendar.HOUR_OF_DAY, 24);
        }
        else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }

        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date date2 = calendar.getTime();
        long date3 = date2.getTime();
        return date3 ;
    }

    public static void add(Context context){
        try {
            Random r = new Random();
            long todayZero = todayZero();
            // At 10:00 the first alarm is today at 19:00. At 20:00 the base is already tomorrow's
            // midnight, so the first alarm is tomorrow at 19:00.
            AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < 6; i++) {
                // The day term is computed in int: at most 13*86,400,000 = 1,123,200,000, which
                // still fits.
                long ms = todayZero + days[i] * 24 * 60 * 60 * 1000 + (long)19*(long)(60*60*1000);;
                // The action has to match the one in makePendingIntent, or cancelAll's rebuilt
                // intents would not match these alarms.
                Intent notifyIntent = new Intent(context,MyReceiver.class)
                        .setAction(AndroidLauncher.class.getName());
                notifyIntent.putExtra("id", i);
                notifyIntent.putExtra("text", appendTextRule(r,i == 0));
                PendingIntent pendingIntent;
                // Request code i keeps the six PendingIntents distinct; with a single code,
                // FLAG_UPDATE_CURRENT would merge them and only the last alarm would remain.
                if (Build.VERSION.SDK_INT >= 23)
                    pendingIntent = PendingIntent.getBroadcast(context, i, notifyIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                else
                    pendingIntent = PendingIntent.getBroadcast(context, i, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC_WAKEUP uses wall-clock time and wakes the device; from API 19 the platform
                // may defer set() alarms to batch them.
                alarm.set(AlarmManager.RTC_WAKEUP,ms,pendingIntent);
                Log.i("Notification","addNotification" + i);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public static void cancelAll(Context context){
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < 6; i++) {
            if (Build.VERSION.SDK_INT >= 23)
                alarm.cancel(makePendingIntent(context, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
            else
                alarm.cancel(makePendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT));
        }
    }

	/**
	 * Intent matching ignores extras, so this intent equals add's whenever component, action and
	 * request code agree.
	 */
	public static PendingIntent makePendingIntent(Context context,int requestCode,int flag) {
			return PendingIntent.getBroadcast(context, requestCode,
					new Intent(context, MyReceiver.class).setAction(AndroidLauncher.class.getName()).putExtra("id",requestCode),
					flag);
	}

}
