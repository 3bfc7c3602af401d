/*
 * Question-and-answer pair held as two plain strings, with no validation.
 */
package com.melretia.education.bean;

public class Question extends Base{

	private String title;//问题
	private String answer;//答案
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	
	
}
