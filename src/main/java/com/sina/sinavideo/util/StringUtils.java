/*
 * Text and date formatting helpers. join builds its result in one shared static builder and
 * empties it after each call. The date methods reuse one shared SimpleDateFormat, switching its
 * pattern with applyPattern before every use, so each call sets the pattern it needs.
 */
package com.sina.sinavideo.util;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * @Package com.sina.sinavideo.util
 * @Description 工具类
 */
public class StringUtils {

	/**
	 * 格式日期
	 * 
	 */
	public static final String FORMAT_DATE = "yyyy-MM-dd";
	/**
	 * 简单日期
	 */
	public static final String FORMAT_SIMPLE_DATE = "yyyyMMdd";
	
	
	public static final String FORMAT_TIME = "HH:mm:ss";
	/**
	 * 格式日期和时间
	 */
	public static final String FORMAT_ALL_DATE = "yyyy-MM-dd HH:mm:ss.SSS";
	private static final StringBuilder sBUILDER = new StringBuilder();
	private static final SimpleDateFormat sFORMAT = new SimpleDateFormat(
			FORMAT_ALL_DATE);
	
	/**
	 * 数组转字符串
	 * @param array 需要转的字符数组
	 * @param separator 分隔符
	 * @return 把数组拼接成字符串
	 */
	public static String join(Object[] array, CharSequence separator) {
		return join(Arrays.asList(array), separator);
	}

	/**
	 * 列表转字符串
	 * @param array 需要转的字符列表
	 * @param separator 分隔符
	 * @return 把列表拼接成字符串
	 */
	public static String join(Iterable<?> array, CharSequence separator) {
		// A null or empty iterable gives "". For example, [a, b, c] with ", " gives "a, b, c", and
		// null elements appear as "null".
		if (array != null) {
			Iterator<?> iterator = array.iterator();
			if (iterator.hasNext()) {
				sBUILDER.append(String.valueOf(iterator.next()));
				while (iterator.hasNext()) {
					sBUILDER.append(separator).append(String.valueOf(iterator.next()));
				}
			}
		}
		String string = sBUILDER.toString();
		// Empties the shared builder so the next call starts from nothing.
		sBUILDER.delete(0, sBUILDER.length());
		return string;
	}

	/**
	 * 处理斜线
	 * <pre>
	 * fixLastSlash(null) 返回 /
	 * fixLastSlash("") 返回 /
	 * fixLastSlash(xxx/yyy) 返回 xxx/yyy/
	 * fixLastSlash(xxx/yyy/) 返回 xxx/yyy/
	 * </pre>
	 * @return
	 */
	public static String fixLastSlash(String path) {
		// Always appends a slash, then drops it if the second-to-last character was already one.
		// For example, "a/b" becomes "a/b/", and "a/b/" becomes "a/b//" and then "a/b/".
		// Surrounding spaces are trimmed first.
		String fix = (path == null) ? "/" : path.trim() + "/";
		return (fix.length() > 2 && fix.charAt(fix.length() - 2) == '/') ? fix
				.substring(0, fix.length() - 1) : fix;
	}
	
	/**
	 * 转化成对应值
	 * <pre>
	 * convertToInt(SD 900 KB) 返回 900 
	 * </pre>
	 * @return
	 */
	public static int convertToInt(String value) {
		int start = 0;
		// Trims non-digits from both ends. For "SD 900 KB", start is 3 and end is 6, giving "900".
		// Gaps inside, as in "1 2", still reach parseInt and throw, and so does input with no
		// digits.
		while (start < value.length() && !Character.isDigit(value.charAt(start))) {
			start++;
		}
		int end = value.length();
		while (end > 0 && !Character.isDigit(value.charAt(end - 1))) {
			end--;
		}
		if (end <= start) {
			throw new NumberFormatException();
		}
		try {
			return Integer.parseInt(value.substring(start, end));
		} catch (NumberFormatException e) {
			LogS.e("convertToInt", e.toString());
			throw new NumberFormatException();
		}
	}
	
	public static String generatePlayTime(long millisecond) {
		long milli = millisecond % 1000;
		// Rounds to the nearest second: 1500 ms gives 2 s, while 1499 ms gives 1 s. For example,
		// 3725000 ms is 3725 s, which is 1 h 2 m 5 s, formatted as "01:02:05". The hours part is
		// shown only when it is non-zero.
		int seconds = (int) ((milli >= 500 ? millisecond + 1000 : millisecond) / 1000);
	    int minutes = (seconds / 60) % 60;
	    int hours = seconds / 3600;
	    seconds = seconds % 60;
	    if(hours > 0){
	    	return String.format("%02d:%02d:%02d",hours, minutes, seconds);
	    }
	    
	    return String.format("%02d:%02d", minutes, seconds);
	}
	
	public static String generateTime(long millisecond,boolean needDay) {
		String ret = "";
		Date date = new Date(millisecond);
		// If formatting fails, this falls back to the current time with a fresh formatter. If that
		// also fails, the result stays "".
		sFORMAT.applyPattern(needDay ? FORMAT_ALL_DATE : FORMAT_TIME);
		try {
			ret = sFORMAT.format(date);
		} catch (Exception e) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(needDay?FORMAT_ALL_DATE:FORMAT_TIME);
				ret = format.format(new Date());
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return ret ;
	}

	/**
	 * 系统时间起开始到现在的时间,单位,秒
	 * 
	 * @return
	 */
	public static String generateTimeDuration(long beginTime) {
		// Whole seconds, with the fraction dropped.
		return (System.currentTimeMillis() - beginTime) / 1000 + "";
	}

	public static boolean isEmpty(String string) {
		// Treats the text "null" in any letter case as empty. Whitespace-only strings are not
		// treated as empty.
		return null == string || "".equals(string) || "NULL".equals(string.toUpperCase()) ;
	}

	/**
	 * 根据日期进行格式化日期字符串
	 * @param milliSeconds
	 * @return
	 */
	public static String format(long milliSeconds) {
		sFORMAT.applyPattern(FORMAT_DATE);
		return sFORMAT.format(new Date(milliSeconds));
	}
	
	/**
	 * 根据日期进行格式化日期字符串
	 */
	public static String format(Date date) {
		sFORMAT.applyPattern(FORMAT_DATE);
		return sFORMAT.format(date);
	}
	
	
	/**
	 * 根据日期进行格式化日期字符串 简单日期 20131214
	 */
	public static String formatSimpleDate(Date date) {
		sFORMAT.applyPattern(FORMAT_SIMPLE_DATE);
		return sFORMAT.format(date);
	}
	
	/**
	 * 获取Date中的日
	 * @param date
	 * @return
	 */
	public static int getDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DATE);
	}
	
	/**
	 * 获取Date中的月
	 * @param date
	 * @return
	 */
	public static int getMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.MONTH) + 1;
	}
	
	/**
	 * 播放数格式化
	 * @param total
	 * @return
	 */
	public static String formatPlayCount(long total){
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(1);
		// Below 10000 the count is shown with default-locale grouping. From 10000 up it is shown
		// in units of 10000 with one decimal place, so 12345 gives "1.2万".
		if(total < 10000){
			return format.format(total);
		}else{
			return format.format(total / 10000d) + "万";
		}
	}
	
	/**
	 * 获取日期为当日呢，或者今天之前的天数名称
	 * @param date
	 * @return
	 */
	public static String formatTodayAndMore(Date date){
		String title = null;
		try {
			if(date != null){
				sFORMAT.applyPattern(FORMAT_DATE);
				// Formatting and parsing with a date-only pattern truncates the current time to
				// today's midnight.
				Date next = sFORMAT.parse(sFORMAT.format(new Date()));
				Calendar todayCal = Calendar.getInstance();
				todayCal.setTime(next);
				
				Calendar yesterdayCal = Calendar.getInstance();
				yesterdayCal.setTime(next);
				yesterdayCal.add(Calendar.DAY_OF_MONTH, -1);
				
				Calendar nowCal = Calendar.getInstance();
				nowCal.setTime(date);
				
				// Strictly after today's midnight gives the today label. Anything after
				// yesterday's midnight, including exactly today's midnight, gives the yesterday
				// label. Older dates show day/month. A null date or a parse failure returns null.
				if(nowCal.after(todayCal)){
					title = "今天";
				}else if(nowCal.after(yesterdayCal)){
					title = "昨天";
				}else{
					title = String.format("%02d/%d月", nowCal.get(Calendar.DAY_OF_MONTH),nowCal.get(Calendar.MONTH) + 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogS.e("StringUtils", "formatTodayAndMore throw exception!", e);
		}
		
		return title;
	}
}
