package kd.imc.bdm.common.util;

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
}
