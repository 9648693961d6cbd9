/*
 * Checks daily-puzzle state: whether the puzzle saved in a local file matches the daily date held
 * in Resource, and whether a given date is today by the device calendar.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.zenrotor.word.res.Resource;

import java.util.Calendar;

public class DailyUtils {
    public static boolean isPlayed() {
        boolean played = false;
        try {
            // Any read or parse failure, a missing file included, is caught and reported as not
            // played.
            FileHandle file = Gdx.files.local("history_puzzle");
            String result = file.readString();
            if (result != null && !result.equals("")) {
                Json json = new Json();
                PythonDict data = json.fromJson(PythonDict.class, result);
                // JSON numbers are read as Float and truncated to int. A game_type of 0 returns
                // false before any date is compared.
                if (data.get("game_type", Float.class).intValue() == 0) return false;
                int day = data.get("day", Float.class).intValue();
                int month = data.get("month", Float.class).intValue();
                int year = data.get("year", Float.class).intValue();
                if (Resource.everyPlayMonth == month && day == Resource.everyPlayDay && year == Resource.everyPlayYear) {
                    played = true;
                }
            }
        } catch (Exception e) {

        }
        return played;
    }

    /**
     * 判断是否为今天
     */
    public static boolean isToday(int year, int month, int day) {
        // month must be zero-based to match Calendar.MONTH. The check uses the default time zone.
        Calendar calendar = Calendar.getInstance();
        return year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) && day == calendar.get(Calendar.DAY_OF_MONTH);
    }

}
