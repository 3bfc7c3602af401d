/*
 * Course video bean: id, title, teacher, price, description, cover, play address, tags, length and
 * type name. Only price is numeric; tags and length are single strings, so any splitting or
 * parsing is up to the caller.
 */
package com.melretia.education.bean;

public class Video extends Base{

	private String id;//视频编号
	private String title;//视频标题
	private String teacher;//主讲老师
	/**
	 * An int in fen: 990 is 9.90 yuan.
	 */
	private int price;//价格（分）
	private String describe;//视频简介
	private String poster;//视频封面
	private String link;//视频地址
	private String tags;//视频标签
	private String lengths;//视频时长
	private String typename;//类型名称
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getPoster() {
		return poster;
	}
	public void setPoster(String poster) {
		this.poster = poster;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getLengths() {
		return lengths;
	}
	public void setLengths(String lengths) {
		this.lengths = lengths;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	
	
}
