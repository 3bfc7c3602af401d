/*
 * One rated line of an evaluation, pairing a title with an integer star count that has no range
 * check.
 */
package com.melretia.education.bean;

public class CommentItem {

	private String title;//评价项目
	private int num;//星级评分
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	
	
}
