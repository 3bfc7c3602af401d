/*
 * Pairs one class's Clazz details with its list of Items, adding Base's status code and address.
 * Both fields are null until set.
 */
package com.melretia.education.bean;

import java.util.List;

public class ClassItems extends Base{

	private Clazz clazz;//班级信息
	private List<Items> items;//课程安排
	public Clazz getClazz() {
		return clazz;
	}
	public void setClazz(Clazz clazz) {
		this.clazz = clazz;
	}
	public List<Items> getItems() {
		return items;
	}
	public void setItems(List<Items> items) {
		this.items = items;
	}
	
	
}
