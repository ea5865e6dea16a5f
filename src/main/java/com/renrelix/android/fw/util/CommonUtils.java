/*
 * Stateless helpers for date strings, emptiness checks, string equality and a time-derived id. The
 * date methods swallow parse and format errors and return 0, null or the empty string instead.
 */
package com.renrelix.android.fw.util;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public final class CommonUtils {
	/**
	 * 将时间转换为毫秒值, 时间的格式必须做严格保持
	 * @param time 时间
	 * @return 以毫秒为单位的时间值
	 */
	public static long parseDateTimeMillis(String time) {

		long ms = 0;

		// A string that does not follow this exact pattern makes parseDate return null, so the
		// result stays 0.
		Date date = parseDate(time, "yyyy-MM-dd HH:mm:ss");

		if (isNotNull(date))
			ms = date.getTime();

		return ms;
	}

	/**
	 * 取当前时间字串
	 */
	public static String getCurrentDateTime() {

		return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 将Date转为给定dateFormat规则的字串
	 */
	public static String formatDate(Date date, String dateFormat) {
		
		String ret = "";

		try {
			SimpleDateFormat formater = new SimpleDateFormat(dateFormat);
			// A null date or an invalid pattern is caught, leaving the empty string.
			ret = formater.format(date);
		} catch (Exception e) {
			// DO NOTHING	
		}

		return ret;
	}
	
	/**
	 * 将字串转为给定dateFormat规则的date
	 */
	private static Date parseDate(String dateStr, String dateFormat) {
		
		Date ret = null;
		
		try {
			SimpleDateFormat formater = new SimpleDateFormat(dateFormat);
			ret = formater.parse(dateStr);
		} catch (Exception e) {
			// DO NOTHING
		}
		
		return ret;
	}
	
	/**
	 * 判断是否为空
	 * 
	 * @param o
	 *            所要判断对象
	 * @return 1:所要判断的对象为空;0:所要判断的对象不为空.
	 */
	public static boolean isEmpty(Object o) {
		// Empty means null, the empty string, epoch time 0 for a Date, the MIN_VALUE sentinel for
		// Long and Integer, size 0 for collections and maps, or a JSONObject with no keys. For
		// example, Integer 0 is not empty but Integer.MIN_VALUE is. Any other type counts as empty
		// only when its toString() is empty.
		boolean ret = true;
		
		if (null != o) {
			if (o instanceof String)
				ret = ((String) o).equals("");
			else if (o instanceof Date)
				ret = ((Date) o).getTime() == 0;
			else if (o instanceof Long)
				ret = ((Long) o).longValue() == Long.MIN_VALUE;
			else if (o instanceof Integer)
				ret = ((Integer) o).intValue() == Integer.MIN_VALUE;
			else if (o instanceof Collection<?>)
				ret = ((Collection<?>) o).size() == 0;
			else if (o instanceof Map<?, ?>)
				ret = ((Map<?, ?>) o).size() == 0;
			else if (o instanceof JSONObject)
				ret = !((JSONObject) o).keys().hasNext();
			else
				ret = o.toString().equals("");// others..
		}
		
		return ret;
	}

	/**
	 * 比较对象是否相等
	 * 
	 * @param value1
	 *            字串1
	 * @param value2
	 *            字串2
	 * @param ignoreCase
	 *            是否忽略大小写 0:不忽略 1:忽略
	 * @return 1:相等；0:不等;
	 */
	public static boolean isEqual(String value1, String value2,
			boolean ignoreCase) {
		boolean ret = true;

		// 两者都为null时视为相等
		if (null == value1 && null == value2)
			return ret;

		// Exactly one null makes the values unequal. Two nulls already returned true above.
		if ((null != value1) && !isNotNull(value2))
			ret = false;
		else if (null == value1 && isNotNull(value2))
			ret = false;

		// Both sides are trimmed before comparing, so " ab" and "AB " are equal when ignoreCase is
		// true.
		if (ret)
			ret = (ignoreCase) ? (value1.trim().toLowerCase()
					.equals(value2.trim().toLowerCase())) : (value1.trim()
					.equals(value2.trim()));

		return ret;
	}

	/**
	 * @Desc 产生id,此id非aapt指令产生
	 * @return 若出现异常,则返回-1
	 */
	public static int generateId() {
		int ret = -1;

		try {
			// Thread CPU time in milliseconds is reduced modulo Integer.MAX_VALUE, so the value
			// stays in 0..Integer.MAX_VALUE-1 and can repeat across threads or calls.
			ret = Long.valueOf(SystemClock.currentThreadTimeMillis()
					% Integer.MAX_VALUE).intValue();

		} catch (Exception e) {
			// DO NOTHING...
		}

		return ret;
	}
	
	/**
	 * 非空判断
	 * @param o 所要判断对象
	 * @return 1:所要判断对象非空;0:所要判断对象为空
	 */
	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	/**
	 * 是否不为空.
	 * @param o 所要判断的对象
	 * @return 1:所要判断的对象不为空; 0:所要判断的对象为空.
	 */
	public static boolean isNotNull(Object o) {
		return !(null == o);
	}
}
