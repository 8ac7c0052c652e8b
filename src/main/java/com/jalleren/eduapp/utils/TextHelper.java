/*
 * Formats and checks text. It describes a timestamp relative to now in Chinese, tests for blank or
 * empty values, URL-encodes, joins lists and checks a barcode pattern. The date patterns are kept
 * in per-thread SimpleDateFormat instances, because a single SimpleDateFormat is not safe to share
 * between threads. describeTime first compares formatted strings and then compares local day
 * numbers.
 */
package com.jalleren.eduapp.utils;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {
	/**
	 * The static block below sets this to at most nine integer digits and exactly two fraction
	 * digits, so 3.1 prints as 3.10.
	 */
	private static final NumberFormat numberFormat = NumberFormat.getNumberInstance();

	static {
		numberFormat.setMaximumIntegerDigits(9);
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
	}

	/**
	 * Each thread gets its own instance on its first get(), built by createFormat.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> hourMinuteFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("HH:mm");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> monthDayFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("MM-dd HH:mm");
		}
	};

	/**
	 * XX分钟前/XX小时前/昨天 XX:XX/前天 XX:XX/月-日 XX:XX
	 * 
	 * @param value
	 * @return
	 */
	public static String describeTime(long value) {
		Date valueTime = new Date(value);
		if (valueTime == null)
			return "Unknown";

		Calendar nowTime = Calendar.getInstance();
		// Matching MM-dd HH:mm strings of now and the value count as minutes or hours ago; a value
		// from another day at the same HH:mm goes on to the day based check.
		if (monthDayFormat.get().format(nowTime.getTime()).equals(monthDayFormat.get().format(valueTime))) {
			// Matching strings mean now and the value fall in the same minute, so the difference
			// is normally under a minute; the max with 1 then gives 1分钟前.
			int hours = (int) ((nowTime.getTimeInMillis() - valueTime.getTime()) / (1 * 60 * 60 * 1000));
			if (hours == 0) {
				return Math.max((nowTime.getTimeInMillis() - valueTime.getTime()) / (60 * 1000), 1) + "分钟前";
			} else {
				return hours + "小时前";
			}
		}

		// day based check
		long valueDay = (valueTime.getTime() + nowTime.getTimeZone().getOffset(valueTime.getTime())) / (1000 * 60 * 60 * 24);
		long nowDay = (nowTime.getTimeInMillis() + nowTime.getTimeZone().getOffset(nowTime.getTimeInMillis())) / (1000 * 60 * 60 * 24);
		// Adding each instant's zone offset before dividing by 86,400,000 ms turns the time into a
		// local day count. For example, 23:30 yesterday compared with 10:00 today gives dayDiff 1
		// and returns 昨天 23:30.
		int dayDiff = (int) (nowDay - valueDay);

		if (dayDiff == 0) {
			// On the same local day, 2 h 30 min ago gives 2小时前 and 45 min ago gives 45分钟前.
			int hours = (int) ((nowTime.getTimeInMillis() - valueTime.getTime()) / (1 * 60 * 60 * 1000));
			if (hours == 0) {
				return Math.max((nowTime.getTimeInMillis() - valueTime.getTime()) / (60 * 1000), 1) + "分钟前";
			} else {
				return hours + "小时前";
			}
		} else if (dayDiff == 1) {
			return "昨天 " + hourMinuteFormat.get().format(valueTime);
		} else if (dayDiff == 2) {
			return "前天 " + hourMinuteFormat.get().format(valueTime);
		} else if (dayDiff > 2) {
			// Three or more days back shows month, day and time, without the year.
			return monthDayFormat.get().format(valueTime);
		}
		// Reached only for negative dayDiff, meaning a value in a later local day than now.
		return "";
	}

	public static boolean isBlank(String str) {
		boolean blank = false;
		// Null and empty count as blank. Otherwise the string is blank only if every character is
		// a space, tab, CR or LF; the first other character returns false.
		if (str != null && !"".equals(str)) {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (!(c == ' ' || c == '\t' || c == '\r' || c == '\n')) {
					return blank;
				}
			}
			return !blank;
		}
		return !blank;
	}

	public static String urlEncode(String str) {
		try {
			// Form-encodes in UTF-8, so a space becomes +; on any exception the input is returned
			// unchanged.
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception ex) {
			return str;
		}
	}

	/**
	 * 判断对象是否为空，如果对象为null,或者长度是0，返回ture,否则返回false
	 */
	public static boolean isEmpty(Object obj) {
		// This uses toString, so any object whose text has length 0 counts as empty, not only
		// strings.
		return (obj == null || obj.toString().length() == 0);
	}

	/**
	 * 判断对象是否为空，如果对象为null,或者长度是0，返回false,否则返回true
	 */
	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	public static String join(List<String> list, String split) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i));
			// The separator goes only between elements: [a, b, c] joined with "," gives a,b,c.
			if (i + 1 != list.size()) {
				sb.append(split);
			}
		}
		return sb.toString();
	}
	
	public static boolean isValidCode(String barCode){
		// Matches a capital P followed by exactly 13 digits, such as P1234567890123; the reluctant
		// ? does not change what a full match accepts.
		Pattern p = Pattern.compile("^P\\d[0-9]{12}?$");
        Matcher m = p.matcher(barCode);
        boolean b = m.matches();
		return b;
	}

}
