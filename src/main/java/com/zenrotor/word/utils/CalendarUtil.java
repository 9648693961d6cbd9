/*
 * Lays out a month of daily puzzles on a 42-cell calendar grid and keeps per-day completion in
 * preferences. showCaleneContent reads the saved progress string for Resource.everyPlayYear and
 * everyPlayMonth and works out which column day 1 falls in. It then marks each day as done,
 * playable or not yet open, and picks one day to highlight, writing that choice back into Resource
 * and CalenContent.lastIndex. savePlayStatus and countPlayDays work on the same string, keyed by
 * year followed by zero-based month. The compare methods order dates given as "year,month,day"
 * strings or ints, and the getters read the clock through one shared Calendar.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.zenrotor.word.GameConfig;
import com.zenrotor.word.actor.group.CalenerGroup;
import com.zenrotor.word.calen.CalenContent;
import com.zenrotor.word.res.Resource;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {
	/**
	 * Shared by showCaleneContent and every getter; each of them resets it to the current time
	 * before reading.
	 */
	private static Calendar calender = Calendar.getInstance(); // 日历对象
	/**
	 * Set by the month loop in showCaleneContent to the length of the shown month, then published
	 * as Resource.currentMonthCountDays.
	 */
	private static int days = 0; // 当月一共有多少天
	static int currentDay;
	/**
	 * Today's date, refreshed on each showCaleneContent call; the month is zero-based as in
	 * Calendar.MONTH.
	 */
	static int currentMonth;
	static int currentYear;
	
	public static String[] FullMonth = new String[] { "January", "February",
			"March", "April", "May", "June", "July", "August", "September",
			"October", "November", "December" };
	public static String[] abbrMonth = new String[] { "Jan", "Feb", "Mar",
			"Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	/**
	 * One character per day of the shown month, at index j - 1 for day j; '1' marks a completed
	 * day.
	 */
	private static char[] dayStatus;
	static String gameSatus;
	/**
	 * True when the saved history puzzle belongs to the month being shown, which changes how the
	 * highlighted day is chosen.
	 */
	private static boolean isHistory = false;

	public static void showCaleneContent(CalenerGroup[] all) {
		Resource.showCurrentDay = -1;
		int year = Resource.everyPlayYear;
		int month = Resource.everyPlayMonth;
		int currentPlayCountNums = 0;
		isHistory = false;

		// A saved puzzle with non-zero game_type for the same year and month makes its day the one
		// to highlight. Numbers come back from the JSON as Float.
		FileHandle historyFile = Gdx.files.local("history_puzzle");
		if (historyFile.exists()) {
			String history_json = historyFile.readString();
			if (history_json != null && !history_json.equals("")) {
				PythonDict py = new Json().fromJson(PythonDict.class,
						history_json);
				int gameType = py.get("game_type", Float.class).intValue();
				if (gameType != 0) {
					int day = py.get("day", Float.class).intValue();
					int month_ = py.get("month", Float.class).intValue();
					int year_ = py.get("year", Float.class).intValue();
					if (Resource.everyPlayMonth == month_
							&& year_ == Resource.everyPlayYear) {
						isHistory = true;
						Resource.everyPlayDay = day;
					}
				}
			}
		}

		// Progress key is the year then the zero-based month, e.g. 2024 and 0 give "20240". A
		// month with no entry is first stored as 32 '0' characters.
		gameSatus = PreferenceUtils.instance().getClock(year + "" + month);
		if (gameSatus == "") {
			PreferenceUtils.instance().saveClock(year + "" + month, init());
			gameSatus = PreferenceUtils.instance().getClock(year + "" + month);
		}
		dayStatus = gameSatus.toCharArray();
		calender.setTime(new Date());
		currentYear = calender.get(Calendar.YEAR);
		currentMonth = calender.get(Calendar.MONTH);
		currentDay = calender.get(Calendar.DAY_OF_MONTH);
		boolean leapYear = false;
		// 是否是闰年
		if ((year % 4 == 0) && (year % 100 != 0) || (year % 400) == 0) {
			// Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
			leapYear = true;
		}
		// 计算从1900年总共有多少天
		int totalDay = 0;
		// Counts days from 1 Jan 1900 to 1 Jan of the shown year; for 2024 this is 124 × 365 + 30
		// leap days = 45290.
		for (int i = 1900; i < year; i++) {
			if ((i % 4 == 0) && (i % 100 != 0) || (i % 400) == 0) {
				// 闰年
				totalDay += 366;
			} else {
				totalDay += 365;
			}
		}
		// 闰月 大月 小月
		int month_ = 0;
		// Runs through the shown month itself so that days ends as its length, while month_ only
		// adds the months before it. For March 2024, month_ = 31 + 29 = 60 and days = 31.
		for (int i = 0; i <= month; i++) {
			switch (i) {
			case 0:
			case 2:
			case 4:
			case 6:
			case 7:
			case 9:
			case 11:
				days = 31;
				break;
			case 1:
				if (leapYear) {
					days = 29;
				} else {
					days = 28;
				}
				break;
			case 3:
			case 5:
			case 8:
			case 10:
				days = 30;
				break;
			}
			// 累加当前月份的天数
			if (i < month) {
				month_ += days;
			}
		}
		// 算出1号是星期几
		int weekStart = (totalDay + month_) % 7 + 1;
		// 1 Jan 1900 was a Monday, so an offset of 0 gives column 1, and a remainder of 6 gives 7,
		// which wraps to column 0 (Sunday). For January 2024, 45290 % 7 = 0, so day 1 sits in
		// column 1.
		if (weekStart == 7) {
			weekStart = 0;
		}
		//所有方格置为空
		for (int i = 0; i < 42; i++) {
			// Clears all 42 cells, so cells outside the month, and every cell of a month after the
			// current one, stay blank.
			all[i].reset();
		}
		//判断所查询的月分是否是当前月份
		if (year == currentYear && month == currentMonth) {
			// Current month: day j goes in cell weekStart + j - 1.
			int weekStart_ = weekStart;
			boolean flag = false;
			for (int i = weekStart_, j = 1; j <= days; j++, i++) {
				// Completed days show a star with no number and can't be clicked. The star effect
				// plays only for the day just played, and only while GameConfig.starSpine is 0,
				// which is then set to -1.
				if (dayStatus[j - 1] == '1') { //判断此月每天是否都完成
					all[i].setStar(true);
					if (j == Resource.everyPlayDay && GameConfig.starSpine == 0) {
						// 星星特效显示
						GameConfig.starSpine = -1;
						all[i].setStarSpine();
					}
					all[i].setDays("");
					all[i].setClickFlag(false);
					currentPlayCountNums++;
				} else if (j <= currentDay) {
					all[i].setVisible(true);
					all[i].getDaysLabel().setColor(Color.BLACK);
					all[i].setDays(j + "");
					all[i].setClickFlag(true);
					// Coming back from a puzzle highlights that day and sets flag, so the fallback
					// search below is skipped.
					if (Resource.puzzleCurrentGame
							&& Resource.everyPlayDay == j) {
						Resource.puzzleCurrentGame = false;
						all[i].setVisible(true);
						all[i].getImageBg().setVisible(true);
						all[i].getBgSha().setVisible(true);
						CalenContent.lastIndex = i;
						all[i].getDaysLabel().setColor(Color.WHITE);
						all[i].setClickFlag(true);
						Resource.showCurrentDay = Integer.parseInt(all[i]
								.getDays());
						flag = true;
					}
				} else if (j > currentDay) {
					// Days after today are greyed out and not clickable.
					all[i].setClickFlag(false);
					all[i].setVisible(true);
					all[i].getDaysLabel().setColor(Color.valueOf("#979797"));
					all[i].setDays(j + "");
				}
			}
			if (flag) {
				// 找打了存档数据
			} else {
				// 未找到当前关卡
				for (int i = currentDay; i > 0; i--) {
					// With a same-month history puzzle, scans back from today for the cell whose
					// text matches everyPlayDay; completed cells hold "" and never match.
					if (isHistory) {
						int index = i + weekStart_ - 1;
						if (all[index].getDays() == null)
							continue;
						if (all[index].getDays().equals(Resource.everyPlayDay
								+ "")) {
							CalenContent.lastIndex = index;
							all[index].setImageBg(true);
							all[index].getDaysLabel().setColor(Color.WHITE);
							all[index].setClickFlag(true);
							Resource.showCurrentDay = Integer
									.parseInt(all[index].getDays());
						}
					} else {
						// Otherwise the latest unfinished day up to today becomes the day to play.
						// On the 5th with only day 5 done, day 4 is picked.
						if (dayStatus[i - 1] != '1') {
							int index = weekStart_ + i - 1;
							CalenContent.lastIndex = index;
							Resource.everyPlayDay = i;
							all[index].setImageBg(true);
							all[index].getDaysLabel().setColor(Color.WHITE);
							all[index].setClickFlag(true);
							Resource.showCurrentDay = Integer
									.parseInt(all[index].getDays());
							break;
						}
					}
				}
			}
		} else if (year < currentYear || (year == currentYear && month < currentMonth)) { //判断此月分在当前月分之前
			// Past month: every day is opened and made clickable first, then completed days are
			// overlaid with a star.
			int weekStart_ = weekStart;
			boolean flag = false;
			for (int i = weekStart_, j = 1; j <= days; j++, i++) {
				all[i].setVisible(true);
				all[i].getDaysLabel().setColor(Color.BLACK);
				all[i].setDays(j + "");
				all[i].setClickFlag(true);
				if (Resource.puzzleCurrentGame && Resource.everyPlayDay == j) {
					Resource.puzzleCurrentGame = false;
					all[i].setVisible(true);
					all[i].getImageBg().setVisible(true);
					all[i].getBgSha().setVisible(true);
					CalenContent.lastIndex = i;
					all[i].getDaysLabel().setColor(Color.WHITE);
					all[i].setClickFlag(true);
					Resource.showCurrentDay = Integer
							.parseInt(all[i].getDays());
					flag = true;
				}
				//判断当天是否完成
				if (dayStatus[j - 1] == '1') {
					// Completion overrides the black, clickable setting made just above.
					currentPlayCountNums++;
					all[i].setStar(true);
					all[i].setDays("");
					all[i].setClickFlag(false);
				}
			}
			if (flag) {
			} else {
				//未找到当日关卡
				for (int i = days; i > 0; i--) {
					// Same fallback as for the current month, but it starts from the last day of
					// the month. Picking an unfinished day here also moves everyPlayYear and
					// everyPlayMonth to this month.
					if (isHistory) {
						int index = i + weekStart_ - 1;
						if (all[index].getDays() == null)
							continue;
						if (all[index].getDays().equals(Resource.everyPlayDay
								+ "")) {
							CalenContent.lastIndex = index;
							all[index].setImageBg(true);
							all[index].getDaysLabel().setColor(Color.WHITE);
							all[index].setClickFlag(true);
							Resource.showCurrentDay = Integer
									.parseInt(all[index].getDays());
						}
					} else {
						if (dayStatus[i - 1] != '1') {
							int index = weekStart_ + i - 1;
							CalenContent.lastIndex = index;
							Resource.everyPlayYear = year;
							Resource.everyPlayMonth = month;
							Resource.everyPlayDay = i;
							all[index].setVisible(true);
							all[index].getImageBg().setVisible(true);
							all[index].getBgSha().setVisible(true);
							all[index].getDaysLabel().setColor(Color.WHITE);
							all[index].setClickFlag(true);
							Resource.showCurrentDay = Integer
									.parseInt(all[index].getDays());
							break;
						}
					}
				}
			}
		}
		// days is the shown month's length. For a later month every cell stays reset and the count
		// is zero.
		Resource.currentMonthCountDays = days;
		Resource.currentPlayCountNums = currentPlayCountNums;
		Resource.everyPlayMonth = month;
	}

	/**
	 * 保存关卡完成状态
	 */
	public static void savePlayStatus(char character) {
		// Writes one day's character into the stored string at index everyPlayDay - 1, creating
		// the 32-character default first if none is stored; everyPlayDay must be 1 to 32.
		String gameSatus_ = PreferenceUtils.instance().getClock(
				"" + Resource.everyPlayYear + Resource.everyPlayMonth);
		if (gameSatus_ == "") {
			PreferenceUtils.instance().saveClock(
					Resource.everyPlayYear + "" + Resource.everyPlayMonth,
					init());
			gameSatus_ = PreferenceUtils.instance().getClock(
					"" + Resource.everyPlayYear + Resource.everyPlayMonth);
		}
		char[] charArray_ = gameSatus_.toCharArray();
		// Saving '1' first turns every '2' back into '0', so no day keeps '2' after a completion
		// is saved.
		if (character == '1') {
			//判断其他日期是否为当前日期显示
			for (int i = 0; i < charArray_.length; i++) {
				if (charArray_[i] == '2') {
					charArray_[i] = '0';
				}
			}
		}
		charArray_[Resource.everyPlayDay - 1] = character;
		PreferenceUtils.instance().saveClock(Resource.everyPlayYear + "" + Resource.everyPlayMonth, new String(charArray_));
	}

	/**
	 * 计算关卡完成
	 */
	public static int countPlayDays() {
		// Counts '1' characters in the stored string; any exception is swallowed and the count
		// reached so far is returned.
		int countDay = 0;
		try {
			gameSatus = PreferenceUtils.instance().getClock(
					"" + Resource.everyPlayYear + Resource.everyPlayMonth);
			char[] charArray_ = gameSatus.toCharArray();
			for (int i = 0; i < charArray_.length; i++) {
				if (charArray_[i] == '1') {
					countDay++;
				}
			}
		} catch (Exception e) {
		}
		return countDay;
	}

	/**
	 * big means the first date is later, small means earlier, and error covers malformed or
	 * negative input.
	 */
	public enum DateType {
		equeal, big, small, error
	}

	/**
	 * @param month_
	 *            "year,month,day", compared with the current time
	 */
	public static DateType compareMonthDay(String month_) {
		// Compares the given date with today. The month part must be zero-based, as getDate
		// produces it, and fewer than three parts gives error.
		String[] split = month_.split(",");
		if (split.length < 3)
			return DateType.error;
		return compareDay(ConvertUtil.convertToInt(split[0], 0),
				ConvertUtil.convertToInt(split[1], 0),
				ConvertUtil.convertToInt(split[2], 0), getYear(), getMonth(),
				getDay());
	}

	public static DateType compareMonthDay(int year, int month, int day) {
		return compareDay(year, month, day, getYear(), getMonth(), getDay());
	}

	/**
	 * Compares day1 with day2, both "year,month,day". Null, empty or short strings give error, and
	 * a part converted to the -1 fallback ends as error through compareDoubleNum.
	 */
	public static DateType compare_day(String day1, String day2) {
		if (day1 == null || day1.equals("")) {
			return DateType.error;
		}
		if (day2 == null || day2.equals("")) {
			return DateType.error;
		}
		String[] split = day1.split(",");
		String[] split1 = day2.split(",");
		if (split.length > 2 && split1.length > 2) {
			return compareDay(ConvertUtil.convertToInt(split[0], -1),
					ConvertUtil.convertToInt(split[1], -1),
					ConvertUtil.convertToInt(split[2], -1),
					ConvertUtil.convertToInt(split1[0], -1),
					ConvertUtil.convertToInt(split1[1], -1),
					ConvertUtil.convertToInt(split1[2], -1));
		} else {
			return DateType.error;
		}
	}

	/**
	 * Compares year and month with the first two parts of day, which needs at least "year,month".
	 */
	public static DateType compareMonth(int year, int month, String day) {
		if (day == null || day.equals("")) {
			return DateType.error;
		}
		String[] split = day.split(",");
		if (split.length > 1) {
			int year_ = ConvertUtil.convertToInt(split[0], -1);
			int month_ = ConvertUtil.convertToInt(split[1], -1);
			if (year_ == -1 || month_ == -1) {
				return DateType.error;
			} else {
				return compareMonth(year, month, year_, month_);
			}
		} else {
			return DateType.error;
		}
	}

	/**
	 * Compares the first date with the second one.
	 */
	private static DateType compareDay(int year, int month, int day2,
			int year2, int month2, int day1) {
		// Year and month decide unless they are equal. Only then is the first date's day (day2)
		// compared with the second's (day1): (2024,5,3) against (2024,5,10) gives small.
		DateType type = compareMonth(year, month, year2, month2);
		if (type != DateType.equeal) {
			return type;
		}
		try {
			return compareDoubleNum(day2, day1);
		} catch (Exception e) {
		}
		return DateType.error;
	}

	private static DateType compareMonth(int year, int month, int year2,
			int month2) {
		try {
			// A negative year or month makes compareDoubleNum throw, and the catch turns that into
			// error.
			DateType compareDoubleNum = compareDoubleNum(year, year2);
			if (compareDoubleNum != DateType.equeal) {
				return compareDoubleNum;
			}
			return compareDoubleNum(month, month2);
		} catch (Exception e) {
		}
		return DateType.error;
	}

	private static DateType compareDoubleNum(int num1, int num2)
			throws Exception {
		// Negative input is the error signal, raised as an exception that every caller catches.
		if (num1 < 0 || num2 < 0) {
			throw new Exception("error");
		}
		if (num1 == num2) {
			return DateType.equeal;
		} else if (num1 > num2) {
			return DateType.big;
		} else {
			return DateType.small;
		}
	}

	/**
	 * Empty status string: one '0' per day.
	 */
	public static String init() {
		StringBuilder days = new StringBuilder();
		// 32 entries cover index j - 1 for days 1 to 31, plus one spare.
		for (int i = 0; i < 32; i++) {
			days.append(0);
		}
		return days.toString();
	}

	public static String getDate() {
		// The month part is zero-based, matching what compareMonthDay(String) expects.
		return getYear() + "," + getMonth() + "," + getDay();
	}

	public static int getYear() {
		// Resets the shared Calendar to now, so each call reads a fresh time.
		calender.setTime(new Date());
		return calender.get(Calendar.YEAR);
	}

	public static int getHour() {
		calender.setTime(new Date());
		return calender.get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinute() {
		calender.setTime(new Date());
		return calender.get(Calendar.MINUTE);
	}

	/**
	 * Zero-based: January is 0.
	 */
	public static int getMonth() {
		calender.setTime(new Date());
		return calender.get(Calendar.MONTH);
	}

	public static int getDay() {
		calender.setTime(new Date());
		return calender.get(Calendar.DATE);
	}

}
