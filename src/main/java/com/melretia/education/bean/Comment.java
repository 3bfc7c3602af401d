/*
 * Holds one rating as two Strings, so star carries no numeric range check.
 */
package com.melretia.education.bean;

public class Comment extends Base{
	
	private String star;//星级评分
	private String txt;//评语
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	
	
}
