/*
 * Turns millisecond counts into a clock string or a short Chinese duration, using fixed
 * millisecond sizes for a second, minute, hour and day.
 */
package com.jalleren.eduapp.utils;

public class TimeFormatter {

	private static Integer millisPerSecond = 1000;
	private static Integer millisPerMinute = millisPerSecond * 60;
	private static Integer millisPerHour = millisPerMinute * 60;
	private static Integer millisPerDay = millisPerHour * 24;

	public static String formatClock(int milliseconds) {
		// From one hour up the result is HH:MM:SS, so 3,723,000 gives 01:02:03; below that it is
		// MM:SS, so 65,000 gives 01:05. Each part is zero-padded to two digits.
		if (milliseconds >= millisPerHour) {
			String ret = "";
			int hours = milliseconds / millisPerHour;
			String hourSeg = hours < 10 ? "0" + hours : "" + hours;
			milliseconds %= millisPerHour;
			int minutes = milliseconds / millisPerMinute;
			String minuteSeg = minutes < 10 ? "0" + minutes : "" + minutes;
			milliseconds %= millisPerMinute;
			int seconds = milliseconds / 1000;
			String secondSeg = seconds < 10 ? "0" + seconds : "" + seconds;
			ret = hourSeg + ":" + minuteSeg + ":" + secondSeg;
			return ret;
		}
		int minutes = milliseconds / millisPerMinute;
		String minuteSeg = minutes < 10 ? "0" + minutes : "" + minutes;
		milliseconds %= millisPerMinute;
		int seconds = milliseconds / 1000;
		String secondSeg = seconds < 10 ? "0" + seconds : "" + seconds;
		return minuteSeg + ":" + secondSeg;
	}

	public static String formatDuration(Long millis) {
		Long msLeft = millis;
		// The Integer constants unbox, so the division runs in long arithmetic. 90,061,000 splits
		// into 1 day, 1 hour, 1 minute and 1 second, and the output is 1天1小时.
		Long day = msLeft / millisPerDay;
		msLeft = msLeft - (day * millisPerDay);
		Long hour = msLeft / millisPerHour;
		msLeft = millis - (day * millisPerDay) - (hour * millisPerHour);
		Long min = msLeft / millisPerMinute;
		msLeft = millis - (day * millisPerDay) - (hour * millisPerHour) - (min * millisPerMinute);
		Long sec = msLeft / millisPerSecond;
		msLeft = millis - (day * millisPerDay) - (hour * millisPerHour) - (min * millisPerMinute)
				- (sec * millisPerSecond);

		StringBuilder sb = new StringBuilder();
		if (day > 0)
			sb.append(day).append("天");
		if (hour > 0)
			sb.append(hour).append("小时");
		// Minutes are shown only when there are no whole days, so 2 hours 5 minutes gives 2小时5分.
		if (day <= 0 && min > 0)
			sb.append(min).append("分");

		return sb.toString();
	}

}
