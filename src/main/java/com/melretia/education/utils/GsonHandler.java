/*
 * Hands out one shared Gson instance built with default settings.
 */
package com.melretia.education.utils;

import com.google.gson.Gson;

/**
 * Gson实例：按字段名读写全部字段（不要求@Expose）
 */
public class GsonHandler {

	private static Gson gson = new Gson();

	public static Gson getNoExportGson() {
		return gson;
	}
}
