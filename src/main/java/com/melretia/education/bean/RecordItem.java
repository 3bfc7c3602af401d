/*
 * One day's check-in records, keyed by a fixed-width yyyyMMdd string, which sorts in date order as
 * plain text.
 */
package com.melretia.education.bean;

import java.util.List;

public class RecordItem extends Base{

	private String showtime;//日期（yyyyMMdd）
	private List<Record> records;//打卡记录
	public String getShowtime() {
		return showtime;
	}
	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}
	public List<Record> getRecords() {
		return records;
	}
	public void setRecords(List<Record> records) {
		this.records = records;
	}
	
	
}
