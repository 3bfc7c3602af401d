/*
 * Wraps the list of Titles entries for one day's classes; the list stays null until set.
 */
package com.melretia.education.bean;

import java.util.List;

public class Items extends Base{

	private List<Titles> titles;//当天课程
	public List<Titles> getTitles() {
		return titles;
	}
	public void setTitles(List<Titles> titles) {
		this.titles = titles;
	}
	
	
}
