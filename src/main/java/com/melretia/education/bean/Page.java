/*
 * Generic page of results: the rows of type T for one page and the total page count, so a caller
 * can stop requesting once its page number reaches pageAll.
 */
package com.melretia.education.bean;

import java.util.List;

public class Page<T> extends Base{

	private List<T> lists;//数据列表
	private int pageAll;//总页数
	public List<T> getLists() {
		return lists;
	}
	public void setLists(List<T> lists) {
		this.lists = lists;
	}
	public int getPageAll() {
		return pageAll;
	}
	public void setPageAll(int pageAll) {
		this.pageAll = pageAll;
	}
	
	
}
