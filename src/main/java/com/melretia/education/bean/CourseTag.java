/*
 * Tag entry pairing a numeric id with a display name; unlike most beans in this package it does
 * not extend Base.
 */
package com.melretia.education.bean;

public class CourseTag {

	private int id;//标签编号
	private String name;//标签名称
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
