/*
 * Static helpers for formatting second-based times, converting dp to pixels, building a month's
 * calendar grid of Day cells, and turning a gallery or camera Uri into a file path.
 */
package com.melretia.education.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melretia.education.bean.Day;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonUtils {

	/**
	 * 按格式显示时间（秒）
	 */
	public static String convertDate(long seconds, String pattern) {
		// Multiplies by 1000 because Date takes milliseconds; the pattern is applied in the
		// device's default time zone and locale.
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}

	public static int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 is 5.0, giving 5.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 日期所在月的日历格子，从周日开始，按整周补齐；本月的格子whichMonth为0，上月-1，下月1
	 */
	public static List<Day> getCalendarDataByDate(Date date) {
		List<Day> list = new ArrayList<Day>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Starting from the first of the month lets the step below land on the Sunday that opens
		// the first row.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int month = calendar.get(Calendar.MONTH);
		// SUNDAY is 1, so this steps back DAY_OF_WEEK minus 1 days; a month starting on Wednesday
		// (4) steps back 3 days into the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
		// Adds cells until the month is passed and the last row is full; isEmpty lets the loop
		// start when the step back left the calendar in the previous month. A 30-day month
		// starting on Wednesday gives 3 leading cells plus 30 = 33, padded with 2 next-month days
		// to 35.
		while (list.size() % 7 != 0 || calendar.get(Calendar.MONTH) == month || list.isEmpty()) {
			Day day = new Day();
			day.setDay(calendar.get(Calendar.DAY_OF_MONTH));
			int diff = calendar.get(Calendar.MONTH) - month;
			// Month numbers wrap at the year end: December to January gives 0 - 11 = -11, counted
			// as next month, and January back to December gives 11, which falls through to -1.
			day.setWhichMonth(diff == 0 ? 0 : (diff == 1 || diff == -11 ? 1 : -1));
			list.add(day);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	/**
	 * 相册或相机返回的Uri对应的文件路径，取不到时为""
	 */
	public static String getRealPathFromURI(Uri uri, ContentResolver resolver) {
		// Returns "" rather than null, so callers can check the length alone.
		if (uri == null)
			return "";
		// A file Uri already carries the path, so no query is needed.
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		String path = "";
		// Asks the provider for the DATA column; a null cursor, an empty cursor or a null value
		// all leave path as "".
		Cursor cursor = resolver.query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getString(0) != null)
				path = cursor.getString(0);
			// Closed whenever the query returned a cursor, whether or not a row was read.
			cursor.close();
		}
		return path;
	}
}
