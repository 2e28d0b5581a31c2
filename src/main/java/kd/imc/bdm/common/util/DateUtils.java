/*
 * Date helpers for day start, day offsets, formatting, parsing and differences in seconds, with
 * the Date-level work handed to commons-lang3.
 */
package kd.imc.bdm.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * 当天 00:00:00.000
	 */
	public static Date getDayStart(Date date) {
		return org.apache.commons.lang3.time.DateUtils.truncate(date, Calendar.DATE);
	}

	public static Date addDay(Date date, int days) {
		return org.apache.commons.lang3.time.DateUtils.addDays(date, days);
	}

	/**
	 * 按格式输出日期，日期为空时返回 null
	 */
	public static String format(Date date, String pattern) {
		// A new SimpleDateFormat is made on each call, since instances are not thread-safe to
		// share.
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 按 yyyy-MM-dd 输出日期（只到天），日期为空时返回 null
	 */
	public static String format(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/**
	 * 按格式解析，不合格式时抛出非受检异常
	 */
	public static Date stringToDate(String text, String pattern) {
		try {
			// parse may stop before the end of the text, so trailing characters do not make it
			// fail.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * 两个时间相差的秒数（end - start）
	 */
	public static int timeDifferenceSecond(Date end, Date start) {
		// Integer division truncates toward zero: 1999 ms gives 1, and -1999 ms gives -1.
		return (int) ((end.getTime() - start.getTime()) / 1000);
	}
}
